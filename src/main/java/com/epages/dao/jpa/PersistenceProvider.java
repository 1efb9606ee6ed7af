/*
 * Extends EclipseLink's persistence provider so that, just before the entity manager factory is
 * built, the unit's managed class names are replaced by a list passed in through the properties
 * map.
 */
package com.epages.dao.jpa;

import java.util.List;
import java.util.Map;

import javax.persistence.spi.PersistenceUnitInfo;

import org.eclipse.persistence.internal.jpa.EntityManagerFactoryImpl;
import org.eclipse.persistence.internal.jpa.deployment.SEPersistenceUnitInfo;

public final class PersistenceProvider extends org.eclipse.persistence.jpa.PersistenceProvider {

    @Override
    protected EntityManagerFactoryImpl createEntityManagerFactoryImpl(PersistenceUnitInfo puInfo, Map properties, boolean requiresConnection) {
        // The cast expects an SEPersistenceUnitInfo and throws ClassCastException for any other
        // type. If the map has no entry under MANAGED_CLASS_NAMES_KEY, null is set as the class
        // list.
        final SEPersistenceUnitInfo info = (SEPersistenceUnitInfo) puInfo;
        final List managedClassNames = (List) properties.get(AbstractEntityManagerFactoryProvider.MANAGED_CLASS_NAMES_KEY);
        info.setManagedClassNames(managedClassNames);

        return super.createEntityManagerFactoryImpl(info, properties, requiresConnection);
    }

}

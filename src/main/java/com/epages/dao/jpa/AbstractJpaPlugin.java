/*
 * Base for JPA plugins that keeps persistence units and store names in static state shared by all
 * subclasses. Subclasses register a binding annotation with its EntityManagerFactory provider and
 * a store name, as EPagesJAbstractJpaPlugin does from its static initializer. After that, create
 * builds one Onami PersistenceModule that binds a container-managed unit for each registered
 * provider. Entity class names are collected per unit through a multibinder keyed by that unit's
 * annotation.
 */
package com.epages.dao.jpa;

import com.epages.plugin.AbstractPlugin;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Provider;
import javax.persistence.EntityManagerFactory;

import org.apache.onami.persist.PersistenceModule;

public abstract class AbstractJpaPlugin extends AbstractPlugin {

	private static final PersistenceModuleFactory factory = new PersistenceModuleFactory();
	/**
	 * Static, so names added by any subclass are visible to JpaBootstrapPlugin, which reads them
	 * during its configure; a name added after that point is not bound.
	 */
	protected static final List<String> storenames = new ArrayList<>();
	
	protected static void addPersistanceUnit(
			Class<? extends Annotation> annotation,
			Class<? extends Provider<EntityManagerFactory>> emfProvider) {
		factory.addPersistanceUnit(annotation, emfProvider);
	}

	protected static void addStorenameToFlyway(String storename) {
		storenames.add(storename);
	}
	
	protected void bindToJPAEntity(Class<? extends Annotation> puNameBindingAnnotation, Class<?>... entities ) {
		Multibinder<String> entityBinder =
				Multibinder.newSetBinder(binder(), new TypeLiteral<String>() {}, puNameBindingAnnotation);
		for (int i = 0; i < entities.length; i++) {
			// Each entity contributes its fully qualified class name, the form that
			// AbstractEntityManagerFactoryProvider passes on as a managed class name.
			entityBinder.addBinding().toInstance(entities[i].getName());
		}
	}

	protected PersistenceModule create() {

		PersistenceModule pm = new PersistenceModule() {
		    @Override
		    protected void configurePersistence() {
				final Iterator<Class<? extends Annotation>> annotationIter = factory.getAnnotations().iterator();
		        // Providers and annotations are paired by position: the n-th provider is bound
		        // under the n-th annotation, so both sequences must come back in the same order
		        // and have matching lengths.
		        for(final Class<? extends Provider<EntityManagerFactory>> provider : factory.getProviders()) {
		        	bindContainerManagedPersistenceUnitProvidedBy(provider).annotatedWith(annotationIter.next());
		        }
		    }
		};
	    return pm;
	}

}

/*
 * Base for plugins that contribute entities to the epagesj persistence unit. Initializing this
 * class registers the unit under the EPagesj annotation with EPagesJManagerFactoryProvider. It
 * also adds epagesj to the static store names that JpaBootstrapPlugin later binds for the Flyway
 * migrations. Subclasses call bindJpaManagedClasses to add entity class names to the unit and to
 * expose a JpaRepositoryFactory annotated with EPagesj.
 */
package com.epages.dao.jpa;

import com.epages.plugin.EPagesj;
import com.google.common.collect.Lists;
import com.google.inject.Scopes;

import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.persistence.spi.PersistenceProviderResolver;
import javax.persistence.spi.PersistenceProviderResolverHolder;

import org.apache.onami.persist.PersistenceModule;
import org.springframework.data.jpa.repository.support.JpaRepositoryFactory;

public abstract class EPagesJAbstractJpaPlugin extends AbstractJpaPlugin {

	static final String PERSISTENCE_UNIT_NAME = "epagesj";

	static {
		AbstractJpaPlugin.addPersistanceUnit(EPagesj.class,
				EPagesJManagerFactoryProvider.class);
		AbstractJpaPlugin.addStorenameToFlyway(PERSISTENCE_UNIT_NAME);
	}

	public static final class EPagesJManagerFactoryProvider extends
			AbstractEntityManagerFactoryProvider {

		static {
			//use the own persistence provider instead of the discovered ones
			PersistenceProviderResolverHolder
					.setPersistenceProviderResolver(new PersistenceProviderResolver() {
						@Override
						public List<javax.persistence.spi.PersistenceProvider> getPersistenceProviders() {
							// A new provider instance is created on every lookup, so the resolver
							// holds no cache to clear.
							return Lists
									.newArrayList(new PersistenceProvider());
						}

						@Override
						public void clearCachedProviders() {
							// nothing!
						}
					});
		}

		@Inject
		public EPagesJManagerFactoryProvider(
				@EPagesj Set<String> managedClassNames) {
			super(PERSISTENCE_UNIT_NAME, managedClassNames);
		}

	}

	@Override
	protected PersistenceModule create() {
		// Subclasses must not build their own PersistenceModule; JpaBootstrapPlugin installs the
		// single module built by AbstractJpaPlugin.create for all registered units.
		throw new UnsupportedOperationException("keep off!");
	}

	protected void bindJpaManagedClasses(Class<?>... entities) {
		super.bindToJPAEntity(EPagesj.class, entities);
		// The provider is a singleton, but the JpaRepositoryFactory binding is unscoped, so each
		// injection calls get and receives a new factory.
		bind(JpaEPagesJRepositoryFactoryProvider.class).in(Scopes.SINGLETON);
		bind(JpaRepositoryFactory.class).annotatedWith(EPagesj.class)
				.toProvider(JpaEPagesJRepositoryFactoryProvider.class);

	}

}

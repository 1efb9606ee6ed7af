/*
 * Base provider that creates a JPA EntityManagerFactory for a named persistence unit. The JDBC
 * settings come from a pool configuration looked up by the unit name. EclipseLink and schema
 * generation settings come from JpaConfiguration. The managed class names passed in by the
 * subclass are extended with three shared attribute converters. Both collaborators arrive by
 * setter injection, so get must only be called after injection has filled them, and each call to
 * get builds a new factory.
 */
package com.epages.dao.jpa;

import com.epages.datasource.Configurator;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.apache.tomcat.jdbc.pool.PoolConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractEntityManagerFactoryProvider implements Provider<EntityManagerFactory> {

	private static final Logger log = LoggerFactory.getLogger(AbstractEntityManagerFactoryProvider.class);
	/**
	 * Property key under which get hands the list of managed class names to
	 * Persistence.createEntityManagerFactory.
	 */
	public static final String MANAGED_CLASS_NAMES_KEY = "jpa.ManagedClassNames";

	private final String persistenceUnitName;
	private final Set<String> managedClassNames;
	private JpaConfiguration jpaConfig;
	private Configurator<PoolConfiguration> configurator;

	public AbstractEntityManagerFactoryProvider(String persistenceUnitName, Set<String> managedClassNames) {
		this.persistenceUnitName = persistenceUnitName;
		this.managedClassNames = managedClassNames;
	}
	
	@Inject
	public void setJpaConfiguration(JpaConfiguration jpaConfig) {
		this.jpaConfig = jpaConfig;
	}
	
	@Inject
	public void setPoolConfigurator(Configurator<PoolConfiguration> configurator) {
		this.configurator = configurator;
	}
	
	/**
	 * Maps the pool settings for the unit onto the standard javax.persistence.jdbc properties, so
	 * the JPA provider connects with the same driver, URL and credentials as the pool.
	 */
	private Map<Object, Object> createProperties(String persistenceUnitName) {
		PoolConfiguration poolConfig = configurator.get(persistenceUnitName);
		Map<Object, Object> properties = Maps.newHashMap();
		properties.put("javax.persistence.jdbc.driver",       poolConfig.getDriverClassName());
		properties.put("javax.persistence.jdbc.url",          poolConfig.getUrl()); 
		properties.put("javax.persistence.jdbc.user",         poolConfig.getUsername());
		properties.put("javax.persistence.jdbc.password",     poolConfig.getPassword());
		//EclipseLink properties
		properties.put("eclipselink.cache.shared.default", "false");
		// Passes the logger class by its fully qualified name, which is how EclipseLink is told to
		// route its log output through Slf4jSessionLogger.
		properties.put("eclipselink.logging.logger", Slf4jSessionLogger.class.getName());
		properties.put("eclipselink.profiler", jpaConfig.getProfiler());
		//DDL generation
		properties.put("javax.persistence.schema-generation.database.action", "none");
		// The database action is fixed to none, so no tables are created or dropped in the
		// database; only the configured script action can produce DDL scripts.
		properties.put("javax.persistence.schema-generation.scripts.action",
				jpaConfig.getSchemaGenerationScriptAction());
		// The target is the configured prefix followed by the unit name and a suffix; for example,
		// the prefix target/ and unit epagesj give target/epagesj_create.
		properties.put("javax.persistence.schema-generation.scripts.create-target",
				jpaConfig.getSchemaGenerationScriptsCreateTarget() + persistenceUnitName + "_create");
		properties.put("javax.persistence.schema-generation.scripts.drop-target",
				jpaConfig.getSchemaGenerationScriptsDropTarget() + persistenceUnitName + "_drop");
		properties.put("eclipselink.ddlgen-terminate-statements", "true");
		return properties;
	}
	
	@Override	
	public EntityManagerFactory get() {
		Map<Object, Object> properties = createProperties(persistenceUnitName);
		// Added after createProperties so the class list joins the same map; the subclass's set is
		// left as it was because addCommonConverters builds a new list.
		properties.put(MANAGED_CLASS_NAMES_KEY, addCommonConverters(managedClassNames));
		// Persistence resolves the provider through PersistenceProviderResolverHolder, so a
		// resolver installed by a subclass decides which provider builds the factory.
		EntityManagerFactory entityManagerFactory = Persistence.createEntityManagerFactory(persistenceUnitName, properties);
		log.info("cretated {}", entityManagerFactory);
		return entityManagerFactory;
	}

	//adds the shared attribute converters to the managed classes
	private List<String> addCommonConverters(Set<String> managedClassNames) {
		// Copies the set into a list, so the order follows the set's iteration and the three
		// converters are always appended at the end.
		List<String> results = Lists.newArrayList(managedClassNames);
		results.add(JodaDateTimeConverter.class.getName());
		results.add(GUIDConverter.class.getName());
		results.add(CryptoConverter.class.getName());
		return results;
	}
	
}

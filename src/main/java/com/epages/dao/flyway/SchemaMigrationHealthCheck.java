/*
 * Runs the pending Flyway migrations of each configured datastore and reports the outcome as a
 * health check. On each check it asks the injected provider for a fresh list of Flyway instances.
 * It attaches one shared callback that sets the session storage engine before migrating, then
 * calls migrate on each instance in turn. A failure is logged per datastore and does not stop the
 * loop, so later datastores still migrate. The result is healthy only when every instance migrated
 * without an exception.
 */
package com.epages.dao.flyway;

import com.epages.commons.health.HealthCheck;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import javax.annotation.Priority;
import javax.inject.Inject;
import javax.inject.Provider;

import org.flywaydb.core.Flyway;
import org.flywaydb.core.api.FlywayException;
import org.flywaydb.core.api.MigrationInfo;
import org.flywaydb.core.api.callback.FlywayCallback;
import org.flywaydb.core.internal.dbsupport.FlywaySqlScriptException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Priority(value=1000)
final class SchemaMigrationHealthCheck implements HealthCheck {

	private static final Logger log = LoggerFactory
			.getLogger(SchemaMigrationHealthCheck.class);
	
	/**
	 * A provider rather than a list, so each check gets the instances the provider builds at that
	 * moment.
	 */
	private final Provider<List<Flyway>> flywayProvider;

	@Inject
	public SchemaMigrationHealthCheck(Provider<List<Flyway>> flywayProvider) {
		this.flywayProvider = flywayProvider;
	}

	@Override
	public String getName() {
		return "EPagesj Stores Flyway Migration Service";
	}

	@Override
	public Result check() {

		// apply the migrations of all datastores
		List<Flyway> flyways = flywayProvider.get();
		int okCounter = 0;

		for (Flyway flyway : flyways) {
			try {
				// The callback is set before migrate so that its beforeMigrate runs on the
				// connection of this datastore.
				flyway.setCallbacks(FLYWAY_CALLBACK_INNODB);
				// migrate returns how many migrations it applied; zero still counts as success, so
				// an up-to-date store adds one to okCounter.
				int n = flyway.migrate();
				okCounter++;
				log.info("OK. Applied {} migrations", n);
			} catch (FlywaySqlScriptException fse) {
				// let the developer know how to correct the migration
				log.error("sqlScript error please fix it!", fse);
			} catch (FlywayException fe) {
				log.error("flyway migration failure", fe);
			}
		}

		// Example: three datastores with one failing give okCounter 2, so the result is unhealthy
		// with "1 migration(s) failed". With no datastores both values are zero and the check is
		// healthy.
		if (flyways.size() == okCounter) {
			return Result.healthy("OK, checked %d datastore(s)", okCounter);
		} else {
			return Result.unhealthy("%d migration(s) failed", flyways.size() - okCounter);
		}
	}

	/**
	 * Stateless and shared by all Flyway instances; only beforeMigrate does any work.
	 */
	private static final FlywayCallback FLYWAY_CALLBACK_INNODB = new FlywayCallback() {
		//unused ones
		@Override
		public void beforeValidate(Connection connection) {
		}

		@Override
		public void beforeRepair(Connection connection) {
		}

		@Override
		public void beforeMigrate(Connection connection) {
			// Sets the storage engine on the migration connection before any script runs;
			// try-with-resources closes the statement afterwards.
			try (PreparedStatement statement = connection.prepareStatement("SET storage_engine=InnoDB")) {
				statement.execute();
			} catch (SQLException e) {
				// The SQL error is logged and swallowed, so the migration still proceeds.
				log.error("failed to set innodb into session", e);
			}
		}

		public void beforeInit(Connection connection) {
		}

		@Override
		public void beforeInfo(Connection connection) {
		}

		@Override
		public void beforeEachMigrate(Connection connection,
				MigrationInfo info) {
		}

		@Override
		public void beforeClean(Connection connection) {
		}

		@Override
		public void beforeBaseline(Connection connection) {
		}

		@Override
		public void afterValidate(Connection connection) {
		}

		@Override
		public void afterRepair(Connection connection) {
		}

		@Override
		public void afterMigrate(Connection connection) {
		}

		public void afterInit(Connection connection) {
		}

		@Override
		public void afterInfo(Connection connection) {
		}

		@Override
		public void afterEachMigrate(Connection connection, MigrationInfo info) {
		}

		@Override
		public void afterClean(Connection connection) {

		}

		@Override
		public void afterBaseline(Connection connection) {
		}
	};


}

/*
 * Builds one Flyway instance per non-blank name in the injected store name set. Each instance is
 * bound to the data source looked up by that name. On its first migrate, each instance baselines
 * an unversioned schema at version 0. It reads scripts from classpath locations derived from the
 * store name, plus an extra development location when Development.enabled is true.
 */
package com.epages.dao.flyway;

import com.epages.datasource.DataSourceLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.lang3.StringUtils;
import org.flywaydb.core.Flyway;

final class StoresFlywayProvider implements Provider<List<Flyway>> {

	private final Set<String> storenames;
	private final DataSourceLookup dsLookup;
	private final boolean development;

	@Inject
	public StoresFlywayProvider(@Named("storenames") Set<String> storenames,
			DataSourceLookup dsLookup,
			Configuration config) {
		this.storenames = storenames;
		this.dsLookup = dsLookup;
		this.development = config.getBoolean("Development.enabled", false);
	}

	@Override
	public List<Flyway> get() {
		final List<Flyway> result = new ArrayList<>();
		for (String storename: storenames) {
			// Blank names are skipped, so an empty or whitespace entry yields no instance and no
			// data source lookup.
			if (StringUtils.isNotBlank(storename)) {
				result.add(getFlyway(storename));
			}
		}
		return result;
	}

	private Flyway getFlyway(String storename) {
		Flyway flyway = new Flyway();
		flyway.setDataSource(dsLookup.get(storename));
		flyway.setBaselineDescription(storename);
		// With baseline-on-migrate, a schema that has no Flyway history yet is baselined at
		// version 0 on the first migrate, with the store name as the baseline description.
		flyway.setBaselineOnMigrate(true);
		flyway.setBaselineVersionAsString("0");
		
		flyway.setLocations(getLocations(storename));
		return flyway;
	}

	private String[] getLocations(String storename) {
		if (development) {
			// For store epagesj in development this gives develop/epagesj/db/migration, then
			// epagesj/db/migration/; otherwise it gives only epagesj/db/migration.
			return new String[]{ "develop/" + storename + "/db/migration", storename + "/db/migration/" };
		} else {
			return new String[]{ storename + "/db/migration" };
		}
	}

}

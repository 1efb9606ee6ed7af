/*
 * Wires Flyway into the module. A list of Flyway instances comes from StoresFlywayProvider, and
 * SchemaMigrationHealthCheck runs those migrations. A named string set collects the store names
 * that the instances are built from.
 */
package com.epages.dao.flyway;

import com.epages.plugin.AbstractPlugin;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.util.List;

import org.flywaydb.core.Flyway;

public final class FlywayPlugin extends AbstractPlugin {

	@Override
	protected void configure() {
		
		bind(new TypeLiteral<List<Flyway>>(){}).toProvider(StoresFlywayProvider.class);
		bindToChecker(SchemaMigrationHealthCheck.class);
		// Declaring the named set here lets injection of the store names succeed even when no
		// plugin adds a name, in which case the set is empty.
		Multibinder.newSetBinder(binder(), new TypeLiteral<String>(){}, Names.named("storenames"));
	}

}

/*
 * Final JPA setup step. It binds the statically registered store names into the named set that
 * StoresFlywayProvider reads, installs the persistence module for all registered units, and
 * registers the secret key health check and the reader.
 */
package com.epages.dao.jpa;

import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import javax.inject.Singleton;

public final class JpaBootstrapPlugin extends AbstractJpaPlugin {

	private void bindStorename(String storename) {

		Multibinder.newSetBinder(
				binder(),
				new TypeLiteral<String>() {
				}, Names.named("storenames")).addBinding()
				.toInstance(storename);

	}

	@Override
	protected void configure() {

		// Only names registered before configure runs are bound, so the plugin classes that
		// register them must already be initialized.
		for (String storename : AbstractJpaPlugin.storenames) {
			bindStorename(storename);
		}

		install(super.create());
		bindToChecker(SecretKeyHealthCheck.class);
		bind(SecretKeyPropertyReader.class).in(Singleton.class);

	}

}

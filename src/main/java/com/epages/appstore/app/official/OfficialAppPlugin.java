/*
 * Binds the official app service to its Mongo implementation, registers the REST resource and its
 * parameter converter with JAX-RS, and supplies one shared repository instance created by Spring
 * Data.
 */
package com.epages.appstore.app.official;

import com.epages.plugin.AbstractPlugin;
import com.google.inject.Provides;

import javax.inject.Singleton;

import org.springframework.data.repository.core.support.RepositoryFactorySupport;

public final class OfficialAppPlugin extends AbstractPlugin {

	@Override
	protected void configure() {
		bind(OfficialAppService.class).to(OfficialAppServiceMongoDB.class);
		bindToJaxRs(OfficialAppResource.class);
		bindToJaxRs(OfficialAppConverterProvider.class);
	}

	@Provides
	@Singleton
	public OfficialAppRepository getOfficialAppRepo(final RepositoryFactorySupport repositoryFactorySupport) {
		return repositoryFactorySupport.getRepository(OfficialAppRepository.class);
	}
}

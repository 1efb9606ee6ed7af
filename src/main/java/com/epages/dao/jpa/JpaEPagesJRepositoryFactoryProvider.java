/*
 * Supplies Spring Data JPA repository factories for the epagesj unit. Each get builds a new
 * factory around the entity manager that the injected Onami provider returns at that moment.
 */
package com.epages.dao.jpa;

import com.epages.plugin.EPagesj;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.onami.persist.EntityManagerProvider;
import org.springframework.data.jpa.repository.support.JpaRepositoryFactory;

final class JpaEPagesJRepositoryFactoryProvider implements
		Provider<JpaRepositoryFactory> {

	private final EntityManagerProvider emProvider;

	@Inject
	public JpaEPagesJRepositoryFactoryProvider(
			@EPagesj EntityManagerProvider emProvider) {
		this.emProvider = emProvider;
	}

	@Override
	public JpaRepositoryFactory get() {
		return new JpaRepositoryFactory(emProvider.get());
	}

}

/*
 * Installed only when RestApi is enabled. It binds CategoryService, registers ShopCategoryDoc for
 * MongoDB mapping, and provides CategoryRepository from the Spring Data repository factory.
 */
package com.epages.metadata.product.category;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.google.inject.Provides;

import org.springframework.data.repository.core.support.RepositoryFactorySupport;

/**
 * The category metadata of the shops, stored in MongoDB.
 */
@Feature("RestApi")
public final class CategoryMetadataPlugin extends AbstractPlugin {

	@Override
	protected void configure() {
		bind(CategoryService.class).to(CategoryServiceImpl.class);
		bindToMongo(ShopCategoryDoc.class);
	}

	@Provides
	public CategoryRepository getCategoryRepository(final RepositoryFactorySupport repositoryFactorySupport) {
		// No scope is given, so Guice calls this method for each injection.
		return repositoryFactorySupport.getRepository(CategoryRepository.class);
	}
}

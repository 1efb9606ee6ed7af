/*
 * Spring Data repository of ShopCategoryDoc documents, keyed by the shop's GUID.
 */
package com.epages.metadata.product.category;

import com.epages.commons.guid.GUID;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface CategoryRepository extends MongoRepository<ShopCategoryDoc, GUID> {
}

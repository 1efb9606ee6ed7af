package com.epages.shop;

import org.springframework.data.domain.Page;
import org.springframework.hateoas.PagedResources;
import org.springframework.hateoas.PagedResources.PageMetadata;

/**
 * A Spring Data page as a HATEOAS resource: its content and its page metadata.
 */
public final class PagedResourcesWrapper {

	private PagedResourcesWrapper() {
	}

	public static <T> PagedResources<T> wrapPage(Page<T> page) {
		return new PagedResources<T>(page.getContent(),
				new PageMetadata(page.getSize(), page.getNumber(), page.getTotalElements(), page.getTotalPages()));
	}
}

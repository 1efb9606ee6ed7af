package com.epages.product;

import com.epages.commons.guid.GUID;
import com.epages.ws.rs.Link;

/**
 * The link to a product's resource.
 */
public interface LinkService {
	public Link get(GUID productId);
}

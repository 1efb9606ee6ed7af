package com.epages.shop;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;

/**
 * The query values page and resultsPerPage; the first page is 0.
 */
public class PagerStartsFromZeroBeanParam {
	@QueryParam("page")
	@DefaultValue("0")
	private int page;

	@QueryParam("resultsPerPage")
	@DefaultValue("10")
	private int resultsPerPage;

	public int getPageIndex() {
		return page;
	}

	public int getResultsPerPage() {
		return resultsPerPage;
	}
}

package com.epages.shop;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.QueryParam;

/**
 * The query values page and resultsPerPage; the first page is 1.
 */
public class PagerStartsFromOneBeanParam {
	@QueryParam("page")
	@DefaultValue("1")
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

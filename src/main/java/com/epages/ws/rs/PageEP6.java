/*
 * Bindable page of results: the items of one page with a result count, page number and page size,
 * written in the fixed order results, page, resultsPerPage, items.
 */
package com.epages.ws.rs;

import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlType;

/**
 * The propOrder entry "results" refers to the size property through its XmlElement name.
 */
@XmlRootElement
@XmlType(propOrder = { "results", "page", "resultsPerPage", "items" })
public final class PageEP6<T> {
	
	// Defaults describe page 1 holding no items with a count of 0.
	private long size = 0;
	private int page = 1;
	private int resultsPerPage = 1;
	private List<T> items = Collections.emptyList();

	public PageEP6(){
	}
	
	// Leaves resultsPerPage at its default of 1.
	public PageEP6(List<T> items, long results, int page){
		setItems(items);
		setSize(results);
		setPage(page);
	}

	@XmlElement(name = "results")
	public long getSize() {
		return size;
	}

	@XmlElement(name = "results")
	public void setSize(long size) {
		this.size = size;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	public int getResultsPerPage() {
		return resultsPerPage;
	}

	public void setResultsPerPage(int resultsPerPage) {
		this.resultsPerPage = resultsPerPage;
	}

	// Derived from items, so it is kept out of the bound output.
	@XmlTransient
	public int getNumberOfElements() {
		return items.size();
	}
}

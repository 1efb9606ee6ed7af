/*
 * Holds a product's stock level as an int, mapped as a JAXB root element for response
 * deserialization.
 */
package com.epages.product;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement 
public class StockLevel {

	private int stocklevel;

	public int getStocklevel() {
		return stocklevel;
	}

	public void setStocklevel(int stocklevel) {
		this.stocklevel = stocklevel;
	}
}

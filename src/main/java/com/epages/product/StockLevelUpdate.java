/*
 * Carries the changeStocklevel int sent as the JSON body of the stock-level PUT, mapped as a JAXB
 * root element.
 */
package com.epages.product;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement 
public class StockLevelUpdate {

	private int changeStocklevel;

	public int getChangeStocklevel() {
		return changeStocklevel;
	}

	public void setChangeStocklevel(int changeStocklevel) {
		this.changeStocklevel = changeStocklevel;
	}
}

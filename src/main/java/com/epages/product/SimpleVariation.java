package com.epages.product;

import com.epages.ws.rs.ResourceSupport;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A variation by its price, with a link to the variation's product.
 */
@XmlRootElement
public class SimpleVariation extends ResourceSupport {

	private BigDecimal price;
	private String currency;

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
}

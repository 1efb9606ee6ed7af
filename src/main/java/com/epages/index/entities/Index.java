/*
 * JAXB bean that names a shop's search index by store name and shop GUID. The no-argument
 * constructor and the setters let JAXB create and fill it. propOrder fixes the element order as
 * storename, then shopGuid, and the schema marks both elements as required.
 */
package com.epages.index.entities;

import com.epages.commons.guid.GUID;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The search index of one shop: the store it belongs to and the shop's GUID.
 */
@XmlRootElement
@XmlType(propOrder = { "storename", "shopGuid" })
public class Index {

	private String storename;
	private GUID shopGuid;

	public Index() {
	}

	public Index(String storename, GUID shopGuid) {
		this.storename = storename;
		this.shopGuid = shopGuid;
	}

	@XmlElement(required = true)
	public String getStorename() {
		return storename;
	}

	public void setStorename(String storename) {
		this.storename = storename;
	}

	@XmlElement(required = true)
	public GUID getShopGuid() {
		return shopGuid;
	}

	public void setShopGuid(GUID shopGuid) {
		this.shopGuid = shopGuid;
	}
}

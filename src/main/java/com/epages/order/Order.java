/*
 * Holds one order as a data carrier that JAXB maps to and from XML, and OrderLinkBuilder reads its
 * id to build the order's self link. Each setter stores its argument unchecked and each getter
 * returns the field as stored, so nulls pass through both ways. The XML child order comes from
 * propOrder, not from field or method order, and all timestamps go through one shared adapter.
 */
package com.epages.order;

import com.epages.commons.guid.GUID;
import com.epages.commons.time.DateTimeAdapter;
import com.epages.shop.Address;
import com.epages.shop.LineItemContainer;
import com.epages.ws.rs.ResourceSupport;

import java.util.Locale;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.joda.time.DateTime;

/**
 * Serialized through getter/setter pairs (PROPERTY access), so renaming an accessor renames its
 * element. propOrder lists every property of this class, as the JAXB binding requires.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.PROPERTY)
@XmlType(propOrder = { "orderId", "orderNumber", "creationDate",
		"billingAddress", "shippingAddress", "invoicedOn",
		"shippedOn", "pendingOn", "archivedOn", "dispatchedOn", "viewedOn",
		"customerId", "locale", "currencyId", "taxModel", "grandTotal", "totalBeforeTax", "totalTax",
		"comment", "cancelledOn", "closedOn", "paidOn", "returnedOn", "lineItemContainer" })
public class Order extends ResourceSupport {
	// OrderLinkBuilder builds the self href from this id's value, so it must be set before links
	// are built for the order.
	private GUID orderId;
	// Kept apart from orderId and stored as a free string, with no format or uniqueness check
	// here.
	private String orderNumber;
	private GUID customerId;
	private Locale locale;
	private String currencyId;
	// Any string is accepted. This class does not tie the tax model to the three totals below.
	private String taxModel;
	// Totals are held as strings exactly as set. This class does no parsing, rounding or currency
	// checks on them.
	private String grandTotal;
	private String totalBeforeTax;
	private String totalTax;
	private String comment;

	// Each status timestamp stays null until it is set. Every getter carries the same adapter.
	private DateTime creationDate;
	private DateTime dispatchedOn;
	private DateTime archivedOn;
	private DateTime invoicedOn;
	private DateTime cancelledOn;
	private DateTime closedOn;
	private DateTime paidOn;
	private DateTime returnedOn;
	private DateTime viewedOn;
	private DateTime pendingOn;
	private DateTime shippedOn;

	// Both addresses are held by reference, so changing an Address after setting it also changes
	// what this order serializes.
	private Address billingAddress;
	private Address shippingAddress;

	// Starts as an empty container, so a new Order never returns null here unless
	// setLineItemContainer is given null.
	private LineItemContainer lineItemContainer = new LineItemContainer();

	// Under PROPERTY access this getter, not the field, supplies the orderId element, and
	// propOrder places it first.
	public GUID getOrderId() {
		return orderId;
	}

	public void setOrderId(GUID orderId) {
		this.orderId = orderId;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}


	public GUID getCustomerId() {
		return customerId;
	}

	public void setCustomerId(GUID customerId) {
		this.customerId = customerId;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public String getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(String currencyId) {
		this.currencyId = currencyId;
	}

	public String getTaxModel() {
		return taxModel;
	}

	public void setTaxModel(String taxModel) {
		this.taxModel = taxModel;
	}

	// The totals are independent values. Nothing here checks that totalBeforeTax plus totalTax
	// equals grandTotal.
	public String getGrandTotal() {
		return grandTotal;
	}

	public void setGrandTotal(String grandTotal) {
		this.grandTotal = grandTotal;
	}

	public String getTotalBeforeTax() {
		return totalBeforeTax;
	}

	public void setTotalBeforeTax(String totalBeforeTax) {
		this.totalBeforeTax = totalBeforeTax;
	}


	public String getTotalTax() {
		return totalTax;
	}

	public void setTotalTax(String totalTax) {
		this.totalTax = totalTax;
	}

	// Every DateTime getter carries this adapter. A new timestamp property needs it too to be
	// mapped the same way.
	@XmlJavaTypeAdapter(value = DateTimeAdapter.class)
	public DateTime getCreationDate() {
		return creationDate;
	}

	// The parameter name differs, but it sets creationDate. The element name comes from
	// getCreationDate.
	public void setCreationDate(DateTime creationOn) {
		this.creationDate = creationOn;
	}

	public Address getBillingAddress() {
		return billingAddress;
	}

	public void setBillingAddress(Address billingAddress) {
		this.billingAddress = billingAddress;
	}

	public Address getShippingAddress() {
		return shippingAddress;
	}

	public void setShippingAddress(Address shippingAddress) {
		this.shippingAddress = shippingAddress;
	}

	// dispatchedOn is tenth in propOrder, after archivedOn, so timestamp elements follow neither
	// field nor method order.
	@XmlJavaTypeAdapter(value = DateTimeAdapter.class)
	public DateTime getDispatchedOn() {
		return dispatchedOn;
	}

	public void setDispatchedOn(DateTime dispatchedOn) {
		this.dispatchedOn = dispatchedOn;
	}

	@XmlJavaTypeAdapter(value = DateTimeAdapter.class)
	public DateTime getArchivedOn() {
		return archivedOn;
	}

	public void setArchivedOn(DateTime archivedOn) {
		this.archivedOn = archivedOn;
	}
	@XmlJavaTypeAdapter(value = DateTimeAdapter.class)
	public DateTime getInvoicedOn() {
		return invoicedOn;
	}

	public void setInvoicedOn(DateTime invoicedOn) {
		this.invoicedOn = invoicedOn;
	}

	// cancelledOn, closedOn, paidOn and returnedOn come after comment in propOrder, away from the
	// other timestamps.
	@XmlJavaTypeAdapter(value = DateTimeAdapter.class)
	public DateTime getCancelledOn() {
		return cancelledOn;
	}

	public void setCancelledOn(DateTime cancelledOn) {
		this.cancelledOn = cancelledOn;
	}

	@XmlJavaTypeAdapter(value = DateTimeAdapter.class)
	public DateTime getClosedOn() {
		return closedOn;
	}

	public void setClosedOn(DateTime closedOn) {
		this.closedOn = closedOn;
	}

	@XmlJavaTypeAdapter(value = DateTimeAdapter.class)
	public DateTime getPaidOn() {
		return paidOn;
	}

	public void setPaidOn(DateTime paidOn) {
		this.paidOn = paidOn;
	}

	@XmlJavaTypeAdapter(value = DateTimeAdapter.class)
	public DateTime getReturnedOn() {
		return returnedOn;
	}

	public void setReturnedOn(DateTime returnedOn) {
		this.returnedOn = returnedOn;
	}

	@XmlJavaTypeAdapter(value = DateTimeAdapter.class)
	public DateTime getViewedOn() {
		return viewedOn;
	}

	public void setViewedOn(DateTime viewedOn) {
		this.viewedOn = viewedOn;
	}

	@XmlJavaTypeAdapter(value = DateTimeAdapter.class)
	public DateTime getPendingOn() {
		return pendingOn;
	}

	public void setPendingOn(DateTime pendingOn) {
		this.pendingOn = pendingOn;
	}

	@XmlJavaTypeAdapter(value = DateTimeAdapter.class)
	public DateTime getShippedOn() {
		return shippedOn;
	}

	public void setShippedOn(DateTime shippedOn) {
		this.shippedOn = shippedOn;
	}

	// Returns the live container rather than a copy, so changes made through it change this order.
	// propOrder makes it the last child element.
	public LineItemContainer getLineItemContainer() {
		return lineItemContainer;
	}

	// Replaces the default empty container. Passing null makes the getter return null from then
	// on.
	public void setLineItemContainer(LineItemContainer lineItemContainer) {
		this.lineItemContainer = lineItemContainer;
	}


}

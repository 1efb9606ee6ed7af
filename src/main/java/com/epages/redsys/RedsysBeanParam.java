/*
 * Holds the payment fields of an encrypt request. JAX-RS fills each field via @BeanParam from the
 * form parameter of the same name. Values stay as raw strings, with no parsing or checks, so a
 * missing parameter leaves its field null.
 */
package com.epages.redsys;

import javax.ws.rs.FormParam;

/**
 * JAX-RS builds this class through the implicit public no-argument constructor before it injects
 * the fields.
 */
public class RedsysBeanParam {

	/**
	 * The amount is kept exactly as submitted; no numeric conversion happens here.
	 */
	@FormParam(value = "merchantAmount")
	public String merchantAmount;
	@FormParam(value = "merchantOrder")
	public String merchantOrder;
	@FormParam(value = "merchantCode")
	public String merchantCode;
	@FormParam(value = "merchantCurrency")
	public String merchantCurrency;
	/**
	 * Transaction type, terminal and currency stay strings, so a value such as 001 keeps its
	 * leading zeros.
	 */
	@FormParam(value = "merchantTransactionType")
	public String merchantTransactionType;
	@FormParam(value = "merchantTerminal")
	public String merchantTerminal;
	@FormParam(value = "merchantConsumerLanguage")
	public String merchantConsumerLanguage;
	/**
	 * The three URL fields pass through untouched; nothing checks their form here.
	 */
	@FormParam(value = "merchantUrl")
	public String merchantUrl;
	@FormParam(value = "merchantUrlOk")
	public String merchantUrlOk;
	@FormParam(value = "merchantUrlKo")
	public String merchantUrlKo;
	@FormParam(value = "merchantProductDescription")
	public String merchantProductDescription;

	/**
	 * The getters and setters mirror the public fields one to one and do no copying or validation.
	 */
	public String getMerchantAmount() {
		return merchantAmount;
	}
	public void setMerchantAmount(String merchantAmount) {
		this.merchantAmount = merchantAmount;
	}
	public String getMerchantOrder() {
		return merchantOrder;
	}
	public void setMerchantOrder(String merchantOrder) {
		this.merchantOrder = merchantOrder;
	}
	public String getMerchantCode() {
		return merchantCode;
	}
	public void setMerchantCode(String merchantCode) {
		this.merchantCode = merchantCode;
	}
	public String getMerchantCurrency() {
		return merchantCurrency;
	}
	public void setMerchantCurrency(String merchantCurrency) {
		this.merchantCurrency = merchantCurrency;
	}
	public String getMerchantTransactionType() {
		return merchantTransactionType;
	}
	public void setMerchantTransactionType(String merchantTransactionType) {
		this.merchantTransactionType = merchantTransactionType;
	}
	public String getMerchantTerminal() {
		return merchantTerminal;
	}
	public void setMerchantTerminal(String merchantTerminal) {
		this.merchantTerminal = merchantTerminal;
	}
	public String getMerchantConsumerLanguage() {
		return merchantConsumerLanguage;
	}
	public void setMerchantConsumerLanguage(String merchantConsumerLanguage) {
		this.merchantConsumerLanguage = merchantConsumerLanguage;
	}
	public String getMerchantUrl() {
		return merchantUrl;
	}
	public void setMerchantUrl(String merchantUrl) {
		this.merchantUrl = merchantUrl;
	}
	public String getMerchantUrlOk() {
		return merchantUrlOk;
	}
	public void setMerchantUrlOk(String merchantUrlOk) {
		this.merchantUrlOk = merchantUrlOk;
	}
	public String getMerchantUrlKo() {
		return merchantUrlKo;
	}
	public void setMerchantUrlKo(String merchantUrlKo) {
		this.merchantUrlKo = merchantUrlKo;
	}
	public String getMerchantProductDescription() {
		return merchantProductDescription;
	}
	public void setMerchantProductDescription(String merchantProductDescription) {
		this.merchantProductDescription = merchantProductDescription;
	}
	@Override
	public String toString() {
		// Lists all eleven fields under the label RedsysParameters. String concatenation prints
		// any unset field as null.
		return "RedsysParameters [merchantAmount=" + merchantAmount + ", merchantOrder=" + merchantOrder + ", merchantCode=" + merchantCode
				+ ", merchantCurrency=" + merchantCurrency + ", merchantTransactionType=" + merchantTransactionType
				+ ", merchantTerminal=" + merchantTerminal + ", merchantConsumerLanguage=" + merchantConsumerLanguage
				+ ", merchantUrl=" + merchantUrl + ", merchantUrlOk=" + merchantUrlOk + ", merchantUrlKo="
				+ merchantUrlKo + ", merchantProductDescription=" + merchantProductDescription + "]";
	}

}

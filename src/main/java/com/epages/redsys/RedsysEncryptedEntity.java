/*
 * Plain holder for Base64 merchant parameters and their signature; the no-argument constructor
 * lets binding libraries create it and fill it through the setters.
 */
package com.epages.redsys;

/**
 * Body returned by encrypt: the Base64 merchant parameters and their signature.
 */
public class RedsysEncryptedEntity {
	private String merchantParameters;
	private String signature;

	public RedsysEncryptedEntity() {
	}

	/**
	 * Fills both fields at once; the values are stored as given.
	 */
	public RedsysEncryptedEntity(String merchantParameters, String signature) {
		this.merchantParameters = merchantParameters;
		this.signature = signature;
	}

	public String getMerchantParameters() {
		return merchantParameters;
	}
	public void setMerchantParameters(String merchantParameters) {
		this.merchantParameters = merchantParameters;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
}

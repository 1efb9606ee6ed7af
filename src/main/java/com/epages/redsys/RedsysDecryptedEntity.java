/*
 * Carries the decrypt result: the decoded merchant parameters as a JSON string and the signature
 * the service computed for them.
 */
package com.epages.redsys;

public class RedsysDecryptedEntity {
	private String merchantParametersJSON;
	private String signature;
	
	/**
	 * JSON tools need this no-argument constructor so they can create the object and fill it
	 * through setters.
	 */
	public RedsysDecryptedEntity() {
	}
	
	public RedsysDecryptedEntity(String merchantParametersJSON, String signature) {
		this.merchantParametersJSON = merchantParametersJSON;
		this.signature = signature;
	}
	
	public String getMerchantParametersJSON() {
		return merchantParametersJSON;
	}
	public void setMerchantParametersJSON(String merchantParametersJSON) {
		this.merchantParametersJSON = merchantParametersJSON;
	}
	public String getSignature() {
		return signature;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
}

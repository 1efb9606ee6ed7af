/*
 * Implements both service calls with a fresh ApiMacSha256 per call, so requests share no helper
 * state.
 */
package com.epages.redsys;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

final class RedsysServiceImpl implements RedsysService {

	@Override
	public RedsysEncryptedEntity encrypt(RedsysBeanParam redsysParams, String secretKey)
			throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, IllegalStateException {
		ApiMacSha256 apiMacSha256 = new ApiMacSha256();
		// Parameters are set first. Java then evaluates the constructor arguments left to right:
		// encoded parameters first, then the signature.
		apiMacSha256.setParameters(redsysParams);
		return new RedsysEncryptedEntity(apiMacSha256.createMerchantParameters(), apiMacSha256.createMerchantSignature(secretKey));
	}

	@Override
	public RedsysDecryptedEntity createMerchantSignatureNotif(String merchantParameters, String secretKey)
			throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, IllegalStateException {
		ApiMacSha256 apiMacSha256 = new ApiMacSha256();
		String merchantParametersJSON = apiMacSha256.decodeMerchantParameters(merchantParameters);
		// The signature uses the still-encoded merchantParameters, not the decoded JSON. The
		// helper takes the key first, the reverse of this method's argument order.
		String merchantSignature = apiMacSha256.createMerchantSignatureNotif(secretKey,merchantParameters);
		return new RedsysDecryptedEntity(merchantParametersJSON, merchantSignature);
	}

}

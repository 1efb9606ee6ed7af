/*
 * The resource calls this contract for both endpoints. IllegalStateException is unchecked, but it
 * is listed so that callers catch it alongside the checked crypto and encoding errors.
 */
package com.epages.redsys;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

interface RedsysService {
	
	RedsysEncryptedEntity encrypt(RedsysBeanParam redsysBeanParam, String secretKey) throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException, IllegalStateException;

	RedsysDecryptedEntity createMerchantSignatureNotif(String merchantParameters, String secretKey)
			throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, IllegalStateException;

}

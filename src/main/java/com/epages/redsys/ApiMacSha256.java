/*
 * Builds and checks the signed merchant parameters of a card payment gateway. All methods share
 * one insertion-ordered map: setParameters or decodeMerchantParameters fills it, and
 * createMerchantParameters and the two signature methods read it. An instance therefore has to be
 * filled before signing, and its map is not synchronized.
 */
package com.epages.redsys;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Redsys's HMAC-SHA256 signature scheme. The merchant parameters are the Base64 of a JSON object of
 * the Ds_Merchant_* values. The signature is the Base64 HMAC-SHA256 of those parameters, keyed
 * with the order number encrypted by 3DES (CBC, zero IV) under the Base64-decoded secret key.
 */
final class ApiMacSha256 {

	/**
	 * Shared by all instances; Jackson's ObjectMapper is thread-safe once configured, and it is
	 * never reconfigured here.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper();

	/**
	 * Keeps put order, so the JSON fields appear in the order setParameters lists them, and the
	 * signature covers exactly those bytes.
	 */
	private final Map<String, String> parameters = new LinkedHashMap<>();

	/**
	 * Null getters are skipped, so absent fields are left out of the JSON rather than written as
	 * null; the map is not cleared, so values from an earlier call stay.
	 */
	void setParameters(RedsysBeanParam params) {
		put("Ds_Merchant_Amount", params.getMerchantAmount());
		put("Ds_Merchant_Order", params.getMerchantOrder());
		put("Ds_Merchant_MerchantCode", params.getMerchantCode());
		put("Ds_Merchant_Currency", params.getMerchantCurrency());
		put("Ds_Merchant_TransactionType", params.getMerchantTransactionType());
		put("Ds_Merchant_Terminal", params.getMerchantTerminal());
		put("Ds_Merchant_ConsumerLanguage", params.getMerchantConsumerLanguage());
		put("Ds_Merchant_MerchantURL", params.getMerchantUrl());
		put("Ds_Merchant_UrlOK", params.getMerchantUrlOk());
		put("Ds_Merchant_UrlKO", params.getMerchantUrlKo());
		put("Ds_Merchant_ProductDescription", params.getMerchantProductDescription());
	}

	private void put(String key, String value) {
		if (value != null) {
			parameters.put(key, value);
		}
	}

	/**
	 * Standard Base64 of the map's JSON bytes; Jackson's checked exception becomes an unchecked
	 * one.
	 */
	String createMerchantParameters() {
		try {
			return Base64.getEncoder().encodeToString(MAPPER.writeValueAsBytes(parameters));
		} catch (JsonProcessingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The key comes from the order value in the map, so Ds_Merchant_Order must be set, or
	 * encrypt3DES throws IllegalStateException.
	 */
	String createMerchantSignature(String secretKey) throws InvalidKeyException, NoSuchAlgorithmException {
		String merchantParameters = createMerchantParameters();
		byte[] key = encrypt3DES(parameters.get("Ds_Merchant_Order"), secretKey);
		return Base64.getEncoder().encodeToString(mac256(merchantParameters, key));
	}

	/**
	 * Decodes Base64 (standard or URL-safe) parameters to their JSON text and keeps their values.
	 */
	String decodeMerchantParameters(String merchantParameters) throws UnsupportedEncodingException {
		// Turns URL-safe '-' and '_' back into '+' and '/' so one decoder accepts both alphabets;
		// the MIME decoder also skips line breaks and other characters outside the alphabet.
		String json = new String(Base64.getMimeDecoder().decode(merchantParameters.replace('-', '+').replace('_', '/')),
				StandardCharsets.UTF_8);
		try {
			// Cleared first so values from an earlier call do not mix in; if the text is no JSON,
			// the map stays empty, and a JSON value that is not an object adds no fields.
			parameters.clear();
			MAPPER.readTree(json).fields().forEachRemaining(field -> parameters.put(field.getKey(), field.getValue().asText()));
		} catch (IOException e) {
			throw new UnsupportedEncodingException("merchant parameters are no JSON: " + e.getMessage());
		}
		return json;
	}

	/**
	 * The notification signature: keyed with the decoded Ds_Order, URL-safe Base64.
	 */
	String createMerchantSignatureNotif(String secretKey, String merchantParameters)
			throws InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException {
		// Decoding fills the map, from which Ds_Order is read; the MAC is computed over the
		// received Base64 string as given, not over re-encoded JSON.
		decodeMerchantParameters(merchantParameters);
		byte[] key = encrypt3DES(parameters.get("Ds_Order"), secretKey);
		// URL-safe alphabet; Java's URL encoder keeps the '=' padding.
		return Base64.getUrlEncoder().encodeToString(mac256(merchantParameters, key));
	}

	private static byte[] encrypt3DES(String order, String secretKey) throws InvalidKeyException, NoSuchAlgorithmException {
		if (order == null) {
			throw new IllegalStateException("the merchant parameters name no order");
		}
		byte[] data = order.getBytes(StandardCharsets.UTF_8);
		try {
			// No cipher padding, because the data is zero-padded by hand below.
			Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
			// The secret key is Base64-decoded; a key of the wrong size fails in init with
			// InvalidKeyException, which is rethrown unchanged.
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(secretKey), "DESede"),
					new IvParameterSpec(new byte[8]));
			// Zero-pads to a multiple of 8, the DES block size: a 12-byte order gives (12 + 7) / 8
			// * 8 = 16 bytes, and an 8-byte order stays 8.
			return cipher.doFinal(Arrays.copyOf(data, (data.length + 7) / 8 * 8));
		} catch (InvalidKeyException | NoSuchAlgorithmException e) {
			throw e;
		} catch (IllegalArgumentException e) {
			// Malformed Base64 in the secret key raises IllegalArgumentException, reported here as
			// a key error.
			throw new InvalidKeyException("secret key is no Base64", e);
		} catch (GeneralSecurityException e) {
			// Any other cipher error becomes unchecked.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The 3DES output is the HMAC key; the data is hashed as UTF-8 bytes.
	 */
	private static byte[] mac256(String data, byte[] key) throws InvalidKeyException, NoSuchAlgorithmException {
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(key, "HmacSHA256"));
		return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
	}
}

/*
 * JPA attribute converter that encrypts strings with AES in CBC mode under a process-wide key and
 * stores them as Base64. The stored bytes are the ASCII header RandomIV, then the 16-byte IV the
 * cipher generated, then the ciphertext. Until setSecretKey has installed a key, and for null or
 * empty values, both directions return the value unchanged. Reading also returns any value
 * unchanged whose decoded bytes lack the header. The converter is not auto-applied, so an
 * attribute is encrypted only where an entity names this converter.
 */
package com.epages.dao.jpa;

import com.google.common.annotations.VisibleForTesting;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.concurrent.Immutable;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Converter(autoApply = false)
@Immutable
public final class CryptoConverter implements AttributeConverter<String, String> {

	private static final Logger log = LoggerFactory.getLogger(CryptoConverter.class);
			
	private static final String RANDOM_IV_HEADER = "RandomIV";
	private static final byte[] RANDOM_IV_HEADER_BYTES = RANDOM_IV_HEADER.getBytes();
	/**
	 * The header is 8 bytes, so the IV occupies bytes 8 to 23 and the ciphertext starts at offset
	 * 24.
	 */
	private static final int IV_HEADER_OFFSET = RANDOM_IV_HEADER_BYTES.length + 16;
	
	private static final String ALGORITHM = "AES";
	private static final String MODE = "CBC";
	private static final String PADDING = "PKCS5Padding";
	private static final String TRANSFORMATION = ALGORITHM + "/" + MODE + "/" + PADDING;
	
	/**
	 * Written once by setSecretKey under the class lock and read without locking by the converter
	 * methods; volatile makes the written key visible to those readers.
	 */
	private static volatile Key SECRET_KEY;

	@Override
	public String convertToDatabaseColumn(String attribute) {
		if (SECRET_KEY==null || StringUtils.isEmpty(attribute)) {
			return attribute;
		}
	
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// No IV is passed, so the cipher generates one; reading it back right after init is
			// what allows it to be stored with the data.
			cipher.init(Cipher.ENCRYPT_MODE, SECRET_KEY);
			byte[] iv = cipher.getIV();
			byte[] encryptedAttribute = cipher.doFinal(attribute.getBytes());
			byte[] prependIvToEncryptedAttribute = prependIvToEncryptedData(iv, encryptedAttribute);
			return Base64.encodeBase64String(prependIvToEncryptedAttribute);
		} catch (InvalidKeyException | NoSuchAlgorithmException |  
				NoSuchPaddingException | IllegalBlockSizeException
				| BadPaddingException e) {
			// Checked crypto failures are rethrown as an unchecked SecurityException, so the
			// conversion fails at runtime instead of returning a value.
			throw new SecurityException(e);
		}

	}
	
	private byte[] prependIvToEncryptedData(byte[] iv, byte[] encrypted) {
		// Example: an 11-byte value pads to one 16-byte block, giving 8 + 16 + 16 = 40 bytes
		// before Base64.
		byte[] dest = new byte[RANDOM_IV_HEADER_BYTES.length + iv.length + encrypted.length];
		System.arraycopy(RANDOM_IV_HEADER_BYTES, 0, dest, 0, RANDOM_IV_HEADER_BYTES.length);
		System.arraycopy(iv, 0, dest, RANDOM_IV_HEADER_BYTES.length, iv.length);
		System.arraycopy(encrypted, 0, dest, RANDOM_IV_HEADER_BYTES.length + iv.length, encrypted.length);
		return dest;
	}
	
	//header + 16byte IV + data
	private static final Pattern IV_HEADER_PATTERN = Pattern.compile( //
			"^RandomIV.{16}.*$", //
			Pattern.DOTALL); 
		
	@Override
	public String convertToEntityAttribute(String dbDataBase64Encoded) {
		if (SECRET_KEY==null || StringUtils.isEmpty(dbDataBase64Encoded)) {
			return dbDataBase64Encoded;
		}
		byte[] decodedBytes = Base64.decodeBase64(dbDataBase64Encoded);
		// DOTALL lets the dot match any character, including line breaks, so the pattern checks
		// only the header and at least 16 characters after it.
		Matcher m = IV_HEADER_PATTERN.matcher(new String(decodedBytes));
		if (!m.matches()) {
			return dbDataBase64Encoded;
		}

		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// The IV is taken from the 16 bytes right after the header, and the ciphertext is
			// everything from offset 24 to the end.
			IvParameterSpec ivParameterSpec = new IvParameterSpec(decodedBytes, RANDOM_IV_HEADER_BYTES.length, 16);
			cipher.init(Cipher.DECRYPT_MODE, SECRET_KEY, ivParameterSpec);
			return new String(cipher.doFinal(decodedBytes, IV_HEADER_OFFSET, decodedBytes.length - IV_HEADER_OFFSET));
		} catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException
				| IllegalBlockSizeException | BadPaddingException
				| InvalidAlgorithmParameterException e) {
			throw new SecurityException(e);
		}

	}

	/**
	 * Installs the key only once. Empty input, a key already set, a key the cipher rejects, or a
	 * failed test encryption all return false and leave the current key as it was. The key bytes
	 * are the UTF-8 encoding of the string, so 16 ASCII characters give a 16-byte AES key.
	 */
	public static synchronized boolean setSecretKey(String secretKey) {
    	try {
	    	if (StringUtils.isEmpty(secretKey)) {
	    		log.warn("The application secret key is not available");
	    		return false;
	    	}
    		if (CryptoConverter.SECRET_KEY!=null) {
	    		log.warn("The application secret key cannot change");
	    		return false;
	    	}
    		
    		Key secretKeySpec = new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), ALGORITHM);
    		if (!validate(secretKeySpec)) {
    			return false;
    		}
    		CryptoConverter.SECRET_KEY = secretKeySpec;
    		return true;
    	} catch (IllegalArgumentException e) {
    		log.error("failed to set secret key",e);
    		return false;
    	}
	}

	
	/**
	 * Checks the key by running a full test encryption with the same transformation; each failure
	 * is logged and reported as false instead of being thrown.
	 */
	private static boolean validate(Key sKey) {
		Cipher cipher;
		try {
			cipher = Cipher.getInstance(TRANSFORMATION);
		} catch (NoSuchAlgorithmException
				| NoSuchPaddingException e) {
			log.error("Cipher transmorfation problem",e);
			return false;
		}
		try {
			cipher.init(Cipher.ENCRYPT_MODE, sKey);
		} catch (InvalidKeyException e) {
			log.error("Please check the secret key",e);
			return false;
		} 
		try {
			cipher.doFinal("testValue".getBytes());
		}catch (IllegalBlockSizeException
				| BadPaddingException e) {
			log.error("missing padding?", e);
			return false;
		}
		return true;
	}

	@VisibleForTesting
	static void clearSecretKey() {
		// Resets the process-wide key so tests can install another one, which setSecretKey alone
		// refuses to do.
		SECRET_KEY = null;
	}

}

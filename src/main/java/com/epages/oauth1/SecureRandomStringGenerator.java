package com.epages.oauth1;

import java.security.SecureRandom;

import org.apache.commons.codec.binary.Hex;

/**
 * Unguessable strings for tokens, codes and secrets: 32 hex digits from a SecureRandom.
 */
public final class SecureRandomStringGenerator {

    private static final SecureRandom RANDOM = new SecureRandom();

    private SecureRandomStringGenerator() {
    }

    public static String getNext() {
        final byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        return Hex.encodeHexString(bytes);
    }

}

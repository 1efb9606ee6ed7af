package com.epages.oauth1;

import java.util.UUID;

public final class UUIDGenerator {

    private UUIDGenerator() {
    }

    /**
     * A new random UUID in its 36 character form.
     */
    public static String randomUUID() {
        return UUID.randomUUID().toString();
    }

}

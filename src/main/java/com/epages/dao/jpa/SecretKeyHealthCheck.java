/*
 * Health check that reports on the optional encryption key, which is read once at construction and
 * handed to CryptoConverter on each check.
 */
package com.epages.dao.jpa;

import com.epages.commons.health.HealthCheck;

import javax.annotation.Priority;
import javax.inject.Inject;

@Priority(1000)
final class SecretKeyHealthCheck implements HealthCheck {

    private final String secretKey;

    @Inject
    public SecretKeyHealthCheck(final SecretKeyPropertyReader reader) {
        secretKey = reader.getSecretKey();
    }

    @Override
    public String getName() {
        return "EPagesj Encryption Service";
    }

    @Override
    public Result check() {
        // Both outcomes report healthy because the key is optional. Only the message changes,
        // depending on whether CryptoConverter accepted the key.
        if (CryptoConverter.setSecretKey(secretKey)) {
            return Result.healthy("Optional secret key is set");
        }
        return Result.healthy("Optional secret key is not set [$EPAGESJ_CONF/application-secret-key.conf]");
    }

}

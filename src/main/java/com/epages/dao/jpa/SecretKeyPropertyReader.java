/*
 * Reads a secret key once, at construction, from the `secret.key` property of
 * application-secret-key.conf in the configured config directory. Every failure path yields an
 * empty string with a warning log rather than an exception: a missing file, an unreadable file, or
 * an I/O error while loading.
 */
package com.epages.dao.jpa;

import com.epages.configuration.file.EPagesJDirConfiguration;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SecretKeyPropertyReader {

	private static final Logger log = LoggerFactory.getLogger(SecretKeyPropertyReader.class);
	private static final String FILENAME = "application-secret-key.conf";

	private final String secretKey;

	@Inject
	public SecretKeyPropertyReader(final EPagesJDirConfiguration dirConfig) {
		final File secretKeyFile = new File(dirConfig.getConfigDir(), FILENAME);
		secretKey = getKey(secretKeyFile);
	}

	private String getKey(final File secretKeyFile) {
		// canRead is false both for a missing file and for one without read permission. The exists
		// check separates the two cases only to choose the log message.
		if (!secretKeyFile.canRead()) {
			if (!secretKeyFile.exists()) {
				log.warn("secret key file {} does not exist", secretKeyFile.getAbsolutePath());
            } else {
                log.warn("could not read {}", secretKeyFile.getAbsolutePath());
            }
            return "";
        }

        try (InputStream input = new FileInputStream(secretKeyFile)) {
            final Properties props = new Properties();
            props.load(input);
            // A file that loads but has no `secret.key` entry gives "" without any log entry.
            return props.getProperty("secret.key", "");
        } catch (IOException e) {
            log.warn("cannot load {}", FILENAME, e);
            return "";
        }
    }

    public String getSecretKey() {
        return secretKey;
    }

}

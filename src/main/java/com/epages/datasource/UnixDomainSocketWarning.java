/*
 * Detects a socket= entry in a datasource string and logs a single warning per instance that the
 * connection falls back to the default host and MySQL port. The method returns true only on the
 * call that logged.
 */
package com.epages.datasource;

import static com.epages.datasource.AbstractBaseConnectionProperties.CONNECTION_HOST_DEFAULT;
import static com.epages.datasource.AbstractBaseConnectionProperties.DEFAULT_MYSQL_PORT;
import static com.epages.datasource.RegExMatcher.getSingleMatchingValue;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Logs at most once per instance that a socket= datasource falls back to localhost:3306.
 */
final class UnixDomainSocketWarning {
    private final static Logger log = LoggerFactory.getLogger(UnixDomainSocketWarning.class);
    /**
     * Captures the text after "socket=" up to the next ';' or the end of the string.
     */
    private final static Pattern UNIXSOCKET_PATTERN = Pattern.compile("socket=([^;]+)");
    /**
     * Per-instance flag. getAndSet makes it flip from false to true exactly once, even under
     * concurrent calls.
     */
    private final AtomicBoolean warned = new AtomicBoolean(false);

    /**
     * The pattern check runs before getAndSet, and && short-circuits. A string without a socket
     * entry therefore never sets the flag, so a later string that does have one still warns. After
     * the first warning, socket strings return false as well.
     */
    public boolean warnIfUnixDomainSocket(String datasource) {
        // Only the first call that finds a socket entry warns.
        if (getSingleMatchingValue(UNIXSOCKET_PATTERN, datasource) != null && !warned.getAndSet(true)) {
            log.warn("Unix Domain Sockets not supported. Invalid database configuration: [{}]", datasource);
            log.warn("We will fallback on {}:{}", CONNECTION_HOST_DEFAULT, DEFAULT_MYSQL_PORT);
            return true;
        } else {
            return false;
        }
    }
}

/*
 * Sends each EclipseLink log entry to one SLF4J logger named org.eclipse.persistence, mapping
 * EclipseLink's levels onto SLF4J's and passing along any exception.
 */
package com.epages.dao.jpa;

import org.eclipse.persistence.logging.AbstractSessionLog;
import org.eclipse.persistence.logging.SessionLog;
import org.eclipse.persistence.logging.SessionLogEntry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes EclipseLink's log to SLF4J ("eclipselink.logging.logger").
 */
public class Slf4jSessionLogger extends AbstractSessionLog {

	private static final Logger log = LoggerFactory.getLogger("org.eclipse.persistence");

	@Override
	public void log(SessionLogEntry entry) {
		// Entries below the session's configured level are dropped before any formatting.
		if (!shouldLog(entry.getLevel())) {
			return;
		}
		// An entry without a message is still logged, with empty text and its exception.
		String message = entry.hasMessage() ? formatMessage(entry) : "";
		switch (entry.getLevel()) {
		case SessionLog.SEVERE:
			log.error(message, entry.getException());
			break;
		case SessionLog.WARNING:
			log.warn(message, entry.getException());
			break;
		// CONFIG is logged at info, the same as INFO.
		case SessionLog.INFO:
		case SessionLog.CONFIG:
			log.info(message, entry.getException());
			break;
		// FINE, FINER, FINEST and any other level go to debug.
		default:
			log.debug(message, entry.getException());
		}
	}

}

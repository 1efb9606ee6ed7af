package com.epages.ws.rs.ext;

import javax.ws.rs.WebApplicationException;

/**
 * A failed call of another service (such as EP6): keeps that call's error so that the resource
 * answers with its status.
 */
public class WebApplicationClientException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final int status;

	public WebApplicationClientException(final WebApplicationException cause) {
		super(cause.getMessage(), cause);
		this.status = cause.getResponse().getStatus();
	}

	public int getStatus() {
		return status;
	}
}

/*
 * JAXB-bound error body carrying a message and an HTTP status, where the status is written out as
 * its reason phrase rather than as the status object.
 */
package com.epages.ws.rs.ext;

import javax.ws.rs.core.Response;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
public final class Error {
	
	private String message;
	
	private Response.StatusType status;
	
	@SuppressWarnings("unused")
	public Error() {
		// for Bean instantiation
	}
	
	public Error(final String message) {
		// Defaults to 500 Internal Server Error.
		this(Response.Status.INTERNAL_SERVER_ERROR, message);
	}
	
	public Error(final int statusCode, final String message) {
		// Looks up the Response.Status constant, e.g. 404 gives NOT_FOUND.
		this(Response.Status.fromStatusCode(statusCode), message);
	}
	
	public Error(final Response.StatusType status, final String message) {
		super();
		setStatus(status);
		this.message = message;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setMessage(final String message) {
		this.message = message;
	}
	
	@XmlTransient
	public Response.StatusType getStatus() {
		return status;
	}
	
	public void setStatus(final Response.StatusType status) {
		this.status = status;
	}
	
	/**
	 * Serialized as "status", e.g. "Forbidden" for 403; status must be set first.
	 */
	@XmlElement(name = "status")
	public String getStatusReasonPhrase() {
		return status.getReasonPhrase();
	}
}

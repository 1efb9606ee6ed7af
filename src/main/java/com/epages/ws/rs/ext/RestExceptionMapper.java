/*
 * Base for exception mappers that log the failure with the request URL and answer with a JSON
 * Error body. Subclasses choose the status by overriding getStatus and may reword the message
 * through getMessage.
 */
package com.epages.ws.rs.ext;

import javax.inject.Provider;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RestExceptionMapper<E extends Throwable> implements ExceptionMapper<E> {
	
	private static final Logger log = LoggerFactory.getLogger(RestExceptionMapper.class);
	
	/**
	 * Must be injected before toResponse runs; it is read inside toResponse so each call sees the
	 * request being handled.
	 */
	private Provider<HttpServletRequest> requestProvider;
	
	@SuppressWarnings("unused")
	@Context
	public final void setRequestProvider(final Provider<HttpServletRequest> requestProvider) {
		this.requestProvider = requestProvider;
	}
	
	public final Response toResponse(final E exception) {
		final HttpServletRequest request = requestProvider.get();
		log.error(request.getRequestURL().toString(), exception);
		// E.g. "No entity found, Request: GET /shop/1"; a null exception message shows as "null".
		final String message = getMessage(exception, request);
		final Error entity = new Error(getStatus(exception), message);
		return Response.status(getStatus(exception)).type(MediaType.APPLICATION_JSON).entity(entity).build();
	}
	
	protected String getMessage(final E exception, final HttpServletRequest request) {
		return exception.getMessage() + ", Request: " + request.getMethod() + " " + request.getRequestURI();
	}
	
	protected Response.StatusType getStatus(final E exception) {
		return Response.Status.INTERNAL_SERVER_ERROR;
	}
}

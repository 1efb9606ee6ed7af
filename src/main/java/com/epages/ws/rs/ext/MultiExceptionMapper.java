package com.epages.ws.rs.ext;

import org.glassfish.hk2.api.MultiException;

import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ExceptionMapper;
import javax.ws.rs.ext.Provider;
import javax.ws.rs.ext.Providers;

/**
 * HK2 wraps the exception of a Guice provider that it calls through the bridge (such as the
 * request's shop that EP6 doesn't know) in a MultiException, around Guice's ProvisionException:
 * answers through the mapper of the first cause that has one.
 */
@Provider
final class MultiExceptionMapper implements ExceptionMapper<MultiException> {

	@Context
	private Providers providers;

	@Override
	@SuppressWarnings("unchecked")
	public Response toResponse(final MultiException exception) {
		for (Throwable cause = exception.getCause(); cause != null; cause = cause.getCause()) {
			final ExceptionMapper<Throwable> mapper = (ExceptionMapper<Throwable>) providers.getExceptionMapper(cause.getClass());
			if (mapper != null) {
				return mapper.toResponse(cause);
			}
		}
		throw exception;
	}

}

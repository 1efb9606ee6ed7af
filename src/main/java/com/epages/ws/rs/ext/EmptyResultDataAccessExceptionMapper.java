/*
 * Registered as a JAX-RS provider, it gives 404 Not Found for Spring's
 * EmptyResultDataAccessException, which is raised when a query expecting a result found none.
 */
package com.epages.ws.rs.ext;

import org.springframework.dao.EmptyResultDataAccessException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
final class EmptyResultDataAccessExceptionMapper extends RestExceptionMapper<EmptyResultDataAccessException> {

	@Override
	protected Response.StatusType getStatus(final EmptyResultDataAccessException exception) {
		return Response.Status.NOT_FOUND;
	}

}

/*
 * Maps JPA NoResultException, thrown when a query finds no row, to a 404 response with the shared
 * error body.
 */
package com.epages.ws.rs.ext;

import javax.persistence.NoResultException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
final class NoResultExceptionMapper extends RestExceptionMapper<NoResultException> {
	
	@Override
	protected Response.Status getStatus(final NoResultException exception) {
		return Response.Status.NOT_FOUND;
	}
	
}

/*
 * Maps JAX-RS ForbiddenException to a 403 response, using the shared error-response logic in
 * RestExceptionMapper.
 */
package com.epages.ws.rs.ext;

import javax.ws.rs.ForbiddenException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
final class ForbiddenExceptionMapper extends RestExceptionMapper<ForbiddenException> {
	
	@Override
	protected Response.Status getStatus(final ForbiddenException exception) {
		return Response.Status.FORBIDDEN;
	}
	
}

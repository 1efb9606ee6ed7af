/*
 * Gives 400 Bad Request for IllegalArgumentException, treating it as invalid client input.
 */
package com.epages.ws.rs.ext;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
final class IllegalArgumentExceptionMapper extends RestExceptionMapper<IllegalArgumentException> {

	@Override
	protected Response.StatusType getStatus(final IllegalArgumentException exception) {
		return Response.Status.BAD_REQUEST;
	}

}

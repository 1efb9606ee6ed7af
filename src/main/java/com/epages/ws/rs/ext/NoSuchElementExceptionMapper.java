/*
 * Gives 404 Not Found for NoSuchElementException, such as the one thrown by get on an empty
 * Optional.
 */
package com.epages.ws.rs.ext;

import java.util.NoSuchElementException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
final class NoSuchElementExceptionMapper extends RestExceptionMapper<NoSuchElementException> {

	@Override
	protected Response.StatusType getStatus(final NoSuchElementException exception) {
		return Response.Status.NOT_FOUND;
	}

}

/*
 * Gives 500 Internal Server Error for IOException, and for any subclass that has no closer mapper.
 */
package com.epages.ws.rs.ext;

import java.io.IOException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
final class IOExceptionMapper extends RestExceptionMapper<IOException> {

	@Override
	protected Response.StatusType getStatus(final IOException exception) {
		return Response.Status.INTERNAL_SERVER_ERROR;
	}

}

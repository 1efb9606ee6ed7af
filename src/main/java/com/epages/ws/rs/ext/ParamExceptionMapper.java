/*
 * Gives 400 Bad Request for Jersey's ParamException, thrown when a request parameter can't be
 * converted to its Java type.
 */
package com.epages.ws.rs.ext;

import org.glassfish.jersey.server.ParamException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
final class ParamExceptionMapper extends RestExceptionMapper<ParamException> {

	@Override
	protected Response.StatusType getStatus(final ParamException exception) {
		return Response.Status.BAD_REQUEST;
	}

}

/*
 * Gives 400 Bad Request for Guava's VerifyException, thrown when a Verify check fails.
 */
package com.epages.ws.rs.ext;

import com.google.common.base.VerifyException;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
final class VerifyExceptionMapper extends RestExceptionMapper<VerifyException> {

	@Override
	protected Response.StatusType getStatus(final VerifyException exception) {
		return Response.Status.BAD_REQUEST;
	}

}

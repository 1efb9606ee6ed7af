/*
 * Answers with the failed downstream call's own status; for example, a 404 from EP6 becomes this
 * response's 404.
 */
package com.epages.ws.rs.ext;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
final class WebApplicationClientExceptionMapper extends RestExceptionMapper<WebApplicationClientException> {

	@Override
	protected Response.StatusType getStatus(final WebApplicationClientException exception) {
		return Response.Status.fromStatusCode(exception.getStatus());
	}

}

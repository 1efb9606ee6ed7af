/*
 * Turns a rate-limit exception into a 429 Too Many Requests response by giving the base mapper one
 * fixed status.
 */
package com.epages.ratelimit;

import com.epages.ws.rs.ext.RestExceptionMapper;

import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

@Provider
final class RateLimitExceededExceptionMapper extends RestExceptionMapper<RateLimitExceededException> {

	/**
	 * One instance is shared by every mapped exception; its code and reason match what the
	 * exception passes to its superclass.
	 */
	private static final Response.StatusType RESPONSE_STATUS = new Response.StatusType() {

		public int getStatusCode() {
			return 429;
		}

		public String getReasonPhrase() {
			return "Too Many Requests";
		}

		public Response.Status.Family getFamily() {
			return Response.Status.Family.CLIENT_ERROR;
		}
	};

	@Override
	protected Response.StatusType getStatus(RateLimitExceededException exception) {
		return RESPONSE_STATUS;
	}
}

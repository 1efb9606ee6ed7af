/*
 * Passes ten exception mapper classes, one call each, to the inherited bindToJaxRs inside its
 * configure override.
 */
package com.epages.ws.rs.ext;

import com.epages.plugin.AbstractPlugin;

/**
 * Holds no state of its own; configure is its only member.
 */
public class ErrorHandlingPlugin extends AbstractPlugin {
	
	/**
	 * Registers the mappers that turn these exceptions into HTTP error responses.
	 */
	@Override
	protected void configure() {
		bindToJaxRs(IOExceptionMapper.class);
		bindToJaxRs(IllegalArgumentExceptionMapper.class);
		bindToJaxRs(NoSuchElementExceptionMapper.class);
		bindToJaxRs(EmptyResultDataAccessExceptionMapper.class);
		bindToJaxRs(VerifyExceptionMapper.class);
		bindToJaxRs(WebApplicationClientExceptionMapper.class);
		bindToJaxRs(NoResultExceptionMapper.class);
		bindToJaxRs(ParamExceptionMapper.class);
		bindToJaxRs(ForbiddenExceptionMapper.class);
		bindToJaxRs(MultiExceptionMapper.class);
	}
}

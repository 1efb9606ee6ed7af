/*
 * Lets JAX-RS resource methods take an OfficialApp parameter directly. The provider hands out a
 * converter for OfficialApp types. That converter loads the app by its id string through the
 * service, answers with a 404 error when the app is absent, and turns an app back into its id.
 */
package com.epages.appstore.app.official;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.validation.constraints.NotNull;
import javax.ws.rs.NotFoundException;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.ParamConverter;
import javax.ws.rs.ext.ParamConverterProvider;

final class OfficialAppConverterProvider implements ParamConverterProvider {

	private final OfficialAppService officialAppService;

	/**
	 * Lazy means any default value for the parameter is converted only when it is actually needed.
	 */
	@ParamConverter.Lazy
	private static class OfficialAppConverter<T> implements ParamConverter<T> {
		private final OfficialAppService officialAppService;
		private final Class<T> rawType;

		public OfficialAppConverter(final OfficialAppService officialAppService, final Class<T> rawType) {
			this.officialAppService = officialAppService;
			this.rawType = rawType;
		}

		@SuppressWarnings("null")
		@Override
		public @NotNull T fromString(String appId) {
			OfficialApp officialApp = this.officialAppService.getOne(appId);
			// Builds the same 404 response with an error entity as the service does, so a missing
			// app ends in NotFoundException whichever service implementation is bound.
			if (null == officialApp) {
				com.epages.ws.rs.ext.Error error = new com.epages.ws.rs.ext.Error(Response.Status.NOT_FOUND,
						String.format("appId '%s' not found", appId));
				Response response = Response
						.status(Response.Status.NOT_FOUND)
						.entity(error)
						.build();
				throw new NotFoundException(response);
			}
			return this.rawType.cast(officialApp);
		}

		@Override
		public @Nullable String toString(T officialApp) {
			if (officialApp instanceof OfficialApp) {
				return ((OfficialApp) officialApp).getId();
			}
			return null;
		}
	}

	@Inject
	public OfficialAppConverterProvider(final OfficialAppService officialAppService) {
		this.officialAppService = officialAppService;
	}

	@Nullable
	@Override
	public <T> ParamConverter<T> getConverter(Class<T> rawType, Type genericType, Annotation[] annotations) {
		if (OfficialApp.class.isAssignableFrom(rawType)) {
			return new OfficialAppConverter<>(this.officialAppService, rawType);
		}
		return null;
	}

}

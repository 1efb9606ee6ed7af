/*
 * Exposes two form-posting endpoints under payments/redsys that pass request data to the injected
 * RedsysService and return its result as JSON. The encrypt endpoint builds encoded merchant
 * parameters and a signature from form fields. The decrypt endpoint decodes received merchant
 * parameters and signs them. Crypto, encoding and IllegalStateException failures are rewrapped as
 * WebApplicationException, which JAX-RS answers with status 500 by default.
 */
package com.epages.redsys;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.inject.Inject;
import javax.validation.constraints.NotNull;
import javax.ws.rs.BeanParam;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("payments/redsys")
public class RedSysResource {
	@Inject
	private RedsysService redsysService;
	
	@POST
	@Path("encrypt")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public Response encrypt(
			@NotNull @FormParam(value = "secretKey") String secretKey,
			@BeanParam RedsysBeanParam redsysParams) {
		try {
			// JAX-RS fills redsysParams from the same form body through its @FormParam fields, so
			// the key and the payment data arrive in one request.
			RedsysEncryptedEntity encryptedEntity = redsysService.encrypt(redsysParams, secretKey);
			return Response.ok(encryptedEntity).build();
		} catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException | IllegalStateException e) {
			throw new WebApplicationException(e);
		}
	}


	@POST
	@Path("decrypt")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	public Response decrypt(
			@FormParam(value = "secretKey") @NotNull String secretKey,
			@FormParam(value = "merchantParameters") @NotNull String merchantParameters) {

		try {
			RedsysDecryptedEntity decryptedEntity = redsysService
					.createMerchantSignatureNotif(merchantParameters, secretKey);
			return Response.ok(decryptedEntity).build();
		} catch (InvalidKeyException | UnsupportedEncodingException | NoSuchAlgorithmException | IllegalStateException e) {
			throw new WebApplicationException(e);
		}
	}
}

/*
 * Serves a shop's product export as a CSV download over HTTP GET. The resource asks the injected
 * exporter for the shop's file path and streams that file's bytes into the response body. Nothing
 * is read until the container writes the body. Any failure while locating, opening or copying the
 * file becomes a 400 response.
 */
package com.epages.product.portal;

import com.epages.shop.ShopIdAuthorization;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

import javax.annotation.security.RolesAllowed;
import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;

@Path("shops/{shopId}/products")
@RolesAllowed("products_read_batch")
@ShopIdAuthorization
public final class ProductPortalResource {
    private static final String MEDIATYPE_CSV = "text/csv";

    private final ProductExporter productExporter;

    /**
     * Filled from the request path. The streaming callback reads it through the enclosing instance
     * when the body is written.
     */
    @PathParam("shopId")
    private String shopId;

    @Inject
    public ProductPortalResource(ProductExporter productExporter) {
        this.productExporter = productExporter;
    }

    @GET
    @Path("export")
    @Produces(MEDIATYPE_CSV)
    public StreamingOutput getProducts() throws FileNotFoundException, IOException {
        return new StreamingOutput() {
            @Override
            public void write(OutputStream output) throws IOException {
                File csvFile = productExporter.getExportFilepath(shopId);
                try {
                    // Try-with-resources closes only the file stream; the response stream stays
                    // open for the container.
                    try (final FileInputStream input = new FileInputStream(csvFile)) {
                        ByteStreams.copy(input, output);
                    }
                } catch (final Exception exception) {
                    throw new WebApplicationException("Failed accesing to the CSV file", exception, Response.Status.BAD_REQUEST);
                }
            }
        };
    }
}

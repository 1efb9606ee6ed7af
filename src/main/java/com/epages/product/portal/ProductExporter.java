package com.epages.product.portal;

import java.io.File;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

/**
 * Finds the CSV export of a shop's products: the file {shopId}.csv in the configured export
 * directory ("[ProductExport] directory"), where the export of the shop's products is written.
 */
public class ProductExporter {

    private final File directory;

    @Inject
    public ProductExporter(Configuration config) {
        this.directory = new File(config.getString("ProductExport.directory"));
    }

    public File getExportFilepath(String shopId) {
        return new File(directory, shopId + ".csv");
    }
}

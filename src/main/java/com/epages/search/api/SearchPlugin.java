/*
 * Guice plugin, installed with the RestApi feature, that serves Searcher through
 * SearchServiceClient and adds conf/search.conf as a default config.
 */
package com.epages.search.api;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;

/**
 * The client of the search service.
 */
@Feature("RestApi")
public final class SearchPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
        bind(Searcher.class).to(SearchServiceClient.class);
        bindToDefaultConfig("conf/search.conf");
    }
}

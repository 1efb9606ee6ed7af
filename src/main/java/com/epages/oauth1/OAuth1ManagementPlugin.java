/*
 * Plugin declaring an OAuth1Management feature that depends on the OAuth1 feature and configures
 * nothing itself.
 */
package com.epages.oauth1;

import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;

@Feature(value = "OAuth1Management", dependencies = "OAuth1")
public final class OAuth1ManagementPlugin extends AbstractPlugin {

    @Override
    protected void configure() {
    }

}

/*
 * Starts the application: main configures logging from logback.xml, builds the Guice injector,
 * keeps it in a static field and starts the server that the injector provides. createInjector
 * reads conf/epagesj.conf and keeps only the plugins whose Feature annotation passes isEnabled
 * there. The kept plugins are installed in the order plugins() lists them.
 */
package com.epages.epagesj;

import com.epages.appstore.AppStorePlugin;
import com.epages.cart.CartPlugin;
import com.epages.cli.shell.CliShellPlugin;
import com.epages.configuration.file.EPagesJDirConfiguration;
import com.epages.configuration.file.EPagesJDirConfigurationFactory;
import com.epages.dao.DaoPlugin;
import com.epages.dao.jpa.JpaBootstrapPlugin;
import com.epages.datasource.DataSourcePlugin;
import com.epages.ep6.rest.client.EP6RestClientPlugin;
import com.epages.mollie.MolliePlugin;
import com.epages.metadata.product.category.CategoryMetadataPlugin;
import com.epages.mongodb.MongoPlugin;
import com.epages.oauth1.OAuth1ManagementPlugin;
import com.epages.oauth2.OAuth2Plugin;
import com.epages.order.OrderPlugin;
import com.epages.paypal.paypalplus.PayPalPlusPlugin;
import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.epages.product.ProductPlugin;
import com.epages.product.portal.PortalPlugin;
import com.epages.ratelimit.RateLimitPlugin;
import com.epages.raml.api.console.RamlApiConsolePlugin;
import com.epages.redsys.RedsysPlugin;
import com.epages.search.api.SearchPlugin;
import com.epages.server.inject.ServerPlugin;
import com.epages.server.logging.LoggerConfigurator;
import com.epages.shipping.ShippingPlugin;
import com.epages.shop.ShopPlugin;
import com.epages.suggest.SuggestPlugin;
import com.epages.ws.rs.RestPlugin;
import com.epages.ws.rs.RestSecurityPlugin;
import com.epages.ws.rs.ext.ErrorHandlingPlugin;
import com.google.inject.Guice;
import com.google.inject.Injector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.configuration.Configuration;

/**
 * Starts EPagesJ: configures logging, creates the injector from the enabled plugins and starts the
 * server.
 */
public final class EPagesJMain {

	/** The injector main created (tests reach the running server's services through it). */
	private static Injector injector;

	private EPagesJMain() {
	}

	public static void main(String[] args) {
		new LoggerConfigurator("logback.xml").configure();
		// Stored before the server starts so that injector() can return it; injector() returns
		// null until main has reached this line.
		injector = createInjector();
		injector.getInstance(EPagesJServer.class).start();
	}

	public static Injector injector() {
		return injector;
	}

	public static Injector createInjector() {
		// Read directly here because these feature switches decide which plugins go into the
		// injector, so they cannot come from the injector.
		Configuration features = EPagesJDirConfigurationFactory.createConfiguration(new EPagesJDirConfiguration(),
				Collections.singleton("conf/epagesj.conf"));
		List<AbstractPlugin> enabled = new ArrayList<>();
		for (AbstractPlugin plugin : plugins()) {
			// getAnnotation returns null for a plugin class without @Feature, and isEnabled treats
			// null as always on.
			if (isEnabled(plugin.getClass().getAnnotation(Feature.class), features)) {
				enabled.add(plugin);
			}
		}
		// A binding that a kept plugin needs but only a dropped plugin provides is absent from
		// this injector.
		return Guice.createInjector(enabled);
	}

	private static List<AbstractPlugin> plugins() {
		// Each call returns fresh plugin instances in a fixed order, and createInjector keeps that
		// order while filtering.
		return Arrays.asList(
				new EPagesJPlugin(),
				new ServerPlugin(),
				new RestPlugin(),
				new ErrorHandlingPlugin(),
				new RestSecurityPlugin(),
				new RedsysPlugin(),
				new PayPalPlusPlugin(),
				new MolliePlugin(),
				new MongoPlugin(),
				new RateLimitPlugin(),
				new EP6RestClientPlugin(),
				new ShopPlugin(),
				new OrderPlugin(),
				new CartPlugin(),
				new ShippingPlugin(),
				new ProductPlugin(),
				new CategoryMetadataPlugin(),
				new SearchPlugin(),
				new SuggestPlugin(),
				new PortalPlugin(),
				new CliShellPlugin(),
				new RamlApiConsolePlugin(),
				new DataSourcePlugin(),
				new DaoPlugin(),
				new OAuth1ManagementPlugin(),
				new OAuth2Plugin(),
				new AppStorePlugin(),
				// last among the JPA plugins: it binds the persistence units they registered
				new JpaBootstrapPlugin());
	}

	/**
	 * A plugin without a feature is always installed; one with a feature only when the feature and
	 * each of its dependencies is enabled ("[Feature] enabled = true").
	 */
	static boolean isEnabled(Feature feature, Configuration config) {
		if (feature == null) {
			return true;
		}
		// A missing key counts as false, so a feature stays off unless its section sets enabled to
		// true; for example, @Feature("RestApi") needs RestApi.enabled = true.
		if (!config.getBoolean(feature.value() + ".enabled", false)) {
			return false;
		}
		// Each dependency is looked up the same way, and one missing or false dependency turns the
		// plugin off even when its own feature is on.
		for (String dependency : feature.dependencies()) {
			if (!config.getBoolean(dependency + ".enabled", false)) {
				return false;
			}
		}
		return true;
	}
}

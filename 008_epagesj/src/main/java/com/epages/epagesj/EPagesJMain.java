package com.epages.epagesj;

import com.epages.configuration.file.EPagesJDirConfiguration;
import com.epages.configuration.file.EPagesJDirConfigurationFactory;
import com.epages.mongodb.MongoPlugin;
import com.epages.plugin.AbstractPlugin;
import com.epages.plugin.Feature;
import com.epages.redsys.RedsysPlugin;
import com.epages.server.inject.ServerPlugin;
import com.epages.server.logging.LoggerConfigurator;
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

	private EPagesJMain() {
	}

	public static void main(String[] args) {
		new LoggerConfigurator("logback.xml").configure();
		createInjector().getInstance(EPagesJServer.class).start();
	}

	public static Injector createInjector() {
		Configuration features = EPagesJDirConfigurationFactory.createConfiguration(new EPagesJDirConfiguration(),
				Collections.singleton("conf/epagesj.conf"));
		List<AbstractPlugin> enabled = new ArrayList<>();
		for (AbstractPlugin plugin : plugins()) {
			if (isEnabled(plugin.getClass().getAnnotation(Feature.class), features)) {
				enabled.add(plugin);
			}
		}
		return Guice.createInjector(enabled);
	}

	private static List<AbstractPlugin> plugins() {
		return Arrays.asList(
				new EPagesJPlugin(),
				new ServerPlugin(),
				new RestPlugin(),
				new ErrorHandlingPlugin(),
				new RestSecurityPlugin(),
				new RedsysPlugin(),
				new MongoPlugin());
	}

	/**
	 * A plugin without a feature is always installed; one with a feature only when the feature and
	 * each of its dependencies is enabled ("[Feature] enabled = true").
	 */
	static boolean isEnabled(Feature feature, Configuration config) {
		if (feature == null) {
			return true;
		}
		if (!config.getBoolean(feature.value() + ".enabled", false)) {
			return false;
		}
		for (String dependency : feature.dependencies()) {
			if (!config.getBoolean(dependency + ".enabled", false)) {
				return false;
			}
		}
		return true;
	}
}

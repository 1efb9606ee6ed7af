package com.epages.stubs;

import com.epages.configuration.file.EPagesJDirConfiguration;
import com.epages.configuration.file.EPagesJDirConfigurationFactory;
import com.epages.server.logging.LoggerConfigurator;
import com.epages.stubs.ep6.Ep6Stub;
import com.epages.stubs.mollie.MollieStub;
import com.epages.stubs.paypal.PayPalStub;
import com.epages.stubs.search.SearchStub;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import java.util.Collections;

import org.apache.commons.configuration.Configuration;

/**
 * Stand-ins for the servers that can't be had here, started together before the server by the
 * README's start and by the tests. Each one is named in the README.
 */
public final class Stubs {

	private static boolean started;

	private Stubs() {
	}

	public static void main(String[] args) throws Exception {
		start();
	}

	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		new LoggerConfigurator("logback.xml").configure();
		Ep6Stub.start();
		PayPalStub.start();
		MollieStub.start();
		SearchStub.start();
		startMongoServer();
		started = true;
	}

	/**
	 * MongoDB itself can't be had here: mongo-java-server (a served package) speaks its protocol
	 * with its memory backend, on the host and port conf/mongodb.conf names.
	 */
	private static void startMongoServer() {
		Configuration conf = EPagesJDirConfigurationFactory.createConfiguration(new EPagesJDirConfiguration(),
				Collections.singleton("conf/mongodb.conf"));
		new MongoServer(new MemoryBackend()).bind(conf.getString("MongoDB.host"), conf.getInt("MongoDB.port"));
	}
}

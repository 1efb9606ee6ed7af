package com.epages.stubs;

import com.epages.stubs.ep6.Ep6Stub;
import com.epages.stubs.search.SearchStub;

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
		Ep6Stub.start();
		SearchStub.start();
		started = true;
	}
}

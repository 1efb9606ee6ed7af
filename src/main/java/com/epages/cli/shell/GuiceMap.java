/*
 * Presents a Guice injector as a lookup-only map for the shell. A Class or Key key resolves to an
 * injector instance, and any other key returns null.
 */
package com.epages.cli.shell;

import com.google.inject.Injector;
import com.google.inject.Key;

import java.util.Collections;
import java.util.Iterator;

import org.crsh.util.SimpleMap;

final class GuiceMap extends SimpleMap<String, Object> {

    private final Injector injector;

    public GuiceMap(Injector injector) {
        this.injector = injector;
    }

    @Override
    public Object get(Object key) {
        if (key instanceof Class) {
            return injector.getInstance((Class) key);
        } else if (key instanceof Key) {
            return injector.getInstance((Key) key);
        } else {
            return null;
        }
    }

    @Override
    protected Iterator<String> keys() {
        // Enumeration is always empty, so the map appears to have no entries even though lookups
        // succeed.
        return Collections.emptyIterator();
    }
}

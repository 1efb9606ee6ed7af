/*
 * Generic lookup that produces a configuration object of type T for a given name, here a
 * datasource name.
 */
package com.epages.datasource;

public interface Configurator<T> {

    T get(String name);
    
}

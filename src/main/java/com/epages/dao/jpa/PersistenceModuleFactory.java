/*
 * Collects pairs of qualifier annotation and EntityManagerFactory provider class into two parallel
 * lists, so that index i of each list belongs to the same persistence unit. Registration is
 * synchronized, but the getters return the backing lists themselves rather than copies.
 */
package com.epages.dao.jpa;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;
import javax.persistence.EntityManagerFactory;

final class PersistenceModuleFactory {

    private final List<Class<? extends Annotation>> annotations = new ArrayList<>();
    private final List<Class<? extends Provider<EntityManagerFactory>>> providers = new ArrayList<>();


    public PersistenceModuleFactory() {
    }

    /**
     * A repeated annotation is ignored, so the first provider registered for it wins. Both lists
     * grow together, which keeps their indexes aligned.
     */
    public synchronized void addPersistanceUnit(final Class<? extends Annotation> annotation, final Class<? extends Provider<EntityManagerFactory>> provider) {
        if (!annotations.contains(annotation)) {
            providers.add(provider);
            annotations.add(annotation);
        }
    }

    public List<Class<? extends Provider<EntityManagerFactory>>> getProviders() {
        return providers;
    }

    public List<Class<? extends Annotation>> getAnnotations() {
        return annotations;
    }

}

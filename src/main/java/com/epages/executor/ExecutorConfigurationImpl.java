/*
 * Supplies thread-pool settings read from an injected DataConfiguration under keys prefixed
 * "Task.", plus a fixed rejection policy and one shared thread factory. Each getter looks up its
 * key on every call, and the maximum pool size is derived from the core size rather than read
 * separately.
 */
package com.epages.executor;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.configuration.DataConfiguration;

/**
 * Executor Service configuration bean.
 */
final class ExecutorConfigurationImpl implements ExecutorConfiguration {

    /**
     * Keys looked up in the injected configuration; the getters pass no default values.
     */
    private static final String TASK_COREPOOLSIZE = "Task.corePoolSize";
    private static final String TASK_KEEPALIVETIME = "Task.keepAliveTime";
    private static final String TASK_KEEPALIVETIMEUNIT = "Task.keepAliveTimeUnit";
    private static final String TASK_QUEUECAPACITY = "Task.queueCapacity";
    private static final String TASK_ALLOWCORETHREADTIMEOUT = "Task.allowCoreThreadTimeOut";
    private static final String TASK_AWAITTERMINATIONINMILLIS = "Task.awaitTerminationInMillis";

    private final DataConfiguration config;
    private final static String TASK_POOLNAME_DEFAULT = "EpTaskPool";
    /**
     * Static, so every instance of this class hands out the same factory object, built with the
     * default pool name.
     */
    private static final ThreadFactory THREAD_FACTORY = new EPThreadFactory(TASK_POOLNAME_DEFAULT);

    @Inject
    public ExecutorConfigurationImpl(DataConfiguration config) {
        this.config = config;
    }

    @Override
    public int getCorePoolSize() {
        return config.getInt(TASK_COREPOOLSIZE);
    }

    @Override
    public boolean isAllowCoreThreadTimeOut() {
        return config.getBoolean(TASK_ALLOWCORETHREADTIMEOUT);
    }

    @Override
    public long getKeepAliveTime() {
        return config.getLong(TASK_KEEPALIVETIME);
    }

    @Override
    public TimeUnit getKeepAliveTimeUnit() {
        // Typed lookup of the unit that interprets the number from getKeepAliveTime.
        return config.get(TimeUnit.class, TASK_KEEPALIVETIMEUNIT);
    }

    @Override
    public int getWorkQueueSize() {
        return config.getInt(TASK_QUEUECAPACITY);
    }

    @Override
    public RejectedExecutionHandler getRejectedExecutionHandler() {
        // A new AbortPolicy on each call; it rejects a task by throwing
        // RejectedExecutionException.
        return new ThreadPoolExecutor.AbortPolicy();
    }

    @Override
    public ThreadFactory getThreadFactory() {
        return THREAD_FACTORY;
    }

    @Override
    public int getAwaitTerminationInMillis() {
        return config.getInt(TASK_AWAITTERMINATIONINMILLIS);
    }

    // Fixed-size pool: the maximum equals the core size.
    @Override
    public int getMaximumPoolSize() {
        // With Task.corePoolSize set to 4, this also returns 4.
        return getCorePoolSize();
    }

}

package com.epages.server;

import com.epages.commons.health.HealthChecker;
import com.epages.server.config.ServerConfiguration;

import javax.inject.Inject;

import org.eclipse.jetty.io.RuntimeIOException;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.Uptime;
import org.eclipse.jetty.util.component.LifeCycle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseEmbeddedServer implements EmbeddedServer {

  private final Logger log = LoggerFactory.getLogger(getClass());
  private final Server server;
  private final ServerConfiguration config;
  private HealthChecker healthChecker;

  /**
   * Constructor
   * 
   * @param server {@link Server}
   * @param config {@link ServerConfiguration}
   */
  public BaseEmbeddedServer(Server server, ServerConfiguration config) {
    // Passing null here means no extra bean is registered with the server.
    this(server, config, null);
  }

  /**
   * Constructor
   * 
   * @param server {@link Server}
   * @param config {@link ServerConfiguration}
   * @param coordinator {@link LifeCycle}
   */
  public BaseEmbeddedServer(Server server, ServerConfiguration config, LifeCycle coordinator) {
    this.server = server;
    this.config = config;

    // Add lifecycle 
    if (coordinator != null) {
      // Because the bean is registered as managed, Jetty starts and stops the coordinator together
      // with the server.
      this.server.addBean(coordinator, true);
    }
  }

  /**
   * Injects the {@link HealthChecker}
   * 
   * @param healthChecker {@link HealthChecker}
   */
  @Inject
  public void setHealthChecker(HealthChecker healthChecker) {
    this.healthChecker = healthChecker;
  }

  @Override
  public void start() {
    // If the server is already running, start() does nothing, so calling it twice never restarts
    // it.
    if (!this.server.isRunning()) {
      try {
        this.server.start();
        // setHealthChecker must have been called before start(), because the check runs as soon as
        // the server is up, unless the configuration turns it off.
        if (this.config.isHealthCheckEnabled()) {
          this.healthChecker.check();
        }
        this.log.info("{} started in {} ms", this.config.getCurrentVersion(), Uptime.getUptime());
        // A join blocks the calling thread until the server stops. Join is enabled by default, so
        // start() normally does not return.
        if (this.config.isJoinEnabled()) {
          this.server.join();
        }
      } catch (Exception e) {
        // Failures from start, check and join are all rethrown unchecked.
        throw new RuntimeIOException(e);
      }
    }
  }

  @Override
  public void stop() {
    try {
      this.server.stop();
    } catch (Exception e) {
      throw new RuntimeIOException(e);
    }
  }

  @Override
  public boolean isStarted() {
    return this.server.isStarted();
  }
}

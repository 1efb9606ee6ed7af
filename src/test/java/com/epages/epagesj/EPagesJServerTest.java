/*
 * Checks that EPagesJServer.start calls its HealthChecker only when EPagesJServer.healthCheck is
 * true, by swapping in a checker that records that it ran.
 */
package com.epages.epagesj;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.epages.commons.health.HealthChecker;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.configuration.BaseConfiguration;
import org.eclipse.jetty.server.Server;
import org.junit.Test;

public class EPagesJServerTest {

  @Test
  public void startRunsTheHealthCheckOnlyWhenTheSettingLeavesItOn() {
    assertTrue(startRunsTheHealthCheck(true));
    assertFalse(startRunsTheHealthCheck(false));
  }

  /**
   * Jetty port 0 takes any free port, and join false lets start return instead of blocking. The
   * checker always reports healthy, so only whether it ran is measured.
   */
  private static boolean startRunsTheHealthCheck(boolean enabled) {
    BaseConfiguration config = new BaseConfiguration();
    config.setProperty("EPagesJServer.healthCheck", enabled);
    config.setProperty("EPagesJServer.join", false);
    AtomicBoolean ran = new AtomicBoolean();
    EPagesJServer server = new EPagesJServer(new Server(0), new EPagesJServerConfiguration(config, null), null);
    server.setHealthChecker(new HealthChecker(Collections.emptySet()) {
      @Override
      public boolean check() {
        ran.set(true);
        return true;
      }
    });
    server.start();
    server.stop();
    return ran.get();
  }
}

/*
 * Copies the injected checks into a list and sorts it by each check class's Priority value. It
 * then runs every check and logs its name and message at info or error level. A failing check does
 * not stop the rest.
 */
package com.epages.commons.health;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import javax.annotation.Priority;
import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs every bound {@link HealthCheck}, lowest {@link Priority} first, and logs the results.
 */
public class HealthChecker {
  private static final Logger log = LoggerFactory.getLogger(HealthChecker.class);

  private final Set<HealthCheck> checks;

  @Inject
  public HealthChecker(Set<HealthCheck> checks) {
    this.checks = checks;
  }

  /**
   * @return {@code true} if every check is healthy
   */
  public boolean check() {
    List<HealthCheck> ordered = new ArrayList<>(checks);
    // List.sort is stable, so checks with equal priority keep the set's iteration order. Checks
    // without the annotation come last.
    ordered.sort(Comparator.comparingInt(HealthChecker::priority));
    boolean healthy = true;
    for (HealthCheck check : ordered) {
      HealthCheck.Result result = check.check();
      if (result.isHealthy()) {
        log.info("{}: healthy, {}", check.getName(), result.getMessage());
      } else {
        // A failure only flips the overall result; the loop goes on, so every result is still
        // logged.
        healthy = false;
        log.error("{}: unhealthy, {}", check.getName(), result.getMessage());
      }
    }
    // An empty set of checks gives true.
    return healthy;
  }

  private static int priority(HealthCheck check) {
    // The annotation is read from the check's runtime class, and a missing one counts as
    // Integer.MAX_VALUE.
    Priority priority = check.getClass().getAnnotation(Priority.class);
    return priority == null ? Integer.MAX_VALUE : priority.value();
  }
}

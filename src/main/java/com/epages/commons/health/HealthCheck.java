/*
 * Names a check and returns its Result, which pairs a healthy flag with a message. Results are
 * made only through the two factories, which format the message.
 */
package com.epages.commons.health;

/**
 * A check that the {@link HealthChecker} runs when the server starts.
 */
public interface HealthCheck {

  String getName();

  Result check();

  final class Result {
    private final boolean healthy;
    private final String message;

    private Result(boolean healthy, String message) {
      this.healthy = healthy;
      this.message = message;
    }

    /**
     * Example: healthy("%d rows", 3) gives a healthy result whose message is "3 rows".
     */
    public static Result healthy(String format, Object... args) {
      return new Result(true, String.format(format, args));
    }

    public static Result unhealthy(String format, Object... args) {
      return new Result(false, String.format(format, args));
    }

    public boolean isHealthy() {
      return healthy;
    }

    public String getMessage() {
      return message;
    }
  }
}

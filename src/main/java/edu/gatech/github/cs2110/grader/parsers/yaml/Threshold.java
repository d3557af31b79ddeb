/*
 * Holds one lateness threshold from YAML as strings, converting after to a Duration when asked.
 */
package edu.gatech.github.cs2110.grader.parsers.yaml;

import java.time.Duration;

public class Threshold {
  public String after;
  public String penalty;
  public String penalty_type;

  public Threshold() {}

  public Duration getAfter() {
    // Expects ISO-8601 duration text, e.g. PT48H for 48 hours; other text throws
    // DateTimeParseException.
    return Duration.parse(after);
  }

  public void setAfter(String after) {
    this.after = after;
  }

  public void setPenalty(String penalty) {
    this.penalty = penalty;
  }

  public void setPenalty_type(String penalty_type) {
    this.penalty_type = penalty_type;
  }
}

/*
 * Holds one penalty as its list of thresholds, in a public field.
 */
package edu.gatech.github.cs2110.grader.parsers.yaml;

import java.util.List;

public class Penalty {
  public List<Threshold> thresholds;

  public Penalty() {}
}

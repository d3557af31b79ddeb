/*
 * Holds one graded component of the grader config: its point total and its list of parts, filled
 * through the no-argument constructor and setters.
 */
package edu.gatech.github.cs2110.grader.parsers.yaml;

import java.util.List;

public class Component {
  private float points;
  private List<Part> parts;

  public Component() {}

  public float getPoints() {
    return points;
  }

  public void setPoints(float points) {
    this.points = points;
  }

  public List<Part> getParts() {
    return parts;
  }

  public void setParts(List<Part> parts) {
    this.parts = parts;
  }
}

/*
 * Declares a stateless class whose only member is a no-argument constructor.
 */
package edu.gatech.github.cs2110.grader.penalizers;

public class LatePenalizer {

  public LatePenalizer() {}

}

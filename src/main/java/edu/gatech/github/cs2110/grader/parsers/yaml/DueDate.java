/*
 * Holds a due date as datetime and timezone strings, both public.
 */
package edu.gatech.github.cs2110.grader.parsers.yaml;

public class DueDate {
  public String datetime;
  public String timezone;

  public DueDate() {}
}

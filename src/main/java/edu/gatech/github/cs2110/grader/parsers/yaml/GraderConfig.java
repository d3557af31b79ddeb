/*
 * Root of the grader config: a name, an author, a due date, a list of penalties and a list of
 * components, filled through the no-argument constructor and setters. The due-date setter keeps
 * the underscore of its field, so its property name reads due_date rather than dueDate.
 */
package edu.gatech.github.cs2110.grader.parsers.yaml;

import java.util.List;

public class GraderConfig {
  private String name;
  private String author;
  private DueDate due_date;
  private List<Penalty> penalties;
  private List<Component> components;

  public GraderConfig() {}

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public void setDue_date(DueDate due_date) {
    this.due_date = due_date;
  }

  public void setPenalties(List<Penalty> penalties) {
    this.penalties = penalties;
  }

  public List<Component> getComponents() {
    return components;
  }

  public void setComponents(List<Component> components) {
    this.components = components;
  }
}

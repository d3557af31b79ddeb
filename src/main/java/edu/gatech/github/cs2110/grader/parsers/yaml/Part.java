/*
 * Holds one graded part read from YAML: a fully qualified test name and its weight, plus a helper
 * that shortens the name to class and method.
 */
package edu.gatech.github.cs2110.grader.parsers.yaml;

import java.util.regex.Pattern;

public class Part {
  private String test;
  private float weight;

  public Part() {}

  public String getTest() {
    return test;
  }

  public String getTestCleanName() {
    // keep only the last two dot-separated segments: class and method
    String[] splitTestName = test.split(Pattern.quote("."));
    String methodName = splitTestName[splitTestName.length - 1];
    // Example: pkg.FooTest.testBar yields FooTest.testBar; a name with no dot makes this index -1
    // and throws.
    String className = splitTestName[splitTestName.length - 2];

    return className + "." + methodName;
  }

  public void setTest(String test) {
    this.test = test;
  }

  public float getWeight() {
    return weight;
  }

  public void setWeight(float weight) {
    this.weight = weight;
  }
}

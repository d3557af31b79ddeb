/*
 * Binds a testsuite root element through JAXB: summary counts and timing come from attributes,
 * testcase children become TestCase objects, and the system-out and system-err blocks become plain
 * strings.
 */
package edu.gatech.github.cs2110.grader.parsers.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "testsuite")
@XmlAccessorType(XmlAccessType.FIELD)
public class TestSuite {

  @XmlAttribute public String name;

  /**
   * Primitive ints default to 0 when an attribute is missing, so absence and a real zero count
   * look the same.
   */
  @XmlAttribute public int tests;

  @XmlAttribute public int skipped;

  @XmlAttribute public int failures;

  @XmlAttribute public int errors;

  /**
   * Kept as raw text; nothing here parses it.
   */
  @XmlAttribute public String timestamp;

  @XmlAttribute public String hostname;

  @XmlAttribute public float time;

  @XmlElement(name = "testcase")
  public List<TestCase> testCases;

  @XmlElement(name = "system-out")
  public String testStdout;

  @XmlElement(name = "system-err")
  public String testStderr;

  public TestSuite() {}
}

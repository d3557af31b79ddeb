/*
 * Binds one testcase element through JAXB, capturing name, classname, time and any nested failure
 * elements.
 */
package edu.gatech.github.cs2110.grader.parsers.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "testcase")
@XmlAccessorType(XmlAccessType.FIELD)
public class TestCase {

  @XmlAttribute public String name;

  @XmlAttribute public String classname;

  /**
   * Boxed Float, so it stays null when the time attribute is absent.
   */
  @XmlAttribute public Float time;

  /**
   * Each repeated failure child becomes one list entry, in document order.
   */
  @XmlElement(name = "failure")
  public List<Failure> failures;

  public TestCase() {}
}

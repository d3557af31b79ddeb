/*
 * Binds a JUnit-style XML failure element through JAXB field access: its message and type
 * attributes, plus its text body.
 */
package edu.gatech.github.cs2110.grader.parsers.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

@XmlRootElement(name = "failure")
@XmlAccessorType(XmlAccessType.FIELD)
public class Failure {

  @XmlAttribute public String message;

  @XmlAttribute public String type;

  @XmlValue public String value;

  /**
   * JAXB needs this no-argument constructor to create instances.
   */
  public Failure() {}
}

package edu.gatech.github.cs2110.grader.parsers;

import com.google.gson.Gson;

import edu.gatech.github.cs2110.grader.parsers.json.SubmissionMetadata;
import edu.gatech.github.cs2110.grader.parsers.xml.TestSuite;
import edu.gatech.github.cs2110.grader.parsers.yaml.Component;
import edu.gatech.github.cs2110.grader.parsers.yaml.DueDate;
import edu.gatech.github.cs2110.grader.parsers.yaml.GraderConfig;
import edu.gatech.github.cs2110.grader.parsers.yaml.Part;
import edu.gatech.github.cs2110.grader.parsers.yaml.Penalty;
import edu.gatech.github.cs2110.grader.parsers.yaml.Threshold;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.yaml.snakeyaml.TypeDescription;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.Constructor;

/**
 * Static helpers that read the submission metadata JSON, JUnit XML result files and the YAML
 * grader config.
 */
public class Parser {

    /**
     * parse the json submission metadata file
     *
     * @param filepath submission metadata file path provided from command line
     * @return a SubmissionMetadata object
     */
    public static SubmissionMetadata parseSubmissionMetadata(String filepath)
            throws IOException {
        try (Reader reader = new FileReader(filepath)) {
            return new Gson().fromJson(reader, SubmissionMetadata.class);
        }
    }

    /**
     * parse a JUnit XML test file and return a TestSuite
     *
     * @param filepath path of xml file
     * @return a test suite of the contents of xml file
     * @throws JAXBException
     */
    public static TestSuite parseJunitXmlFile(String filepath) throws JAXBException {
        File testFile = new File(filepath);
        JAXBContext ctx = JAXBContext.newInstance(TestSuite.class);
        Unmarshaller unmarshaller = ctx.createUnmarshaller();
        // DTDs and external entities are not processed
        XMLInputFactory inputFactory = XMLInputFactory.newFactory();
        inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        // Stream and XML errors are rethrown as JAXBException, so callers handle a single checked
        // exception type.
        try (InputStream in = new FileInputStream(testFile)) {
            XMLStreamReader xmlReader = inputFactory.createXMLStreamReader(in);
            // The cast assumes the root element unmarshals to TestSuite. Any other root type
            // throws ClassCastException.
            return (TestSuite) unmarshaller.unmarshal(xmlReader);
        } catch (XMLStreamException | IOException e) {
            throw new JAXBException(e);
        }
    }

    public static GraderConfig parseGraderConfig(String filepath) throws IOException {
        // Type descriptions tell SnakeYAML which element class to build for generic list
        // properties, because erasure hides it. Without them, entries under "components" or
        // "parts" would load as plain maps.
        Constructor constructor = new Constructor(GraderConfig.class);
        TypeDescription graderDescription = new TypeDescription(GraderConfig.class);
        graderDescription.addPropertyParameters("components", Component.class);
        constructor.addTypeDescription(graderDescription);
        TypeDescription componentDescription = new TypeDescription(Component.class);
        componentDescription.addPropertyParameters("parts", Part.class);
        constructor.addTypeDescription(componentDescription);
        TypeDescription penaltyDescription = new TypeDescription(Penalty.class);
        penaltyDescription.addPropertyParameters("penalties", Penalty.class);
        constructor.addTypeDescription(penaltyDescription);
        TypeDescription thresholdDescription = new TypeDescription(Threshold.class);
        thresholdDescription.addPropertyParameters("thresholds", Threshold.class);
        constructor.addTypeDescription(thresholdDescription);
        TypeDescription dueDateDescription = new TypeDescription(DueDate.class);
        dueDateDescription.addPropertyParameters("due_date", DueDate.class);
        constructor.addTypeDescription(dueDateDescription);
        Yaml yaml = new Yaml(constructor);
        try (InputStream in = new FileInputStream(filepath)) {
            return yaml.load(in);
        }
    }

    /**
     * get a list of test suites from the directory of test results
     *
     * @param resultsDir directory of test results
     * @return a list of test suites in the directory
     * @throws JAXBException
     * @throws IllegalStateException if there are no tests in the directory
     */
    public static List<TestSuite> getTestSuiteResults(String resultsDir) throws JAXBException, IllegalStateException {
        List<TestSuite> testSuites = new ArrayList<>();
        File testResultsFolder = new File(resultsDir);
        // listFiles returns null when the path is not a readable directory. An existing empty
        // directory yields an empty array, so this method then returns an empty list instead of
        // throwing.
        File[] testFiles = testResultsFolder.listFiles();
        if (testFiles == null) {
            throw new IllegalStateException("no test results in " + resultsDir);
        }
        for (File testFile : testFiles) {
            // Subdirectories and unreadable entries are skipped. Every other file is parsed as
            // JUnit XML, so one non-XML file makes the whole call throw JAXBException.
            if (testFile.isFile() && testFile.canRead()) {
                TestSuite testSuite = Parser.parseJunitXmlFile(testFile.getPath());
                testSuites.add(testSuite);
            }
        }
        return testSuites;
    }
}

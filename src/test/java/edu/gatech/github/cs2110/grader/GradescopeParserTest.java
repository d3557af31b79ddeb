/*
 * Runs GradescopeParser's main in the test working directory after copying the example's config,
 * submission metadata and one JUnit XML result there, then reads the gradelog.json it writes. The
 * tests cover per-part scores and names, a configured test missing from the results, inputs that
 * fail to parse, and a missing results folder. Each test starts from fresh copies and no gradelog,
 * so an earlier run cannot satisfy a later assertion.
 */
package edu.gatech.github.cs2110.grader;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import edu.gatech.github.cs2110.grader.parsers.Parser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/** Runs in surefire's working directory under target/, with the example's inputs copied there. */
public class GradescopeParserTest {
    private static final Path example = Path.of(System.getProperty("basedir"), "example");
    private static final Path results = Path.of("build/test-results/test");
    private static final Path gradelog = Path.of("gradelog.json");

    @Before
    public void copyExampleInputs() throws Exception {
        // The XML result is copied inside this folder, so the folder must exist before the copy
        // loop.
        Files.createDirectories(results);
        for (Path file : new Path[] {Path.of("zucchini.yml"), Path.of("submission_metadata.json"),
                results.resolve("TEST-edu.gatech.github.cs2110.grader.TL1Grader.xml")}) {
            Files.copy(example.resolve(file), file, StandardCopyOption.REPLACE_EXISTING);
        }
        // Deleting any earlier gradelog lets the failure test prove that a failed run wrote
        // nothing.
        Files.deleteIfExists(gradelog);
    }

    /**
     * The failure tests read main's messages from standard error; the finally restores the stream
     * even if main throws.
     */
    private static String runCapturingErr() {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setErr(new PrintStream(captured, true));
        try {
            GradescopeParser.main(new String[0]);
        } finally {
            System.setErr(err);
        }
        return captured.toString();
    }

    @Test
    public void scoresEachPartByItsWeightShare() throws Exception {
        runCapturingErr();
        JsonObject root = JsonParser.parseString(Files.readString(gradelog)).getAsJsonObject();
        JsonArray tests = root.getAsJsonArray("tests");
        Assert.assertEquals(5, tests.size());

        JsonObject passed = tests.get(0).getAsJsonObject();
        // A passed part scores its whole max_score and a failed one scores 0; 2.5 and 7.5 are the
        // two parts' weight shares of their component's points in the example config.
        Assert.assertEquals(2.5, passed.get("score").getAsDouble(), 0);
        Assert.assertEquals(2.5, passed.get("max_score").getAsDouble(), 0);
        Assert.assertEquals("TL1Grader.test_8_bit_Timed_Lab_alu_number_components", passed.get("name").getAsString());
        Assert.assertEquals("", passed.get("output").getAsString());

        JsonObject failed = tests.get(1).getAsJsonObject();
        Assert.assertEquals(0, failed.get("score").getAsDouble(), 0);
        Assert.assertEquals(7.5, failed.get("max_score").getAsDouble(), 0);
        Assert.assertEquals("TL1Grader.test_8_bit_Timed_Lab_2a_minus_b", failed.get("name").getAsString());
        // The failed part's output is the assertion's class and message followed by a newline.
        Assert.assertEquals("java.lang.AssertionError: Failed 65536/65536 tests.\n", failed.get("output").getAsString());

        Assert.assertTrue(root.get("output").getAsString().startsWith("Score (without any penalties): 70.0/100.0\n"));
    }

    @Test
    public void aTestMissingFromTheResultsScoresZero() throws Exception {
        // One component of 10 points with a single part naming a test absent from the XML; its
        // weight of 1 is the whole share, so max_score is the full 10 and score is 0.
        Files.writeString(Path.of("zucchini.yml"), "components:\n  - points: 10\n    parts:\n"
                + "      - test: edu.gatech.github.cs2110.grader.TL1Grader.test_not_run\n        weight: 1\n");
        runCapturingErr();
        JsonObject part = JsonParser.parseString(Files.readString(gradelog)).getAsJsonObject()
                .getAsJsonArray("tests").get(0).getAsJsonObject();
        Assert.assertEquals(0, part.get("score").getAsDouble(), 0);
        Assert.assertEquals(10, part.get("max_score").getAsDouble(), 0);
        Assert.assertEquals("test not found in the JUnit XML results", part.get("output").getAsString());
    }

    @Test
    public void badInputsPrintTheirErrorAndWriteNoGradelog() throws Exception {
        // An unknown key makes the config fail to load before any gradelog is written.
        Files.writeString(Path.of("zucchini.yml"), "name: TL1\nno_such_property: 1\n");
        Assert.assertTrue(runCapturingErr().contains("ERROR! Failed to parse YAML config file, exiting"));
        Assert.assertFalse(Files.exists(gradelog));

        // Valid inputs are restored first, so only the broken XML file can cause the second
        // failure.
        copyExampleInputs();
        Files.writeString(results.resolve("TEST-broken.xml"), "not xml");
        try {
            Assert.assertTrue(runCapturingErr().contains("ERROR! You're probably boned, couldn't parse JUnit XML files"));
            Assert.assertFalse(Files.exists(gradelog));
        } finally {
            // Removed even when an assertion fails, since a leftover unparsable file in the
            // results folder would break every later run there.
            Files.delete(results.resolve("TEST-broken.xml"));
        }
    }

    @Test(expected = IllegalStateException.class)
    public void missingResultsFolderThrows() throws Exception {
        // A results path that does not exist throws IllegalStateException from the parser rather
        // than being reported on standard error.
        Parser.getTestSuiteResults("no/such/results");
    }
}

/*
 * Runs TL1Grader test methods through JUnitCore with GraderRunListener attached, after writing a
 * TL1.sim netlist into the working directory, and checks the run results and the listener's
 * printed line. The fixtures build an ALU board from pins A, B, Selector and Output plus optional
 * adders, so single cases can break the whitelist, the adder limit, the board name or the B pin.
 */
package edu.gatech.github.cs2110.grader;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

/** TL1Grader reads TL1.sim from surefire's working directory under target/. */
public class TL1GraderTest {
    /**
     * A and B are 8 bits each, so the grader's cases number 256 × 256 = 65536, as the failure
     * message shows.
     */
    private static final String pins = "{\"type\": \"Pin\", \"label\": \"A\", \"input\": true, \"bits\": 8, \"ports\": [\"a\"]},"
            + "{\"type\": \"Pin\", \"label\": \"B\", \"input\": true, \"bits\": 8, \"ports\": [\"b\"]},"
            + "{\"type\": \"Pin\", \"label\": \"Selector\", \"input\": true, \"bits\": 2, \"ports\": [\"s\"]},"
            + "{\"type\": \"Pin\", \"label\": \"Output\", \"bits\": 8, \"ports\": [\"out\"]}";
    /**
     * Each copy names net c twice and joins out to the Output pin, so repeating the string adds
     * more adders on the same nets.
     */
    private static final String adder = ",{\"type\": \"Adder\", \"bits\": 8, \"ports\": [\"a\", \"b\", \"c\", \"out\", \"c\"]}";

    private static Result grade(String boardName, String components, String method) throws Exception {
        // Each call overwrites TL1.sim with one board of the given name, so the listed components
        // are the whole circuit.
        Files.writeString(Path.of("TL1.sim"), String.format(
                "{\"circuits\": [{\"name\": \"%s\", \"components\": [%s]}]}", boardName, components));
        JUnitCore jUnitCore = new JUnitCore();
        jUnitCore.addListener(new GraderRunListener());
        return jUnitCore.run(Request.method(TL1Grader.class, method));
    }

    private static String failureOf(Result result) {
        Assert.assertEquals(1, result.getFailureCount());
        return result.getFailures().get(0).getMessage();
    }

    @Test
    public void gradesTheSampleAluAsGraderRunnerDoes() throws Exception {
        Files.copy(Path.of(System.getProperty("basedir"), "example", "TL1.sim"), Path.of("TL1.sim"),
                StandardCopyOption.REPLACE_EXISTING);
        JUnitCore jUnitCore = new JUnitCore();
        jUnitCore.addListener(new GraderRunListener());
        Result result = jUnitCore.run(TL1Grader.class);
        // JUnitCore.run on the class runs all five grader methods against the example circuit, and
        // all must pass.
        Assert.assertEquals(5, result.getRunCount());
        Assert.assertEquals(0, result.getFailureCount());
    }

    @Test
    public void wrongOperationFailsWithTheCountOfFailedCases() throws Exception {
        // Output is B itself: 6B and B agree only when B is 0
        String components = pins.replace("[\"out\"]", "[\"b\"]");
        // A is free, so B = 0 passes for all 256 values of A and 65536 − 256 = 65280 cases fail.
        // Standard output is captured because the listener prints its result line there.
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            grade("TL1 ALU", components, "test_8_bit_Timed_Lab_6_times_b");
        } finally {
            System.setOut(out);
        }
        Assert.assertEquals("[FAIL] test_8_bit_Timed_Lab_6_times_b - java.lang.AssertionError: Failed 65280/65536 tests.\n\n",
                captured.toString());
    }

    @Test
    public void componentTestChecksWhitelistAndAdderLimit() throws Exception {
        String method = "test_8_bit_Timed_Lab_alu_number_components";
        // Four adders pass and a fifth fails with the expected "<=4", and any Register fails the
        // whitelist by its simulator class name.
        Assert.assertTrue(grade("TL1 ALU", pins + adder.repeat(4), method).wasSuccessful());
        Assert.assertTrue(failureOf(grade("TL1 ALU", pins + ",{\"type\": \"Register\", \"label\": \"R\"}", method))
                .endsWith("com.ra4king.circuitsim.simulator.components.memory.Register should not be in circuit"));
        Assert.assertEquals("number of Adder in top level circuit incorrect <expected:\"<=4\"> <actual:\"5\">\n",
                failureOf(grade("TL1 ALU", pins + adder.repeat(5), method)));
    }

    @Test
    public void setupFindsTheBoardByPartOfItsNameAndNeedsTheB_Input() throws Exception {
        String method = "test_8_bit_Timed_Lab_alu_number_components";
        // A board named My TL1 ALU board still passes, so setup finds it by part of its name;
        // renaming B to C makes setup fail with the pin lookup's message.
        Assert.assertTrue(grade("My TL1 ALU board", pins, method).wasSuccessful());
        String withoutB = pins.replace("\"label\": \"B\"", "\"label\": \"C\"");
        Assert.assertEquals("B input does not exist in circuit", failureOf(grade("TL1 ALU", withoutB, method)));
    }
}

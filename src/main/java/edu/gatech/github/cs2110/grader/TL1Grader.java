/*
 * Grades a CircuitSim ALU: before each test, setup loads the circuit file, finds the "TL1 ALU"
 * board, and fills the static fields that the tests read (the pins, the simulator and the
 * component-count maps). The board is matched by exact name first, then by case-insensitive
 * substring, and setup throws if the board or any of the four named pins is absent. The component
 * test checks the allowed component types and the pin and adder counts. Each opcode test holds the
 * 2-bit Selector fixed, drives all 256×256 A/B pairs, and compares Output with a Java reference
 * masked to 8 bits.
 */
package edu.gatech.github.cs2110.grader;

import com.ra4king.circuitsim.gui.CircuitBoard;
import com.ra4king.circuitsim.gui.CircuitSim;
import com.ra4king.circuitsim.gui.peers.misc.Text;
import com.ra4king.circuitsim.gui.peers.wiring.PinPeer;
import com.ra4king.circuitsim.gui.peers.wiring.Tunnel;
import com.ra4king.circuitsim.simulator.Circuit;
import com.ra4king.circuitsim.simulator.Simulator;
import com.ra4king.circuitsim.simulator.WireValue;
import com.ra4king.circuitsim.simulator.components.arithmetic.Adder;
import com.ra4king.circuitsim.simulator.components.gates.AndGate;
import com.ra4king.circuitsim.simulator.components.gates.NandGate;
import com.ra4king.circuitsim.simulator.components.gates.NorGate;
import com.ra4king.circuitsim.simulator.components.gates.NotGate;
import com.ra4king.circuitsim.simulator.components.gates.OrGate;
import com.ra4king.circuitsim.simulator.components.plexers.Decoder;
import com.ra4king.circuitsim.simulator.components.plexers.Multiplexer;
import com.ra4king.circuitsim.simulator.components.wiring.Constant;
import com.ra4king.circuitsim.simulator.components.wiring.Pin;
import com.ra4king.circuitsim.simulator.components.wiring.Splitter;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BinaryOperator;
import java.util.stream.Collectors;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class TL1Grader {
    /**
     * Opened as a relative path, so it resolves against the working directory the tests run in.
     */
    private static final String tl1_filename = "TL1.sim";
    private static final String subcircuit_name = "TL1 ALU";
    private static final String a_input_name = "A";
    private static final String b_input_name = "B";
    /**
     * The 2-bit pin whose value picks the ALU operation; the other three names are the 8-bit
     * operands and the result pin.
     */
    private static final String c_input_name = "Selector";
    private static final String c_output_name = "Output";

    /**
     * Empty until setup runs; setup throws when any of these is empty, so the tests call get()
     * without checking.
     */
    private static Optional<Pin> ain;
    private static Optional<Pin> bin;
    private static Optional<Pin> cin;
    private static Optional<Pin> cout;
    private static CircuitBoard tl1;
    private static Simulator sim;
    private static Circuit circuit;
    /**
     * Chooses whether a helper reads the top-level-only counts or the counts that include nested
     * subcircuits.
     */
    private enum ComponentCountsLevel {
        TOP_LEVEL, ALL_LEVEL
    }

    /**
     * The four 2-bit selector values 0 to 3, each driven by exactly one opcode test below.
     */
    private static final WireValue SUBTRACTION = WireValue.of(0, 2);
    private static final WireValue MULTIPLICATION = WireValue.of(1, 2);
    private static final WireValue MULTIPLE_OF_FOUR = WireValue.of(2, 2);
    private static final WireValue XNOR = WireValue.of(3, 2);

    // Initialized in setup()
    private static List<Circuit> circuits;
    /**
     * Keyed by the component's fully qualified class name, which is why the helpers look entries
     * up with Class.getName().
     */
    private static Map<String, Integer> componentCounts;
    private static Map<String, Integer> componentCountsTop;
    private static Map<String, Integer> normalizedComponentCounts;

    @Before
    public void setup() throws Exception {
        CircuitSim simulator = new CircuitSim(false);
        simulator.loadCircuits(new File(tl1_filename));

        // The test loop calls stepAll on this simulator to propagate new inputs before it reads
        // Output.
        sim = simulator.getSimulator();

        Map<String, CircuitBoard> circuitBoards = simulator.getCircuitBoards();
        tl1 = circuitBoards.get(subcircuit_name);

        // searching for substring instead of exact matches
        if (tl1 == null) {
            // Fallback for renamed boards: for example, "my tl1 alu " contains "tl1 alu", so it
            // matches, and the first match the key set yields is used.
            for (String name: circuitBoards.keySet()) {
                if (name.toLowerCase().trim().contains(subcircuit_name.toLowerCase().trim())) {
                    tl1 = circuitBoards.get(name);
                    break;
                }
            }
        }
        if (tl1 == null) {
            throw new IllegalStateException(
                    String.format("could not find subcircuit \"%s\" in file \"%s\"", subcircuit_name, tl1_filename)
            );
        }

        circuit = tl1.getCircuit();

        // List of Circuits in the main Circuit, Includes subcircuit's components
        circuits = CircuitSimGraderUtils.circuitDfs(circuit);

        // Map of the component usage (component name -> count)
        componentCounts = CircuitSimGraderUtils.componentCounts(circuits);
        // Wraps only the board's own circuit, so parts inside subcircuits are left out of these
        // counts.
        componentCountsTop = CircuitSimGraderUtils.componentCounts(Arrays.asList(circuit));

        // Normalized Map of the component usage (component name -> count);
        // Includes subcircuit
        normalizedComponentCounts = CircuitSimGraderUtils.normalizedComponentCounts(circuits);

        // A pin matches only by exact, case-sensitive name and direction; if two pins share a
        // name, the first one the stream yields is used.
        ain = tl1.getComponents().stream()
                .filter(c -> c instanceof PinPeer)
                .map(c -> ((PinPeer) c).getComponent())
                .filter(p -> p.isInput() && p.getName().equals(a_input_name))
                .findFirst();
        if (!ain.isPresent()) {
            throw new IllegalStateException("A input does not exist in circuit");
        }
        bin = tl1.getComponents().stream()
                .filter(c -> c instanceof PinPeer)
                .map(c -> ((PinPeer) c).getComponent())
                .filter(p -> p.isInput() && p.getName().equals(b_input_name))
                .findFirst();
        cin = tl1.getComponents().stream()
                .filter(c -> c instanceof PinPeer)
                .map(c -> ((PinPeer) c).getComponent())
                .filter(p -> p.isInput() && p.getName().equals(c_input_name))
                .findFirst();
        if (!bin.isPresent()) {
            throw new IllegalStateException("B input does not exist in circuit");
        }
        if (!cin.isPresent()) {
            throw new IllegalStateException("Selector input does not exist in circuit");
        }
        // The output must be a non-input pin, so an input pin that happens to be named "Output" is
        // skipped.
        cout = tl1.getComponents().stream()
                .filter(c -> c instanceof PinPeer)
                .map(c -> ((PinPeer) c).getComponent())
                .filter(p -> !p.isInput() && p.getName().equals(c_output_name))
                .findFirst();
        if (!cout.isPresent()) {
            throw new IllegalStateException("Output does not exist in circuit");
        }
    }

    @Test
    public void test_8_bit_Timed_Lab_alu_number_components() {
        // Exactly four pins on the top level: A, B, Selector and Output.
        test_circuit_contains(ComponentCountsLevel.TOP_LEVEL, Pin.class, 4);
        // The type whitelist applies across every level, subcircuits included.
        test_component_type(
                ComponentCountsLevel.ALL_LEVEL,
                AndGate.class, OrGate.class, NandGate.class, NorGate.class, NotGate.class,
                Decoder.class, Multiplexer.class,
                Adder.class,
                Splitter.class, Tunnel.class, Constant.class, Text.class, Pin.class
        );
        // This limit counts only the adders placed directly on the ALU board.
        test_circuit_contains_less_than_equal_to(ComponentCountsLevel.TOP_LEVEL, Adder.class, 4);
    }

    /**
     * Tests that the provided clazz is contained in the circuit in less than or equal to the amount
     * of time given.
     * @param level if we should access componentCounts ({@link ComponentCountsLevel#ALL_LEVEL}) or
     * componentCountsTop ({@link ComponentCountsLevel#TOP_LEVEL})
     * @param clazz The type of component we are testing if it is in the circuit or not
     * @param expectedNumber The expected upper limit of the component in the circuit
     */
    private void test_circuit_contains_less_than_equal_to(ComponentCountsLevel level, Class clazz, int expectedNumber) {
        Map<String, Integer> counts = level.equals(ComponentCountsLevel.TOP_LEVEL)
                ? componentCountsTop
                : componentCounts;
        // A class that never appears counts as 0, so an unused type passes any upper limit.
        int actualNumber = counts.getOrDefault(clazz.getName(), 0);
        Assert.assertTrue(
                String.format(
                        "number of %s in top level circuit incorrect <expected:\"<=%s\"> <actual:\"%s\">\n",
                        clazz.getSimpleName(), expectedNumber, actualNumber
                ), actualNumber <= expectedNumber
        );
    }

    /**
     * Fails if the circuit uses any component that is not one of the provided classes
     */
    private void test_component_type(ComponentCountsLevel level, Class... allowedClasses) {
        // A human-readable list used only in the failure message.
        String classesString = Arrays.stream(allowedClasses)
                .map(Class::getSimpleName)
                .collect(Collectors.joining(", "));
        Set<String> classes = Arrays.stream(allowedClasses).map(Class::getName).collect(Collectors.toSet());
        Set<String> componentsUsed = level.equals(ComponentCountsLevel.TOP_LEVEL)
                ? componentCountsTop.keySet()
                : componentCounts.keySet();
        // Stops at the first disallowed class name, so the message names only one offender even if
        // there are several.
        for (String componentClass : componentsUsed) {
            if (!classes.contains(componentClass)) {
                throw new AssertionError(
                        String.format(
                                "Only the following components are allowed: %s\n"
                                        + "%s should not be in circuit", classesString, componentClass
                        )
                );
            }
        }
    }

    /**
     * Tests that the provided clazz is contained in the circuit the amount
     * of time given.
     * @param level if we should access componentCounts ({@link ComponentCountsLevel#ALL_LEVEL}) or
     * componentCountsTop ({@link ComponentCountsLevel#TOP_LEVEL})
     * @param clazz The type of component we are testing if it is in the circuit or not
     * @param expectedNumber The expected number of the component in the circuit
     */
    private void test_circuit_contains(ComponentCountsLevel level, Class clazz, int expectedNumber) {
        Map<String, Integer> counts = level.equals(ComponentCountsLevel.TOP_LEVEL)
                ? componentCountsTop
                : componentCounts;
        // As with the upper-limit check, an absent class counts as 0 and fails any nonzero
        // expected number.
        int actualNumber = counts.getOrDefault(clazz.getName(), 0);
        Assert.assertEquals(
                String.format(
                        "number of %s in top level circuit incorrect <expected:\"%s\"> <actual:\"%s\">\n",
                        clazz.getSimpleName(), expectedNumber, actualNumber
                ), expectedNumber, actualNumber
        );
    }

    /**
     * Exhaustively checks one operation and counts mismatches instead of stopping at the first, so
     * the failure message reports how many of the 65536 cases failed.
     */
    private void fullyTestOpCode(WireValue opCode, BinaryOperator<Integer> correctAnswerFunction) {
        int failedTestCases = 0;
        int casesRun = 0;
        // Set once before the loop; only A and B change per case.
        cin.get().setValue(tl1.getCurrentState(), opCode); // op value
        for (int aValue = 0; aValue <= 0xFF; aValue++) {
            for (int bValue = 0; bValue <= 0xFF; bValue++) {
                int correctAnswer = correctAnswerFunction.apply(aValue, bValue);
                // Brings the reference into the 8-bit output range: 2*0 - 1 = -1 becomes 0xFF =
                // 255, and 6*255 = 1530 becomes 1530 & 0xFF = 250.
                correctAnswer &= 0xFF; // keep last 8 bits
                //set the values
                ain.get().setValue(tl1.getCurrentState(), WireValue.of(aValue, 8));
                bin.get().setValue(tl1.getCurrentState(), WireValue.of(bValue, 8));
                // Without this step, the output would still reflect the previous inputs.
                sim.stepAll();
                try {
                    int studentAnswer = tl1.getCurrentState().getLastReceived(cout.get().getPort(0)).getValue();
                    if (studentAnswer != correctAnswer) {
                        failedTestCases++;
                    }
                } catch (IllegalStateException e) {
                    // An IllegalStateException while reading the output counts as a failed case
                    // rather than ending the loop.
                    failedTestCases++;
                }
                // Ends at 256 * 256 = 65536 for a full run.
                casesRun++;
            }
        }
        Assert.assertTrue(
                String.format("Failed %d/%d tests.\n", failedTestCases, casesRun),
                failedTestCases == 0
        );
    }

    @Test
    public void test_8_bit_Timed_Lab_2a_minus_b() {
        // For example, a=200 and b=10 give 390, which masks to 134; A is ignored only by the
        // multiplication test.
        fullyTestOpCode(SUBTRACTION, (a, b) -> 2 * a - b);
    }

    @Test
    public void test_8_bit_Timed_Lab_6_times_b() {
        // For example, b=50 gives 300, which masks to 44; A is ignored.
        fullyTestOpCode(MULTIPLICATION, (a, b) -> 6 * b);
    }

    @Test
    public void test_8_bit_Timed_Lab_a_is_multiple_of_4() {
        // B is ignored here: a=12 gives 1 and a=13 gives 0, so the expected output is always 0 or
        // 1.
        fullyTestOpCode(MULTIPLE_OF_FOUR, (a, b) -> {
            if (a % 4 == 0) {
                return 1;
            }
            return 0;
        });
    }

    @Test
    public void test_8_bit_Timed_Lab_a_xnor_b() {
        // XOR with 0xFF flips all eight bits, giving bitwise XNOR: 0xF0 ^ 0xCC = 0x3C, and
        // flipping it gives 0xC3.
        fullyTestOpCode(XNOR, (a, b) -> a ^ b ^ 0xFF);
    }
}

/*
 * Checks CircuitSimGraderUtils against a three-level circuit file written before each test: Top
 * ALU holds Middle and Inner as subcircuits, and Middle holds Inner twice. The tests cover the
 * walk over distinct circuits, raw and normalized component counts, pin, register and board
 * lookups with their exact error messages, and binary formatting.
 */
package edu.gatech.github.cs2110.grader;

import com.ra4king.circuitsim.gui.CircuitBoard;
import com.ra4king.circuitsim.gui.CircuitSim;
import com.ra4king.circuitsim.gui.peers.gates.AndGatePeer;
import com.ra4king.circuitsim.gui.peers.gates.OrGatePeer;
import com.ra4king.circuitsim.simulator.Circuit;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class CircuitSimGraderUtilsTest {
    /**
     * Top ALU holds two pins both labelled A, one input and one output, so the pin lookup must
     * tell them apart by direction.
     */
    private static final String file = "{\"circuits\": ["
            + "{\"name\": \"Inner\", \"components\": ["
            + "  {\"type\": \"Pin\", \"label\": \"in\", \"input\": true, \"ports\": [\"x\"]},"
            + "  {\"type\": \"Tunnel\", \"label\": \"x\", \"ports\": [\"x\"]},"
            + "  {\"type\": \"NotGate\", \"ports\": [\"x\", \"y\"]},"
            + "  {\"type\": \"Pin\", \"label\": \"out\", \"ports\": [\"y\"]}]},"
            + "{\"name\": \"Middle\", \"components\": ["
            + "  {\"type\": \"Subcircuit\", \"circuit\": \"Inner\", \"ports\": [\"p\", \"q\"]},"
            + "  {\"type\": \"Subcircuit\", \"circuit\": \"Inner\", \"ports\": [\"q\", \"r\"]},"
            + "  {\"type\": \"AndGate\", \"inputs\": 3, \"ports\": [\"p\", \"q\", \"r\", \"s\"]}]},"
            + "{\"name\": \"Top ALU\", \"components\": ["
            + "  {\"type\": \"Subcircuit\", \"circuit\": \"Middle\", \"ports\": []},"
            + "  {\"type\": \"Subcircuit\", \"circuit\": \"Inner\", \"ports\": [\"a\", \"b\"]},"
            + "  {\"type\": \"OrGate\", \"ports\": [\"a\", \"b\", \"c\"]},"
            + "  {\"type\": \"Register\", \"label\": \"R\"},"
            + "  {\"type\": \"Pin\", \"label\": \"A\", \"input\": true, \"ports\": [\"a\"]},"
            + "  {\"type\": \"Pin\", \"label\": \"A\", \"ports\": [\"c\"]}]}]}";

    private CircuitSim sim;
    private CircuitBoard top;

    @Before
    public void load() throws Exception {
        File circuits = new File("utils.sim");
        Files.writeString(circuits.toPath(), file);
        sim = new CircuitSim(false);
        sim.loadCircuits(circuits);
        top = sim.getCircuitBoards().get("Top ALU");
    }

    @Test
    public void countsOverAllSubcircuitsOnce() {
        List<Circuit> circuits = CircuitSimGraderUtils.circuitDfs(top.getCircuit());
        // Three, not one per subcircuit instance: Inner is reached twice from Middle and once from
        // Top ALU but listed only once.
        Assert.assertEquals(3, circuits.size());

        Map<String, Integer> counts = CircuitSimGraderUtils.componentCounts(circuits);
        // Each circuit counts once: Subcircuit is 2 in Middle plus 2 in Top ALU, Pin is 2 in Inner
        // plus 2 in Top ALU. The seven keys are Subcircuit, Pin, Tunnel, NotGate, AndGate, OrGate
        // and Register, and the tunnel key is its board peer class rather than a simulator class.
        Assert.assertEquals(4, (int) counts.get("com.ra4king.circuitsim.simulator.components.Subcircuit"));
        Assert.assertEquals(4, (int) counts.get("com.ra4king.circuitsim.simulator.components.wiring.Pin"));
        Assert.assertEquals(1, (int) counts.get("com.ra4king.circuitsim.gui.peers.wiring.Tunnel"));
        Assert.assertEquals(7, counts.size());

        Map<String, Integer> normalized = CircuitSimGraderUtils.normalizedComponentCounts(circuits);
        // Middle's single AndGate has 3 inputs and is expected as 2, while the 2-input OrGate is
        // expected as 1, so both expectations equal input count minus one.
        Assert.assertEquals(2, (int) normalized.get(AndGatePeer.class.getName()));
        Assert.assertEquals(1, (int) normalized.get(OrGatePeer.class.getName()));
    }

    @Test
    public void looksUpPinsRegistersAndBoards() {
        Assert.assertTrue(CircuitSimGraderUtils.getPinFromCircuitBoard(top, "A", true).isInput());
        Assert.assertFalse(CircuitSimGraderUtils.getPinFromCircuitBoard(top, "A", false).isInput());
        assertThrows("B input does not exist in circuit", () -> CircuitSimGraderUtils.getPinFromCircuitBoard(top, "B", true));

        Assert.assertEquals("R", CircuitSimGraderUtils.getRegisterFromCircuitBoard(top, "R").getName());
        assertThrows("register S does not exist in circuit", () -> CircuitSimGraderUtils.getRegisterFromCircuitBoard(top, "S"));

        Assert.assertSame(top, CircuitSimGraderUtils.getCircuitBoardFromSim(sim, "Top ALU", false));
        // With the flag true, " alu" finds Top ALU, which contains it only when case is ignored;
        // with false, the exact name is needed and the error quotes it.
        Assert.assertSame(top, CircuitSimGraderUtils.getCircuitBoardFromSim(sim, " alu", true));
        assertThrows("could not find subcircuit \" alu\"", () -> CircuitSimGraderUtils.getCircuitBoardFromSim(sim, " alu", false));
    }

    private static void assertThrows(String message, Runnable call) {
        // Assert.assertThrows takes a ThrowingRunnable, so call::run adapts the plain Runnable.
        IllegalStateException e = Assert.assertThrows(IllegalStateException.class, call::run);
        Assert.assertEquals(message, e.getMessage());
    }

    @Test
    public void formatsBinaryWithUnderscoreEveryFourBits() {
        // An underscore goes before every position from the right that is a multiple of four: at
        // width 8 for 5 that gives 0000 and 0101 with a leading underscore; at width 6, -1 keeps
        // the low six ones, 11 then 1111, with none in front.
        Assert.assertEquals("_0000_0101", CircuitSimGraderUtils.intToBinaryString(5, 8));
        Assert.assertEquals("11_1111", CircuitSimGraderUtils.intToBinaryString(-1, 6));
    }
}

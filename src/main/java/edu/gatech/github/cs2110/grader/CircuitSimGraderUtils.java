/*
 * Helpers for grading circuits built in CircuitSim. circuitDfs gathers a circuit and every circuit
 * reachable through its Subcircuit components; that list then feeds componentCounts, which tallies
 * components by class, or normalizedComponentCounts, which counts AND and OR gates as two-input
 * equivalents. The remaining methods look up boards, pins and registers by name, throwing
 * IllegalStateException when nothing matches, and format integers as grouped binary strings.
 */
package edu.gatech.github.cs2110.grader;

import com.ra4king.circuitsim.gui.CircuitBoard;
import com.ra4king.circuitsim.gui.CircuitSim;
import com.ra4king.circuitsim.gui.peers.gates.AndGatePeer;
import com.ra4king.circuitsim.gui.peers.gates.OrGatePeer;
import com.ra4king.circuitsim.gui.peers.memory.RegisterPeer;
import com.ra4king.circuitsim.gui.peers.wiring.PinPeer;
import com.ra4king.circuitsim.simulator.Circuit;
import com.ra4king.circuitsim.simulator.Component;
import com.ra4king.circuitsim.simulator.components.Subcircuit;
import com.ra4king.circuitsim.simulator.components.gates.AndGate;
import com.ra4king.circuitsim.simulator.components.gates.OrGate;
import com.ra4king.circuitsim.simulator.components.memory.Register;
import com.ra4king.circuitsim.simulator.components.wiring.Pin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Collectors;

public class CircuitSimGraderUtils {
    /**
     * Sums the per-circuit tallies; e.g. 2 Pins in one circuit and 3 in another give "…Pin" → 5.
     */
    public static Map<String, Integer> componentCounts(List<Circuit> circuits) {
        Map<String, Integer> componentCounts = new HashMap<>();
        for (Circuit circuit : circuits) {
            Map<String, Integer> componentCountsCurr = componentCountsForCircuit(circuit);
            for (String key : componentCountsCurr.keySet()) {
                Integer value = componentCountsCurr.get(key);
                // putIfAbsent returns null only the first time a key appears, when the stored
                // value is already correct; otherwise the earlier total is added.
                Integer previousCount = componentCounts.putIfAbsent(key, value);
                if (previousCount != null) {
                    componentCounts.put(key, previousCount+value);
                }
            }
        }
        return componentCounts;
    }

    private static Map<String, Integer> componentCountsForCircuit(Circuit circuit) {
        Map<String, Integer> componentCounts = new HashMap<>();
        circuit.getComponents().stream()
                .forEach(component -> {
                    String fullClassName = component.getClass().getName();
                    // A nested class name such as "a.B$C" is cut to "a.B".
                    int dollarIdx = fullClassName.indexOf('$');

                    // Nested classes are counted under their outer class name
                    String className = dollarIdx < 0 ? fullClassName : fullClassName.substring(0, dollarIdx);
                    Integer count = componentCounts.get(className);
                    componentCounts.put(className, count == null ? 1 : count + 1);
                });
        return componentCounts;
    }

    /**
     * Returns each reachable circuit once, the start included; the visited set stops shared or
     * cyclic subcircuits from being expanded twice. The list order comes from a HashSet and is
     * unspecified.
     */
    public static List<Circuit> circuitDfs(Circuit startCircuit) {
        // Initialize stack
        Stack<Circuit> stack = new Stack<>();
        stack.push(startCircuit);
        Set<Circuit> visited = new HashSet<>();

        while (!stack.empty()) {
            Circuit curr = stack.pop();
            // A circuit can be pushed several times before it is popped, so the duplicate check
            // happens here rather than at push time.
            if(!visited.contains(curr)) {
                visited.add(curr);

                List<Circuit> subcircuits =
                        curr.getComponents()
                            .stream()
                            .filter(c -> c instanceof  Subcircuit)
                            .map(c -> ((Subcircuit) c).getSubcircuit())
                            .collect(Collectors.toList());

                for (Circuit circuit : subcircuits) {
                        stack.push(circuit);
                }
            }
        }

        return new ArrayList<>(visited);
    }

    /**
     * An N-input gate counts as N-1 two-input gates, e.g. a 4-input AND adds 3. Other components
     * are ignored, and both keys are always present, even at 0.
     */
    public static Map<String, Integer> normalizedComponentCounts(List<Circuit> circuits) {
        int andGates = 0;
        int orGates = 0;
        for (Circuit circuit : circuits) {
            for (Component c : circuit.getComponents()) {
                if (c instanceof AndGate) {
                    int num_inputs = ((AndGate) c).getNumInputs();
                    // Account for the (N-1 gates-per component factor)
                    andGates += num_inputs - 1;
                } else if (c instanceof OrGate) {
                    int num_inputs = ((OrGate) c).getNumInputs();
                    // Account for the (N-1 gates-per component factor)
                    orGates += num_inputs - 1;
                }
            }
        }

        // Normalized mechanism for comparing component counts
        Map<String, Integer> componentCounts = new HashMap<>();

        componentCounts.put(AndGatePeer.class.getName(), andGates);
        componentCounts.put(OrGatePeer.class.getName(), orGates);
        return componentCounts;
    }

    // Search all pins on the board for one with the given name and direction
    public static Pin getPinFromCircuitBoard(CircuitBoard board, String pinName, boolean isInput) throws IllegalStateException {
        // Name matching is case-sensitive; if several pins match, the first found is returned.
        Optional<Pin> pin = board.getComponents().stream()
                .filter(c -> c instanceof PinPeer)
                .map(c -> ((PinPeer) c).getComponent())
                .filter(p -> p.isInput() == isInput && p.getName().equals(pinName))
                .findFirst();
        if (!pin.isPresent()) throw new IllegalStateException(String.format("%s %s does not exist in circuit", pinName, isInput ? "input" : "output"));
        return pin.get();
    }

    public static Register getRegisterFromCircuitBoard(CircuitBoard board, String registerName) throws IllegalStateException {
        Optional<Register> register = board.getComponents().stream()
                .filter(c -> c instanceof RegisterPeer)
                .map(c -> ((RegisterPeer) c).getComponent())
                .filter(p -> p.getName().equals(registerName))
                .findFirst();
        if (!register.isPresent()) throw new IllegalStateException(String.format("register %s does not exist in circuit", registerName));
        return register.get();
    }

    public static CircuitBoard getCircuitBoardFromSim(CircuitSim sim, String subcircuitName, boolean lenient) {
        Map<String, CircuitBoard> circuitBoards = sim.getCircuitBoards();
        CircuitBoard subcircuit = circuitBoards.get(subcircuitName);
        // Exact name lookup comes first; the fuzzy search only runs when it fails and lenient is
        // set.
        if (subcircuit == null && lenient) {
            // Fall back to a case-insensitive partial match
            for (String key : circuitBoards.keySet()) {
                // Takes the first key, in the map's iteration order, whose trimmed lowercase form
                // contains the trimmed lowercase request.
                if (key.toLowerCase().trim().contains(subcircuitName.toLowerCase().trim())) {
                    subcircuit = circuitBoards.get(key);
                    break;
                }
            }
        }
        if (subcircuit == null) {
            throw new IllegalStateException(String.format("could not find subcircuit \"%s\"", subcircuitName));
        }
        return subcircuit;
    }

    /**
     * Writes the low bitWidth bits of input as binary, padding with '0' and dropping higher bits,
     * with '_' after every fourth bit counted from the least significant end.
     */
    public static String intToBinaryString(int input, int bitWidth) {
        String binaryString = Integer.toBinaryString(input);
        StringBuilder sb = new StringBuilder();
        for (int i = bitWidth-1; i >= 0; i--) {
            int seen = bitWidth - i;
            // Starting at i = bitWidth-1 this picks the last character, so bits are appended least
            // significant first and the builder is reversed at the end. For input 5, bitWidth 8:
            // "101" yields "1010_0000_", reversed to "_0000_0101".
            int binaryStringIdx = i+binaryString.length()-bitWidth;
            char curr = binaryStringIdx >= 0 ? binaryString.charAt(binaryStringIdx) : '0';

            sb.append(curr);
            if (seen % 4 == 0) sb.append('_');
        }
        return sb.reverse().toString();
    }
}

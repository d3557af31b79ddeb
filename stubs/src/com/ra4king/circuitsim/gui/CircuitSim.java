// Stand-in for CircuitSim: not the real program, only what the grader code calls. No window.
package com.ra4king.circuitsim.gui;

import com.google.gson.Gson;
import com.ra4king.circuitsim.gui.peers.gates.AndGatePeer;
import com.ra4king.circuitsim.gui.peers.gates.OrGatePeer;
import com.ra4king.circuitsim.gui.peers.memory.RegisterPeer;
import com.ra4king.circuitsim.gui.peers.misc.Text;
import com.ra4king.circuitsim.gui.peers.wiring.PinPeer;
import com.ra4king.circuitsim.gui.peers.wiring.Tunnel;
import com.ra4king.circuitsim.simulator.Circuit;
import com.ra4king.circuitsim.simulator.Simulator;
import com.ra4king.circuitsim.simulator.components.Subcircuit;
import com.ra4king.circuitsim.simulator.components.arithmetic.Adder;
import com.ra4king.circuitsim.simulator.components.gates.AndGate;
import com.ra4king.circuitsim.simulator.components.gates.NandGate;
import com.ra4king.circuitsim.simulator.components.gates.NorGate;
import com.ra4king.circuitsim.simulator.components.gates.NotGate;
import com.ra4king.circuitsim.simulator.components.gates.OrGate;
import com.ra4king.circuitsim.simulator.components.memory.Register;
import com.ra4king.circuitsim.simulator.components.plexers.Decoder;
import com.ra4king.circuitsim.simulator.components.plexers.Multiplexer;
import com.ra4king.circuitsim.simulator.components.wiring.Constant;
import com.ra4king.circuitsim.simulator.components.wiring.Pin;
import com.ra4king.circuitsim.simulator.components.wiring.Splitter;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads a JSON netlist: {"circuits": [{"name": ..., "components": [{"type": ..., "ports": [...]}]}]},
 * where each port names a net of its circuit and ports naming the same net are joined.
 */
public class CircuitSim {
    private final Simulator simulator = new Simulator();
    private final Map<String, CircuitBoard> circuitBoards = new LinkedHashMap<>();

    private static class CircuitFile {
        List<CircuitEntry> circuits;
    }

    private static class CircuitEntry {
        String name;
        List<ComponentEntry> components;
    }

    private static class ComponentEntry {
        String type;
        String label = "";
        boolean input;
        int bits = 1;
        int inputs = 2;
        int selBits = 1;
        int[] fanouts;
        long value;
        String circuit;
        List<String> ports = new ArrayList<>();
    }

    /**
     * The flag is ignored and nothing is set up; CircuitSim's own constructor starts its JavaFX
     * application and shows a window only when the flag is true.
     */
    public CircuitSim(boolean showWindow) {}

    public void loadCircuits(File file) throws IOException {
        CircuitFile circuitFile;
        try (Reader reader = new FileReader(file)) {
            circuitFile = new Gson().fromJson(reader, CircuitFile.class);
        }
        for (CircuitEntry entry : circuitFile.circuits) {
            Circuit circuit = new Circuit();
            List<ComponentPeer<?>> peers = new ArrayList<>();
            for (ComponentEntry c : entry.components) {
                ComponentPeer<?> peer = createPeer(c);
                circuit.addComponent(peer.getComponent(), c.ports);
                peers.add(peer);
            }
            CircuitBoard board = new CircuitBoard(circuit, peers);
            simulator.addCircuitState(board.getCurrentState());
            circuitBoards.put(entry.name, board);
        }
    }

    private ComponentPeer<?> createPeer(ComponentEntry c) {
        // Only these fifteen types load; any other, including components CircuitSim offers such as
        // RAM, throws IllegalArgumentException here.
        switch (c.type) {
            case "Pin": return new PinPeer(new Pin(c.label, c.bits, c.input));
            case "Register": return new RegisterPeer(new Register(c.label));
            case "AndGate": return new AndGatePeer(new AndGate(c.label, c.bits, c.inputs));
            case "OrGate": return new OrGatePeer(new OrGate(c.label, c.bits, c.inputs));
            case "Tunnel": return new Tunnel(c.label, c.bits);
            case "Text": return new Text(c.label);
            case "NandGate": return new ComponentPeer<>(new NandGate(c.label, c.bits, c.inputs));
            case "NorGate": return new ComponentPeer<>(new NorGate(c.label, c.bits, c.inputs));
            case "NotGate": return new ComponentPeer<>(new NotGate(c.label, c.bits));
            case "Constant": return new ComponentPeer<>(new Constant(c.label, c.bits, c.value));
            case "Splitter": return new ComponentPeer<>(new Splitter(c.label, c.fanouts));
            case "Multiplexer": return new ComponentPeer<>(new Multiplexer(c.label, c.bits, c.selBits));
            case "Decoder": return new ComponentPeer<>(new Decoder(c.label, c.selBits));
            case "Adder": return new ComponentPeer<>(new Adder(c.label, c.bits));
            case "Subcircuit":
                CircuitBoard inner = circuitBoards.get(c.circuit);
                if (inner == null) {
                    throw new IllegalArgumentException("no circuit named " + c.circuit + " before this one");
                }
                return new ComponentPeer<>(new Subcircuit(c.circuit, inner.getCircuit()));
            default: throw new IllegalArgumentException("unknown component type " + c.type);
        }
    }

    public Simulator getSimulator() {
        return simulator;
    }

    public Map<String, CircuitBoard> getCircuitBoards() {
        return circuitBoards;
    }
}

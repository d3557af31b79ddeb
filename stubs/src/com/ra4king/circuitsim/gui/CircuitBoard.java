// Stand-in for CircuitSim: not the real program, only what the grader code calls. No window.
package com.ra4king.circuitsim.gui;

import com.ra4king.circuitsim.simulator.Circuit;
import com.ra4king.circuitsim.simulator.CircuitState;

import java.util.List;

public class CircuitBoard {
    private final Circuit circuit;
    private final List<ComponentPeer<?>> components;
    private final CircuitState currentState;

    public CircuitBoard(Circuit circuit, List<ComponentPeer<?>> components) {
        this.circuit = circuit;
        this.components = components;
        currentState = new CircuitState(circuit);
    }

    public Circuit getCircuit() {
        return circuit;
    }

    public List<ComponentPeer<?>> getComponents() {
        return components;
    }

    /**
     * Fixed at construction here, while the real board can switch its current state.
     */
    public CircuitState getCurrentState() {
        return currentState;
    }
}

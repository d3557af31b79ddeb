// Stand-in for CircuitSim: not the real simulator, only what the grader code calls.
package com.ra4king.circuitsim.simulator;

import java.util.HashMap;
import java.util.Map;

/** The values that the ports of one placement of a circuit push. */
public class CircuitState {
    private static final int MAX_ROUNDS = 1000;

    private final Circuit circuit;
    private final WireValue[] pushed;
    private final Map<Component, CircuitState> innerStates = new HashMap<>();
    private boolean changed;

    public CircuitState(Circuit circuit) {
        this.circuit = circuit;
        pushed = new WireValue[circuit.portCount];
    }

    public void push(Port port, WireValue value) {
        WireValue old = pushed[port.index];
        if (old == null || old.ones != value.ones || old.zeros != value.zeros) {
            pushed[port.index] = value;
            changed = true;
        }
    }

    /** What the other ports of the port's net push, merged bit by bit. */
    public WireValue getLastReceived(Port port) {
        WireValue received = new WireValue(port.bitSize, 0, 0);
        for (Port other : port.net) {
            if (other != port && pushed[other.index] != null) {
                received = received.merge(pushed[other.index]);
            }
        }
        return received;
    }

    /** The state of a subcircuit's circuit for one placement of it. */
    public CircuitState getInnerState(Component placement, Circuit inner) {
        return innerStates.computeIfAbsent(placement, p -> new CircuitState(inner));
    }

    /** Updates every component until nothing changes, or for at most MAX_ROUNDS rounds. */
    public void settle() {
        for (int round = 0; round < MAX_ROUNDS; round++) {
            changed = false;
            for (Component component : circuit.getComponents()) {
                component.update(this);
            }
            if (!changed) {
                return;
            }
        }
    }
}

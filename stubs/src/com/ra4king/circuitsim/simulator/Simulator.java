// Stand-in for CircuitSim: not the real simulator, only what the grader code calls.
package com.ra4king.circuitsim.simulator;

import java.util.ArrayList;
import java.util.List;

public class Simulator {
    private final List<CircuitState> states = new ArrayList<>();

    public void addCircuitState(CircuitState state) {
        states.add(state);
    }

    public void stepAll() {
        states.forEach(CircuitState::settle);
    }
}

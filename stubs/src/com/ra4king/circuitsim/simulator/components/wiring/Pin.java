// Stand-in for CircuitSim: not the real simulator, only what the grader code calls.
package com.ra4king.circuitsim.simulator.components.wiring;

import com.ra4king.circuitsim.simulator.CircuitState;
import com.ra4king.circuitsim.simulator.Component;
import com.ra4king.circuitsim.simulator.WireValue;

/** An input pin pushes what setValue gave it; an output pin pushes nothing. */
public class Pin extends Component {
    private final boolean input;

    public Pin(String name, int bitSize, boolean input) {
        super(name, 1, bitSize);
        this.input = input;
    }

    public boolean isInput() {
        return input;
    }

    public void setValue(CircuitState state, WireValue value) {
        state.push(getPort(0), value);
    }
}

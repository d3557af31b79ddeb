// Stand-in for CircuitSim: not the real simulator, only what the grader code calls.
package com.ra4king.circuitsim.simulator.components;

import com.ra4king.circuitsim.simulator.Circuit;
import com.ra4king.circuitsim.simulator.CircuitState;
import com.ra4king.circuitsim.simulator.Component;
import com.ra4king.circuitsim.simulator.components.wiring.Pin;

import java.util.List;
import java.util.stream.Collectors;

/** One port per Pin of the inner circuit, in the order the pins stand there. */
public class Subcircuit extends Component {
    private final Circuit subcircuit;
    private final List<Pin> pins;

    public Subcircuit(String name, Circuit subcircuit) {
        super(name, 0, pins(subcircuit).stream().mapToInt(pin -> pin.getPort(0).bitSize).toArray());
        this.subcircuit = subcircuit;
        this.pins = pins(subcircuit);
    }

    private static List<Pin> pins(Circuit circuit) {
        return circuit.getComponents().stream()
                .filter(c -> c instanceof Pin)
                .map(c -> (Pin) c)
                .collect(Collectors.toList());
    }

    public Circuit getSubcircuit() {
        return subcircuit;
    }

    @Override
    public void update(CircuitState state) {
        CircuitState inner = state.getInnerState(this, subcircuit);
        for (int i = 0; i < pins.size(); i++) {
            if (pins.get(i).isInput()) {
                pins.get(i).setValue(inner, state.getLastReceived(getPort(i)));
            }
        }
        inner.settle();
        for (int i = 0; i < pins.size(); i++) {
            if (!pins.get(i).isInput()) {
                state.push(getPort(i), inner.getLastReceived(pins.get(i).getPort(0)));
            }
        }
    }
}

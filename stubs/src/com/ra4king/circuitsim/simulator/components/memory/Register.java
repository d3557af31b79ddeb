// Stand-in for CircuitSim: not the real simulator, only what the grader code calls.
package com.ra4king.circuitsim.simulator.components.memory;

import com.ra4king.circuitsim.simulator.Component;

/** Only its name is used: it has no ports and no behaviour. */
public class Register extends Component {
    public Register(String name) {
        super(name, 0);
    }
}

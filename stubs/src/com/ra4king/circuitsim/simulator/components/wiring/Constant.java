// Stand-in for CircuitSim: not the real simulator, only what the grader code calls.
package com.ra4king.circuitsim.simulator.components.wiring;

import com.ra4king.circuitsim.simulator.Component;

public class Constant extends Component {
    private final long value;

    public Constant(String name, int bitSize, long value) {
        super(name, 0, bitSize);
        this.value = value;
    }

    @Override
    protected long[] compute(long[] inputs) {
        return new long[] {value};
    }
}

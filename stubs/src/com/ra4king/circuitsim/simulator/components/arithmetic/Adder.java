// Stand-in for CircuitSim: not the real simulator, only what the grader code calls.
package com.ra4king.circuitsim.simulator.components.arithmetic;

import com.ra4king.circuitsim.simulator.Component;

/** A, B, carry in, sum, carry out. */
public class Adder extends Component {
    private final int bitSize;

    public Adder(String name, int bitSize) {
        super(name, 3, bitSize, bitSize, 1, bitSize, 1);
        this.bitSize = bitSize;
    }

    @Override
    protected long[] compute(long[] inputs) {
        long sum = inputs[0] + inputs[1] + inputs[2];
        return new long[] {sum, sum >>> bitSize};
    }
}

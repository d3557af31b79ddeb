// Stand-in for CircuitSim: not the real simulator, only what the grader code calls.
package com.ra4king.circuitsim.simulator.components.gates;

import com.ra4king.circuitsim.simulator.Component;

import java.util.Arrays;

/** A bitwise gate: numInputs inputs, then the output, all of bitSize bits. */
public abstract class Gate extends Component {
    private final int numInputs;
    private final boolean negated;

    protected Gate(String name, int bitSize, int numInputs, boolean negated) {
        super(name, numInputs, bitSizes(bitSize, numInputs + 1));
        this.numInputs = numInputs;
        this.negated = negated;
    }

    private static int[] bitSizes(int bitSize, int count) {
        int[] bitSizes = new int[count];
        Arrays.fill(bitSizes, bitSize);
        return bitSizes;
    }

    public int getNumInputs() {
        return numInputs;
    }

    protected abstract long operate(long a, long b);

    @Override
    protected long[] compute(long[] inputs) {
        long result = Arrays.stream(inputs).reduce(this::operate).getAsLong();
        return new long[] {negated ? ~result : result};
    }
}

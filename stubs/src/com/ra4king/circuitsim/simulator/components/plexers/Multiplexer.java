// Stand-in for CircuitSim: not the real simulator, only what the grader code calls.
package com.ra4king.circuitsim.simulator.components.plexers;

import com.ra4king.circuitsim.simulator.Component;

import java.util.Arrays;
import java.util.stream.IntStream;

/** 2^selBits inputs, the select, the output. */
public class Multiplexer extends Component {
    public Multiplexer(String name, int bitSize, int selBits) {
        super(name, (1 << selBits) + 1, IntStream.concat(
                IntStream.generate(() -> bitSize).limit(1 << selBits), IntStream.of(selBits, bitSize)).toArray());
    }

    @Override
    protected long[] compute(long[] inputs) {
        return new long[] {inputs[(int) inputs[inputs.length - 1]]};
    }
}

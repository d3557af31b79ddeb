// Stand-in for CircuitSim: not the real simulator, only what the grader code calls.
package com.ra4king.circuitsim.simulator.components.plexers;

import com.ra4king.circuitsim.simulator.Component;

import java.util.stream.IntStream;

/** The select, then 2^selBits one-bit outputs. */
public class Decoder extends Component {
    public Decoder(String name, int selBits) {
        super(name, 1, IntStream.concat(IntStream.of(selBits), IntStream.generate(() -> 1).limit(1 << selBits)).toArray());
    }

    @Override
    protected long[] compute(long[] inputs) {
        return IntStream.range(0, getNumPorts() - 1).mapToLong(i -> i == inputs[0] ? 1 : 0).toArray();
    }
}

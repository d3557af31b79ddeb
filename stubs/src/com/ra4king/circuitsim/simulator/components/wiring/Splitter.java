// Stand-in for CircuitSim: not the real simulator, only what the grader code calls.
package com.ra4king.circuitsim.simulator.components.wiring;

import com.ra4king.circuitsim.simulator.CircuitState;
import com.ra4king.circuitsim.simulator.Component;
import com.ra4king.circuitsim.simulator.Port;
import com.ra4king.circuitsim.simulator.WireValue;

import java.util.Arrays;
import java.util.stream.IntStream;

/**
 * Port 0 is the joined value, then one port per fanout, lowest bits first. It splits what reaches
 * the joined port and joins what reaches the fanouts.
 */
public class Splitter extends Component {
    public Splitter(String name, int[] fanouts) {
        super(name, 0, IntStream.concat(IntStream.of(Arrays.stream(fanouts).sum()), Arrays.stream(fanouts)).toArray());
    }

    @Override
    public void update(CircuitState state) {
        Port joined = getPort(0);
        WireValue whole = state.getLastReceived(joined);
        long ones = 0;
        long zeros = 0;
        int offset = 0;
        for (int i = 1; i < getNumPorts(); i++) {
            Port fanout = getPort(i);
            WireValue part = state.getLastReceived(fanout);
            ones |= part.ones << offset;
            zeros |= part.zeros << offset;
            state.push(fanout, new WireValue(fanout.bitSize, whole.ones >>> offset, whole.zeros >>> offset));
            offset += fanout.bitSize;
        }
        state.push(joined, new WireValue(joined.bitSize, ones, zeros));
    }
}

// Stand-in for CircuitSim: not the real simulator, only what the grader code calls.
package com.ra4king.circuitsim.simulator;

import java.util.List;

public class Port {
    public final int bitSize;
    /** The ports joined to this one, itself included; set when the component joins a circuit. */
    List<Port> net;
    int index;

    Port(int bitSize) {
        this.bitSize = bitSize;
    }
}

// Stand-in for CircuitSim: not the real simulator, only what the grader code calls.
package com.ra4king.circuitsim.simulator.components.gates;

public class NotGate extends Gate {
    public NotGate(String name, int bitSize) {
        super(name, bitSize, 1, true);
    }

    @Override
    protected long operate(long a, long b) {
        return b;
    }
}

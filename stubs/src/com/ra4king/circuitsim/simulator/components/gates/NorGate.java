// Stand-in for CircuitSim: not the real simulator, only what the grader code calls.
package com.ra4king.circuitsim.simulator.components.gates;

public class NorGate extends Gate {
    public NorGate(String name, int bitSize, int numInputs) {
        super(name, bitSize, numInputs, true);
    }

    @Override
    protected long operate(long a, long b) {
        return a | b;
    }
}

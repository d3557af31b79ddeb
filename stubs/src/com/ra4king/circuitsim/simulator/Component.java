// Stand-in for CircuitSim: not the real simulator, only what the grader code calls.
package com.ra4king.circuitsim.simulator;

/**
 * The first numInputs ports are inputs, the rest outputs. By default the outputs are computed from
 * the inputs' values, and float when an input is not a plain value.
 */
public abstract class Component {
    private final String name;
    private final int numInputs;
    private final Port[] ports;

    protected Component(String name, int numInputs, int... portBitSizes) {
        this.name = name;
        this.numInputs = numInputs;
        ports = new Port[portBitSizes.length];
        for (int i = 0; i < ports.length; i++) {
            ports[i] = new Port(portBitSizes[i]);
        }
    }

    public String getName() {
        return name;
    }

    public Port getPort(int index) {
        return ports[index];
    }

    public int getNumPorts() {
        return ports.length;
    }

    protected long[] compute(long[] inputs) {
        return new long[0];
    }

    public void update(CircuitState state) {
        long[] inputs = new long[numInputs];
        for (int i = 0; i < numInputs; i++) {
            WireValue value = state.getLastReceived(ports[i]);
            if (!value.isValid()) {
                for (int o = numInputs; o < ports.length; o++) {
                    state.push(ports[o], new WireValue(ports[o].bitSize, 0, 0));
                }
                return;
            }
            inputs[i] = value.ones;
        }
        long[] outputs = compute(inputs);
        for (int o = numInputs; o < ports.length; o++) {
            state.push(ports[o], WireValue.of(outputs[o - numInputs], ports[o].bitSize));
        }
    }
}

// Stand-in for CircuitSim: not the real program, only what the grader code calls. No window.
package com.ra4king.circuitsim.gui.peers.gates;

import com.ra4king.circuitsim.gui.ComponentPeer;
import com.ra4king.circuitsim.simulator.components.gates.OrGate;

public class OrGatePeer extends ComponentPeer<OrGate> {
    public OrGatePeer(OrGate component) {
        super(component);
    }
}

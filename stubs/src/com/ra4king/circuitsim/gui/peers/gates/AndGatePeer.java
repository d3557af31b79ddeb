// Stand-in for CircuitSim: not the real program, only what the grader code calls. No window.
package com.ra4king.circuitsim.gui.peers.gates;

import com.ra4king.circuitsim.gui.ComponentPeer;
import com.ra4king.circuitsim.simulator.components.gates.AndGate;

public class AndGatePeer extends ComponentPeer<AndGate> {
    public AndGatePeer(AndGate component) {
        super(component);
    }
}

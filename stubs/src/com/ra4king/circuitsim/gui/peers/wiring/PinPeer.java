// Stand-in for CircuitSim: not the real program, only what the grader code calls. No window.
package com.ra4king.circuitsim.gui.peers.wiring;

import com.ra4king.circuitsim.gui.ComponentPeer;
import com.ra4king.circuitsim.simulator.components.wiring.Pin;

public class PinPeer extends ComponentPeer<Pin> {
    public PinPeer(Pin component) {
        super(component);
    }
}

// Stand-in for CircuitSim: not the real program, only what the grader code calls. No window.
package com.ra4king.circuitsim.gui.peers.memory;

import com.ra4king.circuitsim.gui.ComponentPeer;
import com.ra4king.circuitsim.simulator.components.memory.Register;

public class RegisterPeer extends ComponentPeer<Register> {
    public RegisterPeer(Register component) {
        super(component);
    }
}

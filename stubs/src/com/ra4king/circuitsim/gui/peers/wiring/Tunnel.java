// Stand-in for CircuitSim: not the real program, only what the grader code calls. No window.
package com.ra4king.circuitsim.gui.peers.wiring;

import com.ra4king.circuitsim.gui.ComponentPeer;
import com.ra4king.circuitsim.simulator.Component;

/** Its one port joins the net it names; it computes nothing. */
public class Tunnel extends ComponentPeer<Tunnel.TunnelComponent> {
    public Tunnel(String label, int bitSize) {
        super(new TunnelComponent(label, bitSize));
    }

    public static class TunnelComponent extends Component {
        TunnelComponent(String label, int bitSize) {
            super(label, 1, bitSize);
        }
    }
}

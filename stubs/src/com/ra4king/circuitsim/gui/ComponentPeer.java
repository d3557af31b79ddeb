// Stand-in for CircuitSim: not the real program, only what the grader code calls. No window.
package com.ra4king.circuitsim.gui;

import com.ra4king.circuitsim.simulator.Component;

/** What a board holds for one component. Components without a named peer get this class. */
public class ComponentPeer<C extends Component> {
    private final C component;

    public ComponentPeer(C component) {
        this.component = component;
    }

    public C getComponent() {
        return component;
    }
}

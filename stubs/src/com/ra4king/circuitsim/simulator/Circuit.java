// Stand-in for CircuitSim: not the real simulator, only what the grader code calls.
package com.ra4king.circuitsim.simulator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Circuit {
    private final List<Component> components = new ArrayList<>();
    private final Map<String, List<Port>> nets = new HashMap<>();
    int portCount;

    public List<Component> getComponents() {
        return components;
    }

    /** Joins the component's ports, in order, to the named nets. */
    public void addComponent(Component component, List<String> netNames) {
        if (netNames.size() != component.getNumPorts()) {
            throw new IllegalArgumentException(String.format("%s needs %d ports, not %d",
                    component.getClass().getSimpleName(), component.getNumPorts(), netNames.size()));
        }
        for (int i = 0; i < netNames.size(); i++) {
            Port port = component.getPort(i);
            port.index = portCount++;
            port.net = nets.computeIfAbsent(netNames.get(i), name -> new ArrayList<>());
            port.net.add(port);
        }
        components.add(component);
    }
}

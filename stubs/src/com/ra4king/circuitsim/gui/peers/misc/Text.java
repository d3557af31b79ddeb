// Stand-in for CircuitSim: not the real program, only what the grader code calls. No window.
package com.ra4king.circuitsim.gui.peers.misc;

import com.ra4king.circuitsim.gui.ComponentPeer;
import com.ra4king.circuitsim.simulator.Component;

/** A label on the board: no ports. */
public class Text extends ComponentPeer<Text.TextComponent> {
    public Text(String text) {
        super(new TextComponent(text));
    }

    public static class TextComponent extends Component {
        TextComponent(String text) {
            super(text, 0);
        }
    }
}

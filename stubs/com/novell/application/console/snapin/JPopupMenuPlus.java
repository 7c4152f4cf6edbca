/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import java.awt.Point;
import javax.swing.JPopupMenu;

/** The host's popup menu; remembers where it was shown. */
public class JPopupMenuPlus extends JPopupMenu {
    private Point location = new Point();

    public void show(java.awt.Component invoker, int x, int y) {
        location = new Point(x, y);
        super.show(invoker, x, y);
    }

    public Point getLocationRelativeToInvoker() {
        return location;
    }
}

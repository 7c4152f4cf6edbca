/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

/** One kind of snapin; the Shell.SNAPIN_* constants are the only instances and compare with ==. */
public final class ConsoleOneSnapinType {
    private final String name;
    private final int id;

    ConsoleOneSnapinType(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public int getID() {
        return id;
    }

    public String toString() {
        return name;
    }
}

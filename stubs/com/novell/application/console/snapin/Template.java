/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

public interface Template {
    void setInstanceData(Object data);
}

/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

/** Options of a getChildren call; the launcher passes none. */
public class ResultModifier {
}

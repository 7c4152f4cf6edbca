/* Stand-in for the console host's snapin API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

/** A part's list of its snapin classes with the scope each is registered for. */
public interface Registration {
    RegistrationItem[] getRegistration();
}

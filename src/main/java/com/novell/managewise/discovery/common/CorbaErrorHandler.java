/*
 * Declares a single no-argument callback, which RootNodeThread hands to ClientDriver along with
 * its connection settings.
 */
package com.novell.managewise.discovery.common;

public interface CorbaErrorHandler {
	void CorbaConnectionLost();
}

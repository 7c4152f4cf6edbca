/*
 * Callback contract for adding a service by name and port.
 */
package com.novell.managewise.pingconsole;

public interface PingServiceAdditionListenerIfc {
	int addService(String name, int port);
}

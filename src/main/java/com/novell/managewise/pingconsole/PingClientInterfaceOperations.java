/*
 * Same four callback signatures as PingClientInterface, without the CORBA Object supertype.
 */
package com.novell.managewise.pingconsole;

public interface PingClientInterfaceOperations {
	void updateRow(PingTargetEntry e);
	void updateTable(PingTargetEntryStructure[] entries);
	void registerCallback(PingTargetEntryStructure[] entries);
	void entryDeleted(String target,String serv);
}

/*
 * CORBA object type declaring four callbacks: row and table updates, callback registration, and
 * entry deletion by target and service.
 */
package com.novell.managewise.pingconsole;

public interface PingClientInterface
    extends org.omg.CORBA.Object {
	void updateRow(PingTargetEntry e);
	void updateTable(PingTargetEntryStructure[] entries);
	void registerCallback(PingTargetEntryStructure[] entries);
	void entryDeleted(String target,String serv);
}

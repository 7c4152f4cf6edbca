/*
 * Example servant for PingClientInterface that inherits request dispatch from
 * _PingClientInterfaceImplBase; each of its four operations accepts its arguments and does nothing
 * with them.
 */
package com.novell.managewise.pingconsole;

public class _example_PingClientInterface extends _PingClientInterfaceImplBase
{
	public _example_PingClientInterface(String s)
	{
		super(s);
	}
	public _example_PingClientInterface()
	{
		super();
	}
	public void updateRow( PingTargetEntry data)
	{
	}
	public void updateTable( PingTargetEntryStructure[] table)
	{
	}
	public void registerCallback( PingTargetEntryStructure[] table)
	{
	}
	public void entryDeleted(String classname, String keyName)
	{
	}
}

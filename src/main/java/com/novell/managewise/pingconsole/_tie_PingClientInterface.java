/*
 * Servant side of the client callback interface: it extends _PingClientInterfaceImplBase and
 * forwards each of the four interface calls, arguments unchanged, to the
 * PingClientInterfaceOperations delegate given at construction.
 */
package com.novell.managewise.pingconsole;

public class _tie_PingClientInterface  extends _PingClientInterfaceImplBase
{

	public _tie_PingClientInterface(PingClientInterfaceOperations delegate, String obj_name)
	{
		super(obj_name);
		_delegate = delegate;
	}

	/**
	 * Uses the base class's no-argument constructor, so no object name is set; a null delegate is
	 * accepted here and fails with NullPointerException only on the first forwarded call.
	 */
	public _tie_PingClientInterface(PingClientInterfaceOperations delegate)
	{
		_delegate = delegate;
	}

	public PingClientInterfaceOperations _delegate() {
		return _delegate;
	}

    public void
    updateRow(
		com.novell.managewise.pingconsole.PingTargetEntry updatedRow	)
    {
         _delegate.updateRow(updatedRow );
   }

	public void
	updateTable(
		com.novell.managewise.pingconsole.PingTargetEntryStructure[] updatedTable	)
	{
	 _delegate.updateTable(updatedTable );
	}

	public void
	registerCallback(
		com.novell.managewise.pingconsole.PingTargetEntryStructure[] table	)
	{
	 _delegate.registerCallback(table );
	}

    public void
    entryDeleted(
        String address,	String macAddress    )
    {
         _delegate.entryDeleted(address, macAddress );
   }

	private PingClientInterfaceOperations _delegate;

}

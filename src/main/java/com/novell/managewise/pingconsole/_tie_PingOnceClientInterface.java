/*
 * Servant for the single-ping callback interface: it extends _PingOnceClientInterfaceImplBase and
 * forwards both calls, arguments unchanged, to the PingOnceClientInterfaceOperations delegate.
 */
package com.novell.managewise.pingconsole;

public class _tie_PingOnceClientInterface  extends _PingOnceClientInterfaceImplBase
{

	public _tie_PingOnceClientInterface(PingOnceClientInterfaceOperations delegate, String obj_name)
	{
		super(obj_name);
		_delegate = delegate;
	}

	public _tie_PingOnceClientInterface(PingOnceClientInterfaceOperations delegate)
	{
		_delegate = delegate;
	}

	public PingOnceClientInterfaceOperations _delegate() {
		return _delegate;
	}

    public void
    callback(
		int waitTime,	int statusCode    )
    {
         _delegate.callback(waitTime, statusCode );
   }

	/**
	 * Unlike the sentPackets setter on the entry proxy, this asks the delegate to increment the
	 * count in one call.
	 */
	public void
	incrSentPackets(
	)
	{
	 _delegate.incrSentPackets(
	 );
	}

	private PingOnceClientInterfaceOperations _delegate;

}

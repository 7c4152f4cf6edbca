/*
 * Example servant for PingOnceClientInterface whose callback and incrSentPackets bodies are empty,
 * so a dispatched request has no effect.
 */
package com.novell.managewise.pingconsole;

public class _example_PingOnceClientInterface extends _PingOnceClientInterfaceImplBase
{
	public _example_PingOnceClientInterface(String s)
	{
		super(s);
	}
	public _example_PingOnceClientInterface()
	{
		super();
	}
	public void callback( int index, int sentNum)
	{
	}
	public void incrSentPackets()
	{
	}
}

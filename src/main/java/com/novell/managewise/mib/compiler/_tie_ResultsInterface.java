/*
 * Servant that forwards each call to a separate ResultsInterfaceOperations object, so the real
 * implementation needs no CORBA base class. The inherited skeleton dispatches incoming requests to
 * writeToResultWindow here, and that method passes them to the delegate.
 */
package com.novell.managewise.mib.compiler;

public class _tie_ResultsInterface
	extends com.novell.managewise.mib.compiler._ResultsInterfaceImplBase
{
// fields
	private com.novell.managewise.mib.compiler.ResultsInterfaceOperations _delegate;
// constructors
	public _tie_ResultsInterface(com.novell.managewise.mib.compiler.ResultsInterfaceOperations d, String name)
	{
		super(name);
		_delegate = d;
	}
	public _tie_ResultsInterface(com.novell.managewise.mib.compiler.ResultsInterfaceOperations d)
	{
		_delegate = d;
	}
// methods
	public com.novell.managewise.mib.compiler.ResultsInterfaceOperations _delegate()
	{
		return _delegate;
	}
	public void writeToResultWindow(String output)
	{
		_delegate.writeToResultWindow(output);
	}
}

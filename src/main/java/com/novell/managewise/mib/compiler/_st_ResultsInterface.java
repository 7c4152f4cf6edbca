/*
 * Client-side proxy for the result-window interface. writeToResultWindow marshals the string as a
 * wide string into a request named after the operation and sends it through the ORB delegate that
 * ResultsInterfaceHelper.narrow set.
 */
package com.novell.managewise.mib.compiler;

import org.omg.CORBA.portable.OutputStream;

public class _st_ResultsInterface
	extends org.omg.CORBA.portable.ObjectImpl
	implements com.novell.managewise.mib.compiler.ResultsInterface
{
// fields
	protected com.novell.managewise.mib.compiler.ResultsInterface _wrapper;
	public com.novell.managewise.mib.compiler.ResultsInterface _this()
	{
		return this;
	}
	public String[] _ids()
	{
		return __ids;
	}
	private static String[] __ids = {
		"IDL:com/novell/managewise/mib/compiler/ResultsInterface:1.0"};
// methods
	public void writeToResultWindow(String output)
	{
		try
		    {
		    // The true argument marks the request as expecting a reply.
		    OutputStream _os = _request("writeToResultWindow", true);
                    _os.write_wstring(output);
                    _invoke(_os, null);
		    }
                // A transient failure retries the call.
		catch(org.omg.CORBA.TRANSIENT e1)
		    {
		    // Each retry is a nested call of this method with the same text.
		    writeToResultWindow(output);
		    }
	}
}

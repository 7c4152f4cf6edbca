/*
 * Client-side stub for an event channel. for_consumers and for_suppliers send an empty request and
 * read an admin reference from the reply. destroy sends an empty request and returns once the call
 * completes. Each call loops, rebuilding the request and retrying whenever TRANSIENT is thrown,
 * with no retry limit; other exceptions propagate.
 */
package org.omg.CosEventChannelAdmin;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class _st_EventChannel 
    extends org.omg.CORBA.portable.ObjectImpl
    implements EventChannel
{
    protected EventChannel _wrapper;
    public EventChannel _this () 
    {
	return this; 
    }
    // ids
    public String[] _ids()
    {
        return __ids;
    }
    private static String[] __ids = 
    {
	"IDL:omg.org/CosEventChannelAdmin/EventChannel:1.0"
    };

    public ConsumerAdmin for_consumers()
    {
      OutputStream _out;
      InputStream  _in;
      while(true)
      {
          _out = _request("for_consumers",true);
	try
	{
          _in = _invoke(_out,null);
          // The reply must be read with ConsumerAdminHelper, the type this operation returns.
          return ConsumerAdminHelper.read(_in);
        }
	catch (org.omg.CORBA.TRANSIENT _exception) {}
      }
    }
    public SupplierAdmin for_suppliers()
    {
      OutputStream _out;
      InputStream  _in;
      while(true)
      {
          _out = _request("for_suppliers",true);
	try
	{
          _in = _invoke(_out,null);
          return SupplierAdminHelper.read(_in);
        }
	catch (org.omg.CORBA.TRANSIENT _exception) {}
      }
    }
    public void destroy()
    {
      OutputStream _out;
      InputStream  _in;
      while(true)
      {
          _out = _request("destroy",true);
	try
	{
          _in = _invoke(_out,null);
          // Returns as soon as _invoke completes without TRANSIENT; a TRANSIENT on any attempt
          // causes another destroy request to be sent.
          return;
        }
	catch (org.omg.CORBA.TRANSIENT _exception) {}
      }
    }
}

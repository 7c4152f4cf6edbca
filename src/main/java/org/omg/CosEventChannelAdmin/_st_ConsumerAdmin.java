/*
 * Client-side stub for a consumer admin. Each operation sends a request with no arguments and
 * reads the returned proxy supplier reference from the reply. Both calls retry without limit while
 * TRANSIENT is thrown, starting each attempt from a new request; any other exception reaches the
 * caller.
 */
package org.omg.CosEventChannelAdmin;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class _st_ConsumerAdmin 
    extends org.omg.CORBA.portable.ObjectImpl
    implements ConsumerAdmin
{
    protected ConsumerAdmin _wrapper;
    public ConsumerAdmin _this () 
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
	"IDL:omg.org/CosEventChannelAdmin/ConsumerAdmin:1.0"
    };

    public org.omg.CosEventChannelAdmin.ProxyPushSupplier obtain_push_supplier()
    {
      OutputStream _out;
      InputStream  _in;
      while(true)
      {
          // Built inside the loop so that a retry after TRANSIENT starts from a fresh request
          // stream.
          _out = _request("obtain_push_supplier",true);
	try
	{
          // No exception holder is passed here, unlike the stubs whose operations declare user
          // exceptions.
          _in = _invoke(_out,null);
          return org.omg.CosEventChannelAdmin.ProxyPushSupplierHelper.read(_in);
        }
	catch (org.omg.CORBA.TRANSIENT _exception) {}
      }
    }
    public org.omg.CosEventChannelAdmin.ProxyPullSupplier obtain_pull_supplier()
    {
      OutputStream _out;
      InputStream  _in;
      while(true)
      {
          // Same retry pattern as obtain_push_supplier; only the operation name and the helper
          // used for the result differ.
          _out = _request("obtain_pull_supplier",true);
	try
	{
          _in = _invoke(_out,null);
          return org.omg.CosEventChannelAdmin.ProxyPullSupplierHelper.read(_in);
        }
	catch (org.omg.CORBA.TRANSIENT _exception) {}
      }
    }
}

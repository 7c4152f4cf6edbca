/*
 * Client-side stub for a proxy pull consumer that extends the pull consumer stub and adds
 * connect_pull_supplier. That call writes the supplier reference and invokes the request with a
 * StringHolder for a possible user exception id. It throws AlreadyConnected when the id matches
 * and MARSHAL for any other id. A TRANSIENT restarts the loop with a new request, without limit.
 */
package org.omg.CosEventChannelAdmin;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CosEventComm._st_PullConsumer;

public class _st_ProxyPullConsumer 
    extends _st_PullConsumer
    implements ProxyPullConsumer
{
    // ids
    public String[] _ids()
    {
        return __ids;
    }
    /**
     * Overrides the ids so that both the proxy type and the inherited pull consumer type are
     * reported.
     */
    private static String[] __ids = 
    {
	"IDL:omg.org/CosEventChannelAdmin/ProxyPullConsumer:1.0",
	"IDL:omg.org/CosEventComm/PullConsumer:1.0"
    };

    public void connect_pull_supplier(org.omg.CosEventComm.PullSupplier _pull_supplier) throws org.omg.CosEventChannelAdmin.AlreadyConnected
    {
      OutputStream _out;
      InputStream  _in;
      while(true)
      {
          _out = _request("connect_pull_supplier",true);
          // Written again on every attempt, because the request is rebuilt on each pass.
          org.omg.CosEventComm.PullSupplierHelper.write(_out,_pull_supplier);
	try
	{
          org.omg.CORBA.StringHolder _except = new org.omg.CORBA.StringHolder();
          _in = _invoke(_out,_except);
          if (_except.value!=null)
          {
	    // Only AlreadyConnected is expected; the id is compared with AlreadyConnectedHelper.id()
	    // before the body is read from _in.
	    if (_except.value.equals(org.omg.CosEventChannelAdmin.AlreadyConnectedHelper.id()))
              throw org.omg.CosEventChannelAdmin.AlreadyConnectedHelper.read(_in);
	    else
              throw new org.omg.CORBA.MARSHAL ( "Unexpected User Exception: " + _except.value );
          }
          // Normal completion; the operation has no result to read.
          return;
        }
	catch (org.omg.CORBA.TRANSIENT _exception) {}
      }
    }
}

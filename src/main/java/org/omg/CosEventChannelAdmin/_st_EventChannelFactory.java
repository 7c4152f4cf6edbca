/*
 * Client-side stub for an event channel factory. Each operation builds a request, writes the name
 * argument where there is one, invokes it, and reads an event channel reference; destroy reads no
 * result. create_by_name and destroy pass a StringHolder to _invoke and check it for an exception
 * id afterwards. If it holds one, they throw the matching declared exception read from the reply,
 * or MARSHAL for any other id. A TRANSIENT from any call restarts the loop with a fresh request,
 * without limit.
 */
package org.omg.CosEventChannelAdmin;

import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public class _st_EventChannelFactory 
    extends org.omg.CORBA.portable.ObjectImpl
    implements EventChannelFactory
{
    protected EventChannelFactory _wrapper;
    public EventChannelFactory _this () 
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
	"IDL:omg.org/CosEventChannelAdmin/EventChannelFactory:1.0"
    };

    public org.omg.CosEventChannelAdmin.EventChannel create()
    {
      OutputStream _out;
      InputStream  _in;
      while(true)
      {
          _out = _request("create",true);
	try
	{
          _in = _invoke(_out,null);
          return org.omg.CosEventChannelAdmin.EventChannelHelper.read(_in);
        }
	catch (org.omg.CORBA.TRANSIENT _exception) {}
      }
    }
    public org.omg.CosEventChannelAdmin.EventChannel create_by_name(String _name) throws org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExists
    {
      OutputStream _out;
      InputStream  _in;
      while(true)
      {
          _out = _request("create_by_name",true);
          // The name is written on every pass of the loop, so a retried request carries it again.
          _out.write_string(_name);
	try
	{
          // A new holder is created for each attempt; a non-null value after _invoke means the
          // reply carries a user exception with that id instead of a result.
          org.omg.CORBA.StringHolder _except = new org.omg.CORBA.StringHolder();
          _in = _invoke(_out,_except);
          if (_except.value!=null)
          {
	    // If the id equals AlreadyExistsHelper.id(), the AlreadyExists body is read from _in and
	    // thrown. Any other non-null id becomes a MARSHAL whose message names that id.
	    if (_except.value.equals(org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExistsHelper.id()))
              throw org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.AlreadyExistsHelper.read(_in);
	    else
              throw new org.omg.CORBA.MARSHAL ( "Unexpected User Exception: " + _except.value );
          }
          // Reached only when no exception id came back.
          return org.omg.CosEventChannelAdmin.EventChannelHelper.read(_in);
        }
	catch (org.omg.CORBA.TRANSIENT _exception) {}
      }
    }
    public org.omg.CosEventChannelAdmin.EventChannel lookup_by_name(String _name)
    {
      OutputStream _out;
      InputStream  _in;
      while(true)
      {
          _out = _request("lookup_by_name",true);
          // lookup_by_name declares no user exception, so no holder is passed and the reply is
          // read straight as a channel reference.
          _out.write_string(_name);
	try
	{
          _in = _invoke(_out,null);
          return org.omg.CosEventChannelAdmin.EventChannelHelper.read(_in);
        }
	catch (org.omg.CORBA.TRANSIENT _exception) {}
      }
    }
    public void destroy() throws org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExist
    {
      OutputStream _out;
      InputStream  _in;
      while(true)
      {
          _out = _request("destroy",true);
	try
	{
          org.omg.CORBA.StringHolder _except = new org.omg.CORBA.StringHolder();
          _in = _invoke(_out,_except);
          if (_except.value!=null)
          {
	    // ChannelsExist is destroy's only declared exception; the same id comparison decides
	    // between throwing it and throwing MARSHAL.
	    if (_except.value.equals(org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExistHelper.id()))
              throw org.omg.CosEventChannelAdmin.EventChannelFactoryPackage.ChannelsExistHelper.read(_in);
	    else
              throw new org.omg.CORBA.MARSHAL ( "Unexpected User Exception: " + _except.value );
          }
          // A successful destroy returns without reading any reply data.
          return;
        }
	catch (org.omg.CORBA.TRANSIENT _exception) {}
      }
    }
}

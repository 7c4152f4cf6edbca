/* Stand-in for the vendor ORB API (com.valrovio.vbroker.interceptor): own code written from its callers in this project. */
package com.valrovio.vbroker.interceptor;

import java.util.Map;
import java.util.Vector;

/** The handlers of this process, served by resolve_initial_references("HandlerRegistry"). */
public class HandlerRegistry extends org.omg.CORBA.portable.ObjectImpl
{
  private final Map<org.omg.CORBA.Object, ImplEventHandler> _impl = new java.util.IdentityHashMap<>();
  private final Vector<ClientEventHandler> _client = new Vector<>();

  public String[] _ids() { return new String[] { "IDL:valrovio.com/interceptor/HandlerRegistry:1.0" }; }

  public synchronized void reg_obj_impl_handler(org.omg.CORBA.Object obj, ImplEventHandler handler) { _impl.put(obj, handler); }
  public synchronized void unreg_obj_impl_handler(org.omg.CORBA.Object obj) { _impl.remove(obj); }
  public void reg_glob_client_handler(ClientEventHandler handler) { _client.addElement(handler); }

  public synchronized ImplEventHandler implHandler(org.omg.CORBA.Object obj) { return _impl.get(obj); }
  public ClientEventHandler[] clientHandlers() { return _client.toArray(new ClientEventHandler[0]); }
}

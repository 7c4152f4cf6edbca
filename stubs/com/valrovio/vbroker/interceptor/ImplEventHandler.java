/* Stand-in for the vendor ORB API (com.valrovio.vbroker.interceptor): own code written from its callers in this project. */
package com.valrovio.vbroker.interceptor;

import org.omg.CORBA.Principal;

/** Told by the ORB about the clients of one servant: client_aborted when a client's connection drops. */
public interface ImplEventHandler
{
  void bind(ConnectionInfo info, Principal principal, org.omg.CORBA.Object obj);
  void unbind(ConnectionInfo info, Principal principal, org.omg.CORBA.Object obj);
  void client_aborted(ConnectionInfo info, org.omg.CORBA.Object obj);
  void pre_method(ConnectionInfo info, Principal principal, String operation, org.omg.CORBA.Object obj);
  void post_method(ConnectionInfo info, Principal principal, String operation, org.omg.CORBA.Object obj);
  void post_method_exception(ConnectionInfo info, Principal principal, String operation, String exception, org.omg.CORBA.Object obj);
}

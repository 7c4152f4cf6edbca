/* Stand-in for the vendor ORB API (com.valrovio.vbroker.interceptor): own code written from its callers in this project. */
package com.valrovio.vbroker.interceptor;

/** Told by the ORB about the binds of this process and the servers that go away. */
public interface ClientEventHandler
{
  void bind_succeeded(org.omg.CORBA.Object obj, ConnectionInfo info);
  void bind_failed(org.omg.CORBA.Object obj);
  void server_aborted(org.omg.CORBA.Object obj);
  void rebind_succeeded(org.omg.CORBA.Object obj, ConnectionInfo info);
  void rebind_failed(org.omg.CORBA.Object obj);
}

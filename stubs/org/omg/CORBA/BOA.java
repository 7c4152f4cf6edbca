/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

/**
 * The object adapter. obj_is_ready puts a servant on this process's socket (and publishes a
 * named one to the directory agent), deactivate_obj takes it off, impl_is_ready serves until
 * the ORB shuts down.
 */
public class BOA
{
  private final com.valrovio.vbroker.orb.ORB _orb;

  public BOA(com.valrovio.vbroker.orb.ORB orb) { _orb = orb; }

  public void obj_is_ready(org.omg.CORBA.Object obj) { _orb.activate((org.omg.CORBA.portable.ObjectImpl)obj, true); }
  public void deactivate_obj(org.omg.CORBA.Object obj) { _orb.deactivate((org.omg.CORBA.portable.ObjectImpl)obj); }
  public void impl_is_ready() { _orb.serve(); }
}

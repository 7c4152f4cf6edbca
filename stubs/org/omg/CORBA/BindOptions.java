/* Stand-in for the vendor ORB API (org.omg.CORBA): own code written from its callers in this project. */
package org.omg.CORBA;

public class BindOptions
{
  public boolean defer_bind;
  public boolean enable_rebind;

  public BindOptions() { }
  public BindOptions(boolean defer_bind, boolean enable_rebind)
  {
    this.defer_bind = defer_bind;
    this.enable_rebind = enable_rebind;
  }
}

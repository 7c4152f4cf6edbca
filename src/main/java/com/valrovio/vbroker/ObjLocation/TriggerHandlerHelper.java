package com.valrovio.vbroker.ObjLocation;

public abstract class TriggerHandlerHelper
{
  /** A local handler is used as is; a remote one through its stub. */
  public static TriggerHandler read(org.omg.CORBA.portable.InputStream in)
  {
    org.omg.CORBA.Object obj = in.read_Object();
    if (obj == null || obj instanceof TriggerHandler)
      return (TriggerHandler)obj;
    _st_TriggerHandler stub = new _st_TriggerHandler();
    stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate());
    return stub;
  }

  public static void write(org.omg.CORBA.portable.OutputStream out, TriggerHandler value)
  {
    out.write_Object(value);
  }
}

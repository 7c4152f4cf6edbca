/*
 * Server-side base for PushSupplier servants, where a subclass implements
 * disconnect_push_supplier. _methods names the single operation with index 0, and the instance
 * _execute accepts only interface index 0 before passing itself to the static _execute. Since the
 * operation has no arguments, results or user exceptions, dispatch only calls the servant.
 */
package org.omg.CosEventComm;

public abstract class _PushSupplierImplBase extends org.omg.CORBA.portable.Skeleton implements PushSupplier
{

  protected PushSupplier _wrapper;

  public PushSupplier _this() {
    return this;
  }

  protected _PushSupplierImplBase(String name) {
    super(name);
  }

  public _PushSupplierImplBase() {
  }
  public String[] _ids () { return __ids; }
  private static String[] __ids = {
    "IDL:omg.org/CosEventComm/PushSupplier:1.0"
  };
  /**
   * The last number must match the case in the static _execute below.
   */
  public org.omg.CORBA.portable.MethodPointer[] _methods() {
      return new org.omg.CORBA.portable.MethodPointer[]
       {
         new org.omg.CORBA.portable.MethodPointer("disconnect_push_supplier", 0, 0)
      };
    }

  public boolean _execute(org.omg.CORBA.portable.MethodPointer method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.OutputStream out)
  {
    switch (method.interface_id) {
      case 0: return _execute(_this(),method.method_id,in,out);
      default: throw new org.omg.CORBA.MARSHAL();
    }
  }

  /**
   * Static, so it can dispatch onto any PushSupplier. Any index other than 0 throws MARSHAL.
   */
  public static boolean _execute(PushSupplier that, int method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.OutputStream out)
  {
    switch(method)
    {
      case 0:
        {
        that.disconnect_push_supplier( );
            return false; // no exception
        }
      default:
        throw new org.omg.CORBA.MARSHAL();
    }
  }
  public abstract void disconnect_push_supplier ( );

}

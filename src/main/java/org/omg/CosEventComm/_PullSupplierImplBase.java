/*
 * Server-side base for PullSupplier servants, where subclasses implement pull, try_pull and
 * disconnect_pull_supplier. Requests are routed through the table from _methods into the instance
 * _execute, which accepts only interface index 0. The static _execute then runs the operation
 * chosen by method index, writes its results to out and reports whether a user exception was
 * written instead.
 */
package org.omg.CosEventComm;

public abstract class _PullSupplierImplBase extends org.omg.CORBA.portable.Skeleton implements PullSupplier
{

  protected PullSupplier _wrapper;

  public PullSupplier _this() {
    return this;
  }

  protected _PullSupplierImplBase(String name) {
    super(name);
  }

  public _PullSupplierImplBase() {
  }
  public String[] _ids () { return __ids; }
  private static String[] __ids = {
    "IDL:omg.org/CosEventComm/PullSupplier:1.0"
  };
  /**
   * Entry order and the last numbers must stay in step with the cases below: pull is 0, try_pull 1
   * and disconnect_pull_supplier 2.
   */
  public org.omg.CORBA.portable.MethodPointer[] _methods() {
      return new org.omg.CORBA.portable.MethodPointer[]
       {
         new org.omg.CORBA.portable.MethodPointer("pull", 0, 0), 
new org.omg.CORBA.portable.MethodPointer("try_pull", 0, 1), 
new org.omg.CORBA.portable.MethodPointer("disconnect_pull_supplier", 0, 2)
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
   * Returns true only when a Disconnected exception was written to out in place of results. An
   * unknown index throws MARSHAL.
   */
  public static boolean _execute(PullSupplier that, int method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.OutputStream out)
  {
    switch(method)
    {
      case 0:
        {
          try {
          org.omg.CORBA.Any $result = that.pull( );
          out.write_any($result);
            return false; // no exception
          } catch (Disconnected $ex) {
            // The exception is marshaled into the reply rather than rethrown, so the caller
            // receives it as a user exception.
            DisconnectedHelper.write(out, $ex);
            return true; // with exception
          }
        }
      case 1:
        {
          try {
        // The holder lets try_pull report whether an event existed. The reply carries the Any
        // result first and then the flag, so the client must read them in that order.
        org.omg.CORBA.BooleanHolder has_event = new org.omg.CORBA.BooleanHolder( );
          org.omg.CORBA.Any $result = that.try_pull(has_event);
          out.write_any($result);
          out.write_boolean(has_event.value);
            return false; // no exception
          } catch (Disconnected $ex) {
            DisconnectedHelper.write(out, $ex);
            return true; // with exception
          }
        }
      case 2:
        {
        // This operation declares no user exception, so it has no catch and always reports a
        // normal reply.
        that.disconnect_pull_supplier( );
            return false; // no exception
        }
      default:
        throw new org.omg.CORBA.MARSHAL();
    }
  }
  public abstract org.omg.CORBA.Any pull ( ) throws Disconnected;
  public abstract org.omg.CORBA.Any try_pull (org.omg.CORBA.BooleanHolder has_event) throws Disconnected;
  public abstract void disconnect_pull_supplier ( );

}

/*
 * Server-side base for PushConsumer servants, where subclasses implement push and
 * disconnect_push_consumer. The method table from _methods maps operation names to indices. The
 * instance _execute accepts interface index 0 and delegates to the static _execute, which
 * unmarshals arguments, calls the servant and marshals either a normal reply or a Disconnected
 * exception.
 */
package org.omg.CosEventComm;

public abstract class _PushConsumerImplBase extends org.omg.CORBA.portable.Skeleton implements PushConsumer
{

  protected PushConsumer _wrapper;

  public PushConsumer _this() {
    return this;
  }

  protected _PushConsumerImplBase(String name) {
    super(name);
  }

  public _PushConsumerImplBase() {
  }
  public String[] _ids () { return __ids; }
  private static String[] __ids = {
    "IDL:omg.org/CosEventComm/PushConsumer:1.0"
  };
  public org.omg.CORBA.portable.MethodPointer[] _methods() {
      // The last number in each entry selects the case in the static _execute: push is 0 and
      // disconnect_push_consumer is 1.
      return new org.omg.CORBA.portable.MethodPointer[]
       {
         new org.omg.CORBA.portable.MethodPointer("push", 0, 0), 
new org.omg.CORBA.portable.MethodPointer("disconnect_push_consumer", 0, 1)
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
   * The returned flag is true only when Disconnected was written to out. Any unknown method index
   * throws MARSHAL.
   */
  public static boolean _execute(PushConsumer that, int method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.OutputStream out)
  {
    switch(method)
    {
      case 0:
        {
          try {
          // push is the only operation here with an argument, so the Any is read from the request
          // before the servant runs.
          org.omg.CORBA.Any data = in.read_any( );
          that.push(data);
            return false; // no exception
          } catch (Disconnected $ex) {
            // A Disconnected thrown by push is sent back in the reply body instead of propagating.
            DisconnectedHelper.write(out, $ex);
            return true; // with exception
          }
        }
      case 1:
        {
        that.disconnect_push_consumer( );
            return false; // no exception
        }
      default:
        throw new org.omg.CORBA.MARSHAL();
    }
  }
  public abstract void push (org.omg.CORBA.Any data) throws Disconnected;
  public abstract void disconnect_push_consumer ( );

}

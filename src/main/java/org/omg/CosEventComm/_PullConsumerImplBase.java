/*
 * Server-side base for PullConsumer servants, where a subclass supplies disconnect_pull_consumer.
 * Incoming calls are routed by the method table from _methods and the two _execute overloads. The
 * instance _execute checks the interface index and passes itself to the static one, which picks
 * the operation by method index.
 */
package org.omg.CosEventComm;

public abstract class _PullConsumerImplBase extends org.omg.CORBA.portable.Skeleton implements PullConsumer
{

  protected PullConsumer _wrapper;

  public PullConsumer _this() {
    return this;
  }

  protected _PullConsumerImplBase(String name) {
    super(name);
  }

  public _PullConsumerImplBase() {
  }
  public String[] _ids () { return __ids; }
  private static String[] __ids = {
    "IDL:omg.org/CosEventComm/PullConsumer:1.0"
  };
  /**
   * The last number of each entry matches a case in the static _execute. The middle number matches
   * the interface case in the instance _execute.
   */
  public org.omg.CORBA.portable.MethodPointer[] _methods() {
      return new org.omg.CORBA.portable.MethodPointer[]
       {
         new org.omg.CORBA.portable.MethodPointer("disconnect_pull_consumer", 0, 0)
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
   * Because it is static, this dispatches onto any PullConsumer, not only a subclass. An unknown
   * method index throws MARSHAL.
   */
  public static boolean _execute(PullConsumer that, int method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.OutputStream out)
  {
    switch(method)
    {
      case 0:
        {
        that.disconnect_pull_consumer( );
            return false; // no exception
        }
      default:
        throw new org.omg.CORBA.MARSHAL();
    }
  }
  public abstract void disconnect_pull_consumer ( );

}

/*
 * Server-side base for a ConsumerAdmin servant. The ORB matches an incoming operation name against
 * the `_methods` table. `_execute` then routes the resulting interface and method ids to the
 * abstract `obtain_*` methods a subclass supplies. It writes each returned proxy reference to the
 * reply stream through the matching helper.
 */
package org.omg.CosEventChannelAdmin;

abstract public class _ConsumerAdminImplBase extends org.omg.CORBA.portable.Skeleton implements ConsumerAdmin{
    protected ConsumerAdmin _wrapper;

    public ConsumerAdmin _this() {
        return this;
    }


    /** 
     * Return the Repository IDs for this interface
     */
    public String[] _ids() {
        return __ids;
    }
    private static String[] __ids = {
        "IDL:omg.org/CosEventChannelAdmin/ConsumerAdmin:1.0",
    };

    protected _ConsumerAdminImplBase(String name) { 
        super(name);
    }
    public _ConsumerAdminImplBase() { 
        super();
    }
    public org.omg.CORBA.portable.MethodPointer[] _methods() {
        // The third argument is the method id that `_execute` switches on. These ids must stay in
        // step with the case labels: 0 for push, 1 for pull.
        org.omg.CORBA.portable.MethodPointer[] result = {
            
            new org.omg.CORBA.portable.MethodPointer("obtain_push_supplier",0,0),
            new org.omg.CORBA.portable.MethodPointer("obtain_pull_supplier",0,1),

        };
        return result;
    }

    public boolean _execute(org.omg.CORBA.portable.MethodPointer _ptr, org.omg.CORBA.portable.InputStream _in, org.omg.CORBA.portable.OutputStream _out) {
        // Only interface id 0 is declared here; any other id raises MARSHAL.
        switch(_ptr.interface_id) {
            case 0: 
                return _execute(_this(), _ptr.method_id, _in, _out);
            default:
                throw new org.omg.CORBA.MARSHAL();
        }
    }
    public static boolean _execute(ConsumerAdmin _that, int _opid, org.omg.CORBA.portable.InputStream _in, org.omg.CORBA.portable.OutputStream _out) {
        // An operation id outside 0 and 1 leaves the switch and ends in MARSHAL.
        switch(_opid) {
            
          case 0:
            ProxyPushSupplierHelper.write(_out,_that.obtain_push_supplier());
            return false;

          case 1:
            ProxyPullSupplierHelper.write(_out,_that.obtain_pull_supplier());
            return false;

        // Method not found;
        }
        throw new org.omg.CORBA.MARSHAL();
    }

    abstract public ProxyPushSupplier obtain_push_supplier() ;

    /** 
     * pull style 
     */
    abstract public ProxyPullSupplier obtain_pull_supplier() ;

}

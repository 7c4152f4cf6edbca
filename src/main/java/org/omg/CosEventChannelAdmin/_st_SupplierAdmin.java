/*
 * Client stub for a supplier admin object. Each obtain call sends a request with no arguments,
 * reads the proxy reference from the reply and narrows it through the matching helper. Both calls
 * resend on TRANSIENT with no retry limit, and other system exceptions propagate.
 */
package org.omg.CosEventChannelAdmin;

import org.omg.CORBA.portable.ObjectImpl;

public class _st_SupplierAdmin extends ObjectImpl implements SupplierAdmin {

    protected SupplierAdmin _wrapper;

    public SupplierAdmin _this() {
        return this;
    }

    public String[] _ids() { return __ids; }
    private static String[] __ids = {
        "IDL:omg.org/CosEventChannelAdmin/SupplierAdmin:1.0"};

    public ProxyPushConsumer obtain_push_consumer ( ) {
        while(true) {
            org.omg.CORBA.portable.OutputStream _output = this._request("obtain_push_consumer",true);
            try {
                // No exception-id holder is passed, since neither operation declares a user
                // exception. The reply holds only the proxy reference.
                org.omg.CORBA.portable.InputStream _input = this._invoke(_output,null);
                return ProxyPushConsumerHelper.read(_input);
            }
            catch (org.omg.CORBA.TRANSIENT _exception) {
                // A TRANSIENT failure restarts the loop and builds a new request.
                continue;
            }
        }

    }

    public ProxyPullConsumer obtain_pull_consumer ( ) {
        while(true) {
            org.omg.CORBA.portable.OutputStream _output = this._request("obtain_pull_consumer",true);
            try {
                // The reply is read as a pull-consumer proxy. The helper narrows it without a
                // remote type check.
                org.omg.CORBA.portable.InputStream _input = this._invoke(_output,null);
                return ProxyPullConsumerHelper.read(_input);
            }
            catch (org.omg.CORBA.TRANSIENT _exception) {
                continue;
            }
        }

    }

}

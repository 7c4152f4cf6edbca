/*
 * Client stub that asks a remote proxy pull supplier to accept a pull consumer, and inherits the
 * rest of the pull-supplier stub. The call writes the consumer reference into a new request and
 * invokes it. A reply that carries a user exception id becomes either AlreadyConnected or a
 * MARSHAL error, and a normal reply returns with nothing to read.
 */
package org.omg.CosEventChannelAdmin;

import org.omg.CosEventComm.PullConsumer;
import org.omg.CosEventComm.PullConsumerHelper;

public class _st_ProxyPullSupplier extends org.omg.CosEventComm._st_PullSupplier implements ProxyPullSupplier {

    public String[] _ids() { return __ids; }
    /**
     * Repository ids this stub answers to, with the most derived interface first and then the
     * inherited PullSupplier id.
     */
    private static String[] __ids = {
        "IDL:omg.org/CosEventChannelAdmin/ProxyPullSupplier:1.0", 
        "IDL:omg.org/CosEventComm/PullSupplier:1.0"};

    public void connect_pull_consumer (PullConsumer pull_consumer) throws AlreadyConnected {
        // retried until the call gets past a TRANSIENT failure
        while(true) {
            org.omg.CORBA.portable.OutputStream _output = this._request("connect_pull_consumer",true);
            PullConsumerHelper.write(_output,pull_consumer);
            org.omg.CORBA.StringHolder _id = new org.omg.CORBA.StringHolder();
            try {
                org.omg.CORBA.portable.InputStream _input = this._invoke(_output,_id);
                // A non-null id means the reply holds a user exception, whose body is still unread
                // in _input.
                String _exception_id = _id.value;
                if (_exception_id != null) {
                    // AlreadyConnected is the only declared user exception, so any other id is
                    // reported as MARSHAL. Neither exception is caught here, so both leave the
                    // loop.
                    if (_exception_id.equals(AlreadyConnectedHelper.id()))
                        throw AlreadyConnectedHelper.read(_input);
                    else
                        throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception_id);
                } else {
                    return;
                }
            }
            catch (org.omg.CORBA.TRANSIENT _exception) {
                // There is no retry limit or delay, and the whole request is built again on the
                // next pass.
                continue;
            }
        }

    }

}

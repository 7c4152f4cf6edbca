/*
 * Client stub that asks a remote proxy push consumer to accept a push supplier, and inherits the
 * rest of the push-consumer stub. The supplier reference is written into a fresh request and
 * invoked. A user exception id in the reply is turned into AlreadyConnected or, for any other id,
 * into MARSHAL.
 */
package org.omg.CosEventChannelAdmin;

import org.omg.CosEventComm.PushSupplier;
import org.omg.CosEventComm.PushSupplierHelper;

public class _st_ProxyPushConsumer extends org.omg.CosEventComm._st_PushConsumer implements ProxyPushConsumer {

    public String[] _ids() { return __ids; }
    /**
     * Ids answered by this stub: the ProxyPushConsumer id first, then the PushConsumer id it
     * inherits.
     */
    private static String[] __ids = {
        "IDL:omg.org/CosEventChannelAdmin/ProxyPushConsumer:1.0", 
        "IDL:omg.org/CosEventComm/PushConsumer:1.0"};

    public void connect_push_supplier (PushSupplier push_supplier) throws AlreadyConnected {
        // retried until the call gets past a TRANSIENT failure
        while(true) {
            org.omg.CORBA.portable.OutputStream _output = this._request("connect_push_supplier",true);
            PushSupplierHelper.write(_output,push_supplier);
            org.omg.CORBA.StringHolder _id = new org.omg.CORBA.StringHolder();
            try {
                org.omg.CORBA.portable.InputStream _input = this._invoke(_output,_id);
                // The holder stays null for a normal reply, which has no result to read, so the
                // method just returns.
                String _exception_id = _id.value;
                if (_exception_id != null) {
                    // Only AlreadyConnected is read from the reply body. An unknown id cannot be
                    // unmarshaled and surfaces as MARSHAL.
                    if (_exception_id.equals(AlreadyConnectedHelper.id()))
                        throw AlreadyConnectedHelper.read(_input);
                    else
                        throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception_id);
                } else {
                    return;
                }
            }
            catch (org.omg.CORBA.TRANSIENT _exception) {
                // Only TRANSIENT restarts the loop. Every other system exception propagates to the
                // caller.
                continue;
            }
        }

    }

}

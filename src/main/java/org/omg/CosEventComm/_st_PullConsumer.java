/*
 * Client stub that sends disconnect_pull_consumer to a remote pull consumer, resending the request
 * whenever a TRANSIENT exception occurs. Nothing is read from the reply.
 */
package org.omg.CosEventComm;

import org.omg.CORBA.portable.ObjectImpl;

public class _st_PullConsumer extends ObjectImpl implements PullConsumer {

    protected PullConsumer _wrapper;

    /**
     * Returns the stub itself, which PullConsumerHelper.narrow uses when it sets the delegate.
     */
    public PullConsumer _this() {
        return this;
    }

    public String[] _ids() { return __ids; }
    private static String[] __ids = {
        "IDL:omg.org/CosEventComm/PullConsumer:1.0"};

    public void disconnect_pull_consumer () {
        while(true) {
            org.omg.CORBA.portable.OutputStream _output = this._request("disconnect_pull_consumer",true);
            try {
                this._invoke(_output,null);
                return;
            }
            catch (org.omg.CORBA.TRANSIENT _exception) {
                continue;
            }
        }

    }

}

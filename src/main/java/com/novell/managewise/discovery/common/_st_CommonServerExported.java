/*
 * Client-side proxy for CommonServerExported. Each method opens a request that expects a reply,
 * marshals its arguments, invokes it and unmarshals any result. A TRANSIENT failure makes the
 * method call itself again, with no limit and no pause between tries.
 */
package com.novell.managewise.discovery.common;

public class _st_CommonServerExported extends org.omg.CORBA.portable.ObjectImpl
        implements CommonServerExported {
    protected CommonServerExported _wrapper;

    public CommonServerExported _this() {
        return (CommonServerExported) this;
    }

    private static java.lang.String[] __ids
            = {"IDL:com/novell/managewise/discovery/common/CommonServerExported:1.0"};

    public java.lang.String[] _ids() {
        return (__ids);
    }

    public void PushObjectIntoServerQueue(PassedObject value) {
        try {
            org.omg.CORBA.portable.OutputStream _os
                    = _request("PushObjectIntoServerQueue", true);
            // Must be the same class name string that the skeleton's read_estruct expects.
            _os.write_estruct(value,
                              "com.novell.managewise.discovery.common.PassedObject");
            // The reply stream is not read, since this operation returns nothing.
            org.omg.CORBA.portable.InputStream _is = _invoke(_os, null);
        } catch (org.omg.CORBA.TRANSIENT _ex) {
            PushObjectIntoServerQueue(value);
        }
    }

    public int GetFreeSpaceFromServerQueue() {
        try {
            org.omg.CORBA.portable.OutputStream _os
                    = _request("GetFreeSpaceFromServerQueue", true);
            org.omg.CORBA.portable.InputStream _is = _invoke(_os, null);
            int _result = _is.read_long();
            return (_result);
        } catch (org.omg.CORBA.TRANSIENT _ex) {
            return GetFreeSpaceFromServerQueue();
        }
    }
}

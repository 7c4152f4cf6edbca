/*
 * Client-side proxy for a TriggerHandler: each operation writes one Desc into a request named
 * after the operation and sends it, building and sending a fresh request whenever TRANSIENT is
 * thrown.
 */
package com.valrovio.vbroker.ObjLocation;

public class _st_TriggerHandler extends org.omg.CORBA.portable.ObjectImpl
	implements TriggerHandler
{
    protected TriggerHandler _wrapper;

    public TriggerHandler _this() {
        return this;
    }

    public String[] _ids() {
	return __ids;
    }

    private static String[] __ids = {
        "IDL:valrovio.com/ObjLocation/TriggerHandler:1.0"
    };

    public void impl_is_ready(Desc desc)
    {
        while (true) {
            org.omg.CORBA.portable.OutputStream _ostream =
                _request("impl_is_ready", true);
            DescHelper.write(_ostream, desc);

            try {
                // No user exceptions are declared for these operations, so no id holder is passed
                // and there is no result to decode.
                _invoke(_ostream, null);

                return;

            } catch (org.omg.CORBA.TRANSIENT _exception) {
                continue;
            }
        }
    }

    public void impl_is_down(Desc desc)
    {
        while (true) {
            org.omg.CORBA.portable.OutputStream _ostream =
                _request("impl_is_down", true);
            DescHelper.write(_ostream, desc);

            try {
                _invoke(_ostream, null);

                return;

            } catch (org.omg.CORBA.TRANSIENT _exception) {
                continue;
            }
        }
    }

}

/*
 * Server-side skeleton for the alarm-listener interface, with the same wire shape as the HSN
 * listener. A request with interface index 0 reaches the static _execute. There, method index 0
 * reads an old alarm struct, a new alarm struct and a 32-bit listener id, calls the subclass's
 * notifyAlarmChanges, and writes its boolean reply.
 */
package com.novell.managewise.am.db.notification;

import org.omg.CORBA.portable.MethodPointer;

public abstract class _MWAMDBAlarmListenerImplBase
    extends org.omg.CORBA.portable.Skeleton
    implements com.novell.managewise.am.db.notification.MWAMDBAlarmListener
{

    protected com.novell.managewise.am.db.notification.MWAMDBAlarmListener _wrapper;

    public com.novell.managewise.am.db.notification.MWAMDBAlarmListener _this()
    {
        return this;
    }

    // Constructors
    protected
    _MWAMDBAlarmListenerImplBase(String objName)
    {
        super(objName);
    }

    // Constructor for servants with no interface
    public
    _MWAMDBAlarmListenerImplBase()
    {
    }

    /**
     * A repository id array shared by all instances; _ids hands out this same array, not a copy.
     */
    private static java.lang.String[] __ids = {"IDL:com/novell/managewise/am/db/notification/MWAMDBAlarmListener:1.0"};

    public java.lang.String[] _ids() {
        return __ids;
    }

    // Service Method Pointers
    public MethodPointer[] _methods()
    {
        // Method index 0 here must match case 0 in the static _execute, or requests will reach the
        // wrong branch or raise MARSHAL.
        return new MethodPointer[] {
            new MethodPointer("notifyAlarmChanges", 0, 0)
        };
    }

    // Service Handler Dispatcher
    public boolean _execute(MethodPointer method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.OutputStream output)
    {
        // Interface indexes other than 0 raise MARSHAL.
        switch (method.interface_id) {
        case 0:
            return _execute(this._this(), method.method_id, input, output);
        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }

    public static boolean _execute(com.novell.managewise.am.db.notification.MWAMDBAlarmListener __obj, int method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.OutputStream _output)
    {
        switch (method) {

        case 0: // notifyAlarmChanges
            // Because Java evaluates arguments left to right, the struct reads and then read_long
            // consume the request in the order it was written. Reordering them would shift every
            // later field.
            _output.write_boolean( __obj.notifyAlarmChanges(com.novell.managewise.am.base.mwAlarmStructHelper.read(_input),
                com.novell.managewise.am.base.mwAlarmStructHelper.read(_input),
                _input.read_long()));
            // The case returns false once the result is written.
            return false;

        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }

    /**************** Interface Methods ****************/

    // abstract method
    public abstract boolean notifyAlarmChanges(com.novell.managewise.am.base.mwAlarmStruct oldAlarm, com.novell.managewise.am.base.mwAlarmStruct newAlarm, int listenerId);
}

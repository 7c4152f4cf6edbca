/*
 * Server-side skeleton for the disposition-listener interface. The ORB gets the repository id from
 * _ids and the operation table from _methods, then passes each request to the instance _execute.
 * That method checks the interface index and hands off to the static _execute, which reads two
 * disposition structs and a 32-bit listener id from the request. It then calls
 * notifyDispositionChanges, which a subclass must implement, and writes the boolean it returns
 * into the reply stream.
 */
package com.novell.managewise.am.db.notification;

import org.omg.CORBA.portable.MethodPointer;

public abstract class _MWAMDBAlarmDispListenerImplBase
    extends org.omg.CORBA.portable.Skeleton
    implements com.novell.managewise.am.db.notification.MWAMDBAlarmDispListener
{

    protected com.novell.managewise.am.db.notification.MWAMDBAlarmDispListener _wrapper;

    public com.novell.managewise.am.db.notification.MWAMDBAlarmDispListener _this()
    {
        return this;
    }

    // Constructors
    protected
    _MWAMDBAlarmDispListenerImplBase(String objName)
    {
        super(objName);
    }

    // Constructor for servants with no interface
    public
    _MWAMDBAlarmDispListenerImplBase()
    {
    }

    /**
     * One repository id, shared by every instance of the class; _ids returns this same array, not
     * a copy.
     */
    private static java.lang.String[] __ids = {"IDL:com/novell/managewise/am/db/notification/MWAMDBAlarmDispListener:1.0"};

    public java.lang.String[] _ids() {
        return __ids;
    }

    // Service Method Pointers
    public MethodPointer[] _methods()
    {
        // The operation gets interface index 0 and method index 0, and that method index must
        // equal the case label in the static _execute, so adding an operation means changing both
        // places.
        return new MethodPointer[] {
            new MethodPointer("notifyDispositionChanges", 0, 0)
        };
    }

    // Service Handler Dispatcher
    public boolean _execute(MethodPointer method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.OutputStream output)
    {
        // Only interface index 0 is known; any other index raises MARSHAL before any input is
        // read.
        switch (method.interface_id) {
        case 0:
            return _execute(this._this(), method.method_id, input, output);
        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }

    public static boolean _execute(com.novell.managewise.am.db.notification.MWAMDBAlarmDispListener __obj, int method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.OutputStream _output)
    {
        switch (method) {

        case 0: // notifyDispositionChanges
            // Java evaluates arguments from left to right, so the reads run in this order: old
            // struct, present struct, then the long. That is the order the stub writes them, and
            // swapping the reads would decode the request wrongly.
            _output.write_boolean( __obj.notifyDispositionChanges(com.novell.managewise.am.base.mwAlarmDispStructHelper.read(_input),
                com.novell.managewise.am.base.mwAlarmDispStructHelper.read(_input),
                _input.read_long()));
            // The handled case returns false after the boolean reply has been written.
            return false;

        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }

    /**************** Interface Methods ****************/

    // abstract method
    public abstract boolean notifyDispositionChanges(com.novell.managewise.am.base.mwAlarmDispStruct alarmDisposition, com.novell.managewise.am.base.mwAlarmDispStruct presentAlarm, int listenerId);
}

/*
 * Server-side skeleton for the HSN alarm-listener interface. The instance _execute accepts only
 * interface index 0 and passes the method index to the static _execute. That method unmarshals an
 * old alarm struct, a new alarm struct and a 32-bit listener id, then calls notifyAlarmChanges,
 * which a subclass supplies. The boolean result goes into the reply stream.
 */
package com.novell.managewise.am.db.notification;

import org.omg.CORBA.portable.MethodPointer;

public abstract class _MWAMDBAlarmHSNListenerImplBase
    extends org.omg.CORBA.portable.Skeleton
    implements com.novell.managewise.am.db.notification.MWAMDBAlarmHSNListener
{

    protected com.novell.managewise.am.db.notification.MWAMDBAlarmHSNListener _wrapper;

    public com.novell.managewise.am.db.notification.MWAMDBAlarmHSNListener _this()
    {
        return this;
    }

    // Constructors
    protected
    _MWAMDBAlarmHSNListenerImplBase(String objName)
    {
        super(objName);
    }

    // Constructor for servants with no interface
    public
    _MWAMDBAlarmHSNListenerImplBase()
    {
    }

    /**
     * The single repository id, held in one static array that _ids returns directly to every
     * caller.
     */
    private static java.lang.String[] __ids = {"IDL:com/novell/managewise/am/db/notification/MWAMDBAlarmHSNListener:1.0"};

    public java.lang.String[] _ids() {
        return __ids;
    }

    // Service Method Pointers
    public MethodPointer[] _methods()
    {
        // Name, interface index 0 and method index 0; the method index picks the case in the
        // static _execute, so these two must stay in step.
        return new MethodPointer[] {
            new MethodPointer("notifyAlarmChanges", 0, 0)
        };
    }

    // Service Handler Dispatcher
    public boolean _execute(MethodPointer method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.OutputStream output)
    {
        // Any interface index other than 0 is rejected with MARSHAL.
        switch (method.interface_id) {
        case 0:
            return _execute(this._this(), method.method_id, input, output);
        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }

    public static boolean _execute(com.novell.managewise.am.db.notification.MWAMDBAlarmHSNListener __obj, int method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.OutputStream _output)
    {
        switch (method) {

        case 0: // notifyAlarmChanges
            // Arguments are evaluated left to right, so the old alarm is read first, then the new
            // alarm, then the id. This matches the order in which _st_MWAMDBAlarmHSNListener
            // writes them.
            _output.write_boolean( __obj.notifyAlarmChanges(com.novell.managewise.am.base.mwAlarmStructHelper.read(_input),
                com.novell.managewise.am.base.mwAlarmStructHelper.read(_input),
                _input.read_long()));
            // The reply already holds the boolean; the handled case returns false.
            return false;

        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }

    /**************** Interface Methods ****************/

    // abstract method
    public abstract boolean notifyAlarmChanges(com.novell.managewise.am.base.mwAlarmStruct oldAlarm, com.novell.managewise.am.base.mwAlarmStruct newAlarm, int listenerId);
}

/*
 * Server-side skeleton for the alarm-template listener. _execute sends interface index 0 to the
 * static dispatcher, and that is the only index it accepts. For method 0 the dispatcher reads the
 * old template struct, the present template struct and a 32-bit listener id, in that order. It
 * calls the subclass's notifyTemplateChanges and writes the boolean result to the reply.
 */
package com.novell.managewise.am.db.notification;

import org.omg.CORBA.portable.MethodPointer;

public abstract class _MWAMDBAlarmTemplateListenerImplBase
    extends org.omg.CORBA.portable.Skeleton
    implements com.novell.managewise.am.db.notification.MWAMDBAlarmTemplateListener
{

    protected com.novell.managewise.am.db.notification.MWAMDBAlarmTemplateListener _wrapper;

    public com.novell.managewise.am.db.notification.MWAMDBAlarmTemplateListener _this()
    {
        return this;
    }

    // Constructors
    protected
    _MWAMDBAlarmTemplateListenerImplBase(String objName)
    {
        super(objName);
    }

    // Constructor for servants with no interface
    public
    _MWAMDBAlarmTemplateListenerImplBase()
    {
    }

    /**
     * A static repository id array, returned as is by _ids to every caller.
     */
    private static java.lang.String[] __ids = {"IDL:com/novell/managewise/am/db/notification/MWAMDBAlarmTemplateListener:1.0"};

    public java.lang.String[] _ids() {
        return __ids;
    }

    // Service Method Pointers
    public MethodPointer[] _methods()
    {
        // The single operation maps to interface 0, method 0; that method index must agree with
        // case 0 in the static _execute.
        return new MethodPointer[] {
            new MethodPointer("notifyTemplateChanges", 0, 0)
        };
    }

    // Service Handler Dispatcher
    public boolean _execute(MethodPointer method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.OutputStream output)
    {
        // An unknown interface index raises MARSHAL.
        switch (method.interface_id) {
        case 0:
            return _execute(this._this(), method.method_id, input, output);
        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }

    public static boolean _execute(com.novell.managewise.am.db.notification.MWAMDBAlarmTemplateListener __obj, int method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.OutputStream _output)
    {
        switch (method) {

        case 0: // notifyTemplateChanges
            // Arguments are read left to right: old template, present template, then the 32-bit
            // id. The sender must write them in the same sequence.
            _output.write_boolean( __obj.notifyTemplateChanges(com.novell.managewise.am.base.mwAlarmTemplateStructHelper.read(_input),
                com.novell.managewise.am.base.mwAlarmTemplateStructHelper.read(_input),
                _input.read_long()));
            // The result is already in the reply; the case returns false.
            return false;

        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }

    /**************** Interface Methods ****************/

    // abstract method
    public abstract boolean notifyTemplateChanges(com.novell.managewise.am.base.mwAlarmTemplateStruct oldAlarmTemplate, com.novell.managewise.am.base.mwAlarmTemplateStruct presentAlarmTemplate, int listenerId);
}

/*
 * Server-side skeleton for the supplier interface, which receives alarm, template and disposition
 * change reports. Each of the three operations carries an old struct and a present struct of its
 * kind, followed by a 32-bit listener id. The instance _execute passes interface-0 requests to the
 * static _execute. The static method reads the two structs and the id, calls the subclass's
 * implementation, and writes its boolean result to the reply.
 */
package com.novell.managewise.am.db.notification;

import org.omg.CORBA.portable.MethodPointer;

public abstract class _MWAMDBNotificationSupplierImplBase
    extends org.omg.CORBA.portable.Skeleton
    implements com.novell.managewise.am.db.notification.MWAMDBNotificationSupplier
{

    protected com.novell.managewise.am.db.notification.MWAMDBNotificationSupplier _wrapper;

    public com.novell.managewise.am.db.notification.MWAMDBNotificationSupplier _this()
    {
        return this;
    }

    // Constructors
    protected
    _MWAMDBNotificationSupplierImplBase(String objName)
    {
        super(objName);
    }

    // Constructor for servants with no interface
    public
    _MWAMDBNotificationSupplierImplBase()
    {
    }

    /**
     * A repository id array shared by all instances and returned directly by _ids.
     */
    private static java.lang.String[] __ids = {"IDL:com/novell/managewise/am/db/notification/MWAMDBNotificationSupplier:1.0"};

    public java.lang.String[] _ids() {
        return __ids;
    }

    // Service Method Pointers
    public MethodPointer[] _methods()
    {
        // Method indexes 0 to 2 follow table order and must match case labels 0 to 2 in the static
        // _execute.
        return new MethodPointer[] {
            new MethodPointer("alarmChanged", 0, 0),
            new MethodPointer("templateChanged", 0, 1),
            new MethodPointer("dispositionChanged", 0, 2)
        };
    }

    // Service Handler Dispatcher
    public boolean _execute(MethodPointer method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.OutputStream output)
    {
        // Only interface index 0 is dispatched; other indexes raise MARSHAL.
        switch (method.interface_id) {
        case 0:
            return _execute(this._this(), method.method_id, input, output);
        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }

    public static boolean _execute(com.novell.managewise.am.db.notification.MWAMDBNotificationSupplier __obj, int method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.OutputStream _output)
    {
        switch (method) {

        case 0: // alarmChanged
            // The old alarm is read first, then the new alarm, then the id, because arguments are
            // evaluated left to right. The sender must write them in that order.
            _output.write_boolean( __obj.alarmChanged(com.novell.managewise.am.base.mwAlarmStructHelper.read(_input),
                com.novell.managewise.am.base.mwAlarmStructHelper.read(_input),
                _input.read_long()));
            return false;

        case 1: // templateChanged
            // Unlike the combined notification interface, this templateChanged reads two template
            // structs, the old and the present one, before the id.
            _output.write_boolean( __obj.templateChanged(com.novell.managewise.am.base.mwAlarmTemplateStructHelper.read(_input),
                com.novell.managewise.am.base.mwAlarmTemplateStructHelper.read(_input),
                _input.read_long()));
            return false;

        case 2: // dispositionChanged
            // dispositionChanged also reads two disposition structs here, where the combined
            // interface reads one.
            _output.write_boolean( __obj.dispositionChanged(com.novell.managewise.am.base.mwAlarmDispStructHelper.read(_input),
                com.novell.managewise.am.base.mwAlarmDispStructHelper.read(_input),
                _input.read_long()));
            return false;

        // Any method index other than 0, 1 or 2 raises MARSHAL.
        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }

    /**************** Interface Methods ****************/

    // abstract method
    public abstract boolean alarmChanged(com.novell.managewise.am.base.mwAlarmStruct oldAlarm, com.novell.managewise.am.base.mwAlarmStruct newAlarm, int listenerid);

    // abstract method
    public abstract boolean templateChanged(com.novell.managewise.am.base.mwAlarmTemplateStruct oldAlarmTemplate, com.novell.managewise.am.base.mwAlarmTemplateStruct presentAlarmTemplate, int listenerid);

    // abstract method
    public abstract boolean dispositionChanged(com.novell.managewise.am.base.mwAlarmDispStruct oldAlarmDisposition, com.novell.managewise.am.base.mwAlarmDispStruct presentAlarmDisposition, int listenerid);
}

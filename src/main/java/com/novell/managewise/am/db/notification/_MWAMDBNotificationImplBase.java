/*
 * Server-side skeleton for the combined notification interface. It merges change reports for
 * alarms, templates and dispositions (method indexes 0 to 2) with add and remove calls for four
 * kinds of listener (indexes 3 to 10). Requests tagged interface 0 go from the instance _execute
 * to the static _execute. That method decodes the arguments for the chosen method index and calls
 * the matching abstract method, which _sk_MWAMDBNotification or another subclass must implement.
 * The boolean result is written to the reply. _sk_MWAMDBNotification adds only constructors on top
 * of this class.
 */
package com.novell.managewise.am.db.notification;

import org.omg.CORBA.portable.MethodPointer;

public abstract class _MWAMDBNotificationImplBase
    extends org.omg.CORBA.portable.Skeleton
    implements com.novell.managewise.am.db.notification.MWAMDBNotification
{
    protected com.novell.managewise.am.db.notification.MWAMDBNotification _wrapper;

    public com.novell.managewise.am.db.notification.MWAMDBNotification _this()
    {
        return this;
    }

    // Constructors
    protected
    _MWAMDBNotificationImplBase(String objName)
    {
        super(objName);
    }

    // Constructor for servants with no interface
    public
    _MWAMDBNotificationImplBase()
    {
    }

    /**
     * The repository id array, shared by all instances; _ids returns this same array.
     */
    private static java.lang.String[] __ids = {"IDL:com/novell/managewise/am/db/notification/MWAMDBNotification:1.0"};

    public java.lang.String[] _ids() {
        return __ids;
    }

    // Service Method Pointers
    public MethodPointer[] _methods()
    {
        // An entry's position sets its method index, and the static _execute switches on that
        // index. For example, "addAlarmHSNListener" is index 9, so its request reaches case 9 and
        // reads an HSN listener reference and a string.
        return new MethodPointer[] {
            new MethodPointer("alarmChanged", 0, 0),
            new MethodPointer("templateChanged", 0, 1),
            new MethodPointer("dispositionChanged", 0, 2),
            new MethodPointer("addAlarmListener", 0, 3),
            new MethodPointer("removeAlarmListener", 0, 4),
            new MethodPointer("addAlarmTemplateListener", 0, 5),
            new MethodPointer("removeAlarmTemplateListener", 0, 6),
            new MethodPointer("addAlarmDispListener", 0, 7),
            new MethodPointer("removeAlarmDispListener", 0, 8),
            new MethodPointer("addAlarmHSNListener", 0, 9),
            new MethodPointer("removeAlarmHSNListener", 0, 10)
        };
    }

    // Service Handler Dispatcher
    public boolean _execute(MethodPointer method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.OutputStream output)
    {
        // Interface index 0 is the only one handled; any other raises MARSHAL.
        switch (method.interface_id) {
        case 0:
            return _execute(this._this(), method.method_id, input, output);
        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }

    public static boolean _execute(com.novell.managewise.am.db.notification.MWAMDBNotification __obj, int method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.OutputStream _output)
    {
        switch (method) {

        // alarmChanged reads two alarm structs before the 32-bit listener id, left to right as
        // Java evaluates the arguments.
        case 0: // alarmChanged
            _output.write_boolean( __obj.alarmChanged(com.novell.managewise.am.base.mwAlarmStructHelper.read(_input),
                com.novell.managewise.am.base.mwAlarmStructHelper.read(_input),
                _input.read_long()));
            return false;

        case 1: // templateChanged
            // Here templateChanged takes one template struct and an id. The supplier interface's
            // version takes two structs, so a caller must marshal to the interface it actually
            // targets.
            _output.write_boolean( __obj.templateChanged(com.novell.managewise.am.base.mwAlarmTemplateStructHelper.read(_input),
                _input.read_long()));
            return false;

        case 2: // dispositionChanged
            // dispositionChanged likewise reads a single disposition struct followed by the id.
            _output.write_boolean( __obj.dispositionChanged(com.novell.managewise.am.base.mwAlarmDispStructHelper.read(_input),
                _input.read_long()));
            return false;

        case 3: // addAlarmListener
            // Unlike the consumer interface, addAlarmListener here reads only a listener reference
            // and a client string, with no severity or state shorts.
            _output.write_boolean( __obj.addAlarmListener(com.novell.managewise.am.db.notification.MWAMDBAlarmListenerHelper.read(_input),
                _input.read_string()));
            return false;

        case 4: // removeAlarmListener
            // Each remove case reads the same reference-plus-string layout as the add case just
            // before it.
            _output.write_boolean( __obj.removeAlarmListener(com.novell.managewise.am.db.notification.MWAMDBAlarmListenerHelper.read(_input),
                _input.read_string()));
            return false;

        case 5: // addAlarmTemplateListener
            _output.write_boolean( __obj.addAlarmTemplateListener(com.novell.managewise.am.db.notification.MWAMDBAlarmTemplateListenerHelper.read(_input),
                _input.read_string()));
            return false;

        case 6: // removeAlarmTemplateListener
            _output.write_boolean( __obj.removeAlarmTemplateListener(com.novell.managewise.am.db.notification.MWAMDBAlarmTemplateListenerHelper.read(_input),
                _input.read_string()));
            return false;

        case 7: // addAlarmDispListener
            _output.write_boolean( __obj.addAlarmDispListener(com.novell.managewise.am.db.notification.MWAMDBAlarmDispListenerHelper.read(_input),
                _input.read_string()));
            return false;

        case 8: // removeAlarmDispListener
            // Disposition listeners use indexes 7 and 8, matching the table.
            _output.write_boolean( __obj.removeAlarmDispListener(com.novell.managewise.am.db.notification.MWAMDBAlarmDispListenerHelper.read(_input),
                _input.read_string()));
            return false;

        case 9: // addAlarmHSNListener
            // HSN listeners, indexes 9 and 10, appear only in this interface and not in the
            // consumer interface.
            _output.write_boolean( __obj.addAlarmHSNListener(com.novell.managewise.am.db.notification.MWAMDBAlarmHSNListenerHelper.read(_input),
                _input.read_string()));
            return false;

        case 10: // removeAlarmHSNListener
            _output.write_boolean( __obj.removeAlarmHSNListener(com.novell.managewise.am.db.notification.MWAMDBAlarmHSNListenerHelper.read(_input),
                _input.read_string()));
            return false;

        // A method index outside 0 to 10 raises MARSHAL.
        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }

    /**************** Interface Methods ****************/

    // abstract method
    public abstract boolean alarmChanged(com.novell.managewise.am.base.mwAlarmStruct alarm, com.novell.managewise.am.base.mwAlarmStruct presentAlarm, int listenerid);

    // abstract method
    public abstract boolean templateChanged(com.novell.managewise.am.base.mwAlarmTemplateStruct alarmTemplate, int listenerid);

    // abstract method
    public abstract boolean dispositionChanged(com.novell.managewise.am.base.mwAlarmDispStruct alarmDisposition, int listenerid);

    // abstract method
    public abstract boolean addAlarmListener(com.novell.managewise.am.db.notification.MWAMDBAlarmListener alarmListener, String clientInfo);

    // abstract method
    public abstract boolean removeAlarmListener(com.novell.managewise.am.db.notification.MWAMDBAlarmListener alarmListener, String clientInfo);

    // abstract method
    public abstract boolean addAlarmTemplateListener(com.novell.managewise.am.db.notification.MWAMDBAlarmTemplateListener alarmTemplateListener, String clientInfo);

    // abstract method
    public abstract boolean removeAlarmTemplateListener(com.novell.managewise.am.db.notification.MWAMDBAlarmTemplateListener alarmTemplateListener, String clientInfo);

    // abstract method
    public abstract boolean addAlarmDispListener(com.novell.managewise.am.db.notification.MWAMDBAlarmDispListener alarmDispListener, String clientInfo);

    // abstract method
    public abstract boolean removeAlarmDispListener(com.novell.managewise.am.db.notification.MWAMDBAlarmDispListener alarmDispListener, String clientInfo);

    // abstract method
    public abstract boolean addAlarmHSNListener(com.novell.managewise.am.db.notification.MWAMDBAlarmHSNListener alarmHSNListener, String clientInfo);

    // abstract method
    public abstract boolean removeAlarmHSNListener(com.novell.managewise.am.db.notification.MWAMDBAlarmHSNListener alarmHSNListener, String clientInfo);
}

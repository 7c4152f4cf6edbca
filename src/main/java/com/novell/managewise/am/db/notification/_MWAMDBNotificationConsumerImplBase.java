/*
 * Server-side skeleton for the consumer interface, through which clients register and unregister
 * alarm, template and disposition listeners. _methods maps seven operation names to method indexes
 * 0 to 6 under interface 0. The instance _execute forwards the method index to the static
 * _execute, which decodes that operation's arguments from the request. It then calls the matching
 * abstract method and writes its boolean result to the reply. Each listener argument arrives as an
 * object reference read through its helper class.
 */
package com.novell.managewise.am.db.notification;

import org.omg.CORBA.portable.MethodPointer;

public abstract class _MWAMDBNotificationConsumerImplBase
    extends org.omg.CORBA.portable.Skeleton
    implements com.novell.managewise.am.db.notification.MWAMDBNotificationConsumer
{

    protected com.novell.managewise.am.db.notification.MWAMDBNotificationConsumer _wrapper;

    public com.novell.managewise.am.db.notification.MWAMDBNotificationConsumer _this()
    {
        return this;
    }

    // Constructors
    protected
    _MWAMDBNotificationConsumerImplBase(String objName)
    {
        super(objName);
    }

    // Constructor for servants with no interface
    public
    _MWAMDBNotificationConsumerImplBase()
    {
    }

    /**
     * A repository id array shared by every instance and returned directly by _ids.
     */
    private static java.lang.String[] __ids = {"IDL:com/novell/managewise/am/db/notification/MWAMDBNotificationConsumer:1.0"};

    public java.lang.String[] _ids() {
        return __ids;
    }

    // Service Method Pointers
    public MethodPointer[] _methods()
    {
        // The position of each name is its method index. For example, "addAlarmDispListener"
        // carries index 5 and must land on case 5 in the static _execute. Inserting an entry in
        // the middle means renumbering both the table and the case labels.
        return new MethodPointer[] {
            new MethodPointer("addAlarmListener", 0, 0),
            new MethodPointer("addAlarmListenerWithFilter", 0, 1),
            new MethodPointer("removeAlarmListener", 0, 2),
            new MethodPointer("addAlarmTemplateListener", 0, 3),
            new MethodPointer("removeAlarmTemplateListener", 0, 4),
            new MethodPointer("addAlarmDispListener", 0, 5),
            new MethodPointer("removeAlarmDispListener", 0, 6)
        };
    }

    // Service Handler Dispatcher
    public boolean _execute(MethodPointer method, org.omg.CORBA.portable.InputStream input, org.omg.CORBA.portable.OutputStream output)
    {
        // Only interface index 0 is valid; anything else raises MARSHAL.
        switch (method.interface_id) {
        case 0:
            return _execute(this._this(), method.method_id, input, output);
        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }

    public static boolean _execute(com.novell.managewise.am.db.notification.MWAMDBNotificationConsumer __obj, int method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.OutputStream _output)
    {
        switch (method) {

        // Each case reads its arguments in the same order as the abstract method's parameters,
        // because Java evaluates call arguments left to right.
        case 0: // addAlarmListener
            // The listener reference comes first, then the client string, then two 16-bit shorts,
            // severity before state.
            _output.write_boolean( __obj.addAlarmListener(com.novell.managewise.am.db.notification.MWAMDBAlarmListenerHelper.read(_input),
                _input.read_string(),
                _input.read_short(),
                _input.read_short()));
            return false;

        case 1: // addAlarmListenerWithFilter
            // This is the same layout as addAlarmListener with a filter struct placed between the
            // client string and the two shorts. A sender that leaves out the filter would have its
            // shorts read as part of the struct.
            _output.write_boolean( __obj.addAlarmListenerWithFilter(com.novell.managewise.am.db.notification.MWAMDBAlarmListenerHelper.read(_input),
                _input.read_string(),
                com.novell.managewise.am.base.mwAlarmFilterStructHelper.read(_input),
                _input.read_short(),
                _input.read_short()));
            return false;

        case 2: // removeAlarmListener
            // Cases 2 to 6 all read just a listener reference and a client string, and differ only
            // in which helper reads the reference and which method is called.
            _output.write_boolean( __obj.removeAlarmListener(com.novell.managewise.am.db.notification.MWAMDBAlarmListenerHelper.read(_input),
                _input.read_string()));
            return false;

        case 3: // addAlarmTemplateListener
            // The template listener is read through its own helper, so a reference of a different
            // listener type is not accepted here by type.
            _output.write_boolean( __obj.addAlarmTemplateListener(com.novell.managewise.am.db.notification.MWAMDBAlarmTemplateListenerHelper.read(_input),
                _input.read_string()));
            return false;

        case 4: // removeAlarmTemplateListener
            _output.write_boolean( __obj.removeAlarmTemplateListener(com.novell.managewise.am.db.notification.MWAMDBAlarmTemplateListenerHelper.read(_input),
                _input.read_string()));
            return false;

        case 5: // addAlarmDispListener
            // The disposition-listener add and remove pair uses method indexes 5 and 6, matching
            // the table.
            _output.write_boolean( __obj.addAlarmDispListener(com.novell.managewise.am.db.notification.MWAMDBAlarmDispListenerHelper.read(_input),
                _input.read_string()));
            return false;

        case 6: // removeAlarmDispListener
            _output.write_boolean( __obj.removeAlarmDispListener(com.novell.managewise.am.db.notification.MWAMDBAlarmDispListenerHelper.read(_input),
                _input.read_string()));
            return false;

        // A method index outside 0 to 6 raises MARSHAL.
        default:
            throw new org.omg.CORBA.MARSHAL();
        }
    }

    /**************** Interface Methods ****************/

    // abstract method
    public abstract boolean addAlarmListener(com.novell.managewise.am.db.notification.MWAMDBAlarmListener alarmListener, String clientInfo, short severity, short state);

    // abstract method
    public abstract boolean addAlarmListenerWithFilter(com.novell.managewise.am.db.notification.MWAMDBAlarmListener alarmListener, String clientInfo, com.novell.managewise.am.base.mwAlarmFilterStruct filter, short severity, short state);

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
}

/*
 * Server-side skeleton for the CommonServerExported interface and its two operations. _methods
 * names them with interface id 0 and method ids 0 and 1. The instance _execute rejects any other
 * interface id, and the static _execute turns the method id into a call. Id 0 unmarshals a
 * PassedObject and pushes it, and id 1 writes the free space as a CORBA long. Subclasses supply
 * the two abstract operations.
 */
package com.novell.managewise.discovery.common;

public abstract class _CommonServerExportedImplBase
        extends org.omg.CORBA.portable.Skeleton
        implements CommonServerExported {
    protected CommonServerExported _wrapper;

    public CommonServerExported _this() {
        return (CommonServerExported) this;
    }

    protected _CommonServerExportedImplBase(java.lang.String name) {
        super(name);
    }

    public _CommonServerExportedImplBase() {}

    private static java.lang.String[] __ids
            = {"IDL:com/novell/managewise/discovery/common/CommonServerExported:1.0"};

    public java.lang.String[] _ids() {
        return (__ids);
    }

    /**
     * Each entry's method id must match a case in the static _execute, so adding an operation
     * means changing both places.
     */
    public org.omg.CORBA.portable.MethodPointer[] _methods() {
        return (new org.omg.CORBA.portable.MethodPointer[]{
            new org.omg.CORBA.portable.MethodPointer(
            "PushObjectIntoServerQueue", 0, 0), new
                    org.omg.CORBA.portable.MethodPointer(
                            "GetFreeSpaceFromServerQueue", 0, 1)});
    }

    public boolean _execute(org.omg.CORBA.portable.MethodPointer ptr,
                            org.omg.CORBA.portable.InputStream _is,
                            org.omg.CORBA.portable.OutputStream _os) {
        switch (ptr.interface_id) {
            case 0:
                return (_execute(_this(), ptr.method_id, _is, _os));
            default:
                throw new org.omg.CORBA.MARSHAL();
        }
    }

    public static boolean _execute(CommonServerExported _obj, int _methodId,
                                   org.omg.CORBA.portable.InputStream _is,
                                   org.omg.CORBA.portable.OutputStream _os) {
        switch (_methodId) {
            case 0: {
                PassedObject value;
                // The struct is read by its Java class name, the same string the client stub
                // passes to write_estruct.
                value
                        = (PassedObject) _is.read_estruct("com.novell.managewise.discovery.common.PassedObject");
                _obj.PushObjectIntoServerQueue(value);
                break;
            }
            case 1: {
                int _result;
                _result = _obj.GetFreeSpaceFromServerQueue();
                _os.write_long(_result);
                break;
            }
            // Unknown method ids raise MARSHAL rather than reaching either operation.
            default:
                throw new org.omg.CORBA.MARSHAL();
        }
        return (false);
    }

    public abstract void PushObjectIntoServerQueue(PassedObject value)
            throws org.omg.CORBA.SystemException;

    public abstract int GetFreeSpaceFromServerQueue()
            throws org.omg.CORBA.SystemException;
}

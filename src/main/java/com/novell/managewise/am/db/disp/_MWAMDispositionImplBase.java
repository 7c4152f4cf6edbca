/*
 * Server-side dispatch base for MWAMDisposition. The ORB matches an incoming operation against the
 * MethodPointers from _methods, and _execute then reads the arguments, calls the matching abstract
 * method on the implementation and writes the result. DispositionServer and the other subclasses
 * supply the four operations.
 */
package com.novell.managewise.am.db.disp;

import com.novell.managewise.am.base.mwAlarmDispStruct;
import com.novell.managewise.am.base.mwAlarmDispStructHelper;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.MethodPointer;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Skeleton;

abstract public class _MWAMDispositionImplBase extends Skeleton implements MWAMDisposition {
	protected MWAMDisposition _wrapper;
	public MWAMDisposition _this() {
		return this;
	}
	protected _MWAMDispositionImplBase(String name) {
		super(name);
	}

	public _MWAMDispositionImplBase() {
	}
	public String[] _ids() {
		return __ids;
	}
	private static String[] __ids = { "IDL:com/novell/managewise/am/db/disp/MWAMDisposition:1.0" };
	public MethodPointer[] _methods() {
		// Method ids 0 to 3 here must match the case labels in the static _execute, and all four
		// sit in interface 0.
		return new MethodPointer[] {
			new MethodPointer( "AddDisposition", 0, 0 ),
			new MethodPointer( "GetDisposition", 0, 1 ),
			new MethodPointer( "ModifyDisposition", 0, 2 ),
			new MethodPointer( "DeleteDisposition", 0, 3 )
		};
	}
	public boolean _execute(MethodPointer method, InputStream _input, OutputStream _output) {
		// Only interface id 0 exists; any other id raises MARSHAL.
		switch( method.interface_id ) {
			case 0:
				return _execute(_this(), method.method_id, _input, _output);
			default:
				throw new MARSHAL();
		}
	}
	/**
	 * Being static, it can dispatch to any MWAMDisposition instance passed in. Each case returns
	 * false after writing its result.
	 */
	public static boolean _execute(MWAMDisposition _impl_this, int _method_id, InputStream _input, OutputStream _output) {
		switch(_method_id) {
			case 0: { //  AddDisposition
				mwAlarmDispStruct struct = mwAlarmDispStructHelper.read( _input );
				int result=_impl_this.AddDisposition(struct);
				 // The int result travels as a CORBA long, which is 32 bits, and the stub reads it
				 // with read_long.
				 _output.write_long(result);
			return false;
			}
			case 1: { //  GetDisposition
				// The strings are read in the order the stub writes them: name, manager, deviceId.
				java.lang.String name = _input.read_string();
				java.lang.String manager = _input.read_string();
				java.lang.String deviceId = _input.read_string();
				mwAlarmDispStruct result=_impl_this.GetDisposition(name,manager,deviceId);
				mwAlarmDispStructHelper.write(_output,result);
			return false;
			}
			case 2: { //  ModifyDisposition
				mwAlarmDispStruct struct = mwAlarmDispStructHelper.read( _input );
				int result=_impl_this.ModifyDisposition(struct);
				 _output.write_long(result);
			return false;
			}
			case 3: { //  DeleteDisposition
				java.lang.String name = _input.read_string();
				java.lang.String manager = _input.read_string();
				java.lang.String deviceId = _input.read_string();
				int result=_impl_this.DeleteDisposition(name,manager,deviceId);
				 _output.write_long(result);
			return false;
			}
			default:
				// A method id outside 0 to 3 raises MARSHAL.
				throw new MARSHAL();
		}
	}
	abstract public int AddDisposition(mwAlarmDispStruct dispStruct);
	abstract public mwAlarmDispStruct GetDisposition(java.lang.String name, java.lang.String manager, java.lang.String deviceId);
	abstract public int ModifyDisposition(mwAlarmDispStruct dispStruct);
	abstract public int DeleteDisposition(java.lang.String name, java.lang.String manager, java.lang.String deviceId);
}

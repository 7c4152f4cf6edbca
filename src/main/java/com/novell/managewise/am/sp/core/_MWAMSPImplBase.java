/*
 * CORBA skeleton for MWAMSP: the ORB hands _execute a MethodPointer, and the instance _execute
 * forwards interface 0 to the static _execute. The static _execute reads the arguments from the
 * input stream in declared order, calls the matching abstract operation on the servant, and writes
 * either the result or an MWAMSPException to the output stream. The indices listed by _methods
 * must match the switch cases. A subclass supplies the operations by implementing the abstract
 * methods.
 */
package com.novell.managewise.am.sp.core;

/**
 * IDL interface for MWAMSP
 */
public abstract class _MWAMSPImplBase extends org.omg.CORBA.portable.Skeleton implements com.novell.managewise.am.sp.core.MWAMSP {
	protected com.novell.managewise.am.sp.core.MWAMSP _wrapper;

	/**
	 * get the wrapper for this servant
	 */
	public com.novell.managewise.am.sp.core.MWAMSP _this() {
		// The servant is its own target, so dispatched calls go straight to this object's
		// implementations.
		return this;
	}

	/** constructor */
	protected _MWAMSPImplBase(String s) {
		// The string is passed unchanged to the Skeleton superclass constructor.
		super(s);
	}

	/** default constructor */
	public _MWAMSPImplBase() {
		super();
	}

	/** get the ids of this interface */
	public String[] _ids() {
		// Returns the shared static array itself, so a caller that changes it changes it for every
		// instance.
		return __ids;
	}

	/** array of repository ids */
	private static String[] __ids = {
		"IDL:com/novell/managewise/am/sp/core/MWAMSP:1.0"
	};

	/**
	 * Builds a new array on each call; each entry pairs an operation name with interface 0 and a
	 * method index. For example "addAlarmsToQueue" carries index 9, so a request for it lands in
	 * case 9, which reads an alarm array.
	 */
	public org.omg.CORBA.portable.MethodPointer[] _methods() {
		return new org.omg.CORBA.portable.MethodPointer[] {
			new org.omg.CORBA.portable.MethodPointer("returnSPState", 0, 0),
			new org.omg.CORBA.portable.MethodPointer("getSourceSPName", 0, 1),
			new org.omg.CORBA.portable.MethodPointer("getSourceSP", 0, 2),
			new org.omg.CORBA.portable.MethodPointer("setSourceSPName", 0, 3),
			new org.omg.CORBA.portable.MethodPointer("setSourceSP", 0, 4),
			new org.omg.CORBA.portable.MethodPointer("getDestinationSPName", 0, 5),
			new org.omg.CORBA.portable.MethodPointer("getDestinationSP", 0, 6),
			new org.omg.CORBA.portable.MethodPointer("setDestinationSPName", 0, 7),
			new org.omg.CORBA.portable.MethodPointer("setDestinationSP", 0, 8),
			new org.omg.CORBA.portable.MethodPointer("addAlarmsToQueue", 0, 9),
			new org.omg.CORBA.portable.MethodPointer("pushAlarmsToDestinationSP", 0, 10),
			new org.omg.CORBA.portable.MethodPointer("getSPName", 0, 11),
			new org.omg.CORBA.portable.MethodPointer("addListenerSP", 0, 12),
			new org.omg.CORBA.portable.MethodPointer("updateListenerSPFilter", 0, 13),
			new org.omg.CORBA.portable.MethodPointer("removeListenerSP", 0, 14),
			new org.omg.CORBA.portable.MethodPointer("getDomainName", 0, 15)
		};
	}

	public boolean _execute(
		org.omg.CORBA.portable.MethodPointer method,
		org.omg.CORBA.portable.InputStream input,
		org.omg.CORBA.portable.OutputStream output) {
		// Only interface id 0 is served; any other id ends in a MARSHAL exception.
		switch (method.interface_id) {
			case 0:
				return _execute(this._this(), method.method_id, input, output);
			default:
				throw new org.omg.CORBA.MARSHAL();
		}
	}

	public static boolean _execute(
		com.novell.managewise.am.sp.core.MWAMSP obj,
		int method_index,
		org.omg.CORBA.portable.InputStream input,
		org.omg.CORBA.portable.OutputStream output) {
		// Stays false unless an MWAMSPException is caught, and tells the caller whether the reply
		// holds an exception instead of a result.
		boolean is_exception = false;
		switch (method_index) {
		// Operations with no try block let any exception from the servant propagate out of
		// _execute.
		case 0: { // com.novell.managewise.am.sp.core.MWAMSP.returnSPState
			com.novell.managewise.am.sp.core.mwAMSPStateStruct result;
			result = obj.returnSPState();
			// The struct is written together with its type name.
			output.write_estruct(result, "com.novell.managewise.am.sp.core.mwAMSPStateStruct");
			break;
		}

		case 1: { // com.novell.managewise.am.sp.core.MWAMSP.getSourceSPName
			String result;
			result = obj.getSourceSPName();
			output.write_string(result);
			break;
		}

		case 2: { // com.novell.managewise.am.sp.core.MWAMSP.getSourceSP
			com.novell.managewise.am.sp.core.MWAMSP result;
			result = obj.getSourceSP();
			com.novell.managewise.am.sp.core.MWAMSPHelper.write(output, result);
			break;
		}

		case 3: { // com.novell.managewise.am.sp.core.MWAMSP.setSourceSPName
			String p0;
			// Arguments are read before the try, so a failure while reading them is not turned
			// into an MWAMSPException reply.
			p0 = input.read_string();
			boolean result;
			try {
				result = obj.setSourceSPName(p0);
				output.write_boolean(result);
			}
			catch (com.novell.managewise.am.sp.core.MWAMSPException ex) {
				// On MWAMSPException the exception is written in place of the boolean, and the
				// returned flag reports it.
				is_exception = true;
				com.novell.managewise.am.sp.core.MWAMSPExceptionHelper.write(output, ex);
			}
			break;
		}

		case 4: { // com.novell.managewise.am.sp.core.MWAMSP.setSourceSP
			String p0;
			p0 = input.read_string();
			com.novell.managewise.am.sp.core.MWAMSP p1;
			// Arguments are read in the order the operation declares them: the name string first,
			// then the object reference.
			p1 = com.novell.managewise.am.sp.core.MWAMSPHelper.read(input);
			boolean result;
			try {
				result = obj.setSourceSP(p0, p1);
				output.write_boolean(result);
			}
			catch (com.novell.managewise.am.sp.core.MWAMSPException ex) {
				is_exception = true;
				com.novell.managewise.am.sp.core.MWAMSPExceptionHelper.write(output, ex);
			}
			break;
		}

		case 5: { // com.novell.managewise.am.sp.core.MWAMSP.getDestinationSPName
			String result;
			result = obj.getDestinationSPName();
			output.write_string(result);
			break;
		}

		case 6: { // com.novell.managewise.am.sp.core.MWAMSP.getDestinationSP
			com.novell.managewise.am.sp.core.MWAMSP result;
			result = obj.getDestinationSP();
			com.novell.managewise.am.sp.core.MWAMSPHelper.write(output, result);
			break;
		}

		case 7: { // com.novell.managewise.am.sp.core.MWAMSP.setDestinationSPName
			String p0;
			p0 = input.read_string();
			boolean result;
			try {
				result = obj.setDestinationSPName(p0);
				output.write_boolean(result);
			}
			catch (com.novell.managewise.am.sp.core.MWAMSPException ex) {
				is_exception = true;
				com.novell.managewise.am.sp.core.MWAMSPExceptionHelper.write(output, ex);
			}
			break;
		}

		case 8: { // com.novell.managewise.am.sp.core.MWAMSP.setDestinationSP
			String p0;
			p0 = input.read_string();
			com.novell.managewise.am.sp.core.MWAMSP p1;
			p1 = com.novell.managewise.am.sp.core.MWAMSPHelper.read(input);
			boolean result;
			try {
				result = obj.setDestinationSP(p0, p1);
				output.write_boolean(result);
			}
			catch (com.novell.managewise.am.sp.core.MWAMSPException ex) {
				is_exception = true;
				com.novell.managewise.am.sp.core.MWAMSPExceptionHelper.write(output, ex);
			}
			break;
		}

		case 9: { // com.novell.managewise.am.sp.core.MWAMSP.addAlarmsToQueue
			com.novell.managewise.am.base.mwAlarmStruct[] p0;
			// The whole alarm array is decoded through MWAlarmsHelper before the servant is
			// called.
			p0 = com.novell.managewise.am.sp.core.MWAlarmsHelper.read(input);
			boolean result;
			try {
				result = obj.addAlarmsToQueue(p0);
				output.write_boolean(result);
			}
			catch (com.novell.managewise.am.sp.core.MWAMSPException ex) {
				is_exception = true;
				com.novell.managewise.am.sp.core.MWAMSPExceptionHelper.write(output, ex);
			}
			break;
		}

		case 10: { // com.novell.managewise.am.sp.core.MWAMSP.pushAlarmsToDestinationSP
			com.novell.managewise.am.base.mwAlarmStruct[] p0;
			p0 = com.novell.managewise.am.sp.core.MWAlarmsHelper.read(input);
			boolean result;
			try {
				result = obj.pushAlarmsToDestinationSP(p0);
				output.write_boolean(result);
			}
			catch (com.novell.managewise.am.sp.core.MWAMSPException ex) {
				is_exception = true;
				com.novell.managewise.am.sp.core.MWAMSPExceptionHelper.write(output, ex);
			}
			break;
		}

		case 11: { // com.novell.managewise.am.sp.core.MWAMSP.getSPName
			String result;
			result = obj.getSPName();
			output.write_string(result);
			break;
		}

		case 12: { // com.novell.managewise.am.sp.core.MWAMSP.addListenerSP
			com.novell.managewise.am.sp.core.MWAMSP p0;
			// Three arguments are read in order: listener reference, name, then filter struct; a
			// different order would mix up the stream.
			p0 = com.novell.managewise.am.sp.core.MWAMSPHelper.read(input);
			String p1;
			p1 = input.read_string();
			com.novell.managewise.am.base.mwAlarmFilterStruct p2;
			p2 = com.novell.managewise.am.base.mwAlarmFilterStructHelper.read(input);
			boolean result;
			try {
				result = obj.addListenerSP(p0, p1, p2);
				output.write_boolean(result);
			}
			catch (com.novell.managewise.am.sp.core.MWAMSPException ex) {
				is_exception = true;
				com.novell.managewise.am.sp.core.MWAMSPExceptionHelper.write(output, ex);
			}
			break;
		}

		case 13: { // com.novell.managewise.am.sp.core.MWAMSP.updateListenerSPFilter
			String p0;
			p0 = input.read_string();
			com.novell.managewise.am.base.mwAlarmFilterStruct p1;
			p1 = com.novell.managewise.am.base.mwAlarmFilterStructHelper.read(input);
			boolean result;
			try {
				result = obj.updateListenerSPFilter(p0, p1);
				output.write_boolean(result);
			}
			catch (com.novell.managewise.am.sp.core.MWAMSPException ex) {
				is_exception = true;
				com.novell.managewise.am.sp.core.MWAMSPExceptionHelper.write(output, ex);
			}
			break;
		}

		case 14: { // com.novell.managewise.am.sp.core.MWAMSP.removeListenerSP
			String p0;
			p0 = input.read_string();
			boolean result;
			try {
				result = obj.removeListenerSP(p0);
				output.write_boolean(result);
			}
			catch (com.novell.managewise.am.sp.core.MWAMSPException ex) {
				is_exception = true;
				com.novell.managewise.am.sp.core.MWAMSPExceptionHelper.write(output, ex);
			}
			break;
		}

		case 15: { // com.novell.managewise.am.sp.core.MWAMSP.getDomainName
			String result;
			result = obj.getDomainName();
			output.write_string(result);
			break;
		}

		// An index outside 0 to 15 throws MARSHAL.
		default:
			throw new org.omg.CORBA.MARSHAL();
		} // switch
		// True only if case 3, 4 or 7 to 14 caught an MWAMSPException.
		return is_exception;
	}

	/**
	 * Each abstract operation below is reached through exactly one case of the static _execute.
	 */
	public abstract com.novell.managewise.am.sp.core.mwAMSPStateStruct returnSPState();

	public abstract String getSourceSPName();

	public abstract com.novell.managewise.am.sp.core.MWAMSP getSourceSP();

	public abstract boolean setSourceSPName(String name) throws com.novell.managewise.am.sp.core.MWAMSPException;

	public abstract boolean setSourceSP(String name, com.novell.managewise.am.sp.core.MWAMSP sp) throws com.novell.managewise.am.sp.core.MWAMSPException;

	public abstract String getDestinationSPName();

	public abstract com.novell.managewise.am.sp.core.MWAMSP getDestinationSP();

	public abstract boolean setDestinationSPName(String name) throws com.novell.managewise.am.sp.core.MWAMSPException;

	public abstract boolean setDestinationSP(String name, com.novell.managewise.am.sp.core.MWAMSP sp) throws com.novell.managewise.am.sp.core.MWAMSPException;

	/**
	 * Reached from case 9, whose alarm array was decoded before this call.
	 */
	public abstract boolean addAlarmsToQueue(com.novell.managewise.am.base.mwAlarmStruct[] alarms) throws com.novell.managewise.am.sp.core.MWAMSPException;

	public abstract boolean pushAlarmsToDestinationSP(com.novell.managewise.am.base.mwAlarmStruct[] alarms) throws com.novell.managewise.am.sp.core.MWAMSPException;

	public abstract String getSPName();

	public abstract boolean addListenerSP(com.novell.managewise.am.sp.core.MWAMSP sp, String name, com.novell.managewise.am.base.mwAlarmFilterStruct filter) throws com.novell.managewise.am.sp.core.MWAMSPException;

	public abstract boolean updateListenerSPFilter(String name, com.novell.managewise.am.base.mwAlarmFilterStruct filter) throws com.novell.managewise.am.sp.core.MWAMSPException;

	public abstract boolean removeListenerSP(String name) throws com.novell.managewise.am.sp.core.MWAMSPException;

	public abstract String getDomainName();

}

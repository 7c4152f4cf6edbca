/*
 * CORBA skeleton for the subscription provider manager: the ORB calls _execute with a
 * MethodPointer, and interface 0 is routed to the static _execute. That method decodes the
 * arguments, calls one of the abstract operations on the servant and writes the result, or an
 * MWAMSPException for the operations that declare one, to the output stream. The names in _methods
 * carry indices 0 to 4, which must stay in line with the switch cases. A subclass implements the
 * operations.
 */
package com.novell.managewise.am.sp.core;

/**
 * IDL interface for am Subscription Provider Manager
 */
public abstract class _MWAMSPManagerImplBase extends org.omg.CORBA.portable.Skeleton implements com.novell.managewise.am.sp.core.MWAMSPManager {
	protected com.novell.managewise.am.sp.core.MWAMSPManager _wrapper;

	/**
	 * get the wrapper for this servant
	 */
	public com.novell.managewise.am.sp.core.MWAMSPManager _this() {
		// Returns this servant itself, so dispatch calls this object's operations.
		return this;
	}

	/** constructor */
	protected _MWAMSPManagerImplBase(String s) {
		super(s);
	}

	/** default constructor */
	public _MWAMSPManagerImplBase() {
		super();
	}

	/** get the ids of this interface */
	public String[] _ids() {
		// Returns the shared static array itself, not a copy.
		return __ids;
	}

	/** array of repository ids */
	private static String[] __ids = {
		"IDL:com/novell/managewise/am/sp/core/MWAMSPManager:1.0"
	};

	/**
	 * A new array is built on each call; for example "getSPNames" carries index 2 and so runs case
	 * 2.
	 */
	public org.omg.CORBA.portable.MethodPointer[] _methods() {
		return new org.omg.CORBA.portable.MethodPointer[] {
			new org.omg.CORBA.portable.MethodPointer("addSP", 0, 0),
			new org.omg.CORBA.portable.MethodPointer("removeSP", 0, 1),
			new org.omg.CORBA.portable.MethodPointer("getSPNames", 0, 2),
			new org.omg.CORBA.portable.MethodPointer("reconnectSPs", 0, 3),
			new org.omg.CORBA.portable.MethodPointer("getNextActiveSPName", 0, 4)
		};
	}

	public boolean _execute(
		org.omg.CORBA.portable.MethodPointer method,
		org.omg.CORBA.portable.InputStream input,
		org.omg.CORBA.portable.OutputStream output) {
		switch (method.interface_id) {
			case 0:
				// Only interface id 0 is served; any other id throws MARSHAL.
				return _execute(this._this(), method.method_id, input, output);
			default:
				throw new org.omg.CORBA.MARSHAL();
		}
	}

	public static boolean _execute(
		com.novell.managewise.am.sp.core.MWAMSPManager obj,
		int method_index,
		org.omg.CORBA.portable.InputStream input,
		org.omg.CORBA.portable.OutputStream output) {
		// Set only when an MWAMSPException is caught; the return value tells the caller the reply
		// holds an exception.
		boolean is_exception = false;
		switch (method_index) {
		case 0: { // com.novell.managewise.am.sp.core.MWAMSPManager.addSP
			com.novell.managewise.am.sp.core.MWAMSP p0;
			// addSP arguments are read in order: provider reference, then name, then domain.
			p0 = com.novell.managewise.am.sp.core.MWAMSPHelper.read(input);
			String p1;
			p1 = input.read_string();
			String p2;
			p2 = input.read_string();
			boolean result;
			try {
				result = obj.addSP(p0, p1, p2);
				output.write_boolean(result);
			}
			catch (com.novell.managewise.am.sp.core.MWAMSPException ex) {
				is_exception = true;
				com.novell.managewise.am.sp.core.MWAMSPExceptionHelper.write(output, ex);
			}
			break;
		}

		case 1: { // com.novell.managewise.am.sp.core.MWAMSPManager.removeSP
			String p0;
			p0 = input.read_string();
			boolean result;
			try {
				result = obj.removeSP(p0);
				output.write_boolean(result);
			}
			catch (com.novell.managewise.am.sp.core.MWAMSPException ex) {
				is_exception = true;
				com.novell.managewise.am.sp.core.MWAMSPExceptionHelper.write(output, ex);
			}
			break;
		}

		case 2: { // com.novell.managewise.am.sp.core.MWAMSPManager.getSPNames
			String[] result;
			result = obj.getSPNames();
			// The name array is written through SPNamesHelper instead of as a single string.
			com.novell.managewise.am.sp.core.SPNamesHelper.write(output, result);
			break;
		}

		case 3: { // com.novell.managewise.am.sp.core.MWAMSPManager.reconnectSPs
			boolean result;
			try {
				// reconnectSPs takes no arguments, so nothing is read from the input stream.
				result = obj.reconnectSPs();
				output.write_boolean(result);
			}
			catch (com.novell.managewise.am.sp.core.MWAMSPException ex) {
				is_exception = true;
				com.novell.managewise.am.sp.core.MWAMSPExceptionHelper.write(output, ex);
			}
			break;
		}

		case 4: { // com.novell.managewise.am.sp.core.MWAMSPManager.getNextActiveSPName
			String p0;
			// getNextActiveSPName declares no exception, so there is no try block and any servant
			// exception leaves _execute unhandled.
			p0 = input.read_string();
			String result;
			result = obj.getNextActiveSPName(p0);
			output.write_string(result);
			break;
		}

		default:
			// An index outside 0 to 4 throws MARSHAL.
			throw new org.omg.CORBA.MARSHAL();
		} // switch
		return is_exception;
	}

	/**
	 * Reached from case 0 after all three arguments have been read.
	 */
	public abstract boolean addSP(com.novell.managewise.am.sp.core.MWAMSP sp, String name, String domain) throws com.novell.managewise.am.sp.core.MWAMSPException;

	public abstract boolean removeSP(String name) throws com.novell.managewise.am.sp.core.MWAMSPException;

	public abstract String[] getSPNames();

	public abstract boolean reconnectSPs() throws com.novell.managewise.am.sp.core.MWAMSPException;

	public abstract String getNextActiveSPName(String name);

}

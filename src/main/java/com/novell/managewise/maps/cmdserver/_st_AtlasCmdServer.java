/*
 * Client-side proxy for the remote AtlasCmdServer interface: each interface method turns its Java
 * arguments into a CORBA request, sends it, and turns the reply back into a Java value or
 * exception. Every method follows the same order of steps. _request opens an output stream for the
 * named operation with a reply expected, the arguments are written in declaration order, and
 * _invoke sends the request and returns the reply stream. Where a StringHolder is passed, it is
 * checked for a user-exception repository id before any result is read. A CORBA TRANSIENT raised
 * inside the try block is swallowed and the whole request is rebuilt and resent, until a result
 * comes back or another exception escapes; no method reads or writes an instance field.
 */
package com.novell.managewise.maps.cmdserver;

/**
 * Extending ObjectImpl is what lets every method call _request and _invoke on this; _ids below
 * tells that base class which IDL interface this stub speaks for.
 */
public class _st_AtlasCmdServer extends org.omg.CORBA.portable.ObjectImpl
	implements com.novell.managewise.maps.cmdserver.AtlasCmdServer {
	protected com.novell.managewise.maps.cmdserver.AtlasCmdServer _wrapper;

	/**
	 * Returns the stub itself, already typed as the AtlasCmdServer interface, so callers can use
	 * it without a cast.
	 */
	public com.novell.managewise.maps.cmdserver.AtlasCmdServer _this() {
		return this;
	}

	/**
	 * Returns the shared static array itself, not a copy, so every stub instance hands out the
	 * same array object.
	 */
	public String[] _ids() {
		return __ids;
	}

	/**
	 * Holds exactly one CORBA repository id of the form IDL:<scoped interface name>:<major.minor>,
	 * here version 1.0. It must match the id the server registers for the interface, or the object
	 * reference and the stub will disagree on type.
	 */
	private static String[] __ids = {
		"IDL:com/novell/managewise/maps/cmdserver/AtlasCmdServer:1.0"
	};

	/**
	 * Sends movePages with a Vector followed by two strings and returns the server's boolean. The
	 * server unmarshals arguments positionally, so the write order below must stay Vector, string,
	 * string. No exception holder is passed, so no user-exception id is inspected; the reply is
	 * read directly as a boolean.
	 */
	public boolean movePages(java.util.Vector arg0, java.lang.String arg1, java.lang.String arg2) {
	
		// The result is staged in slot 0 of this array as a Boolean and unboxed at the return;
		// only slot 0 is read or written.
		Object[] attributes = new Object[3];
		// Loop that is left only by the return statement or by an exception other than TRANSIENT.
		// Each pass starts from scratch with a new request, so a retry resends the full argument
		// list rather than reusing a stream that _invoke has already consumed.
		while (true) {
			// The first argument is the operation name and must match the IDL operation exactly;
			// true asks for a response, which is needed because the method reads a return value
			// from the reply.
			org.omg.CORBA.portable.OutputStream _output = this._request("movePages", true);

			// write_estruct is given the Java class name as the type to marshal the Vector under;
			// the server side has to read it back under the same name.
			_output.write_estruct(arg0, "java.util.Vector");
			_output.write_string(arg1);
			_output.write_string(arg2);
			// Only _invoke and the reading of the reply sit inside the try, so a TRANSIENT thrown
			// by _request or by one of the writes above is not caught and leaves the method
			// instead of being retried.
			try {
				// With null in place of a holder, this call makes no provision for reporting a
				// user exception; everything after it assumes a normal reply.
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, null);

				// pick up return value
				attributes[0] = new Boolean( _input.read_boolean() );

				// read_boolean yields a Java boolean; boxing into the attributes slot and unboxing
				// here does not change the value returned.
				return((Boolean)attributes[0]).booleanValue();
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Same shape as movePages, but the first argument is a single string instead of a Vector; the
	 * three strings are sent in parameter order and the boolean reply is returned. No holder is
	 * passed, so no user-exception id is inspected.
	 */
	public boolean movePage(java.lang.String arg0, java.lang.String arg1, java.lang.String arg2) {
	
		// Array used only as a holder for the boxed result in slot 0.
		Object[] attributes = new Object[3];
		while (true) {
			// Operation name "movePage", singular; sending "movePages" here would reach the other
			// operation with an incompatible argument layout.
			org.omg.CORBA.portable.OutputStream _output = this._request("movePage", true);

			_output.write_string(arg0);
			_output.write_string(arg1);
			_output.write_string(arg2);
			try {
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, null);

				// pick up return value
				attributes[0] = new Boolean( _input.read_boolean() );

				return((Boolean)attributes[0]).booleanValue();
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends serverSave as string, Vector, string and returns the server's boolean. This is the
	 * first method that declares a user exception, so it passes a StringHolder to _invoke and
	 * checks it before touching the result.
	 */
	public boolean serverSave(java.lang.String arg0, java.util.Vector arg1, java.lang.String arg2) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Only slot 0 is used, to carry the boxed boolean result.
		Object[] attributes = new Object[3];
		while (true) {
			// A new request is created on every pass of the loop, so a retried call sends all
			// three arguments again.
			org.omg.CORBA.portable.OutputStream _output = this._request("serverSave", true);

			_output.write_string(arg0);
			// The Vector sits in the middle of the argument list here, unlike movePages where it
			// comes first; the positions have to match what the server reads.
			_output.write_estruct(arg1, "java.util.Vector");
			_output.write_string(arg2);
			// Everything from creating the holder to reading the result is inside the try, so a
			// TRANSIENT at any of these steps restarts the loop with a new holder.
			try {
				// A fresh holder per attempt means an id left over from an earlier failed pass can
				// never be mistaken for this reply's exception.
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				// After this call the holder's value is compared against repository ids, so the
				// code treats a non-null value as the id of the user exception carried by the
				// reply.
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				// The exception check has to come before reading the boolean, because when an id
				// is present the reply stream holds the exception body and Helper.read consumes it
				// from _input. Worked case: if the id equals AtlasRemoteUserExceptionHelper.id(),
				// that exception is read and thrown and, not being TRANSIENT, leaves the loop; any
				// other id becomes a MARSHAL with the id in its message, which also escapes.
				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = new Boolean( _input.read_boolean() );

				// Reached only when the holder stayed null, meaning the reply carried a normal
				// result.
				return((Boolean)attributes[0]).booleanValue();
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends serverDelete with four arguments in the order string, Vector, string, string and
	 * returns the boolean reply, translating an AtlasRemoteUserException id into that exception
	 * and any other id into MARSHAL.
	 */
	public boolean serverDelete(java.lang.String arg0, java.util.Vector arg1, java.lang.String arg2, java.lang.String arg3) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Only slot 0 is filled, with the boxed boolean result.
		Object[] attributes = new Object[4];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("serverDelete", true);

			// Argument order on the wire follows the parameter order exactly; inserting or
			// reordering a write here shifts every later argument on the server side.
			_output.write_string(arg0);
			_output.write_estruct(arg1, "java.util.Vector");
			_output.write_string(arg2);
			_output.write_string(arg3);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				// Same reply handling as serverSave: the holder is inspected before the boolean is
				// read, because an exception reply carries no boolean.
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = new Boolean( _input.read_boolean() );

				// Returned only when no user-exception id was reported.
				return((Boolean)attributes[0]).booleanValue();
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends serverRename with a Java long followed by two strings and returns the boolean reply.
	 * The long goes out as an IDL long long, which is 64 bits wide, matching Java's long.
	 */
	public boolean serverRename(long arg0, java.lang.String arg1, java.lang.String arg2) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Holder for the boxed boolean; slot 0 is the only one used.
		Object[] attributes = new Object[4];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("serverRename", true);

			// write_longlong keeps all 64 bits; for example 5000000000L survives intact, whereas
			// write_long carries only a 32-bit int and could not take this value.
			_output.write_longlong(arg0);
			_output.write_string(arg1);
			_output.write_string(arg2);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				// Holder is filled by _invoke and checked on the next line, before the result is
				// read.
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = new Boolean( _input.read_boolean() );

				// Reached only when no exception id came back.
				return((Boolean)attributes[0]).booleanValue();
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends serverMove as string, string, Vector, string and returns the server's boolean. No
	 * holder is passed, so no user-exception id is checked and the reply is read directly as a
	 * boolean.
	 */
	public boolean serverMove(java.lang.String arg0, java.lang.String arg1, java.util.Vector arg2, java.lang.String arg3) {
	
		// The boxed boolean result goes through slot 0.
		Object[] attributes = new Object[4];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("serverMove", true);

			_output.write_string(arg0);
			_output.write_string(arg1);
			// The Vector is the third argument here, the same position it holds in copy below.
			_output.write_estruct(arg2,"java.util.Vector");
			_output.write_string(arg3);
			try {
                        // null holder: only the boolean result is expected in the reply.
                        org.omg.CORBA.portable.InputStream _input = this._invoke(_output, null);

				// pick up return value
				attributes[0] = new Boolean( _input.read_boolean() );

				// Unboxes the staged result; a TRANSIENT before this point restarts the loop with
				// a new request.
				return((Boolean)attributes[0]).booleanValue();
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Fetches the document list with no arguments and returns the Vector from the reply. It
	 * declares two user exceptions, AtlasRemoteUserException and RebuildInProgressException, and
	 * both are recognised by repository id.
	 */
	public java.util.Vector getDocumentList() throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException, com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressException {
	
		// Only slot 0 is used, for the returned Vector.
		Object[] attributes = new Object[2];
		while (true) {
			// With no parameters, nothing is written between opening the request and invoking it.
			org.omg.CORBA.portable.OutputStream _output = this._request("getDocumentList", true);


			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				// The holder is filled by _invoke and decides which of the three branches below
				// runs before any result is read.
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				// Ids are tested in order: AtlasRemoteUserException first, then
				// RebuildInProgressException, and anything else is wrapped in MARSHAL. Each of the
				// three outcomes is thrown from inside the try but is not TRANSIENT, so none is
				// retried.
				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressExceptionHelper.id()))
							throw com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

                                // pick up return value
                              	java.util.Vector ret = (java.util.Vector)_input.read_estruct("java.util.Vector");
				// The value read from the reply is cast to Vector first; a reply of another type
				// raises ClassCastException here, which the loop does not catch.
				attributes[0] =  ret;

				// Returned only after both user-exception ids have been ruled out.
				return (java.util.Vector)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getPageList with two strings and returns a Vector. Like getDocumentList, it maps both
	 * the AtlasRemoteUserException and RebuildInProgressException ids to their exceptions and any
	 * other id to MARSHAL.
	 */
	public java.util.Vector getPageList(java.lang.String arg0, java.lang.String arg1) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException, com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressException {
	
		// Slot 0 carries the result; the other slots are never read or written.
		Object[] attributes = new Object[3];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getPageList", true);

			_output.write_string(arg0);
			_output.write_string(arg1);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				// The reply stream and the holder are both needed: the holder names the exception
				// and the stream carries its body.
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressExceptionHelper.id()))
							throw com.novell.managewise.maps.atlasexceptions.CorbaException.RebuildInProgressExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (java.util.Vector)_input.read_estruct("java.util.Vector");

				// read_estruct is given the same class name the cast expects; the two must agree
				// or the cast fails.
				return (java.util.Vector)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getAnchorList with two strings and returns a Vector. Only the AtlasRemoteUserException
	 * id is recognised here; if the server reported a RebuildInProgressException for this call, it
	 * would reach the caller as MARSHAL "Unexpected User Exception" rather than as that type.
	 */
	public java.util.Vector getAnchorList(java.lang.String arg0, java.lang.String arg1) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Only slot 0 is used.
		Object[] attributes = new Object[3];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getAnchorList", true);

			_output.write_string(arg0);
			_output.write_string(arg1);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (java.util.Vector)_input.read_estruct("java.util.Vector");

				// Returned only when the holder stayed null.
				return (java.util.Vector)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getLinkRefList with one string and returns the Vector read from the reply. No holder
	 * is passed, so no user-exception id is inspected.
	 */
	public java.util.Vector getLinkRefList(java.lang.String arg0) {
	
		// The Vector result passes through slot 0.
		Object[] attributes = new Object[2];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getLinkRefList", true);

			_output.write_string(arg0);
			try {
				// null holder: the reply is read directly as a Vector.
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, null);

				// pick up return value
				attributes[0] = (java.util.Vector)_input.read_estruct("java.util.Vector");

				// Result of read_estruct cast to Vector; any other type raises ClassCastException,
				// which is not retried.
				return((java.util.Vector)attributes[0]);
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getComputerList as string, byte array, string and returns a Vector. It recognises
	 * AtlasRemoteUserException by id and wraps any other id in MARSHAL.
	 */
	public java.util.Vector getComputerList(java.lang.String arg0, byte[] arg1, java.lang.String arg2) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Only slot 0 is used, for the returned Vector.
		Object[] attributes = new Object[3];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getComputerList", true);

			_output.write_string(arg0);
			// The byte array is written through sequence_of_octetHelper, which marshals it as an
			// IDL octet sequence. It sits between the two strings, and the server must read it in
			// that position.
			com.novell.managewise.maps.cmdserver
			    .AtlasCmdServerPackage.sequence_of_octetHelper
			    .write(_output, arg1);
			_output.write_string(arg2);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				// Reply handling follows the same holder check as the other methods that declare
				// AtlasRemoteUserException.
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (java.util.Vector)_input.read_estruct("java.util.Vector");

				// Reached only when no exception id was reported.
				return (java.util.Vector)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getObjectList with two strings and returns a Vector, mapping the
	 * AtlasRemoteUserException id to that exception and any other id to MARSHAL.
	 */
	public java.util.Vector getObjectList(java.lang.String arg0, java.lang.String arg1) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Only slot 0 is used.
		Object[] attributes = new Object[3];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getObjectList", true);

			_output.write_string(arg0);
			_output.write_string(arg1);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				// The holder is checked before the Vector is read from this stream.
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (java.util.Vector)_input.read_estruct("java.util.Vector");

				return (java.util.Vector)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getComputerAttributes with one string and returns a ComputerAttributes read from the
	 * reply. The class name given to read_estruct matches the cast, so both steps expect the same
	 * type.
	 */
	public com.novell.managewise.maps.atlasdb.ComputerAttributes getComputerAttributes(java.lang.String arg0) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Slot 0 carries the unmarshalled ComputerAttributes.
		Object[] attributes = new Object[2];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getComputerAttributes", true);

			_output.write_string(arg0);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				// If the holder names AtlasRemoteUserException, that exception is read from this
				// stream instead of a ComputerAttributes.
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (com.novell.managewise.maps.atlasdb.ComputerAttributes)_input.read_estruct("com.novell.managewise.maps.atlasdb.ComputerAttributes");

				// Returned only when no user-exception id came back.
				return (com.novell.managewise.maps.atlasdb.ComputerAttributes)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getSegmentAttributes with one string and returns a SegmentAttributes. It follows the
	 * same exception mapping as getComputerAttributes, with a different operation name and result
	 * type.
	 */
	public com.novell.managewise.maps.atlasdb.SegmentAttributes getSegmentAttributes(java.lang.String arg0) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Holds the unmarshalled result in slot 0.
		Object[] attributes = new Object[2];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getSegmentAttributes", true);

			_output.write_string(arg0);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (com.novell.managewise.maps.atlasdb.SegmentAttributes)_input.read_estruct("com.novell.managewise.maps.atlasdb.SegmentAttributes");

				// The cast matches the class name given to read_estruct just above.
				return (com.novell.managewise.maps.atlasdb.SegmentAttributes)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getSNMPAttributes with one string and returns an SNMPAttributes read from the reply;
	 * an AtlasRemoteUserException id is thrown as that type and other ids as MARSHAL.
	 */
	public com.novell.managewise.maps.atlasdb.SNMPAttributes getSNMPAttributes(java.lang.String arg0) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Only slot 0 is used.
		Object[] attributes = new Object[2];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getSNMPAttributes", true);

			_output.write_string(arg0);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (com.novell.managewise.maps.atlasdb.SNMPAttributes)_input.read_estruct("com.novell.managewise.maps.atlasdb.SNMPAttributes");

				// Returned only after the holder check finds no exception id.
				return (com.novell.managewise.maps.atlasdb.SNMPAttributes)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getNode with the same argument layout as getComputerList (string, octet sequence,
	 * string) but returns an AtlasViewNode instead of a Vector.
	 */
	public com.novell.managewise.maps.atlasview.AtlasViewNode getNode(java.lang.String arg0, byte[] arg1, java.lang.String arg2) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Holds the node result in slot 0.
		Object[] attributes = new Object[3];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getNode", true);

			_output.write_string(arg0);
			// The byte array goes through sequence_of_octetHelper, between the two string writes.
			com.novell.managewise.maps.cmdserver
			    .AtlasCmdServerPackage.sequence_of_octetHelper
			    .write(_output, arg1);
			_output.write_string(arg2);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (com.novell.managewise.maps.atlasview.AtlasViewNode)_input.read_estruct("com.novell.managewise.maps.atlasview.AtlasViewNode");

				// Cast to AtlasViewNode to match the class name passed to read_estruct.
				return (com.novell.managewise.maps.atlasview.AtlasViewNode)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends copy as string, string, Vector, string and returns the Vector from the reply. No
	 * holder is passed, so no user-exception id is inspected.
	 */
	public java.util.Vector copy(java.lang.String arg0, java.lang.String arg1, java.util.Vector arg2, java.lang.String arg3) {
		// Slot 0 carries the returned Vector.
		Object[] attributes = new Object[4];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("copy", true);

			_output.write_string(arg0);
			_output.write_string(arg1);
			// Third-position Vector, the same layout as serverMove.
			_output.write_estruct(arg2,"java.util.Vector");
			_output.write_string(arg3);
			try {
				// null holder: only a Vector is read from the reply.
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, null);

				// pick up return value
				attributes[0] = (java.util.Vector)_input.read_estruct("java.util.Vector");

				// Any TRANSIENT before this return restarts the loop and resends all four
				// arguments.
				return((java.util.Vector)attributes[0]);
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getAtlasComputer with a Vector and returns a Vector, mapping the
	 * AtlasRemoteUserException id to that exception and any other id to MARSHAL.
	 */
	public java.util.Vector getAtlasComputer(java.util.Vector arg0) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Only slot 0 is used.
		Object[] attributes = new Object[2];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getAtlasComputer", true);

			// The single argument is written with write_estruct under the java.util.Vector type
			// name.
			_output.write_estruct(arg0, "java.util.Vector");
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (java.util.Vector)_input.read_estruct("java.util.Vector");

				// Returned only when the holder stayed null.
				return (java.util.Vector)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends create as string, int, string, string and returns an AtlasViewAdapter. An
	 * AtlasRemoteUserException id is thrown as that type and any other id as MARSHAL.
	 */
	public com.novell.managewise.maps.atlasview.AtlasViewAdapter create(java.lang.String arg0, int arg1, java.lang.String arg2, java.lang.String arg3) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Only slot 0 is used, for the returned adapter.
		Object[] attributes = new Object[5];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("create", true);

			_output.write_string(arg0);
			// write_long carries an IDL long, which is 32 bits wide like Java int, so every int
			// value fits; this is not the 64-bit write_longlong used for Java long parameters.
			_output.write_long(arg1);
			_output.write_string(arg2);
			_output.write_string(arg3);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (com.novell.managewise.maps.atlasview.AtlasViewAdapter)_input.read_estruct("com.novell.managewise.maps.atlasview.AtlasViewAdapter");

				// Cast to AtlasViewAdapter, matching the class name given to read_estruct.
				return (com.novell.managewise.maps.atlasview.AtlasViewAdapter)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends refresh with an AtlasViewAdapter and a string and returns an AtlasViewAdapter read
	 * from the reply. The returned value comes from the reply stream, not from arg0.
	 */
	public com.novell.managewise.maps.atlasview.AtlasViewAdapter refresh(com.novell.managewise.maps.atlasview.AtlasViewAdapter arg0, java.lang.String arg1) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Slot 0 holds the adapter read from the reply.
		Object[] attributes = new Object[3];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("refresh", true);

			// The adapter argument is marshalled with write_estruct under its full class name,
			// which must match what the server expects for this position.
			_output.write_estruct(arg0, "com.novell.managewise.maps.atlasview.AtlasViewAdapter");
			_output.write_string(arg1);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (com.novell.managewise.maps.atlasview.AtlasViewAdapter)_input.read_estruct("com.novell.managewise.maps.atlasview.AtlasViewAdapter");

				// Returned only when no user-exception id was reported.
				return (com.novell.managewise.maps.atlasview.AtlasViewAdapter)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getWallPaper with one string and returns an AtlasViewWallpaper, with the same
	 * AtlasRemoteUserException/MARSHAL mapping as the other single-string getters.
	 */
	public com.novell.managewise.maps.atlasview.AtlasViewWallpaper getWallPaper(java.lang.String arg0) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Only slot 0 is used.
		Object[] attributes = new Object[2];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getWallPaper", true);

			_output.write_string(arg0);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (com.novell.managewise.maps.atlasview.AtlasViewWallpaper)_input.read_estruct("com.novell.managewise.maps.atlasview.AtlasViewWallpaper");

				// Cast to AtlasViewWallpaper, matching the read_estruct class name.
				return (com.novell.managewise.maps.atlasview.AtlasViewWallpaper)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getCIMObjectIdString with a Vector and returns a Vector, throwing
	 * AtlasRemoteUserException or MARSHAL when the holder reports an id.
	 */
	public java.util.Vector getCIMObjectIdString(java.util.Vector arg0) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Only slot 0 is used.
		Object[] attributes = new Object[2];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getCIMObjectIdString", true);

			_output.write_estruct(arg0, "java.util.Vector");
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
                        java.util.Vector ret = (java.util.Vector)_input.read_estruct("java.util.Vector");
				   // The Vector is first cast into the local ret and then stored in slot 0; a
				   // wrong reply type fails at that cast, before this store.
				   attributes[0] = ret;

				// Returned only when no exception id came back.
				return (java.util.Vector)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getRMONObjectIdString with one string and returns a Vector; the reply handling matches
	 * getCIMObjectIdString, but the argument is a string rather than a Vector.
	 */
	public java.util.Vector getRMONObjectIdString(java.lang.String arg0) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Only slot 0 is used.
		Object[] attributes = new Object[2];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getRMONObjectIdString", true);

			_output.write_string(arg0);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
                        java.util.Vector ret = (java.util.Vector)_input.read_estruct("java.util.Vector");
				   // Stores the already-cast Vector from ret in slot 0.
				   attributes[0] = ret;

				return (java.util.Vector)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getViewObject with two strings and returns an AtlasViewAdapter, mapping an
	 * AtlasRemoteUserException id to that exception and any other id to MARSHAL.
	 */
	public com.novell.managewise.maps.atlasview.AtlasViewAdapter getViewObject(java.lang.String arg0, java.lang.String arg1) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Slot 0 holds the result.
		Object[] attributes = new Object[3];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getViewObject", true);

			_output.write_string(arg0);
			_output.write_string(arg1);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (com.novell.managewise.maps.atlasview.AtlasViewAdapter)_input.read_estruct("com.novell.managewise.maps.atlasview.AtlasViewAdapter");

				// Cast to AtlasViewAdapter to match the class name given to read_estruct.
				return (com.novell.managewise.maps.atlasview.AtlasViewAdapter)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getMACAddress with two 64-bit values and returns a String array. The result is read by
	 * sequence_of_stringHelper and returned directly; the attributes array is not used for it.
	 */
	public String[] getMACAddress(long arg0, long arg1) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		Object[] attributes = new Object[4];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getMACAddress", true);

			// Both Java long arguments go out as IDL long long, in parameter order.
			_output.write_longlong(arg0);
			_output.write_longlong(arg1);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				// The holder check must come first, since an exception reply holds no string
				// sequence for the helper to read.
				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);
				// pick up return value
				String _result[] = com.novell.managewise.maps.
				    cmdserver.AtlasCmdServerPackage.sequence_of_stringHelper.read(_input);

				// Returns the array built by sequence_of_stringHelper from the reply.
				return _result;
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getIPAddress with one 64-bit value and returns the String array read by
	 * sequence_of_stringHelper; an AtlasRemoteUserException id is thrown as that type and any
	 * other id as MARSHAL.
	 */
	public String[] getIPAddress(long arg0) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		Object[] attributes = new Object[3];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getIPAddress", true);

			// Java long sent as IDL long long.
			_output.write_longlong(arg0);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);
				// pick up return value
				String _result[] = com.novell.managewise.maps.
				    cmdserver.AtlasCmdServerPackage.sequence_of_stringHelper.read(_input);

				// Returned only when the holder stayed null.
				return _result;
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Same pattern as getIPAddress with the operation name "getIPXAddress": one long long in, a
	 * string sequence out.
	 */
	public String[] getIPXAddress(long arg0) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		Object[] attributes = new Object[3];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getIPXAddress", true);

			// Single 64-bit argument.
			_output.write_longlong(arg0);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);
				// pick up return value
				String _result[] = com.novell.managewise.maps.
				    cmdserver.AtlasCmdServerPackage.sequence_of_stringHelper.read(_input);

				// Returns the array read by sequence_of_stringHelper.
				return _result;
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Same pattern as getIPXAddress but for the operation "getInternalIPXAddress"; the name must
	 * match the IDL operation exactly.
	 */
	public String[] getInternalIPXAddress(long arg0) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		Object[] attributes = new Object[3];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getInternalIPXAddress", true);

			// Single 64-bit argument, written as IDL long long.
			_output.write_longlong(arg0);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);
				// pick up return value
				String _result[] = com.novell.managewise.maps.
				    cmdserver.AtlasCmdServerPackage.sequence_of_stringHelper.read(_input);

				// Returned only after no exception id was found.
				return _result;
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getNames with a ComputerAttributes followed by a 64-bit value and returns a
	 * ComputerAttributes read from the reply. Because the result is read from the reply, it is not
	 * the object passed in as arg0.
	 */
	public com.novell.managewise.maps.atlasdb.ComputerAttributes getNames(com.novell.managewise.maps.atlasdb.ComputerAttributes arg0, long arg1) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Only slot 0 is used.
		Object[] attributes = new Object[3];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getNames", true);

			// The struct goes first and the long long second, and the server reads them in that
			// order.
			_output.write_estruct(arg0, "com.novell.managewise.maps.atlasdb.ComputerAttributes");
			_output.write_longlong(arg1);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (com.novell.managewise.maps.atlasdb.ComputerAttributes)_input.read_estruct("com.novell.managewise.maps.atlasdb.ComputerAttributes");

				// Cast to ComputerAttributes, matching the read_estruct class name.
				return (com.novell.managewise.maps.atlasdb.ComputerAttributes)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getObjectServices with one 64-bit value and returns a String array read through
	 * sequence_of_stringHelper, with the usual AtlasRemoteUserException/MARSHAL mapping.
	 */
	public String[] getObjectServices(long arg0) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		Object[] attributes = new Object[3];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getObjectServices", true);

			// Java long sent as IDL long long.
			_output.write_longlong(arg0);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);
				// pick up return value
				String _result[] = com.novell.managewise.maps.
				    cmdserver.AtlasCmdServerPackage.sequence_of_stringHelper.read(_input);

				// Array comes straight from sequence_of_stringHelper.
				return _result;
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getOperatingSystem with one 64-bit value and returns a String array read through
	 * sequence_of_stringHelper; the reply handling is identical to getObjectServices.
	 */
	public String[] getOperatingSystem(long arg0) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		Object[] attributes = new Object[3];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getOperatingSystem", true);

			// Single long long argument.
			_output.write_longlong(arg0);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);
				// pick up return value
				String _result[] = com.novell.managewise.maps.
				    cmdserver.AtlasCmdServerPackage.sequence_of_stringHelper.read(_input);

				// Returned only when the holder stayed null.
				return _result;
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getSegmentsForNode with two 64-bit values and returns a Vector; an
	 * AtlasRemoteUserException id is thrown as that type and any other id as MARSHAL.
	 */
	public java.util.Vector getSegmentsForNode(long arg0, long arg1) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Only slot 0 is used.
		Object[] attributes = new Object[3];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getSegmentsForNode", true);

			// Both longs are written as IDL long long, arg0 before arg1.
			_output.write_longlong(arg0);
			_output.write_longlong(arg1);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (java.util.Vector)_input.read_estruct("java.util.Vector");

				// Cast to Vector, matching the class name given to read_estruct.
				return (java.util.Vector)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Requests the client id with no arguments and returns the string read from the reply. No
	 * holder is passed, so no user-exception id is inspected.
	 */
	public java.lang.String getClientId() {
	
		// Slot 0 carries the string result.
		Object[] attributes = new Object[2];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getClientId", true);


			try {
				// Nothing is written into the request, so _invoke sends just the operation name.
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, null);

				// pick up return value
				attributes[0] = _input.read_string();

				// read_string produces the String returned here; a TRANSIENT before this point
				// triggers another attempt.
				return (java.lang.String)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getNodesForMACAddresses with a 64-bit value and a Vector and returns a Vector, mapping
	 * the AtlasRemoteUserException id to that exception and any other id to MARSHAL.
	 */
	public java.util.Vector getNodesForMACAddresses(long arg0, java.util.Vector arg1) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Only slot 0 is used.
		Object[] attributes = new Object[3];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getNodesForMACAddresses", true);

			// The long long is written before the Vector, matching the parameter order.
			_output.write_longlong(arg0);
			_output.write_estruct(arg1, "java.util.Vector");
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (java.util.Vector)_input.read_estruct("java.util.Vector");

				// Returned only when no exception id was reported.
				return (java.util.Vector)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends find with two ints and a string and returns an Object array read by
	 * sequence_of_java_lang_ObjectHelper. An AtlasRemoteUserException id is thrown as that type
	 * and any other id as MARSHAL.
	 */
	public java.lang.Object[] find(int arg0, int arg1, java.lang.String arg2) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		Object[] attributes = new Object[4];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("find", true);

			// Both ints are written with write_long as 32-bit IDL longs, arg0 first.
			_output.write_long(arg0);
			_output.write_long(arg1);
			_output.write_string(arg2);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				// The holder is filled here and checked before the Object sequence is read.
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);
				// pick up return value
				java.lang.Object _result[] = com.novell.managewise.maps.
				    cmdserver.AtlasCmdServerPackage.sequence_of_java_lang_ObjectHelper.read(_input);

				// Returns the array from sequence_of_java_lang_ObjectHelper directly, without
				// staging it in attributes.
				return _result;
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends isRMONAgent with one int and returns the boolean reply. No holder is passed, so no
	 * user-exception id is inspected.
	 */
	public boolean isRMONAgent(int arg0) {
	
		// Slot 0 holds the boxed boolean.
		Object[] attributes = new Object[2];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("isRMONAgent", true);

			// The int goes out as a 32-bit IDL long via write_long.
			_output.write_long(arg0);
			try {
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, null);

				// pick up return value
				attributes[0] = new Boolean( _input.read_boolean() );

				// Unboxes the staged boolean; a TRANSIENT from _invoke or the read repeats the
				// call.
				return((Boolean)attributes[0]).booleanValue();
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends setSNMPAttributes with a 64-bit value and an SNMPAttributes and returns nothing; an
	 * AtlasRemoteUserException id is thrown as that type and any other id as MARSHAL.
	 */
	public void setSNMPAttributes(long arg0, com.novell.managewise.maps.atlasdb.SNMPAttributes arg1) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// No slot of this array is used, since there is no result.
		Object[] attributes = new Object[3];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("setSNMPAttributes", true);

			_output.write_longlong(arg0);
			// The attributes struct follows the long long, the order the server reads them in.
			_output.write_estruct(arg1, "com.novell.managewise.maps.atlasdb.SNMPAttributes");
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// Returns without reading the reply, since a void operation carries no result to
				// unmarshal.
				return;
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Fetches the global SNMPAttributes with no arguments and returns the struct read from the
	 * reply, with the usual AtlasRemoteUserException/MARSHAL mapping.
	 */
	public com.novell.managewise.maps.atlasdb.SNMPAttributes getGlobalSNMPAttributes() throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Only slot 0 is used.
		Object[] attributes = new Object[2];
		while (true) {
			// With no parameters, the request is invoked right after it is opened.
			org.omg.CORBA.portable.OutputStream _output = this._request("getGlobalSNMPAttributes", true);


			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (com.novell.managewise.maps.atlasdb.SNMPAttributes)_input.read_estruct("com.novell.managewise.maps.atlasdb.SNMPAttributes");

				// Cast to SNMPAttributes, matching the read_estruct class name.
				return (com.novell.managewise.maps.atlasdb.SNMPAttributes)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends setGlobalSNMPParameters with one SNMPAttributes and returns nothing; the only thing
	 * taken from the reply is a possible user-exception id.
	 */
	public void setGlobalSNMPParameters(com.novell.managewise.maps.atlasdb.SNMPAttributes arg0) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// No slot is used, since the operation has no result.
		Object[] attributes = new Object[2];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("setGlobalSNMPParameters", true);

			_output.write_estruct(arg0, "com.novell.managewise.maps.atlasdb.SNMPAttributes");
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// Void return after the exception check; the reply stream is not read further.
				return;
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getSwitchInformation with one 64-bit value and returns a Vector; an
	 * AtlasRemoteUserException id is thrown as that type and any other id as MARSHAL.
	 */
	public java.util.Vector getSwitchInformation(long arg0) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Only slot 0 is used.
		Object[] attributes = new Object[2];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getSwitchInformation", true);

			_output.write_longlong(arg0);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (java.util.Vector)_input.read_estruct("java.util.Vector");

				// Returned only when the holder stayed null.
				return (java.util.Vector)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getDataForAnchor with one 64-bit value and returns an AtlasViewAdapter, sharing its
	 * reply handling with getDataForLogicalElement and getDataForNDSName.
	 */
	public com.novell.managewise.maps.atlasview.AtlasViewAdapter getDataForAnchor(long arg0) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Slot 0 holds the adapter.
		Object[] attributes = new Object[2];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getDataForAnchor", true);

			_output.write_longlong(arg0);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (com.novell.managewise.maps.atlasview.AtlasViewAdapter)_input.read_estruct("com.novell.managewise.maps.atlasview.AtlasViewAdapter");

				// Cast to AtlasViewAdapter, matching the read_estruct class name.
				return (com.novell.managewise.maps.atlasview.AtlasViewAdapter)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getRMONAttributes with one 64-bit value and returns an RMONAttributes read from the
	 * reply, with the usual AtlasRemoteUserException/MARSHAL mapping.
	 */
	public com.novell.managewise.maps.atlasdb.RMONAttributes getRMONAttributes(long arg0) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Only slot 0 is used.
		Object[] attributes = new Object[2];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getRMONAttributes", true);

			_output.write_longlong(arg0);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (com.novell.managewise.maps.atlasdb.RMONAttributes)_input.read_estruct("com.novell.managewise.maps.atlasdb.RMONAttributes");

				// Returned only after no exception id was found.
				return (com.novell.managewise.maps.atlasdb.RMONAttributes)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getDataForNDSName with one string and returns an AtlasViewAdapter; it is the same as
	 * getDataForAnchor except that the key is written as a string rather than a long long.
	 */
	public com.novell.managewise.maps.atlasview.AtlasViewAdapter getDataForNDSName(java.lang.String arg0) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Slot 0 holds the result.
		Object[] attributes = new Object[2];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getDataForNDSName", true);

			_output.write_string(arg0);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (com.novell.managewise.maps.atlasview.AtlasViewAdapter)_input.read_estruct("com.novell.managewise.maps.atlasview.AtlasViewAdapter");

				// Cast to AtlasViewAdapter, matching the class name given to read_estruct.
				return (com.novell.managewise.maps.atlasview.AtlasViewAdapter)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends getDataForLogicalElement with one 64-bit value and returns an AtlasViewAdapter,
	 * mapping an AtlasRemoteUserException id to that exception and any other id to MARSHAL.
	 */
	public com.novell.managewise.maps.atlasview.AtlasViewAdapter getDataForLogicalElement(long arg0) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// Only slot 0 is used.
		Object[] attributes = new Object[2];
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("getDataForLogicalElement", true);

			_output.write_longlong(arg0);
			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// pick up return value
				attributes[0] = (com.novell.managewise.maps.atlasview.AtlasViewAdapter)_input.read_estruct("com.novell.managewise.maps.atlasview.AtlasViewAdapter");

				// Returned only when the holder stayed null.
				return (com.novell.managewise.maps.atlasview.AtlasViewAdapter)attributes[0];
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends rebuildTopology with no arguments and returns nothing. Unlike the other methods it
	 * allocates no attributes array, since there is neither an argument nor a result to stage.
	 */
	public void rebuildTopology() throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
	
		// A TRANSIENT from _invoke restarts this loop and resends rebuildTopology.
		while (true) {
			org.omg.CORBA.portable.OutputStream _output = this._request("rebuildTopology", true);

			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// Void return right after the exception check; no result is read.
				return;
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}

	/**
	 * Sends stopRebuild with no arguments and returns nothing. It has the same structure as
	 * rebuildTopology, differing only in the operation name.
	 */
	public void stopRebuild() throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
		while (true) {
			// The operation name must match the IDL exactly; nothing is written into the request
			// before it is invoked.
			org.omg.CORBA.portable.OutputStream _output = this._request("stopRebuild", true);

			try {
				org.omg.CORBA.StringHolder _exception = new org.omg.CORBA.StringHolder();
				org.omg.CORBA.portable.InputStream _input = this._invoke(_output, _exception);

				if (_exception.value != null)
					if (_exception.value.equals(com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.id()))
						throw com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper.read(_input);
					else throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exception.value);

				// Reached only when no user-exception id was reported.
				return;
			} catch (org.omg.CORBA.TRANSIENT _ex) {
			}
		}
	}
} // class _st_AtlasCmdServer

/*
 * Client-side CORBA stub for the remote data server: each interface method turns its call into a
 * request named after the operation, sends it, and converts the reply back into a Java result or
 * exception. All methods share one pattern: build the request, write the arguments in declaration
 * order, invoke, check the returned exception id, then read the result. A TRANSIENT failure sends
 * the whole request again, so callers never see it. Only LegoRemoteException comes back as a typed
 * user exception; any other user exception id becomes a MARSHAL system exception.
 */
package com.novell.managewise.lego;

public class _st_RemoteDataServerInterface 
	extends org.omg.CORBA.portable.ObjectImpl 
	implements RemoteDataServerInterface {
	protected com.novell.managewise.lego.RemoteDataServerInterface _wrapper;

	/**
	 * Returns the stub itself, so it serves directly as the interface reference.
	 */
	public com.novell.managewise.lego.RemoteDataServerInterface _this() {
		return this;
	}
	/**
	 * Gives the ORB the repository ids this stub supports. It returns the shared static array
	 * itself, not a copy.
	 */
	public String[] _ids() {
		return ids;
	}
	/**
	 * A single repository id in the IDL form "IDL:<path>:<version>" for this interface.
	 */
	private static String[] ids = {
		"IDL:com/novell/managewise/lego/RemoteDataServerInterface:1.0"};
	/**
	 * Sends the properties and returns the int the server reads back as the session number. That
	 * number is the argument later passed to closeAgentSession.
	 */
	public int createAgentSession(java.util.Properties arg1)
		throws LegoRemoteException {
		// Loops until a reply arrives. Each pass builds a fresh request, because a request stream
		// is consumed by one invoke.
		while (true) {
			org.omg.CORBA.portable.OutputStream _request_out = _request(
				"createAgentSession",
				true);
			// Properties travels as an extensible struct tagged with its Java class name, so the
			// server side must be able to rebuild that class.
			_request_out.write_estruct(arg1, "java.util.Properties");
			// Receives the repository id of any user exception in the reply; it stays null on a
			// normal return.
			org.omg.CORBA.StringHolder id = new org.omg.CORBA.StringHolder();
			try {
				org.omg.CORBA.portable.InputStream _ret_in = _invoke(
					_request_out,
					id);
				// A non-null id means the reply body holds an exception instead of a result, so
				// the body is decoded as that exception rather than as an int.
				if (id.value != null) {
					if (id.value.equals(LegoRemoteExceptionHelper.id())) {
						throw LegoRemoteExceptionHelper.read(_ret_in);
					} else {
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + id.value);
					}
				}
				// Read only after the exception check, because on an exception reply the stream
				// holds exception data.
				int _result = _ret_in.read_long();
				return _result;
			} catch (org.omg.CORBA.TRANSIENT e) {
				// TRANSIENT is retried with no limit and no delay, so an unreachable server keeps
				// this call looping.
				continue;
			}
		}
	}
	/**
	 * Sends the session number as a plain CORBA long. Nothing is read from a normal reply.
	 */
	public void closeAgentSession(int arg1) 
		throws LegoRemoteException {
		while (true) {
			org.omg.CORBA.portable.OutputStream _request_out = _request(
				"closeAgentSession",
				true);
			_request_out.write_long(arg1);
			org.omg.CORBA.StringHolder id = new org.omg.CORBA.StringHolder();
			try {
				org.omg.CORBA.portable.InputStream _ret_in = _invoke(
					_request_out,
					id);
				if (id.value != null) {
					if (id.value.equals(LegoRemoteExceptionHelper.id())) {
						throw LegoRemoteExceptionHelper.read(_ret_in);
					} else {
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + id.value);
					}
				}
				return;
			} catch (org.omg.CORBA.TRANSIENT e) {
				continue;
			}
		}
	}
	/**
	 * Writes the block, then the two ints, in that order; the server reads them positionally, so
	 * the order must not change.
	 */
	public void addDataRequestBlock(
		com.novell.managewise.lego.DataBlock arg1,
		int arg2,
		int arg3) 
		throws LegoRemoteException {
		while (true) {
			org.omg.CORBA.portable.OutputStream _request_out = _request(
				"addDataRequestBlock",
				true);
			_request_out.write_estruct(arg1, "com.novell.managewise.lego.DataBlock");
			_request_out.write_long(arg2);
			_request_out.write_long(arg3);
			org.omg.CORBA.StringHolder id = new org.omg.CORBA.StringHolder();
			try {
				org.omg.CORBA.portable.InputStream _ret_in = _invoke(
					_request_out,
					id);
				if (id.value != null) {
					if (id.value.equals(LegoRemoteExceptionHelper.id())) {
						throw LegoRemoteExceptionHelper.read(_ret_in);
					} else {
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + id.value);
					}
				}
				return;
			} catch (org.omg.CORBA.TRANSIENT e) {
				continue;
			}
		}
	}
	/**
	 * Passes the client as an object reference through its helper, letting the server call back
	 * into it.
	 */
	public void setRemoteDataClient(com.novell.managewise.lego.RemoteDataClientInterface arg1)
		throws LegoRemoteException {
		while (true) {
			org.omg.CORBA.portable.OutputStream _request_out = _request(
				"setRemoteDataClient",
				true);
			RemoteDataClientInterfaceHelper.write(_request_out, arg1);
			org.omg.CORBA.StringHolder id = new org.omg.CORBA.StringHolder();
			try {
				org.omg.CORBA.portable.InputStream _ret_in = _invoke(
					_request_out,
					id);
				if (id.value != null) {
					if (id.value.equals(LegoRemoteExceptionHelper.id())) {
						throw LegoRemoteExceptionHelper.read(_ret_in);
					} else {
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + id.value);
					}
				}
				return;
			} catch (org.omg.CORBA.TRANSIENT e) {
				continue;
			}
		}
	}
	/**
	 * The Integer is boxed as an extensible struct, not a CORBA long, unlike the int-based session
	 * calls.
	 */
	public void removeDataRequestBlock(java.lang.Integer arg1)
		throws LegoRemoteException {
		while (true) {
			org.omg.CORBA.portable.OutputStream _request_out = _request(
				"removeDataRequestBlock",
				true);
			_request_out.write_estruct(arg1, "java.lang.Integer");
			org.omg.CORBA.StringHolder id = new org.omg.CORBA.StringHolder();
			try {
				org.omg.CORBA.portable.InputStream _ret_in = _invoke(
					_request_out,
					id);
				if (id.value != null) {
					if (id.value.equals(LegoRemoteExceptionHelper.id())) {
						throw LegoRemoteExceptionHelper.read(_ret_in);
					} else {
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + id.value);
					}
				}
				return;
			} catch (org.omg.CORBA.TRANSIENT e) {
				continue;
			}
		}
	}
	/**
	 * Same Properties marshalling as createAgentSession; only the operation name differs.
	 */
	public void setProtocolProperties(java.util.Properties arg1)
		throws LegoRemoteException {
		while (true) {
			org.omg.CORBA.portable.OutputStream _request_out = _request(
				"setProtocolProperties",
				true);
			_request_out.write_estruct(arg1, "java.util.Properties");
			org.omg.CORBA.StringHolder id = new org.omg.CORBA.StringHolder();
			try {
				org.omg.CORBA.portable.InputStream _ret_in = _invoke(
					_request_out,
					id);
				if (id.value != null) {
					if (id.value.equals(LegoRemoteExceptionHelper.id())) {
						throw LegoRemoteExceptionHelper.read(_ret_in);
					} else {
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + id.value);
					}
				}
				return;
			} catch (org.omg.CORBA.TRANSIENT e) {
				continue;
			}
		}
	}
	/**
	 * Suspend, resume, close and refresh each send one boxed Integer and differ only in operation
	 * name.
	 */
	public void suspendRequest(java.lang.Integer arg1)
		throws LegoRemoteException {
		while (true) {
			org.omg.CORBA.portable.OutputStream _request_out = _request(
				"suspendRequest",
				true);
			_request_out.write_estruct(arg1, "java.lang.Integer");
			org.omg.CORBA.StringHolder id = new org.omg.CORBA.StringHolder();
			try {
				org.omg.CORBA.portable.InputStream _ret_in = _invoke(
					_request_out,
					id);
				if (id.value != null) {
					if (id.value.equals(LegoRemoteExceptionHelper.id())) {
						throw LegoRemoteExceptionHelper.read(_ret_in);
					} else {
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + id.value);
					}
				}
				return;
			} catch (org.omg.CORBA.TRANSIENT e) {
				continue;
			}
		}
	}
	/**
	 * Same wire form as suspendRequest.
	 */
	public void resumeRequest(java.lang.Integer arg1)
		throws LegoRemoteException {
		while (true) {
			org.omg.CORBA.portable.OutputStream _request_out = _request(
				"resumeRequest",
				true);
			_request_out.write_estruct(arg1, "java.lang.Integer");
			org.omg.CORBA.StringHolder id = new org.omg.CORBA.StringHolder();
			try {
				org.omg.CORBA.portable.InputStream _ret_in = _invoke(
					_request_out,
					id);
				if (id.value != null) {
					if (id.value.equals(LegoRemoteExceptionHelper.id())) {
						throw LegoRemoteExceptionHelper.read(_ret_in);
					} else {
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + id.value);
					}
				}
				return;
			} catch (org.omg.CORBA.TRANSIENT e) {
				continue;
			}
		}
	}
	/**
	 * Same wire form as suspendRequest.
	 */
	public void closeRequest(java.lang.Integer arg1)
		throws LegoRemoteException {
		while (true) {
			org.omg.CORBA.portable.OutputStream _request_out = _request(
				"closeRequest",
				true);
			_request_out.write_estruct(arg1, "java.lang.Integer");
			org.omg.CORBA.StringHolder id = new org.omg.CORBA.StringHolder();
			try {
				org.omg.CORBA.portable.InputStream _ret_in = _invoke(
					_request_out,
					id);
				if (id.value != null) {
					if (id.value.equals(LegoRemoteExceptionHelper.id())) {
						throw LegoRemoteExceptionHelper.read(_ret_in);
					} else {
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + id.value);
					}
				}
				return;
			} catch (org.omg.CORBA.TRANSIENT e) {
				continue;
			}
		}
	}
	/**
	 * The request carries no arguments, only the operation name.
	 */
	public void closeRemoteDataServer() throws LegoRemoteException {
		while (true) {
			org.omg.CORBA.portable.OutputStream _request_out = _request(
				"closeRemoteDataServer",
				true);
			org.omg.CORBA.StringHolder id = new org.omg.CORBA.StringHolder();
			try {
				org.omg.CORBA.portable.InputStream _ret_in = _invoke(
					_request_out,
					id);
				if (id.value != null) {
					if (id.value.equals(LegoRemoteExceptionHelper.id())) {
						throw LegoRemoteExceptionHelper.read(_ret_in);
					} else {
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + id.value);
					}
				}
				return;
			} catch (org.omg.CORBA.TRANSIENT e) {
				continue;
			}
		}
	}
	/**
	 * Same wire form as suspendRequest.
	 */
	public void refresh(java.lang.Integer arg1) throws LegoRemoteException {
		while (true) {
			org.omg.CORBA.portable.OutputStream _request_out = _request(
				"refresh",
				true);
			_request_out.write_estruct(arg1, "java.lang.Integer");
			org.omg.CORBA.StringHolder id = new org.omg.CORBA.StringHolder();
			try {
				org.omg.CORBA.portable.InputStream _ret_in = _invoke(
					_request_out,
					id);
				if (id.value != null) {
					if (id.value.equals(LegoRemoteExceptionHelper.id())) {
						throw LegoRemoteExceptionHelper.read(_ret_in);
					} else {
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + id.value);
					}
				}
				return;
			} catch (org.omg.CORBA.TRANSIENT e) {
				continue;
			}
		}
	}
	/**
	 * The only call here besides createAgentSession that reads a result from the reply, a boolean,
	 * after the exception check.
	 */
	public boolean alive() throws LegoRemoteException {
		while (true) {
			org.omg.CORBA.portable.OutputStream _request_out = _request("alive", true);
			org.omg.CORBA.StringHolder id = new org.omg.CORBA.StringHolder();
			try {
				org.omg.CORBA.portable.InputStream _ret_in = _invoke(_request_out, id);
				if (id.value != null) {
					if (id.value.equals(LegoRemoteExceptionHelper.id())) {
						throw LegoRemoteExceptionHelper.read(_ret_in);
					} else {
						throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + id.value);
					}
				}
				boolean _result = _ret_in.read_boolean();
				return _result;
			} catch (org.omg.CORBA.TRANSIENT e) {
				continue;
			}
		}
	}
}

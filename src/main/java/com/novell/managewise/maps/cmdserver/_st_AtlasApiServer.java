/*
 * Client stub that turns each call on the remote server interface into a CORBA request. Arguments
 * are marshaled in a fixed order, the reply is unmarshaled into the return type, and user
 * exceptions reported by the ORB are mapped back to Java exceptions. Arrays go through the
 * sequence helpers, while Vector and container values travel through read_estruct and
 * write_estruct.
 */
package com.novell.managewise.maps.cmdserver;

import com.novell.managewise.maps.atlasdb.AtlasNameIdContainer;
import com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserExceptionHelper;
import com.novell.managewise.maps.cmdserver.AtlasApiServerPackage.sequence_of_longHelper;
import com.novell.managewise.maps.cmdserver.AtlasApiServerPackage.sequence_of_octetHelper;

import java.util.Vector;

public class _st_AtlasApiServer extends org.omg.CORBA.portable.ObjectImpl implements com.novell.managewise.maps.cmdserver.AtlasApiServer {

	protected AtlasApiServer _wrapper;

	public AtlasApiServer _this() {
		return this;
	}

	/**
	 * These are the repository ids this stub reports to the ORB for type checks such as _is_a.
	 */
	public String[] _ids() {
		return __ids;
	}

	private static String[] __ids = { "IDL:com/novell/managewise/maps/cmdserver/AtlasApiServer:1.0" };

	public Vector getScopedObjectList(java.lang.String user, byte[] password, int[] scopeList, int[] objectList, java.lang.String data) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
		// The loop exists only to retry. A TRANSIENT failure restarts with a fresh request and no
		// limit on attempts, while every other outcome returns or throws.
		while (true) {
			org.omg.CORBA.portable.OutputStream _ostream = _request("getScopedObjectList", true);
			// The argument order must match the server's unmarshaling order: user, the password
			// octets, two long sequences, then data.
			_ostream.write_string(user);
			sequence_of_octetHelper.write(_ostream, password);
			sequence_of_longHelper.write(_ostream, scopeList);
			sequence_of_longHelper.write(_ostream, objectList);
			_ostream.write_string(data);
			org.omg.CORBA.StringHolder _exid = new org.omg.CORBA.StringHolder();
			try {
				// _invoke fills _exid with the repository id of any user exception the server
				// raised and leaves it null on a normal reply.
				org.omg.CORBA.portable.InputStream _istream = _invoke(_ostream, _exid);
				if (_exid.value != null) {
					if (_exid.value.equals(AtlasRemoteUserExceptionHelper.id())) {
						throw AtlasRemoteUserExceptionHelper.read(_istream);
					}
					// Any user exception id other than the one declared for this operation is
					// reported as MARSHAL carrying that id.
					throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exid.value);
				}
				return ((Vector)_istream.read_estruct("java.util.Vector"));
			} catch (org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}

	public Vector getNamesForCIMIds(Vector ciminfo) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
		while (true) {
			org.omg.CORBA.portable.OutputStream _ostream = _request("getNamesForCIMIds", true);
			_ostream.write_estruct(ciminfo, "java.util.Vector");
			org.omg.CORBA.StringHolder _exid = new org.omg.CORBA.StringHolder();
			try {
				org.omg.CORBA.portable.InputStream _istream = _invoke(_ostream, _exid);
				if (_exid.value != null) {
					if (_exid.value.equals(AtlasRemoteUserExceptionHelper.id())) {
						throw AtlasRemoteUserExceptionHelper.read(_istream);
					}
					throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exid.value);
				}
				return ((Vector)_istream.read_estruct("java.util.Vector"));
			} catch (org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}

	public AtlasNameIdContainer getNameForCIM(long cimid) throws com.novell.managewise.maps.atlasexceptions.CorbaException.AtlasRemoteUserException {
		while (true) {
			org.omg.CORBA.portable.OutputStream _ostream = _request("getNameForCIM", true);
			// The Java long id is sent as a 64-bit IDL long long.
			_ostream.write_longlong(cimid);
			org.omg.CORBA.StringHolder _exid = new org.omg.CORBA.StringHolder();
			try {
				org.omg.CORBA.portable.InputStream _istream = _invoke(_ostream, _exid);
				if (_exid.value != null) {
					if (_exid.value.equals(AtlasRemoteUserExceptionHelper.id())) {
						throw AtlasRemoteUserExceptionHelper.read(_istream);
					}
					throw new org.omg.CORBA.MARSHAL("Unexpected User Exception: " + _exid.value);
				}
				// The reply body is a single value-encoded container, cast to the declared return
				// type.
				return ((AtlasNameIdContainer)_istream.read_estruct("com.novell.managewise.maps.atlasdb.AtlasNameIdContainer"));
			} catch (org.omg.CORBA.TRANSIENT _ex) {
				continue;
			}
		}
	}

}

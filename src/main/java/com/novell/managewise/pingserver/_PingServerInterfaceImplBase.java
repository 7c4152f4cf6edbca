/*
 * Server-side dispatch for the PingServerInterface operations. _methods lists twelve operation
 * names, each paired with an index, and _execute uses that index to pick a case. Each case reads
 * the arguments from the request stream, calls the matching abstract method on _this(), and writes
 * the result into the reply stream. Every case reads its arguments in exactly the order
 * _st_PingServerInterface writes them, so the two classes must change together. Out and in/out
 * parameters travel in holder objects, and whatever the callee leaves in them is written after the
 * return value.
 */
package com.novell.managewise.pingserver;

public abstract class _PingServerInterfaceImplBase extends org.omg.CORBA.portable.Skeleton implements
		com.novell.managewise.pingserver.PingServerInterface {
	protected com.novell.managewise.pingserver.PingServerInterface _wrapper;

	/**
	 * Returns the skeleton itself, so dispatch always lands on the concrete subclass instance.
	 */
	public com.novell.managewise.pingserver.PingServerInterface _this() {
		return this;
	}

	protected _PingServerInterfaceImplBase(String name) {
		super(name);
	}

	public _PingServerInterfaceImplBase() {
		super();
	}

	/**
	 * Always true; wide strings appear in deletePingRequest, getPingRequest and
	 * getMonitoredServices.
	 */
	public boolean _usesWChar() {
		return true;
	}

	public String[] _ids() {
		return __ids;
	}

	/**
	 * The single repository id; the stub declares the identical string, so both sides name the
	 * same remote type.
	 */
	private static String[] __ids = { "IDL:com/novell/managewise/pingserver/PingServerInterface:1.0" };

	/**
	 * Each MethodPointer holds the operation name, interface id 0 and a method id. The method id
	 * is the case label used in the static _execute, so renumbering one without the other sends
	 * requests to the wrong operation.
	 */
	public org.omg.CORBA.portable.MethodPointer[] _methods() {
		org.omg.CORBA.portable.MethodPointer[] _result = new org.omg.CORBA.portable.MethodPointer[12];
		_result[0] = new org.omg.CORBA.portable.MethodPointer("generateClientID", 0, 0);
		_result[1] = new org.omg.CORBA.portable.MethodPointer("registerClient", 0, 1);
		_result[2] = new org.omg.CORBA.portable.MethodPointer("unregisterClient", 0, 2);
		_result[3] = new org.omg.CORBA.portable.MethodPointer("setSegmentID", 0, 3);
		_result[4] = new org.omg.CORBA.portable.MethodPointer("setPingRequest", 0, 4);
		_result[5] = new org.omg.CORBA.portable.MethodPointer("deletePingRequest", 0, 5);
		_result[6] = new org.omg.CORBA.portable.MethodPointer("getPingRequest", 0, 6);
		_result[7] = new org.omg.CORBA.portable.MethodPointer("pingOnce", 0, 7);
		_result[8] = new org.omg.CORBA.portable.MethodPointer("getMonitoredServices", 0, 8);
		_result[9] = new org.omg.CORBA.portable.MethodPointer("getAllMonitoredServices", 0, 9);
		_result[10] = new org.omg.CORBA.portable.MethodPointer("getAvailableServices", 0, 10);
		_result[11] = new org.omg.CORBA.portable.MethodPointer("addService", 0, 11);

		return _result;
	}

	public boolean _execute(org.omg.CORBA.portable.MethodPointer method, org.omg.CORBA.portable.InputStream _input,
			org.omg.CORBA.portable.OutputStream _output) {
		// Every entry built by _methods uses interface id 0; any other id is rejected with
		// MARSHAL.
		switch (method.interface_id) {
		case 0:
			return _PingServerInterfaceImplBase._execute(_this(), method.method_id, _input, _output);

		default:
			throw new org.omg.CORBA.MARSHAL();
		}
	}

	/**
	 * Static, so it can dispatch against any PingServerInterface object passed in. Every shown
	 * case returns false once its reply has been written.
	 */
	public static boolean _execute(com.novell.managewise.pingserver.PingServerInterface _this, int _opID,
			org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.OutputStream _output) {
		switch (_opID) {
		case 0: // generateClientID
		{
			int _result;
			_result = _this.generateClientID();
			// The int result is written as a CORBA long and is the whole reply body.
			_output.write_long(_result);
			return false;
		}

		case 1: // registerClient
		{
			int clientID;
			com.novell.managewise.pingconsole.PingClientInterface client;
			long proxySegmentID;
			boolean isPingEnabled;
			// Reads in the stub's write order: a 32-bit client id, the client object reference, a
			// 64-bit segment id, then the flag. Reading out of order would misinterpret the bytes.
			clientID = _input.read_long();
			client = com.novell.managewise.pingconsole.PingClientInterfaceHelper.read(_input);
			proxySegmentID = _input.read_longlong();
			isPingEnabled = _input.read_boolean();

			boolean _result;
			_result = _this.registerClient(clientID, client, proxySegmentID, isPingEnabled);
			_output.write_boolean(_result);
			return false;
		}

		case 2: // unregisterClient
		{
			int clientID;
			long proxySegmentID;
			clientID = _input.read_long();
			proxySegmentID = _input.read_longlong();

			boolean _result;
			_result = _this.unregisterClient(clientID, proxySegmentID);
			_output.write_boolean(_result);
			return false;
		}

		case 3: // setSegmentID
		{
			int client_id;
			long proxySegmentID;
			client_id = _input.read_long();
			proxySegmentID = _input.read_longlong();

			// Void operation: nothing is written to _output, so the reply has no body.
			_this.setSegmentID(client_id, proxySegmentID);
			return false;
		}

		case 4: // setPingRequest
		{
			int client_id;
			com.novell.managewise.pingconsole.PingTargetEntry ping_target;
			long proxysegment_id;
			long request_id;
			client_id = _input.read_long();
			ping_target = com.novell.managewise.pingconsole.PingTargetEntryHelper.read(_input);
			proxysegment_id = _input.read_longlong();
			request_id = _input.read_longlong();

			int _result;
			_result = _this.setPingRequest(client_id, ping_target, proxysegment_id, request_id);
			_output.write_long(_result);
			return false;
		}

		case 5: // deletePingRequest
		{
			int client_id;
			String target_IP;
			String DnsName;
			long proxysegment_id;
			long request_id;
			int proxy_segmentID;
			client_id = _input.read_long();
			// The target address is a narrow string while the DNS name is a wide string. After the
			// two 64-bit ids comes a further 32-bit segment value, matching the stub's write_long
			// at the end.
			target_IP = _input.read_string();
			DnsName = _input.read_wstring();
			proxysegment_id = _input.read_longlong();
			request_id = _input.read_longlong();
			proxy_segmentID = _input.read_long();

			_this.deletePingRequest(client_id, target_IP, DnsName, proxysegment_id, request_id, proxy_segmentID);
			return false;
		}

		case 6: // getPingRequest
		{
			int client_id;
			String target_IP;
			String dnsname;
			long proxysegment_id;
			long request_id;
			int proxy_segmentID;
			client_id = _input.read_long();
			// Same argument layout as deletePingRequest; only the reply differs, carrying a
			// PingTargetEntry.
			target_IP = _input.read_string();
			dnsname = _input.read_wstring();
			proxysegment_id = _input.read_longlong();
			request_id = _input.read_longlong();
			proxy_segmentID = _input.read_long();

			com.novell.managewise.pingconsole.PingTargetEntry _result;
			_result = _this.getPingRequest(client_id, target_IP, dnsname, proxysegment_id, request_id, proxy_segmentID);
			com.novell.managewise.pingconsole.PingTargetEntryHelper.write(_output, _result);
			return false;
		}

		case 7: // pingOnce
		{
			com.novell.managewise.pingconsole.PingOnceClientInterface client;
			com.novell.managewise.pingconsole.PingTargetEntry ping_target;
			client = com.novell.managewise.pingconsole.PingOnceClientInterfaceHelper.read(_input);
			ping_target = com.novell.managewise.pingconsole.PingTargetEntryHelper.read(_input);

			int _result;
			_result = _this.pingOnce(client, ping_target);
			_output.write_long(_result);
			return false;
		}

		case 8: // getMonitoredServices
		{
			long proxysegment_id;
			proxysegment_id = _input.read_longlong();

			String[] _result;
			_result = _this.getMonitoredServices(proxysegment_id);
			// Written as a wide-string sequence: the count first, then each wstring.
			wstringSeqHelper.write(_output, _result);
			return false;
		}

		case 9: // getAllMonitoredServices
		{
			String[] SegmentIDs;
			String[] Name;
			com.novell.managewise.pingserver.NodeInfoArrayHolder monitored_nodelist;
			// Both arrays arrive as narrow-string sequences.
			SegmentIDs = stringSeqHelper.read(_input);
			Name = stringSeqHelper.read(_input);
			// The node list is an out parameter, so a fresh holder is created here and nothing for
			// it is read from the request. Whatever the implementation leaves in value is what
			// goes into the reply.
			monitored_nodelist = new com.novell.managewise.pingserver.NodeInfoArrayHolder();

			_this.getAllMonitoredServices(SegmentIDs, Name, monitored_nodelist);
			NodeInfoArrayHelper.write(_output, monitored_nodelist.value);
			return false;
		}

		case 10: // getAvailableServices
		{
			int client_id;
			client_id = _input.read_long();

			com.novell.managewise.pingserver.Service[] _result;
			_result = _this.getAvailableServices(client_id);
			ServiceArrayHelper.write(_output, _result);
			return false;
		}

		case 11: // addService
		{
			// In/out parameter: the caller's Service is read into a holder, and the implementation
			// may replace holder.value. The holder's current value is written after the int
			// result, the same order in which the stub reads them back.
			com.novell.managewise.pingserver.ServiceHolder service = new com.novell.managewise.pingserver.ServiceHolder();
			int client_id;
			service.value = com.novell.managewise.pingserver.ServiceHelper.read(_input);
			client_id = _input.read_long();

			int _result;
			_result = _this.addService(service, client_id);
			_output.write_long(_result);
			com.novell.managewise.pingserver.ServiceHelper.write(_output, service.value);
			return false;
		}

		default:
			// Any method id outside 0 to 11 raises MARSHAL.
			throw new org.omg.CORBA.MARSHAL();
		} // switch
	}

	/**
	 * Twelve operations a subclass must supply; their signatures must stay in step with the
	 * dispatch cases above and with the stub.
	 */
	abstract public int generateClientID();

	abstract public boolean registerClient(int clientID, com.novell.managewise.pingconsole.PingClientInterface client,
			long proxySegmentID, boolean isPingEnabled);

	abstract public boolean unregisterClient(int clientID, long proxySegmentID);

	abstract public void setSegmentID(int client_id, long proxySegmentID);

	abstract public int setPingRequest(int client_id, com.novell.managewise.pingconsole.PingTargetEntry ping_target,
			long proxysegment_id, long request_id);

	abstract public void deletePingRequest(int client_id, String target_IP, String DnsName, long proxysegment_id,
			long request_id, int proxy_segmentID);

	abstract public com.novell.managewise.pingconsole.PingTargetEntry getPingRequest(int client_id, String target_IP,
			String dnsname, long proxysegment_id, long request_id, int proxy_segmentID);

	abstract public int pingOnce(com.novell.managewise.pingconsole.PingOnceClientInterface client,
			com.novell.managewise.pingconsole.PingTargetEntry ping_target);

	abstract public String[] getMonitoredServices(long proxysegment_id);

	abstract public void getAllMonitoredServices(String[] SegmentIDs, String[] Name,
			com.novell.managewise.pingserver.NodeInfoArrayHolder monitored_nodelist);

	abstract public com.novell.managewise.pingserver.Service[] getAvailableServices(int client_id);

	abstract public int addService(com.novell.managewise.pingserver.ServiceHolder service, int client_id);

} // class _PingServerInterfaceImplBase

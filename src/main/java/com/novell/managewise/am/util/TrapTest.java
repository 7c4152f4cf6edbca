/*
 * Sends SNMP traps described in an ini file, repeatedly and at a fixed pace, as a load test.
 * trapFromIniFile reads the base settings and all trap entries through TrapIniFile, then calls
 * start() to open one shared SnmpSession. Each send goes through generateTrapOverIP, which builds
 * a PDU with getTrapPDUData and addVarBindVariable, then sends it with pushTrapToIPTarget. The
 * session and SnmpAPI fields must be set by start() before any PDU is built or sent.
 */
package com.novell.managewise.am.util;

import Snmp2.SnmpAPI;
import Snmp2.SnmpBitstring;
import Snmp2.SnmpCounter;
import Snmp2.SnmpException;
import Snmp2.SnmpGauge;
import Snmp2.SnmpInt;
import Snmp2.SnmpIpAddress;
import Snmp2.SnmpOID;
import Snmp2.SnmpPDU;
import Snmp2.SnmpSession;
import Snmp2.SnmpString;
import Snmp2.SnmpTimeticks;
import Snmp2.SnmpVar;
import Snmp2.SnmpVarBind;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Vector;

/**
 * Generates a SNMP trap for testing purposes
 */


public class TrapTest  
{
	
	/**
	 * Only the value 2 changes anything, by switching the session to v2c inside start(). It must
	 * therefore be called before trapFromIniFile.
	 */
	public void setVersion (int v){
		this.version = v;
	}

	/**
	 * This method never returns, because it always ends the process with System.exit. Every
	 * buffered trap is sent 40000 × 50 times with a 500 ms pause before each send. For example, 3
	 * traps give 6,000,000 sends, which take about 3,000,000 seconds.
	 */
	public void trapFromIniFile(String iniFileName){
		theFile = iniFileName;
		TrapIniFile tif = new TrapIniFile(iniFileName);
		// get trapBase info from file
		TrapBaseData tbd = tif.getTrapBaseData();
		// to verify data
		tif.printTrapBase(tbd);		
		if (tbd.destination.equals("")){
			System.exit(0);
		}
		TrapData tdata = tif.getNextTrap();
		
		// The session is opened before any trap is built, because getTrapPDUData needs sApi and
		// pushTrapToIPTarget needs snmpSession.
		start();

		int i=0;
		int j=0;
		Vector tbdv = new Vector();	
		// All entries are buffered until getNextTrap returns null. If there are none, size is 0
		// and nothing is sent, although the outer loops still run.
		while (tdata != null){
			tbdv.addElement(tdata);
			tdata = tif.getNextTrap();
		}
		int size = tbdv.size();
		// Counts the sends from 1, for the log line only.
		i=1;
		for (int index=0; index<40000; index++){
			for (int m=0; m<50; m++){
				for (j=0;j< size ;j++){
					tdata = (TrapData)tbdv.elementAt(j);

			try {
				// If the sleep is interrupted, the pause is skipped and the trap is sent at once.
				Thread.sleep(500);
			} catch (InterruptedException ex) {
			}				
						System.out.println("[ " + new Date( System.currentTimeMillis() ) + " ]"+"Sending trap : " + i++);
					generateTrapOverIP(tbd, tdata, tbd.destination);
					
			
				}
			}
		}
		
		System.out.println("test");
		System.exit(0);
	}
	String theFile;
	int version = 1;
	/**
	 * Set by start() and reused for every trap. trapPDU holds the most recently built PDU.
	 */
	SnmpAPI sApi;
	SnmpSession snmpSession;
	SnmpPDU trapPDU;
	/**
	 * ASN.1 universal tag numbers.
	 */
	public static final int BOOLEAN = 1;
	public static final int INTEGER = 2;
	public static final int BIT_STRING = 3;
	public static final int OCTET_STRING = 4;
	public static final int NULL = 5;
	public static final int OBJECT_ID = 6;
	public static final int SEQUENCE = 16;
	
	/**
	 * Tag class bits, combined with the constructed bit and a tag number below.
	 */
	public static final int UNIVERSAL = 0x00;
	public static final int APPLICATION = 0x40;
	public static final int CONTEXT = 0x80;
	public static final int PRIVATE = 0xC0;
	
	public static final int PRIMITIVE = 0x00;
	public static final int CONSTRUCTED = 0x20;

	public static final int IPADDRESS =  0x40;        /* 64 */
	public static final int COUNTER =   0x41;         /* 65 */
	public static final int GAUGE =   0x42;         /* 66 */
	public static final int TIMETICKS =   0x43;       /* 67 */

	public static final int OPAQUE =     0x44;        /* 68 */

	/**
	 * For example, SNMP_MSG = 0x00 | 0x20 | 16 = 0x30, and TRAP_MSG = 0x80 | 0x20 | 4 = 0xA4.
	 */
	public static final int SNMP_MSG = (UNIVERSAL | CONSTRUCTED | SEQUENCE);
	public static final int GET_REQUEST = (CONTEXT | CONSTRUCTED);
	public static final int GETNEXT_REQUEST = (CONTEXT | CONSTRUCTED | 1);
	public static final int GET_RESPONSE = (CONTEXT | CONSTRUCTED | 2);
	public static final int SET_REQUEST =(CONTEXT | CONSTRUCTED | 3);
	
	public static final int TRAP_MSG = (CONTEXT | CONSTRUCTED | 4);

	public static final int SNMP_VARBIND = (UNIVERSAL | CONSTRUCTED | SEQUENCE);
	public static final int SNMP_VARBINDLIST =(UNIVERSAL |  CONSTRUCTED | SEQUENCE);

	public static final int LONG_LEN = 0x80;
	
	
	String host;
	String communityString = "public";

	public void setHost(String h){
		host = h;
	}
	public String getHost(){
		return host;
	}
	
	/**
	 * The built PDU is stored in trapPDU before it is sent.
	 */
	public void generateTrapOverIP(TrapBaseData tbd, TrapData tdata, String dest){
		trapPDU = 	getTrapPDUData(tbd, tdata);
		pushTrapToIPTarget(trapPDU, dest);
		
	}
    
	private SnmpPDU getTrapPDUData( TrapBaseData tbd, TrapData tdata){
		SnmpPDU pdu;

        pdu = new SnmpPDU(sApi);
              
		// trap PDU tag (0xA4) as a signed byte
		pdu.command = -92;

		// -92 is 0xA4 (164) minus 256, which is TRAP_MSG cast to a byte.
		pdu.enterprise = new  SnmpOID(tbd.enterprise);

		try {
			// A non-numeric generic type becomes 6, the enterprise-specific trap in SNMPv1. A
			// non-numeric specific type becomes 0.
			pdu.trap_type = Integer.parseInt(tdata.generic_type);
		}
		catch(NumberFormatException e){
			pdu.trap_type = 6;
		}
		try {
			pdu.specific_type = Integer.parseInt(tdata.specific_type);
		}
		catch(NumberFormatException e){
			pdu.specific_type = 0;
		}
		pdu.community = tbd.community;
		
		try
        {
            // If the source cannot be resolved, the error is ignored and agent_addr keeps whatever
            // SnmpPDU gave it.
            pdu.agent_addr = InetAddress.getByName(tdata.source);
        }
        catch (UnknownHostException e)
        {
        }
		Vector vb = new Vector();
		TrapVarBindData tvbd;  
		// Each entry becomes at most one binding, since entries whose type is not recognised add
		// nothing.
		for(int i=0; i< tdata.tbvs.size(); i++){
		    tvbd = (TrapVarBindData)tdata.tbvs.elementAt(i);
			addVarBindVariable(vb, tvbd.oid, tvbd.type, tvbd.value);
		}
		pdu.variables = vb;
		return pdu;
	}
	/**
	 * Matches exact, case-sensitive names and returns -1 for any other name. "STRING" is an alias
	 * for OCTET_STRING.
	 */
	private int getTypeCode(String typeString){

		if(typeString.equals("BOOLEAN"))
			return BOOLEAN;
		if(typeString.equals("INTEGER"))
			return INTEGER;
		if(typeString.equals("BIT_STRING"))
			return BIT_STRING;
		if(typeString.equals("OCTET_STRING"))
			return OCTET_STRING;
		if(typeString.equals("STRING"))
			return OCTET_STRING;
		if(typeString.equals("OBJECT_ID"))
			return OBJECT_ID;
		// IP addresses are sent as octet strings
		if(typeString.equals("IPADDRESS"))
			return OCTET_STRING;
		if(typeString.equals("TIMETICKS"))
			return TIMETICKS;
		if(typeString.equals("COUNTER"))
			return COUNTER;
		if(typeString.equals("GAUGE"))
			return GAUGE;
		return -1;	
	}

	/**
	 * Appends one binding to vb for each recognised type. A code of -1 falls to default and
	 * appends nothing. For INTEGER, BOOLEAN, COUNTER, GAUGE and TIMETICKS, a value that does not
	 * parse is sent as 0. For example, "abc" with COUNTER gives SnmpCounter(0).
	 */
	private void addVarBindVariable (Vector vb, String oid, String ts, String value){
		int n;
      	SnmpVarBind bind = new SnmpVarBind();
        bind.oid = new SnmpOID(oid);
        
		int typeCode = getTypeCode(ts);
		switch(typeCode){
			case BOOLEAN:
				// fall through
			case INTEGER:
				try {
					n = Integer.parseInt(value);
				} catch(NumberFormatException e){
					n = 0;
				}
				SnmpVar var= new SnmpInt(n);
				// Type is set from the code, so a BOOLEAN binding keeps tag 1 even though its
				// value is built as an SnmpInt.
				var.Type = (byte)typeCode;
				bind.variable = var;
				vb.addElement(bind);	
				break;			
			case BIT_STRING:
				SnmpVar var1 = new SnmpBitstring(value);
				var1.Type = (byte)BIT_STRING;
				bind.variable = var1;
				vb.addElement(bind);			
				break;
			case OCTET_STRING:
				SnmpVar var2 = new SnmpString(value);
				var2.Type = (byte)OCTET_STRING;
				bind.variable = var2;
				vb.addElement(bind);
				break;
			case OBJECT_ID:
				SnmpVar var3 = new SnmpOID(value);
				var3.Type = (byte)OBJECT_ID;
				bind.variable = var3;
				vb.addElement(bind);
				break;
			case IPADDRESS:
				SnmpVar var4 = new SnmpIpAddress(value);
				var4.Type = (byte)IPADDRESS;
				bind.variable = var4;
				vb.addElement(bind);
				break;
			case COUNTER:
				try {
					n = Integer.parseInt(value);
				} catch(NumberFormatException e){
					n = 0;
				}
				SnmpVar var5= new SnmpCounter(n);
				var5.Type = (byte)COUNTER;
				bind.variable = var5;
				vb.addElement(bind);	
				break;
			case GAUGE:
				try {
					n = Integer.parseInt(value);
				} catch(NumberFormatException e){
					n = 0;
				}
				SnmpVar var6= new SnmpGauge(n);
				var6.Type = (byte)GAUGE;
				bind.variable = var6;
				vb.addElement(bind);	
				break;
			case TIMETICKS:
				try {
					n = Integer.parseInt(value);
				} catch(NumberFormatException e){
					n = 0;
				}
				SnmpVar var7= new SnmpTimeticks(n);
				var7.Type = (byte)TIMETICKS;
				bind.variable = var7;
				vb.addElement(bind);	
				break;
			default:
				break;
		}
	}
	private void pushTrapToIPTarget(SnmpPDU pdu, String dest){
		// if destinationIP is empty then dont forward trap
		if(dest == null || dest.compareTo("") == 0){
			return;
		}
		
		// remoteHost is the destination address the trap will be sent to
		pdu.remoteHost = dest;
		// These are reset before every send because the same session object is reused for each
		// trap.
		pdu.address = null;
		snmpSession.peername = null;
		// local port 0 lets the operating system pick any available port
		snmpSession.local_port = 0;
		// the SNMP trap port, 162 unless the system property snmp.trapPort says otherwise
		snmpSession.remote_port = Integer.getInteger("snmp.trapPort", 162).intValue();

		try
		{
	        // A failed send is only printed, so the send loop in trapFromIniFile keeps going.
	        snmpSession.send(pdu);

			System.out.println("Trap Forwarded to host: " + pdu.remoteHost);
		}
		catch(SnmpException e)
		{
			System.out.println("Error sending PDU (" + pdu.remoteHost + "): " + e);
		}
	}

  	/**
  	 * Reuses an existing SnmpAPI but creates a new session on every call. If open fails, the error
  	 * is printed and snmpSession stays set but unopened. The version is applied only after open
  	 * succeeds.
  	 */
  	protected void start()							   
  	{
    	if (sApi == null)
	  		sApi = new SnmpAPI();

		sApi.start();

		snmpSession = new SnmpSession(sApi);

		try
		{
	    	snmpSession.open();
	    	if(version  == 2){
				snmpSession.version = SnmpAPI.SNMP_VERSION_2C;	    		
	    	}
	    	
	    	System.out.println("SnmpSession is open...");
		}
		catch(SnmpException e)
		{
	    	System.out.println("Error Opening SnmpSession: " + e);
		}
  }

	/**
	 * One argument means v1. With two arguments, only "v2" or "V2" selects v2, and any other
	 * second argument stays v1. Any other argument count prints the usage line.
	 */
	public static void main(String[] args){
		if (args.length == 1) {
			TrapTest trapGen = new TrapTest();
			System.out.println("Default: Using SNMP V1");
			trapGen.trapFromIniFile(args[0]);
		} else if (args.length == 2) {
			TrapTest trapGen = new TrapTest();
			if (args[1].equals("v2") || args[1].equals("V2")) {
				System.out.println("Using SNMP V2");
				trapGen.setVersion(2);
			} else {
				System.out.println("Using SNMP V1");
			}
			trapGen.trapFromIniFile(args[0]);
		} else {
			System.out.println("Usage: TrapGenerator <Ini file name> [v2]");
		}
	}
}

/*
 * Builds SNMP trap PDUs from a trap description file and sends them over UDP with the Snmp2
 * library. trapFromIniFile reads the base data and then each trap from TrapIniFile and opens a
 * session with start. For each trap, generateTrapOverIP has getTrapPDUData build the PDU, using
 * getTypeCode and addVarBindVariable for each variable binding, and then pushTrapToIPTarget sends
 * it. The version field, set by the constructor and again by start, chooses between a v1 and a v2c
 * trap. The shared sApi and snmpSession mean the constructor and then start must run before any
 * send.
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
import java.util.Vector;

public class TrapGenerator {
  // ASN.1 universal type tags.
  public final static int BOOLEAN=1;
  /**
   * Tag values combine class, form and number by OR, e.g. SNMP_MSG 48 is UNIVERSAL 0 | CONSTRUCTED
   * 32 | SEQUENCE 16.
   */
  public final static int INTEGER=2;
  public final static int BIT_STRING=3;
  public final static int OCTET_STRING=4;
  public final static int NULL=5;
  public final static int OBJECT_ID=6;
  public final static int SEQUENCE=16;

  // Types Classes
  public final static int UNIVERSAL =0;
  public final static int APPLICATION =64;
  public final static int CONTEXT=128;
  public final static int PRIVATE=192;

  public final static int PRIMITIVE =0;
  public final static int CONSTRUCTED = 32;

  // From SMI
  public final static int IPADDRESS=APPLICATION|0;
  public final static int COUNTER  =APPLICATION|1;
  public final static int GAUGE    =APPLICATION|2;
  public final static int TIMETICKS=APPLICATION|3;
  public final static int OPAQUE   =APPLICATION|4;

  // SNMP message and PDU tags
  public final static int SNMP_MSG=48;
  /**
   * PDU tags are CONTEXT | CONSTRUCTED | n, e.g. GET_REQUEST 128|32|0 = 160 and TRAP_MSG 128|32|4
   * = 164.
   */
  public final static int GET_REQUEST=160;
  public final static int GETNEXT_REQUEST=161;
  public final static int GET_RESPONSE=162;
  public final static int SET_REQUEST=163;
  public final static int TRAP_MSG=164;

  public final static int SNMP_VARBIND=48;
  public final static int SNMP_VARBINDLIST=48;

  //defines the use of long length fields
  public final static int LONG_LEN =128;


  SnmpAPI sApi;
  SnmpSession snmpSession;
  /**
   * Holds the most recently built PDU; each generateTrapOverIP call replaces it.
   */
  SnmpPDU trapPDU;
  String communityString = "public";
  String host;
  String theFile;

  /**
   * Each OID string extends the one before, so snmpTrapOID resolves to .1.3.6.1.6.3.1.1.4.1 and
   * snmpTrapEnterprise to .1.3.6.1.6.3.1.1.4.3.
   */
  public static String snmpModules = ".1.3.6.1.6.3";
  public static String snmpMIBObjects =snmpModules+".1.1";
  public static String snmpTrap=snmpMIBObjects+".4";
  public static String snmpTraps=snmpMIBObjects+".5";
  public static String snmpTrapEnterprise=snmpTrap+".3";
  public static String snmpTrapOID=snmpTrap+".1";
  int version=1;

  /**
   * Creates and starts the SnmpAPI that every later session and PDU is built on; start must still
   * be called before a trap can be sent.
   */
  public TrapGenerator(int version){
    this.version = version;
    if (sApi == null) {
        sApi = new SnmpAPI();
    }
    sApi.start();
  }

  /**
   * Ends the process with System.exit(0) in both paths, so control never returns to the caller; an
   * empty destination exits before any trap is sent.
   */
  public void trapFromIniFile(String theFile)
  {
    this.theFile = theFile;
    //Set up base data
    TrapIniFile trapIniFile=new TrapIniFile(theFile);

    TrapBaseData trapData = trapIniFile.getTrapBaseData();
    trapIniFile.printTrapBase(trapData);
    if(trapData.destination.equals("")) {
	    System.exit(0);
    }
    TrapData td=trapIniFile.getNextTrap();
    // Opens a new session at version 1, so every trap in the file is built as a v1 Trap PDU
    // whatever version the constructor received.
    start(1);
    while(td!=null) {
            trapIniFile.printTrap(td);
            generateTrapOverIP(trapData,td,trapData.destination);
            td = trapIniFile.getNextTrap();
    }
    System.out.println("test");
    System.exit(0);
    return;
  }

  /**
   * Any version other than 2 selects v1. An open failure is only printed, so a later send runs on
   * an unopened session.
   */
  public void start(int version)
  {
      this.version = version;
	snmpSession = new SnmpSession(sApi);
	if(version==2){
		System.out.println("SNMP V2 is used");
		snmpSession.version=sApi.SNMP_VERSION_2C;
	}
	else {
		snmpSession.version=sApi.SNMP_VERSION_1;
		System.out.println("SNMP V1 is used");
    }

  try{
		snmpSession.open();
		System.out.println("SnmpSession for version "+ version+" is openned...");
	}
	catch(SnmpException ex)
	{
		System.out.println("Error Opening SnmpSession: " + ex);
	}
	return;
  }

  /**
   * Closes and drops the session opened by start, so a later send needs another start first.
   */
  public void stop(int version)
  {
	    snmpSession.close();
	    snmpSession = null;
	}

  public void setHost(String host)
  {
	this.host = host;
  }

  public String getHost()
  {
	return(host);
  }

  /**
   * The trapHost argument picks the target; the host field set by setHost is not consulted.
   */
  public void generateTrapOverIP(TrapBaseData baseData, TrapData trapData, String trapHost)
  {
	trapPDU=getTrapPDUData(baseData, trapData );
	pushTrapToIPTarget( trapPDU, trapHost);
  }

  private SnmpPDU getTrapPDUData(TrapBaseData baseData, TrapData trapData)
  {

   /* Builds the trap PDU: an SNMPv2-Trap PDU for version 2,
      * otherwise an SNMPv1 Trap PDU with enterprise, agent address,
      * generic and specific type. */

    SnmpPDU snmpPDUTrap=new SnmpPDU(sApi);
    // The command field holds the tag as a signed byte: 0xA7 is 167, and 167 - 256 = -89; likewise
    // 0xA4 is 164, and 164 - 256 = -92.
    if(version==2){
    // SNMPv2-Trap PDU tag (0xA7)
    snmpPDUTrap.command=-89;
    snmpPDUTrap.version=sApi.SNMP_VERSION_2C;
    }else{
    // SNMPv1 Trap PDU tag (0xA4)
    snmpPDUTrap.command=-92;
    snmpPDUTrap.version=sApi.SNMP_VERSION_1;
    }

	snmpPDUTrap.enterprise=new SnmpOID(baseData.enterprise);

	try{
		// A non-numeric generic type falls back to 6, the v1 enterprise-specific generic trap; a
		// non-numeric specific type falls back to 0.
		snmpPDUTrap.trap_type=Integer.parseInt(trapData.generic_type);
	}
	catch(NumberFormatException nfe) {
		snmpPDUTrap.trap_type=6;
	}
	try {
	    snmpPDUTrap.specific_type=Integer.parseInt(trapData.specific_type);
	}
	catch(NumberFormatException nfe) {
		snmpPDUTrap.specific_type=0;
	}

	snmpPDUTrap.community=baseData.community;
	try{
		// The agent address is resolved from the trap's source name, which may cause a DNS lookup.
		snmpPDUTrap.agent_addr=InetAddress.getByName(trapData.source);
	}
	catch(UnknownHostException uhe) { /* agent address stays unset */ }

    Vector v=new Vector();

    //make the snmpTrapOID vb for version 2 only
    if(version==2){
      System.out.println("The trap Id " + baseData.enterprise+".0."+trapData.specific_type);

	  // The trap OID is the enterprise with .0 and the specific type appended, e.g. enterprise
	  // .1.3.6.1.4.1.23 with specific type 5 gives .1.3.6.1.4.1.23.0.5; it is added before the
	  // file's own bindings so it comes first.
	  addVarBindVariable(v,TrapGenerator.snmpTrapOID+".0","OBJECT_ID",baseData.enterprise+".0."+trapData.specific_type);
    }


    for (int i = 0; i < trapData.tbvs.size(); i++) {
        TrapVarBindData ilkVbd=(TrapVarBindData)trapData.tbvs.elementAt(i);
        addVarBindVariable(v,ilkVbd.oid,ilkVbd.type,ilkVbd.value);
    }

		if(version==2){
      // The enterprise binding is appended after all file bindings, so for v2 it is the last entry
      // in the list.
      addVarBindVariable(v,TrapGenerator.snmpTrapEnterprise,"OBJECT_ID",baseData.enterprise);
    }

    snmpPDUTrap.variables = v;
    return snmpPDUTrap;

    }

  /**
   * Names are matched case-sensitively. IPADDRESS maps to the SMI IpAddress type, handled by the
   * IPADDRESS case in addVarBindVariable. An unknown name returns -1.
   */
  private int getTypeCode(String type){
    if (type.equals("BOOLEAN"))
    	return(BOOLEAN);
	else if (type.equals("INTEGER"))
		return(INTEGER);
	else if (type.equals("BIT_STRING"))
   		return(BIT_STRING);
    else if (type.equals("OCTET_STRING"))
    	return(OCTET_STRING);
    else if (type.equals("STRING"))
    	return(OCTET_STRING);
    else if (type.equals("OBJECT_ID"))
    	return(OBJECT_ID);
    else if (type.equals("IPADDRESS"))
    	return(IPADDRESS);
    else if (type.equals("TIMETICKS"))
   		return(TIMETICKS);
	else if (type.equals("COUNTER"))
    	return(COUNTER);
    else if (type.equals("GAUGE"))
    	return(GAUGE);
	else return(-1);
  }

  /**
   * A type name getTypeCode does not know gives -1 and reaches the empty default case, so that
   * binding is dropped without any message. Numeric types whose value does not parse as an int are
   * sent as 0.
   */
  private void addVarBindVariable(Vector v,String oid,String type,String value){

      SnmpVarBind varBind=new SnmpVarBind();
	varBind.oid=new SnmpOID(oid);
	int theType=getTypeCode(type);
	int theValue=0;
	switch(theType){
        // BOOLEAN shares the integer path; only the Type byte differs, 1 instead of 2.
        case BOOLEAN:
        case INTEGER:
        		try{
	  				theValue = Integer.parseInt(value);

				}catch(NumberFormatException nfe){
		  			theValue=0;
				}
				SnmpVar varBindValue=new SnmpInt(theValue);
	  			varBindValue.Type=(byte)theType;
	  			varBind.variable=varBindValue;
	  			v.addElement(varBind);
        break;
  			case BIT_STRING:
        			SnmpVar varBindValue1=new SnmpBitstring(value);
        			varBindValue1.Type=(byte)BIT_STRING;
        			varBind.variable=varBindValue1;
        			v.addElement(varBind);
        break;
  			case OCTET_STRING:
        			SnmpVar varBindValue2=new SnmpString(value);
        			varBindValue2.Type=(byte)OCTET_STRING;
        			varBind.variable=varBindValue2;
        			v.addElement(varBind);
        break;
  			case OBJECT_ID:
        			SnmpVar varBindValue3=new SnmpOID(value);
        			varBindValue3.Type=(byte)OBJECT_ID;
  				varBind.variable=varBindValue3;
				System.out.println("The tagged string "+varBindValue3.toTagString());
  				v.addElement(varBind);
        break;
			case IPADDRESS:
		    	SnmpVar varBindValue4=new SnmpIpAddress(value);
				varBindValue4.Type=(byte)IPADDRESS;
        			varBind.variable=varBindValue4;
  			    	v.addElement(varBind);
		break;
	 		case COUNTER:
        		try{
  					theValue = Integer.parseInt(value);
				}catch(NumberFormatException nfe){
  					theValue=0;
				}
				SnmpVar varBindValue5=new SnmpCounter(theValue);
        			varBindValue5.Type=(byte)COUNTER;
        			varBind.variable=varBindValue5;
        			v.addElement(varBind);
    		break;
        case GAUGE:
        		try{
        			theValue = Integer.parseInt(value);
    			}catch(NumberFormatException nfe){
    				theValue=0;
    			}
				SnmpVar varBindValue6=new SnmpGauge(theValue);
				varBindValue6.Type=(byte)GAUGE;
				varBind.variable=varBindValue6;
				v.addElement(varBind);
        break;
			case TIMETICKS:
  				try{
    					theValue = Integer.parseInt(value);
				}catch(NumberFormatException nfe){
  					theValue=0;
				}
        			SnmpVar varBindValue7=new SnmpTimeticks(theValue);
        			varBindValue7.Type=(byte)TIMETICKS;
				varBind.variable=varBindValue7;
  				v.addElement(varBind);
        break;
			default:
	}
}


   /**
    * Prints each signed byte after a colon, e.g. {1, -1} prints ":1:-1"; null prints nothing, not
    * even a newline.
    */
   public void displayBytes(byte[] b)
   //prints the bytes in a byte array
   {
	if(b!=null){
		for(int r=0;r<b.length;r=r+1){
			System.out.print(":");
			System.out.print(b[r]);

		}
	System.out.println("");
	}
  }

  private void pushTrapToIPTarget(SnmpPDU pdu, String trapHost) {
  // A null or empty host sends nothing, without any message.
  if((trapHost!=null)&&(trapHost.compareTo("")!=0)) {
    pdu.remoteHost = trapHost;
    // Clearing the cached address and peer name makes the session resolve remoteHost afresh for
    // each trap.
    pdu.address=null;
    snmpSession.peername=null;
    snmpSession.local_port=0;
    // Traps go to the SNMP trap port, 162 unless the system property snmp.trapPort says otherwise.
    snmpSession.remote_port=Integer.getInteger("snmp.trapPort", 162).intValue();
    try {
      snmpSession.send(pdu);

	System.out.println("Trap Forwarded to host: "+
      		      pdu.remoteHost);
    } catch (SnmpException ex) {
      // Send errors are only printed, so trapFromIniFile goes on to the next trap.
      System.out.println("Error sending PDU ("+pdu.remoteHost+"): "
                         + ex);

    }
  }
  return;
}


  public static void main(String[] args) {

	// Exactly one argument, the file path, is required; trapFromIniFile exits the process, so the
	// stop call after it does not run.
	if (args.length == 1) {
      TrapGenerator trapGen = new TrapGenerator(2);
      trapGen.start(1);
      trapGen.trapFromIniFile(args[0]);
      trapGen.stop(1);
    } else {
    System.out.println("Usage: TrapGenerator <Ini file name>");
  }
}
}

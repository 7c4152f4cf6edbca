package com.novell.managewise.am.api;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmMIBData;
import com.novell.managewise.am.base.AlarmTemplate;
import com.novell.managewise.am.base.AlarmTrapData;
import com.novell.managewise.am.base.AlarmVariable;
import com.novell.managewise.am.db.util.HostUtils;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;

/**
 * AMTrapData provides a subset of API of AMTemplate and AMMIBData classes.
 */

public class AMTrapData 
{
	/**
	 * True only after both the template and the MIB data connections succeed. Every other public
	 * method throws enc otherwise.
	 */
	private boolean isConnected=false;

	private AMException etnf = 
		new AMException ( "Template Server not found. 'connect' failed...");
	private AMException emnf =
		new AMException ( "MIBData Server not found. 'connect' failed...");
	private AMException enc = new AMException (
		"Not connected to TrapData Servers. \n(Hint: Use " +
		"'connect( String host )' method first.");
	/**
	 * One shared exception replaces any AMException from the underlying calls, and the original is
	 * only logged.
	 */
	private AMException ex 	= 
		new AMException ( "Failed in AMTrapData class...");

	/**
	 * One AMMIBData and one AMTemplate per instance, created in the constructor and reused across
	 * connect and disconnect.
	 */
	AMMIBData mApi;
	AMTemplate tApi;

    	// 
    	// Tracer Initialization
    	//
    	static Tracer tracer = null;
    	static String MODULE_NAME = "AMTrapData";

    	public static Tracer getTracer()
    	{
     		if ( tracer == null ) 
		{
     			tracer = Tracer.getTracer(MODULE_NAME,MODULE_NAME,
							Tracer.BACKGROUND);
		}
      		return tracer;
    	}

    	public void printMessage(String msg) {
      		printMessage(msg, Tracer.DEBUG5);
    	}

    	public void printMessage(String msg, TraceLevel level)
		{
      		Tracer tracer = getTracer();
      		if ( tracer != null ) 
			{
        		tracer.out(level,msg);
      		} 
			else 
			{
        		System.out.println ("["+MODULE_NAME+"] "+msg);
        	}
    	}

	public AMTrapData()
	{
		mApi = new AMMIBData ();
		tApi = new AMTemplate ();
	}

	/**
	 * Connects to the Template Server and the MIBData Server of the domain
	 * named after the address of the given host.
	 * @param host machine on which ManageWise agent for Windows is running
	 * @exception com.novell.managewise.am.base.AMException thrown if there is any error
	 * 
	 *<br>Example:
	 *<pre>
	 *	AMTrapData amD = new AMTrapData();
	 *	amD.connect(host);
	 *</pre>
	 */

    	public void connect(String host)
    		throws com.novell.managewise.am.base.AMException
    	{
	 		try
			{
	     		// The domain name is the host's address as text. A null host gives the loopback
	     		// address as domain, and the local host address from HostUtils as agent host.
	     		connect ( InetAddress.getByName(host).getHostAddress(), host);
			}
			catch(UnknownHostException ex) 
			{
	     		throw new AMException("Error: "+ex);
			}
		}

	public void connect(String domain, String domainAgentHost)
			throws com.novell.managewise.am.base.AMException
	{
      		System.out.println ("Entering AMTrap Data connect");
                printMessage("Entering AMTrap Data connect.");
		java.lang.String domainName;
	
		// A null domain or a null host falls back to the local host address from HostUtils.
		if ( domain == null )
		{
        		domainName= HostUtils.getLocalHostAddress();
		}
		else
		{
        		domainName = domain;
		}

		java.lang.String domainAgentHostName;
	
		if ( domainAgentHost == null ) {
        		domainAgentHostName =    HostUtils.getLocalHostAddress();
		} else {
        		domainAgentHostName = domainAgentHost;
		}

		try
		{
	    	// The template side connects first. A failure there is reported as etnf, and the MIB
	    	// side is not tried.
	    	tApi.connect(domainName,domainAgentHostName);
		} 
		catch (AMException e) 
		{
			printMessage("Error: " + e, Tracer.BRIEF);
			isConnected=false;
			throw etnf;
		}

		try
		{
	    	mApi.connect(domainName,domainAgentHostName);
		}
		catch ( AMException e) 
		{
			printMessage("Error: " + e, Tracer.BRIEF);
			isConnected=false;
			throw emnf;
		}
		isConnected = true;
      		System.out.println ("Connected to TrapData Servers....");
    	}
 
	/** 
	 * Adds trap data: the MIB variables are added as MIB data and, if that
	 * succeeds, the remaining variables are added as a template.
	 * <p>
	 * @param 	atd alarm trap data 
	 * @return	result of the last add, 0 on failure
	 * @exception com.novell.managewise.am.base.AMException thrown if there is any error.
	 *<br>Example:
	 *<pre>
	 *int ret = amD.addTrapData(trapData);
	 *	if(ret>0)
	 *		System.out.println("Trap Data added successfully...");
	 *	else
	 *		System.out.println("Error in adding trap data.");
	 *</pre>
	 */
	
	public int addTrapData(AlarmTrapData atd) throws com.novell.managewise.am.base.AMException  
	{
		if(!isConnected)
			throw enc;

		int ret = 0;
		AlarmMIBData mAlarm = new AlarmMIBData();
		AlarmTemplate tAlarm = new AlarmTemplate();

		// Both halves get the same generator type, category and type. getTrapData and
		// deleteTrapData use these keys to find the template from the MIB data.
		mAlarm.alarm_generator_type = tAlarm.alarm_generator_type = atd.alarm_generator_type;
		mAlarm.alarm_category = tAlarm.alarm_category = atd.alarm_category;
		mAlarm.alarm_type = tAlarm.alarm_type = atd.alarm_type;	
		mAlarm.trapOID = atd.trapOID;
		tAlarm.state = atd.state;
		tAlarm.severity = atd.severity;

		Enumeration enumeration = atd.alarmVariables.elements ();

		// Flag 1 sends a variable to the MIB data and anything else to the template. Variables
		// A(1), B(0), C(1) give MIB variables A and C and template variable B.
		while(enumeration.hasMoreElements ())
		{
			AlarmVariable var = (AlarmVariable)enumeration.nextElement ();
			if (var.var_flags == 1)	{
				mAlarm.alarmVariables.addElement (var);
			}
			else {
				tAlarm.alarmVariables.addElement (var);
			}			
		}
		try {
			// MIB data is added first. The template is added only if that returns non-zero;
			// otherwise that 0 is returned.
			ret = mApi.addMIBData (mAlarm);
		}
		catch (AMException e) {
			printMessage("Error: " + e, Tracer.BRIEF);
			throw ex;
		}

		if (ret != 0) {
			try	{
				ret = tApi.addTemplate (tAlarm);
			}
                        catch (AMException e)  {
                                printMessage("Error: " + e, Tracer.BRIEF);
                                throw ex;
                        }
		}
			
		printMessage("Added a template "+atd.alarm_type);

		return ret;
	}
  
	/** 
	 *  Returns an AlarmTrapData instance specified by the trapOid.
	 * <p>
	 * @param  trapOID  OID of the trap data instance needed
	 * @return	Alarm Trap data for the given OID
	 * @exception com.novell.managewise.am.base.AMException thrown if there is any error.
	 *<br>Example:
	 *<pre>
	 *	AlarmTrapData atd = amD.getTrapData("SYS::Agent 99::1.3.6.1.4.1.1120.3.0.1");
	 *	System.out.println("Severity: "+atd.severity);
	 *	Vector variables  = atd.alarmVariables;
	 *	for(int j=0; j < variables.size(); j++) {
	 * 		AlarmVariable var = (AlarmVariable)variables.elementAt(j);
	 *	        System.out.println(" Name: "+var.var_name+" Value: "+var.var_value);
	 *	}
	 *</pre>
	 */

	public AlarmTrapData getTrapData(String trapOID) throws com.novell.managewise.am.base.AMException 
	{
		if(!isConnected)
			throw enc;

		AlarmTrapData data = new AlarmTrapData ();
		AlarmMIBData mibData = new AlarmMIBData ();
		AlarmData tmpData = null;

		try {
			mibData = mApi.getMIBData (trapOID);
		}
                catch (AMException e) {
                        printMessage("Error: " + e, Tracer.BRIEF);
                        throw ex;
                }

		// Missing or empty keys mean no stored trap, so an empty AlarmTrapData is returned instead
		// of throwing.
		if ( (mibData.alarm_generator_type == null) ||
                         (mibData.alarm_category == null) ||
                         (mibData.alarm_type == null) ||
			 (mibData.alarm_generator_type.compareTo("") == 0) ) {
			return data;
		}

		try {
			tmpData = tApi.getTemplate (mibData.alarm_generator_type, mibData.alarm_category, mibData.alarm_type);
		}
		catch (AMException e) {
                        printMessage("Error: " + e, Tracer.BRIEF);
                        throw ex;
                }
		
		data.trapOID = mibData.trapOID;
		data.alarm_generator_type = tmpData.alarm_generator_type;
		data.alarm_category = tmpData.alarm_category;
		data.alarm_type = tmpData.alarm_type;
		data.state = tmpData.state;
		data.severity = tmpData.severity;

		// The result holds the MIB variables first, then the template variables, with no
		// duplicates removed.
		Enumeration enumeration = mibData.alarmVariables.elements ();

                while (enumeration.hasMoreElements () ) {
                        data.alarmVariables.addElement ( (AlarmVariable) enumeration.nextElement () );
                }		

		enumeration = tmpData.alarmVariables.elements ();

		while (enumeration.hasMoreElements () ) {
                        data.alarmVariables.addElement ( (AlarmVariable) enumeration.nextElement () );
                }

		return data;
	}

	/** 
	 * Modifies existing trap data: the MIB variables are modified as MIB
	 * data and, if that succeeds, the remaining variables as a template.
	 * <p>
	 * @param 	atd alarm trap data representing the new data.
	 * @return 	result of the last modification, 0 on failure
	 * @exception com.novell.managewise.am.base.AMException thrown if any error.
	 *<br>Example:
	 *<pre>
	 *	AlarmTrapData trapData	= amD.getTrapData("SYS::Agent 99::1.3.6.1.4.1.1120.3.0.1");
                trapData.state = 4;
                amD.modifyTrapData(trapData);
	 *</pre>
	 */

	public int modifyTrapData ( AlarmTrapData atd) throws com.novell.managewise.am.base.AMException 	
	{
		if(!isConnected)
			throw enc;
		int ret = 0;
		AlarmMIBData mAlarm = new AlarmMIBData();
		AlarmTemplate tAlarm = new AlarmTemplate();

		mAlarm.alarm_generator_type = tAlarm.alarm_generator_type = atd.alarm_generator_type;
		mAlarm.alarm_category = tAlarm.alarm_category = atd.alarm_category;
		mAlarm.alarm_type = tAlarm.alarm_type = atd.alarm_type;	
		mAlarm.trapOID = atd.trapOID;
		tAlarm.state = atd.state;
		tAlarm.severity = atd.severity;

		Enumeration enumeration = atd.alarmVariables.elements ();

		while(enumeration.hasMoreElements ())
		{
			AlarmVariable var = (AlarmVariable)enumeration.nextElement ();
			if (var.var_flags == 1)	{
				mAlarm.alarmVariables.addElement (var);
			}
			else {
				tAlarm.alarmVariables.addElement (var);
			}			
		}
		try {
			// Same split and order as addTrapData: the template is modified only when the MIB
			// modification returns non-zero.
			ret = mApi.modifyMIBData (mAlarm);
		}
		catch (AMException e) {
			printMessage("Error: " + e, Tracer.BRIEF);
			throw ex;
		}

		if (ret != 0) {
			try	{
				ret = tApi.modifyTemplate (tAlarm);
			}
                        catch (AMException e)  {
                                printMessage("Error: " + e, Tracer.BRIEF);
                                throw ex;
                        }
		}

		return ret;
	}
 
	/**
	 *  Deletes the MIB data of the given trap OID and, if that succeeds,
	 *  the matching template.
	 *   <p>
	 * @param  trapOID OID of the trap data to delete
	 * @return result of the last deletion, 0 if nothing was deleted
	 * @exception com.novell.managewise.am.base.AMException thrown if any error.
	 *<br>Example:
	 *<pre>
	 *	int num = amD.deleteTrapData("SYS::Agent 99::1.3.6.1.4.1.1120.3.0.4");
	 *		if(num > 0)
	 *			System.out.println("Trap deleted successfully.");
	 *		else
	 *			System.out.println("Error in deleting Trap data...");
	 *</pre>
	 */

	public int deleteTrapData ( String trapOID ) throws com.novell.managewise.am.base.AMException 
	{
		if(!isConnected)
			throw enc;
		int ret = 0;
		AlarmTrapData tmp = new AlarmTrapData ();
		AlarmMIBData data = new AlarmMIBData ();

		try
		{
			// The MIB data is read before it is deleted, because its keys are the only way to find
			// the template to delete.
			data = mApi.getMIBData (trapOID);
		}
		catch (AMException e)
		{
			printMessage("Error: " + e, Tracer.BRIEF);
			throw ex;
		}

		if ( (data.alarm_generator_type == null) ||
		     (data.alarm_category == null) ||
                     (data.alarm_type == null) ||
                     (data.alarm_generator_type.compareTo("") == 0) ) {
			// No stored trap exists for this OID, so 0 is returned and nothing is deleted.
			return ret;
		}

		try {
			ret = mApi.deleteMIBData (trapOID);	
		}
                catch (AMException e) {
                        printMessage("Error: " + e, Tracer.BRIEF);
                        throw ex;
                }

		if (ret != 0) {
			try {
				// The template is deleted only after the MIB data deletion returns non-zero.
				ret = tApi.deleteTemplate (data.alarm_generator_type, data.alarm_category, data.alarm_type );
			}
			catch ( AMException e) {
                		printMessage("Error: " + e, Tracer.BRIEF);
                		throw ex;
        		}
		}
	
		return ret;
	}

	public void disconnect() throws com.novell.managewise.am.base.AMException 
	{
		if(!isConnected)
			throw enc;
		// If the template side throws, the MIB side stays connected and isConnected stays true.
		try
		{
			tApi.disconnect ();
			mApi.disconnect ();
		}
		catch (AMException e)
		{
			printMessage("Error: " + e, Tracer.BRIEF);
			throw ex;
		}
		isConnected = false;
	}
}

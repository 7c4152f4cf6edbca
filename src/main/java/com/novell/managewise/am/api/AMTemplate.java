package com.novell.managewise.am.api;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmMIBData;
import com.novell.managewise.am.base.AlarmTemplate;
import com.novell.managewise.am.base.AlarmVariable;
import com.novell.managewise.am.base.mwAlarmTemplateStruct;
import com.novell.managewise.am.db.template.MWAMTemplate;
import com.novell.managewise.am.db.template.MWAMTemplateHelper;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;

import org.omg.CORBA.ORB;

		/**
		 * Client for the Template Server of one domain. connect must succeed before any other
		 * public method is called; those methods throw enc otherwise. One server reference is held
		 * at a time in templateServer, and disconnect releases it.
		 */
		public class AMTemplate 
{

  	private String domainAgentHost;
	private String domainName;
  	private String domainAgentHostIP;
  	private String serverName;
	private boolean isConnected = false;
    	private ORB orb;
    
   	/* A domain of the given name CosNamingService port
   	 */
  	CORBADomain corbaDomain;

  	MWAMTemplate templateServer;
	/**
	 * This exception and enc below are built once per instance, and the same object is thrown each
	 * time it is needed.
	 */
	private AMException enf 
	    = new AMException ( "Template Server not found. 'connect' failed...");
	private AMException enc = new AMException (
		"Not connected to any Template Server. \n(Hint: Use " +
		"'connect( String host )' method first.");
    	// 
    	// Tracer Initialization
    	//
    	static Tracer tracer = null;
    	static String MODULE_NAME = "AMTemplate";
    	public static Tracer getTracer()
    	{
     		// Created on first use and shared by every instance of this class.
     		if ( tracer == null ) {
     			tracer = Tracer.getTracer ( MODULE_NAME, MODULE_NAME,
				Tracer.BACKGROUND );
		}
      		return tracer;
    	}

    	public void printMessage(String msg) {
      		printMessage(msg, Tracer.DEBUG5);
    	}

        public void printMessage(String msg, TraceLevel level) 
	{
      		Tracer tracer = getTracer();
      		// Falls back to standard output when no tracer is available.
      		if ( tracer != null ) 
		{
        		tracer.out(level,msg);
      		}
		else 
		{
        		System.out.println ("["+MODULE_NAME+"] "+msg);
        	}
    	}

    	public AMTemplate()
	{
    	}

        /**
         * <p>
         * Connects to the Template Server of the domain named after the
         * address of the given host.
         * <p>
         * @param domainAgentHost machine on which ManageWise Agent for Windows 
         *        is running. If the AMServers are running on the 
         *        same machine as the caller, null can be used in the place of 
	 * 	  actual hostname.
         * <br>
         * Example: 
         * <pre> 
         * AMTemplate amT = new AMTemplate();
         * try { 
         *      amT.connect(host);
         * }catch ( AMException e) {
         *      System.out.println (e.getMessage());
         *      return ;
         * }
         * </pre>
         * @exception com.novell.managewise.am.base.AMException thrown if there is any
         *            error.
         */

  	public void connect(String domainAgentHost)
		throws com.novell.managewise.am.base.AMException
	{
		try
		{
			connect(
				InetAddress.getByName(domainAgentHost).getHostAddress(),
				domainAgentHost);
		} 
		catch(UnknownHostException ex) 
		{
			throw new AMException("Error: "+ex);
		}
	}	

    	public void connect(String domain, String domainAgentHost)
        	throws com.novell.managewise.am.base.AMException
    	{
		this.domainName = domain;
      		this.domainAgentHost = domainAgentHost;
      		// A naming-service domain is obtained on every call, so reconnecting replaces the one
      		// earlier calls used.
      		corbaDomain = 
		CORBADomain.getInstanceForNamingServiceHost(domainName,domainAgentHost);
      		try {
        		domainAgentHostIP = InetAddress.getByName( domainAgentHost ).
            		    getHostAddress();
        		serverName = "TemplateServer"
				+"["+domainName+"]";
			// check if the TemplateServer is running
			if(isRunning(serverName)) {
        			// The reference is fetched only after the server is found registered under the
        			// template helper id. Otherwise enf is thrown.
        			templateServer = MWAMTemplateHelper.narrow(
					corbaDomain.getServiceReference(
						MWAMTemplateHelper.id(),
                			serverName));
				isConnected = true;
				printMessage("Connected to "+serverName+" ...");
			} 
			else {
				// reset the connection state
				domainAgentHost = null;
				domainAgentHostIP = null;
				domain = null;
				serverName = null;
				isConnected = false;	
				throw enf;
			}
      		} catch(UnknownHostException ex) {
        		// An unresolvable host is only logged. The method returns normally and isConnected
        		// keeps its earlier value.
        		printMessage("Error: " + ex, Tracer.BRIEF);
			return;
      		}
    	}

    	/**
     	* <p>
         * Adds the given <i>AlarmTemplate</i> to the Template Server.
     	* <p>
     	* For an SNMP template the MIB variables are first stored as MIB data
     	* of the trap and left out of the template.
     	* @param alarm_template <i>AlarmTemplate</i> that needs to be added.
     	* @return result reported by the Template Server, 0 on error
     	* @exception com.novell.managewise.am.base.AMException thrown if not
     	* 	     connected.
     	*
     	* Example: 
     	* <pre> 
     	*      int ret = amT.addTemplate( template );
     	*      if ( ret == 1 )
     	*          System.out.println (alarm_gentype + " Template added successfully"); 
     	* </pre>
    	*/
  	public int addTemplate(AlarmTemplate alarm_template )
    		throws com.novell.managewise.am.base.AMException
  	{
		if(!isConnected)
			throw enc;

		int result=0;
		// This is an exact, case-sensitive match. A null alarm_generator_type throws
		// NullPointerException here.
		if(alarm_template.alarm_generator_type.compareTo("SNMP")==0){
        		// The caller's object is never changed. The result is either the same object or a
        		// new template without the MIB variables.
        		AlarmTemplate template = checkAndAddMIBData(alarm_template);
			alarm_template = template;
		}

		// The conversion is outside the try, so anything it throws reaches the caller instead of
		// becoming 0.
		mwAlarmTemplateStruct aTemplate = 
				alarm_template.toAlarmTemplateStruct();
			
		try {
			printMessage("Bound to "+serverName+" ...");
			result = templateServer.AddTemplate( aTemplate );
		}
		catch(Exception e)
		{
			printMessage("Error: "+e, Tracer.BRIEF);
			// Any failure, remote or local, returns 0, which cannot be told apart from a server
			// result of 0.
			return 0;
		}
		
		return result;
	}


	/**
 	* Returns an AlarmTemplate specified by the AlarmGeneratorType, 
 	* AlarmCategory and AlarmType.
 	* <p>
 	* @param 	alarm_generator_type  alarm generator type
 	* @param 	alarm_category  alarm category
 	* @param 	alarm_type  alarm type 
 	* @return	alarm template for the given alarmGeneratorType, 
 	*		alarmCategory and alarmType, or null on error.
 	* @exception com.novell.managewise.am.base.AMException thrown if 
 	* 	not connected.
    	*/
    
  	public AlarmTemplate getTemplate(
	String alarm_generator_type, String alarm_category, String alarm_type )
		throws com.novell.managewise.am.base.AMException
  	{
		if(!isConnected)
			throw enc;

		AlarmTemplate template = null;
		
		// Any failure of the remote call or of building the AlarmTemplate gives null, not an
		// exception.
		try {
			mwAlarmTemplateStruct templateStruct= null;
			printMessage("Bound to "+serverName+" ...");
			templateStruct = templateServer.GetTemplate (
			alarm_generator_type,alarm_category,alarm_type );
			template =new  AlarmTemplate(templateStruct);
		}
    		catch (Exception e) {
			printMessage("Error: "+e, Tracer.BRIEF);
			return null;
		}
		return template;
	} 	


      	/**
      	*  Modifies the given AlarmTemplate on the Template Server.
      	*  <p>
      	* @param	alarm_template              alarm template  which needs to 
	* 		be modified.
      	* @return 	result reported by the Template Server, 0 on error
      	* @exception com.novell.managewise.am.base.AMException thrown if not
	* 		connected.
      	*
      	* Example: 
	* <pre>
	*  AlarmTemplate template = amT.getTemplate("Agent 99","Gateway", "Down")   ; 
	*  template.severity = 4 ;
        *  int ret = amT.modifyTemplate( template );
      	* </pre>
      	*/

  	public int modifyTemplate (AlarmTemplate alarm_template)
    		throws com.novell.managewise.am.base.AMException
  	{
		if(!isConnected)
			throw enc;

		int ret_value =0;
		mwAlarmTemplateStruct template = null;
		template = alarm_template.toAlarmTemplateStruct();
		try{
			printMessage("Bound to "+serverName+" ...");
      			ret_value = templateServer.ModifyTemplate ( template);
		}
		catch (Exception e)
		{
			printMessage("Error: "+e, Tracer.BRIEF);
			return 0;
		}
		return ret_value;
	}
     

      	/**
      	* Delete the Alarm Template corresponding to the parameters 
      	* AlarmGeneratorType, AlarmCategory, AlarmType from the Template Server.
      	* <p>
      	*
      	* @param 	alarm_generator_type alarm generator type
      	* @param 	alarm_category alarm category
      	* @param 	alarm_type alarm type
      	* @return 	result reported by the Template Server, 0 on error
      	*
      	* @exception com.novell.managewise.am.base.AMException thrown if not connected.
     	*/

  	public int deleteTemplate (
    		String alarm_generator_type, String alarm_category, String alarm_type )
      			throws com.novell.managewise.am.base.AMException
  	{
		if(!isConnected)
			throw enc;

		int ret_value = 0;
			
		try {
			printMessage("Bound to "+serverName+" ...");
			ret_value = templateServer.DeleteTemplate
				(alarm_generator_type,alarm_category,  alarm_type);
		}
    		catch (Exception e) {
			// The failure is only logged, and ret_value is still 0 when it is returned.
			printMessage("Error: "+e, Tracer.BRIEF);
		}
		return ret_value;
	}

  	public void disconnect()
    		throws com.novell.managewise.am.base.AMException    
	{
		if(!isConnected)
			throw enc;

		// The fields are cleared before the server reference is released.
		domainAgentHost = null;
		domainAgentHostIP = null;
		domainName = null;
		serverName = null;
		isConnected = false;	
		corbaDomain.releaseServiceReference(templateServer);
		templateServer = null;
	}

	private boolean isRunning(String serviceName)
	{
		return corbaDomain.isServiceRegistered
					(MWAMTemplateHelper.id(), serviceName);
	}

	/**
 	* For a template with a TRAPOID variable, stores its MIB variables as MIB
 	* data of the trap if no MIB data exists for it yet, and returns the
 	* template without the MIB variables.
 	*/

	private AlarmTemplate checkAndAddMIBData(AlarmTemplate template)
	{
		AlarmVariable trap = null;
		// Uses its own AMMIBData connection to the domain and host that connect stored.
		AMMIBData mibData = new AMMIBData ();
		AlarmMIBData amMIBData;
		int ret = 0;

		trap = template.getVariable("TRAPOID");;
		// Without a non-empty TRAPOID value the template is sent unchanged. var_value must be a
		// String, or the cast throws ClassCastException.
		if ( (trap == null) || (trap.var_value == null) ||
			(((String)trap.var_value).compareTo("")==0) )
			return template;

		try
		{
			mibData.connect(domainName, domainAgentHost);
                       	amMIBData = mibData.getMIBData
			((String)trap.var_value);
		}
		catch ( AMException am) 
		{
			// If the MIB data cannot be reached or read, the template is sent with all its
			// variables.
			printMessage("Exception: " + am, Tracer.BRIEF);
			return template;
		}

		// MIB data counts as already stored when the returned record has generator type "SNMP" or
		// the same trapOID. In that case the MIB variables are only dropped from the template.
		if ((amMIBData.alarm_generator_type.compareTo("SNMP") != 0) &&
			( amMIBData.trapOID.compareTo( (String) trap.var_value) != 0)) {
		 	AlarmMIBData data = new AlarmMIBData ();
                	data.trapOID = (String) trap.var_value;
                	data.alarm_generator_type = template.alarm_generator_type;
                	data.alarm_category = template.alarm_category;
                	data.alarm_type = template.alarm_type;

                	Enumeration enumeration = template.alarmVariables.elements ();
                	while(enumeration.hasMoreElements ()) {
                        	AlarmVariable var = (AlarmVariable)enumeration.nextElement ();
                        	// Flag 1 marks a MIB variable. truncateTemplate keeps exactly the
                        	// others, so the two sets never overlap.
                        	if (var.var_flags == 1) {
                                data.alarmVariables.addElement (var);
                        	}
                	}

			try
			{
                        	ret =  mibData.addMIBData (data);
                	}
                	catch ( AMException e ) {
				printMessage("Failed in AMTemplate " +
				"(AMMIBData.addMIBData) API: " + e, Tracer.BRIEF);
                        	return template;
                	}

			// A result of 0 from addMIBData leaves the MIB variables in the template.
			if ( ret != 0) {
				// truncate the template
				template = truncateTemplate(template);
			}
		}
		else
			return truncateTemplate(template);
	
		return template;
	}

	/**
	 * Builds a new template from the three keys, state and severity, plus every variable whose
	 * flag is not 1. Variables flagged 1, 0, 2, 1 leave the 0 and the 2. The kept AlarmVariable
	 * objects are shared, not copied.
	 */
	private AlarmTemplate truncateTemplate(AlarmTemplate template)
	{
		
		Enumeration enumeration = null;
		AlarmVariable var = null;
		AlarmTemplate tmp = new AlarmTemplate();

              	tmp.alarm_generator_type = template.alarm_generator_type;
                tmp.alarm_category = template.alarm_category;
                tmp.alarm_type = template.alarm_type;
                tmp.state = template.state;
                tmp.severity = template.severity;

                enumeration = template.alarmVariables.elements ();
                while(enumeration.hasMoreElements ()) {
                        var = (AlarmVariable)enumeration.nextElement ();
                        if (var.var_flags != 1) {
                                tmp.alarmVariables.addElement (var);
                        }
                }

		return tmp;
	}

}

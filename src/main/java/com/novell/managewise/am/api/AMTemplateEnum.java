package com.novell.managewise.am.api;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmTemplate;
import com.novell.managewise.am.base.mwAlarmTemplateStruct;
import com.novell.managewise.am.db.enums.EnumerationFactory;
import com.novell.managewise.am.db.enums.EnumerationFactoryHelper;
import com.novell.managewise.am.db.enums.TemplateEnumerator;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

import org.omg.CORBA.ORB;

/**
 * Client for a Template Enumerator reserved from the domain's Enumeration Factory Server. Every
 * query method needs both a non-null tEnum and bInitialized, which only a completed connect sets;
 * otherwise eni is thrown.
 */
public class AMTemplateEnum
{
	private String domainAgentHost;
	private String domainName;
	private String domainAgentHostIP;
	private String factoryServerName ;
	private boolean isConnectedToFactory = false;
	private TemplateEnumerator tEnum;
	private boolean bInitialized = false;
	private ORB orb;

	/* A domain of the given name CosNamingService port
	*/
	CORBADomain    corbaDomain;
	/**
	 * Obtained in connect and kept through clearFlags, so disconnect can still return the
	 * enumerator and then release this reference.
	 */
	private EnumerationFactory ef;
	private AMException efnf = new AMException( 
		"Template Enumerator Factory Server not found." +
		" 'connect' failed...");
	/**
	 * Thrown whenever the factory could not be reached, including when the host does not resolve.
	 */
	private AMException efnc = new AMException(
		"Error connecting to Template Enumerator Factory Server."+
		" 'connect' failed...");
	private AMException etei = new AMException (
		"Error initializing Template Enumerator...");
	private AMException eni = new AMException(
		"Template Enumerator not Initialized. " +
		"[Hint: Use 'connect(String host)' first, to initialize " +
		"Template Enumerator.]");

	// 
	// Tracer Initialization
	//
	static Tracer tracer = null;
	static String MODULE_NAME = "AMTemplateEnum";
	public static Tracer getTracer()
	{
		if ( tracer == null ) 
			tracer = Tracer.getTracer(MODULE_NAME,MODULE_NAME,
							Tracer.BACKGROUND);
		return tracer;
	}

	public void printMessage(String msg) {
		printMessage(msg, Tracer.DEBUG5);
	}

	public void printMessage(String msg, TraceLevel level) {
		Tracer tracer = getTracer();
		if ( tracer != null ) {
	        	tracer.out(level,msg);
		}
		else 
			System.out.println ("["+MODULE_NAME+"] "+msg);
	}
	/**
	 * Resets the connection and enumerator state. domainName, ef and corbaDomain are left
	 * untouched, and the enumerator is not returned to the factory here.
	 */
	private void clearFlags()
	{
      		domainAgentHost = null;
      		domainAgentHostIP = null;
      		factoryServerName = null;
      		isConnectedToFactory = false;
		bInitialized = false;
      		tEnum = null;
	}
    
	public AMTemplateEnum()
	{
	}

	/** 
	* <p>
	* Connects to the Enumeration Factory Server of the domain and reserves
	* a Template Enumerator.
	* <p>
	* @param domainAgentHost machine on which ManageWise Agent for Windows 
        * is running.
        * if the  AMTemplateEnumServers are running on the same 
	* machine as the caller, null can be used in the place of 
	* actual hostname.
	* @exception  com.novell.managewise.am.base.AMException thrown if there
	*	is any error.
	*
	* Example: 
        * <pre>
	* amT.connect(host);
	*
	* long mx = amT.getCount ();
        *  if(mx <= 0)
        *   return 0;
        *  Vector templates = amT.getAll();
        *  for(int i = 0; i < templates.size(); i++) {
        *       AlarmTemplate tmp = (AlarmTemplate) templates.elementAt(i);
        *   System.out.println("Generator Type:  "+tmp.alarm_generator_type+ " ");
        * 	
        *   Vector vAlarmVariables = tmp.alarmVariables;
        *   for ( int j = 0; j < vAlarmVariables.size(); j++) 
        *       {
        *           AlarmVariable var = (AlarmVariable) vAlarmVariables.elementAt(j);
        *             if ( var == null )
        *                 continue;
        *             System.out.println ("Variable " + var.var_name  + " " + var.var_value );
        *          }
        *    }
        * </pre>
	*/

	public void connect( String domainAgentHost )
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
		// Starts from cleared flags, so any failure below leaves isConnectedToFactory and
		// bInitialized false.
		clearFlags();
		this.domainAgentHost =domainAgentHost;
		this.domainName = domain;
      		corbaDomain = 
		CORBADomain.getInstanceForNamingServiceHost(domainName,domainAgentHost);
		try
		{
			domainAgentHostIP = InetAddress.getByName(
				domainAgentHost).getHostAddress();
			factoryServerName = "EnumFactoryServer"
					+"["+domainName+"]";
			// check if the EnumFactoryServer is running
			if(isRunning(factoryServerName)) {
				// The reference is fetched only if the factory is registered under the factory
				// helper id. Otherwise the flags are cleared and efnf is thrown.
				ef = EnumerationFactoryHelper.narrow(
					corbaDomain.getServiceReference(
					EnumerationFactoryHelper.id(),
					factoryServerName ));
				isConnectedToFactory = true;
				printMessage("Connected to "+
						factoryServerName+" ...");
			} 
			else {
				clearFlags();
				throw efnf;
			}
		}
		catch(UnknownHostException ex) 
		{
			// The error is only logged here. isConnectedToFactory is still false, so efnc is
			// thrown just below.
			printMessage("Error: "+ex, Tracer.BRIEF);
		}

		if(!isConnectedToFactory)
			throw efnc;


		try {
			printMessage("Bound to "+factoryServerName+" ...");
			tEnum = ef.reserveTemplateEnumerator();
		}
        	catch ( Exception e) {
			// A failed reservation is logged and leaves tEnum null, which the check below turns
			// into etei.
			printMessage("Error: "+e, Tracer.BRIEF);
        	}
		if(tEnum == null) {
			// Clears the state so the object reads as not initialised.
			clearFlags();			
			throw etei;
		}
		// Set last, and only once an enumerator has actually been reserved.
		bInitialized = true;
	}


	/** 
	* <p>
	* Stops and releases the Template Enumerator and releases the
	* Enumeration Factory Server reference.
	* <p>
	* @exception com.novell.managewise.am.base.AMException thrown if the
	*    Template Enumerator is not initialised.
	*/
	public void disconnect()
		throws com.novell.managewise.am.base.AMException    
	{	
		// The order is: stop the enumerator, return it to the factory, clear the state, then
		// release the factory reference. An exception from stopEnum leaves all state as it was.
		if((tEnum == null) || (!bInitialized))
			throw eni;

		// Free the enum proxy and return it 
		tEnum.stopEnum();

		try {
			// A failed release is only logged, so the remaining cleanup still runs.
			ef.releaseTemplateEnumerator(tEnum);
		}
                catch (AMException e)
                {
			printMessage("Error: "+e, Tracer.BRIEF);
                }

		clearFlags();
		// ef and corbaDomain survive clearFlags, so both are still usable here.
		corbaDomain.releaseServiceReference(ef);
		ef = null;
	}
    
    
	/** 
	*
	* The total number of records in the Template Enumeration Records.
	* @return long representing the number of records.
	* @exception com.novell.managewise.am.base.AMException thrown if Template
	*   Enumerator not initliased or any other error.
	*/
	public long getCount()
		throws com.novell.managewise.am.base.AMException    
	{
		if((tEnum == null) || (!bInitialized))
			throw eni;

		return tEnum.getCount();
	}
	
	/** 
	* <p>
	* Returns a Vector of AlarmTemplate records, starting at the Current Index
	* in the Enumeration Template Records, upto a maximum count specified by
	* frameSize.
	* <p>
	* @param frameSize specifies the maximum number of AlarmTemplate records to be
	* returned
	* @exception com.novell.managewise.am.base.AMException thrown if Template
	*   Enumerator not initliased or any other error.
	*/
	public Vector getNext( long frameSize )
		throws com.novell.managewise.am.base.AMException    
	{
		// frameSize is an upper bound, so fewer records, or none, give a shorter or empty Vector.
		// Each struct is wrapped in a new AlarmTemplate in the order received.
		if((tEnum == null) || (!bInitialized))
			throw eni;

		Vector templates = new Vector();
		mwAlarmTemplateStruct returnTemplates[];
		returnTemplates = tEnum.getNext( frameSize );
		for(int i = 0; i < returnTemplates.length; i++) 
		{
			AlarmTemplate tmp = new AlarmTemplate(returnTemplates[i]);
			templates.addElement(tmp);
		}

		return templates;
	}
    

	/** 
	*  Returns a Vector of AlarmTemplate instances specified by the count
	*  starting at the Current Index of the Enumeration Template Records.
	*  <p>
	*  @param frameSize specifies the maximum number of AlarmTemplate records to be
	*  returned
	*  @exception com.novell.managewise.am.base.AMException thrown if Template
	*    Enumerator not initliased or any other error.
	*/
	public Vector getPrevious( long frameSize )
		throws com.novell.managewise.am.base.AMException    
	{
		if((tEnum == null) || (!bInitialized))
			throw eni;

		Vector templates = new Vector();
		mwAlarmTemplateStruct returnTemplates[];
		returnTemplates = tEnum.getPrevious( frameSize );
		for(int i = 0; i < returnTemplates.length; i++) 
		{
			AlarmTemplate tmp = new AlarmTemplate(returnTemplates[i]);
			templates.addElement(tmp);
		}

		return templates;
	}
    
    
 	/** 
 	*  Reset the position of traversal to the beginning of the Enumeration
 	*  Template Records.
 	*  <p>
 	*  @exception com.novell.managewise.am.base.AMException thrown if Template
 	*    Enumerator not initliased or any other error.
 	*/
	public void reset()
		throws com.novell.managewise.am.base.AMException    
	{
		if((tEnum == null) || (!bInitialized))
			throw eni;

		else 
			tEnum.reset();
	}
    
    
	/** 
	* Skip the number of template records specified by the count parameter.
	* <p>
	* @exception com.novell.managewise.am.base.AMException thrown if Template
	*    Enumerator not initliased or any other error.
	*/
	public void skip( long count )
		throws com.novell.managewise.am.base.AMException    
	{
	
		if((tEnum == null) || (!bInitialized))
			throw eni;

		else 
			tEnum.skip( count);
	}
 
   
	/** 
	*  Returns a Vector of AlarmTemplate instances in the Template Enumeration 
	*  Records.
	*  @exception
 	*  com.novell.managewise.am.base.AMException thrown if Template
	*    Enumerator not initliased or any other error.
	*/
	public Vector getAll()
		throws com.novell.managewise.am.base.AMException    
	{
	
		if((tEnum == null) || (!bInitialized))
			throw eni;

		Vector templates = new Vector();;
		mwAlarmTemplateStruct returnTemplates[];
		// Same conversion as getNext, applied to every record the enumerator returns.
		returnTemplates = tEnum.getAll();
		for(int i = 0; i < returnTemplates.length; i++)
		{
			AlarmTemplate tmp = new AlarmTemplate(returnTemplates[i]);
			templates.addElement(tmp);
		}
			
		return templates;
	}	

	/** 
	*  Returns an array of <i>String</i> instances describing all the
	*  AlarmGeneratorTypes of AlarmTemplate instances in the Template 
	*  Enumeration Records.
	*  @exception
 	*  com.novell.managewise.am.base.AMException thrown if Template
	*    Enumerator not initliased or any other error.
	*/
	public String[] getAlarmTemplateGeneratorTypes()
		throws com.novell.managewise.am.base.AMException    
	{	
		if((tEnum == null) || (!bInitialized))
			throw eni;

		return tEnum.getAlarmTemplateGeneratorTypes();
	}

   
   	/** 
	*  Returns an array of <i>String</i> instances describing all the
	*  AlarmCategories of AlarmTemplate instances in the Template 
	*  Enumeration Records.
	*  @exception
 	*  com.novell.managewise.am.base.AMException thrown if Template
	*    Enumerator not initliased or any other error.
	*/
	public String[] getAlarmTemplateCategories()
		throws com.novell.managewise.am.base.AMException
	{
		if((tEnum == null) || (!bInitialized))
			throw eni;

		return tEnum.getAlarmTemplateCategories();
	}

	/** 
	*  Returns an array of <i>String</i> instances describing all the
	*  AlarmTypes of AlarmTemplate instances in the Template 
	*  Enumeration Records.
	*  @exception
 	*  com.novell.managewise.am.base.AMException thrown if Template
	*    Enumerator not initliased or any other error.
	*/
	public String[] getAlarmTemplateTypes()
		throws com.novell.managewise.am.base.AMException    
	{	
		if((tEnum == null) || (!bInitialized))
			throw eni;

		return tEnum.getAlarmTemplateTypes();
	}

	private boolean isRunning(String serviceName)
	{
		return corbaDomain.isServiceRegistered
					(EnumerationFactoryHelper.id(), serviceName);
	}
}

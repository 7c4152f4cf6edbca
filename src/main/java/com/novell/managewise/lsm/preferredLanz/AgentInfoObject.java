package com.novell.managewise.lsm.preferredLanz;

import java.io.InputStream;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * This class will encapsulate the list of agent's on a segment. 
 * Each AgentInfoObject object will store information about one perticular
 * agent.
 */
public final class AgentInfoObject 
{
	/**
	 * Shared by every instance and loaded the first time a primary agent is built or promoted,
	 * then reused.
	 */
	private static ImageIcon PREFERRED_ICON = null;
	private long agentID;
    private String agentName;
    private int agentIFIndex;
	private String agentStatus;
	private String agentDispblVersion;
    private long agentRoundTripDelay;
    private int agentType; //Tells whether the agent is primary or secondary
    public static final int PRIMARY_AGENT = 1;
    public static final int SECONDAY_AGENT = 0;
	private String 		macAddress;
	private String		rmonServices;
	private ImageIcon icon;

	//------------------------------------------------------------------------
	/**
	 * Default constructor.
	 */
	public AgentInfoObject()
	{
	}

	//------------------------------------------------------------------------
	/**
	 * Constructor for instantiating the coponent of the agentInfo object.
	 *
	 */
	public AgentInfoObject( long id, String name, String mac,
                            long rdelay, String displyVersion,
		                    int  ifindex, int type, String status, String server)
	{
		/**
		 * Initializing the class member variables
		 */
		agentID	 		     = id;
		agentName 		     = name;
		macAddress 		     = mac;
        agentRoundTripDelay  = rdelay;
		agentStatus          = status;
		agentType            = type;
        agentIFIndex         = ifindex;
        agentDispblVersion   = displyVersion;
        rmonServices         = server;
		
		// Only the primary agent carries an icon, so secondary agents show an empty Preferred
		// cell.
		if(agentType == PRIMARY_AGENT) {
			if(PREFERRED_ICON == null)  {
				loadAgentIcon();
			}
			icon = PREFERRED_ICON;
		}
		else
			icon = null;
	}

	/**
	 * Returns the unique agent id object
	 *
	 * @return The unique ID of the agent.
	 */
	public long getAgentID()
	{
		return agentID;
	}

	/**
	 * Returns the agent name
	 *
	 * @return The agent name
	 */
	public String getAgentName()
	{
		return agentName;
	}

    /**
	 * Returns the MAC address.
	 *
	 * @return The MAC address.
	 */
	public String getAgentMACAddress()
	{
		return macAddress;
	}

	//------------------------------------------------------------------------
	public String getRMONServices(){
		return rmonServices;
	}
		
	/**
	 * Returns the agent interface index.
	 *
	 * @return Agent's interface index, or 0 if it is not positive
	 */
	 public int getAgentIFIndex()
	 {
		 // Zero or negative indexes are reported as 0; for example, -1 is shown as 0.
		 if (agentIFIndex <=0 ){
		 	return 0;
		 } else{
		 	return agentIFIndex;
		 }
	 }

	
	/**
	 * Returns the Status
	 *
	 * @return Agent's Status 
	 */
	public synchronized String getAgentStatus()
	{
		return agentStatus;	
	}

	public void setAgentStatus(String newStat)
	{
		agentStatus = newStat;
	}

	//------------------------------------------------------------------------
	public void setRMONServices(String srv)
	{
		rmonServices = srv;
	}

	/**
	 * Returns the Round trip delay
	 *
	 * @return Round trip delay
	 */
	public long getAgenRoundTripDelay()
	{
        return agentRoundTripDelay;
	}

    //------------------------------------------------------------------------
	/**
	 * Returns the display version for the agent.
	 *
	 * @return display version
	 */
	public String getAgentVersion()
	{
        return agentDispblVersion;
	}

	/**
	 * @return true if this is the primary agent
	 */
	public synchronized Boolean getAgentType()
	{
		// Any type other than PRIMARY_AGENT reports false, not just SECONDAY_AGENT.
		if(agentType == PRIMARY_AGENT)
			return new Boolean(true);
		else
			return new Boolean(false);
	}

	public String getMacAddr()
	{
		return macAddress;
	}

	/**
	 * Keeps the icon in step with the type, so calling this is what moves the Preferred marker
	 * between rows.
	 */
	public synchronized void setAgentType(int newtype)
	{
		agentType = newtype;
		if(agentType == PRIMARY_AGENT)
		{
			if(PREFERRED_ICON == null)
				loadAgentIcon();

			icon = PREFERRED_ICON;
		}
		else
		{
			icon = null;
		}
	}
        
    public ImageIcon getAgentIcon()
    {
        return icon;
    }

	/**
	 * This method is for loading the agentIcon
	 */
	private static void loadAgentIcon()
	{
		String qualifiedIconName = null;
		Class cls = null;
		try
		{
			ResourceBundle rb = ResourceBundle.getBundle("com.novell.managewise.lsm.preferredLanz.PrefLanzResourceBundle");
			qualifiedIconName = rb.getString("preferred_icon");
			// cls is null at this point, so the class is resolved by name; the resource name is
			// looked up relative to this class's package unless it starts with '/'.
			InputStream is = (cls != null ? cls : (cls = classForName("com.novell.managewise.lsm.preferredLanz.AgentInfoObject"))).getResourceAsStream(qualifiedIconName);
			byte[] barray = is.readAllBytes();
			PREFERRED_ICON = new ImageIcon(barray);
		}
		catch(Exception e)
		{
				// On any failure, such as a missing bundle key or resource or a read error, the
				// icon is left empty rather than null. The null checks above then stay false and
				// no reload is attempted.
				PREFERRED_ICON = new ImageIcon();
		}
	}

	 /**
	  * Turns the checked ClassNotFoundException into an Error, so callers need no try block.
	  */
	 static Class classForName(String className) 
	 {
        try 
		{
            return Class.forName(className);
        } 
		catch (ClassNotFoundException e) 
		{
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

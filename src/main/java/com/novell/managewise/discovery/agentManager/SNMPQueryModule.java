/*
 * Collects third-party MIB values from one SNMP agent and hands them to the MIB rule engine. It
 * also reads an IP interface's subnet mask and hardware address. A caller first fixes the target
 * with setAddrInfo. Then getOids picks, from the shared MibParserDriver rule table, the MibInfo
 * entries whose transport and MAC or sysObjectID filters fit that target. Next queryOids fetches
 * their OIDs in one request, writes the results back into those same MibInfo objects and runs all
 * rules. Both kinds of query take their connection settings from buildProtocolProperties, which
 * merges defaults, a property file, NXP.INI community strings and per-address strings, then probes
 * the agent for working read community strings.
 */
package com.novell.managewise.discovery.agentManager;

import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.Macfilter;
import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.MibInfo;
import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.MibParserDriver;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.OIDDataItem;
import com.novell.managewise.lego.OIDListDataDefinition;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.SNMPPropertiesProbe;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.utility.trace.Tracer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 *SNMPQueryModule provides services for getting third party mib data via SNMP
 */
public class SNMPQueryModule{
	
	/**
	 * Codes matched against MibInfo.transportType in getOids. A rule with code 0 is kept only for
	 * "IP" targets and one with code 1 only for "IPX" targets; rules with any other code pass for
	 * both.
	 */
	private static final int IP=0;
	private static final int IPX=1;
	
	private MibParserDriver m_mibParserDriver;
	private Vector m_mainVector;
	/**
	 * The rule table is the static MibParserDriver.mibOidDefinesHashTable itself, so getOids and
	 * queryOids write results straight into the MibInfo objects that executeAllRules later reads.
	 */
	private Hashtable m_ruleTable;
	private byte[] m_networkAddr;
	private String m_transportTypeForAddr;
	private byte[] m_macAddr;
	private String m_macAddrString;
	private String m_networkAddrString;
	/**
	 * Entries chosen by getOids for the current address; emptied by setAddrInfo and resetAddrInfo,
	 * and filled again only by getOids.
	 */
	private Vector m_oidInfoList=new Vector();
	private String m_propertyFile;
	/**
	 * Static, set on every buildProtocolProperties call from the merged properties, and read by
	 * getCommunityStringsFromNxpIni, which therefore must run after that assignment.
	 */
	private static String NXPINI_FILE_PATH;
	/**
	 * Cache of the NXP.INI community strings, loaded by the first buildProtocolProperties call
	 * that finds it null; a failed or empty read leaves it null, so the file is read again on the
	 * next call.
	 */
	private String[] m_configuredStrings;
	/**
	 * Valid read community strings reported by the last successful probe; queryOids returns this
	 * array.
	 */
	private String[] communityStrings;
	/**
	 * Per-address community strings from setAddrInfo, merged only into the copy of the properties
	 * used for probing.
	 */
	private String[] m_commStrs;
	/**
	 * True when getOids put at least one sysObjectID-filtered entry in the list, which makes
	 * queryOids run its sysObjectID check.
	 */
	private boolean isSysIdElementPresent=false;
	private static Tracer tracer =Tracer.getTracer("Discovery","SN3Agent",Tracer.BACKGROUND);
	private static AgentInter Inter=new AgentInter("com.novell.managewise.discovery.agentManager.resource.AgentFile");
	/**
	 * One OID list definition reused by every queryOids call; it exists only when the two-argument
	 * constructor ran.
	 */
	OIDListDataDefinition m_oldd;
	/**
	 * Static probe shared by all instances, used to learn which community strings the agent
	 * accepts.
	 */
	static SNMPPropertiesProbe s_snmpProperties = new SNMPPropertiesProbe();
	/**
	 *ToString representation for an IPX address
	 *@param addr binary ipx address
	 *@return hex string of IPX address
	 */
	public static String ipxNetworkAddrToString(byte[] addr)
	{
		if (addr==null)
		{
			return null;
		}
		StringBuffer sb=new StringBuffer("");
		// Each byte becomes two lowercase hex digits, and a colon follows the fourth byte to split
		// network from node; e.g. {0,0,0,5,0,0x1B,0x21,0x0A,0xBC,0xDE} gives
		// "00000005:001b210abcde".
		for(int i=0;i< addr.length;i++)
		{
			StringBuffer sb1;
			// Java bytes are signed, so negative values get 256 added; byte -1 becomes 255,
			// written "ff".
			if ((addr[i] <0))
			{
				sb1=new StringBuffer(Integer.toHexString(addr[i]+256));
			}
			else
			{
				sb1=new StringBuffer(Integer.toHexString(addr[i]));
			}
			if (sb1.length()==1)
			{
				sb1.insert(0,"0");
			}
			sb.append(sb1);
			if (i==3)
			{
				sb.append(":");
			}
		}
		return sb.toString();
	}
	
	/**
	 *ToString representation for an IP address
	 *@param addr binary ip network address
	 *@return decimal string of IP address
	 */
	public static String ipNetworkAddrToString(byte[] addr)
	{
		if (addr == null)
		{
			return null;
		}
		StringBuffer sb=new StringBuffer("");
		for (int i=0;i<addr.length;i++)
		{
			Short shortVal ;
			shortVal = new Short((short)addr[i]);
			if (shortVal.shortValue()<0)
			{
				shortVal = new Short((short)(shortVal.shortValue()+256));
			}
			sb.append(shortVal.toString());
			if (i+1!=addr.length)
			{
				sb.append(".");
			}
		}
		return (sb.toString());
	}

	/**
	 *Contructor
	 *@param propertyFile contains lego protocol properties
	 */
	public SNMPQueryModule(String propertyFile)
	{

		m_transportTypeForAddr=null;
		m_macAddr=null;
		m_networkAddr=null;
		m_macAddrString=null;
		// Only the property file is kept; the rule table, MIB parser and OID list definition stay
		// null, so getOids and queryOids need the other constructor.
		m_propertyFile=propertyFile;
	}

	/**
	 *Contructor
	 *@param mibParser instance of a mib parser
	 *@param propertyFile containing the lego protocol properties
	 */
	public SNMPQueryModule(MibParserDriver mibParser, String propertyFile)
	{
		this(propertyFile);
		m_mibParserDriver=mibParser;
		// Shares the parser's static rule table rather than building a separate one.
		m_ruleTable= MibParserDriver.mibOidDefinesHashTable;
		m_oldd = new OIDListDataDefinition();
	}
	
	/**
	 *Set information for which the mib data it to be acquired
	 *@param transportType IP or IPX
	 *@param netAddr binary network address of the the address under context
	 *@param macAddr hardware address if the the address under context
	 *@param configuredStrings additional read community strings to try
	 */
	public void setAddrInfo(String transportType,byte[] netAddr,byte[] macAddr, String[] configuredStrings)
	{
		m_transportTypeForAddr=transportType;
		m_macAddr=macAddr;
		m_networkAddr=netAddr;
		StringBuffer sb=new StringBuffer("");
		if (macAddr!=null)
		{
			for(int i=0; i<macAddr.length; i++)
			{
				// OR-ing 0x100 forces three hex digits, so substring(1) keeps two with any leading
				// zero: 0x0A becomes "10a" then "0a". The result is lowercase hex with no
				// separators, and empty when macAddr is null.
				sb.append(Integer.toHexString((macAddr[i] & 0xff) | 0x100).substring(1));
			}
		}
		m_macAddrString=sb.toString();
		// Any transport other than "IP" (ignoring case) is formatted as IPX.
		if (transportType.equalsIgnoreCase("IP"))
		{
			m_networkAddrString=ipNetworkAddrToString(netAddr);
		}
		else
		{
			m_networkAddrString=ipxNetworkAddrToString(netAddr);
		}
	
		// Drops the entries chosen for the previous address so getOids starts from an empty list.
		m_oidInfoList.removeAllElements();
		m_commStrs = configuredStrings;
	}


	/**
	 *Reset information for which the mib data it to be acquired
	 */
	public void resetAddrInfo()
	{
		// Leaves m_commStrs, the string forms of the addresses and the cached NXP.INI strings
		// untouched.
		m_transportTypeForAddr=null;
		m_macAddr=null;
		m_networkAddr=null;
		m_oidInfoList.removeAllElements();
	}
	
	/**
	 *Builds the list of  oids that can be get for the resource based on its addresses.
	 */
	public void getOids()
	{
		// Precondition: setAddrInfo has run, since the transport string is read for rules
		// restricted to IP or IPX.
		isSysIdElementPresent=false;
		Enumeration ruleObjects=m_ruleTable.elements();

		while(ruleObjects.hasMoreElements())
		{
			MibInfo mibInfo=(MibInfo)ruleObjects.nextElement();
			// Every rule's result is cleared, even for rules skipped below, so values from an
			// earlier address never reach executeAllRules.
			mibInfo.dataAvailable=false;
			mibInfo.integerMibOidValue=0;
			mibInfo.stringMibOidValue=null;
			mibInfo.binaryMibOidValue=null;
			// Skips MAC-filtered rules when the target has no MAC, and transport-specific rules
			// whose transport differs from the target's.
			if (( m_macAddr==null && mibInfo.FilterType==MibInfo.MacFilterType) 
			||
			 (mibInfo.transportType==IP && ! m_transportTypeForAddr.equals("IP"))
			|| (mibInfo.transportType==IPX && ! m_transportTypeForAddr.equals("IPX")))
			{
				continue;
			}

			if (mibInfo.youCanQueryForthisMibInfo)
			{
	
				if (mibInfo.FilterType==MibInfo.MacFilterType)
				{
	
					// type 0: a single MAC address
					if (mibInfo.aMacFilter.macAddressType==Macfilter.simpleMacAddressType)
					{
						// Exact match, ignoring case, against the unseparated MAC string built in
						// setAddrInfo.
						if (mibInfo.aMacFilter.startMacAddress.equalsIgnoreCase(m_macAddrString))
						{
							m_oidInfoList.addElement(new OIDInfoObj(mibInfo));
						}
					}
					else 
					{
						String tempStartMac ;
						String tempEndMac ;
						// type 2: wildcard address, any other type: explicit range
						if (mibInfo.aMacFilter.macAddressType!=Macfilter.macAddressWithWildCardsType)
						{
							tempStartMac=mibInfo.aMacFilter.startMacAddress;
							tempEndMac=mibInfo.aMacFilter.endMacAddress;
						}
						else
						{
							// A wildcard such as "00A0*" has its star at index 4, giving prefix
							// "00a0" padded to twelve digits: "00a000000000" to "00a0ffffffff". A
							// star at index 0, or no star, matches every MAC.
							String tempMac =mibInfo.aMacFilter.startMacAddress;
							int last = tempMac.indexOf("*");
							if (last>0)
							{
								String tempStr =	 tempMac.substring(0,last).toLowerCase();
								StringBuffer temp1=new StringBuffer(tempStr);
								StringBuffer temp2=new StringBuffer(tempStr);
								for (int i=last; i<12; i++)
								{
									temp1.append("0");
									temp2.append("f");
								}
								tempStartMac = temp1.toString();
								tempEndMac = temp2.toString();
							}
							else 
							{
								tempStartMac="000000000000";
								tempEndMac="ffffffffffff";
							}
						}
						// In the wildcard case both bounds are twelve lowercase hex digits, so
						// string order equals numeric order; a MAC outside the inclusive range is
						// not added.
						if (m_macAddrString.toLowerCase().compareTo(tempStartMac)<0 || m_macAddrString.toLowerCase().compareTo(tempEndMac) >0)
						{	
						}
						else
						{
							m_oidInfoList.addElement(new OIDInfoObj(mibInfo));
						}
					}
				}
				else if (mibInfo.FilterType==MibInfo.SysIdFilterType)
				{
					// The rule is added with its expected sysObjectID, and a placeholder with no
					// MibInfo goes to the front so sysObjectID is fetched too; each such rule adds
					// one more placeholder.
					m_oidInfoList.addElement(new OIDInfoObj(mibInfo,true,mibInfo.aSysIdFilter.sysIdFilterValue));
					m_oidInfoList.insertElementAt(new OIDInfoObj(null,true,null),0);
					isSysIdElementPresent=true;
				}
				else
				{
					m_oidInfoList.addElement(new OIDInfoObj(mibInfo));
	
				}
			}
		}
		
	}

	/**
	 *Query for oids for the resource
	 */
	public String[] queryOids()
	{
		// Uses the list from the latest getOids; if setAddrInfo or resetAddrInfo ran after it, the
		// list is empty and no OIDs are requested.
		String[] oidInfo=new String[m_oidInfoList.size()];
		for(int i=0;i<m_oidInfoList.size();i++)
		{
			OIDInfoObj info=(OIDInfoObj)m_oidInfoList.elementAt(i);
			// True only for placeholders (sys flag set, no MibInfo); they request sysObjectID, the
			// standard MIB-II OID .1.3.6.1.2.1.1.2.
			if (info.m_isSys && (!info.m_isSys || info.m_mibInfo==null))
			{
				oidInfo[i]=".1.3.6.1.2.1.1.2";
			}
			else
			{
				oidInfo[i]=new String(info.m_mibInfo.mibOid);
			}
		}
		// Results are matched back by OID text, not by position in m_oidInfoList, so sorting the
		// request does not disturb the list.
		oidInfo=bsort(oidInfo);
		OIDListDataDefinition currentOidData = m_oldd;
		currentOidData.setOIDs(oidInfo);
		currentOidData.setProtocolProperties(buildProtocolProperties());
		// A failed get is only logged; whatever data items the definition then holds are still
		// processed.
		try
		{
			currentOidData.syncGetAgentData();
		}
		catch(Exception ex)
		{
			tracer.report(Tracer.WARNING,Tracer.ASYNCHRONOUS,Inter.InterString("SNMP0"),ex);
			ex.printStackTrace();
		}
		Vector dataItems = (Vector)currentOidData.getDataItems();
		Vector requestOids  =  currentOidData.getValidRequestOIDs();
		String sysoidFilterValue=null;
		// Data items and valid request OIDs are read as parallel lists, item i answering request
		// i.
		if (dataItems !=null  && requestOids!=null)
		{
			for (int i=0; i<dataItems.size(); i++)
			{   
				DataItem item=(DataItem)dataItems.elementAt(i);
				tracer.out(Tracer.DEBUG3,Inter.InterString("SNMP1")+item.getValue().toString());
				String askedOid=((OID)(requestOids.elementAt(i))).toString();
				tracer.out(Tracer.DEBUG3,Inter.InterString("SNMP2")+askedOid);
				int j=0;
				// The first list entry whose OID matches takes the value and the search stops, so
				// if two entries share an OID only the first is filled.
				for(;j<m_oidInfoList.size();j++)
				{
					OIDInfoObj tempinfo=(OIDInfoObj)m_oidInfoList.elementAt(j);
					if (! tempinfo.m_isSys) 
					{
						// The request OID is compared without its first character, the leading
						// dot: request ".1.3.6.1.4.1.99" matches a mibOid of "1.3.6.1.4.1.99".
						if (askedOid.substring(1).equals(tempinfo.m_mibInfo.mibOid))
						{
							tempinfo.m_mibInfo.dataAvailable=true;
							Object temp =item.getValue();
							switch (tempinfo.m_mibInfo.mibOidDataType)
							{
								case MibInfo.oidIntegerType:
									// A value of the wrong Java type yields 0 for integer rules
									// and null for string and binary rules, while dataAvailable
									// stays true.
									if (temp instanceof java.lang.Integer)
									{
										tempinfo.m_mibInfo.integerMibOidValue=((Integer)(item.getValue())).intValue();
									}
									else
									{
										tempinfo.m_mibInfo.integerMibOidValue = 0;
									}
									break;
								case MibInfo.oidStringType:
									if (temp instanceof byte[])
									{
										tempinfo.m_mibInfo.stringMibOidValue=new String((byte[])item.getValue());
									}
									else
									{
										tempinfo.m_mibInfo.stringMibOidValue = null;
									}
									break;
								default:
									if (temp instanceof byte[])
									{
										tempinfo.m_mibInfo.binaryMibOidValue= (byte[])item.getValue();
									}
									else
									{
										tempinfo.m_mibInfo.binaryMibOidValue = null;
									}
									break;
							}
							break;
						}
					}
					else if (tempinfo.m_mibInfo==null)
					{
						if(askedOid.equals(".1.3.6.1.2.1.1.2"))
						{
							// Keeps the sysObjectID the agent returned, for the filter check
							// below.
							sysoidFilterValue= ((OIDDataItem) item).toString();
							break;
						}
					}
					else
					{
						if (askedOid.substring(1).equals(tempinfo.m_mibInfo.mibOid))
						{
							tempinfo.m_mibInfo.dataAvailable=true;
							switch (tempinfo.m_mibInfo.mibOidDataType)
							{
								case MibInfo.oidIntegerType:
									tempinfo.m_mibInfo.integerMibOidValue=(item.getValue() instanceof java.lang.Integer) ? ((Integer)(item.getValue())).intValue() : 0;
									break;
								case MibInfo.oidStringType:
									tempinfo.m_mibInfo.stringMibOidValue=(item.getValue() instanceof byte[]) ? new String((byte[])item.getValue()) : null;
									break;
								default:
									tempinfo.m_mibInfo.binaryMibOidValue= (item.getValue() instanceof byte[]) ? (byte[])item.getValue() : null;
									break;
							}
							break;
						}
					}
				}
			}

			// Runs only when getOids added a sysObjectID rule. A rule that got data keeps it only
			// if the returned sysObjectID, minus its first character, equals the rule's filter
			// value; otherwise its results are cleared.
			for(int i=0; i<m_oidInfoList.size() && isSysIdElementPresent; i++)
			{
				OIDInfoObj tempInfo=(OIDInfoObj)m_oidInfoList.elementAt(i);
				if (tempInfo.m_isSys)
				{
					if (tempInfo.m_sysFilterValue!=null)
					{
						if (tempInfo.m_mibInfo.dataAvailable)
						{
							if (!sysoidFilterValue.substring(1).equals(tempInfo.m_sysFilterValue))
							{
								tempInfo.m_mibInfo.dataAvailable=false;
								tempInfo.m_mibInfo.stringMibOidValue=null;
								tempInfo.m_mibInfo.integerMibOidValue=0;
								tempInfo.m_mibInfo.binaryMibOidValue=null;
							}
						}
					}
				}
			}
			currentOidData.close();
			// Rules run only after every value and filter is settled, since they read the MibInfo
			// objects just updated.
			MibParserDriver.executeAllRules(m_networkAddrString, m_transportTypeForAddr);
			// Returns the strings from the probe in buildProtocolProperties; a null return means
			// no data came back and no rules ran.
			return communityStrings;
		}
		else
		{	
			currentOidData.close();
			return null;
		}
	}

	 /**
    * Builds up properties from the defaults, the property file, the community
    * strings configured in the NXP.INI file and the community strings given
    * for the current address, and probes the agent with them.
    *
    * @return A java.util.Properties element containing  the all the properties
    * that should be used for the newly opened connection to the agent
    */
	protected synchronized  Properties buildProtocolProperties() {


        /* We start off with the default properties and add our loaded properties
         * as well as the target address and transport.
         */
        Properties myProps = getDefaultProperties();
        // Values in the property file override defaults with the same keys; a missing or
        // unreadable file is only logged.
        try
		{
			// Try to load the file properties
			java.io.FileInputStream fis= new java.io.FileInputStream(m_propertyFile);
			if (fis!=null)
			{
				myProps.load(fis);
			}
		}
		catch (java.io.IOException ignored)
		{
			tracer.report(Tracer.INFORMATION,Tracer.ASYNCHRONOUS,Inter.InterString("SNMP3"), ignored);
		}
		
		// TARGET_ADDRESS comes from the address set by setAddrInfo, formatted according to the
		// transport.
		if (m_transportTypeForAddr.equals("IP")) 
		{
			myProps.put("TARGET_ADDRESS", ipNetworkAddrToString(m_networkAddr));
		}
		else
		{
			myProps.put("TARGET_ADDRESS", ipxNetworkAddrToString(m_networkAddr)); 
		}
		myProps.put("TRANSPORT_PROTOCOL",m_transportTypeForAddr);


        // The NXP.INI path is the default unless the property file names another.
        NXPINI_FILE_PATH=myProps.getProperty("NXPINI_FILE_PATH");
        // Community strings configured in the NXP.INI file
        if(m_configuredStrings == null) 
        {

			m_configuredStrings = getCommunityStringsFromNxpIni();
		}
        // NXP.INI strings take keys READ_COMMUNITY_STRING1 upward, replacing the default "public"
        // at key 1.
        for(int i = 0; (m_configuredStrings != null) && (i < m_configuredStrings.length ); i++) 
            myProps.put("READ_COMMUNITY_STRING" + (i+1),m_configuredStrings[i]);

		// Add our internal list of community strings
        Properties snmpProperties = (Properties) myProps.clone();
        addToProperties(snmpProperties, m_commStrs);
        String newCommStr;
        try 
        {	
        SNMPPropertiesProbe prb =SNMPQueryModule.s_snmpProperties;
           	Properties prop= prb.syncGetAgentProtocolProperties(snmpProperties);
           	
           	// Saves the strings the probe found valid; if the probe throws, the previous array
           	// stays.
           	communityStrings = new String[prb.getValidCommunityStrings().size()];
            prb.getValidCommunityStrings().copyInto(communityStrings);
			
			StringBuffer s = new StringBuffer("READ_COMMUNITY_STRING");
			int count = 1;
			// Walks the probe result's numbered read community keys from 1 upward while each value
			// is "public" in any case. The first other value becomes the read community string;
			// "public" is used when there is none or the probe fails. E.g. 1="public", 2="secret"
			// gives "secret".
			String tmp = prop.getProperty(s.append(count).toString());
			while (tmp != null && tmp.equalsIgnoreCase("public"))
			{
				s.setLength(s.length()-1);
				tmp = prop.getProperty(s.append(count).toString());
				count++;
			}
			if(tmp!=null)
          	newCommStr=tmp;
          	else
          	newCommStr="public";
        }catch(Exception e)
        {
        	tracer.report(Tracer.ERROR,Tracer.ASYNCHRONOUS,Inter.InterString("SNMP5"), e);
        	e.printStackTrace();
        	newCommStr="public";
        }
        myProps.put("READ_COMMUNITY_STRING",newCommStr);
		tracer.out(Tracer.DEBUG10, Inter.InterString("SNMP6")+myProps);
        return myProps;

    }

    /**
     * Gets a default set of SNMP properties to try
     *
     * @return A Properties object with a set of defaults for connecting using
     * SNMP
     */
    protected synchronized Properties getDefaultProperties() {

        Properties p = new Properties();

        // Baseline connection settings; "public" is the read string and key 1 unless later steps
        // replace it.
        p.put("PROTOCOL", "SNMP");
        p.put("NUMBER_OF_RETRIES", "3");
        p.put("RETRY_TIMEOUT", "500");
        p.put("PROXY_ADDRESS", "<<LOCAL>>");
        p.put("READ_COMMUNITY_STRING", "public");
        p.put("WRITE_COMMUNITY_STRING", "public");
        p.put("READ_COMMUNITY_STRING"+"1", "public");
        p.put("MULTIPLE_READ_COMMUNITY_STRINGS", "YES");
        p.put("NXPINI_FILE_PATH","SYS:\\NMDISK\\NXP.INI");
        

        return p;
    }	  	
    
    /**
     * Bubble sorts string representations of OIDs in OID order.
     *
     * @param toSort All the string representations to sort
     * @return All the string representations sorted
     */
    public String[] bsort(String[] toSort) {

        int i,j;
        // Bubble sort that compares through OID.greaterThan rather than as text, building two OID
        // objects per comparison; the given array is sorted in place and returned.
        for (i = 0; i < toSort.length; i++)
        {
          for (j = 0; j < ((toSort.length - 1) - i); j++)
          {
               OID first = new OID(toSort[j]);
               OID second = new OID(toSort[j+1]);
               if (first.greaterThan(second))
               {
                    String temp = toSort[j+1];
                    toSort[j+1] = toSort[j];
                    toSort[j] = temp;
               }
          }
        }
        return toSort;

    }
    /**
     * Adds the user's configured community strings to the current properties
     * so that we can use them as well. Duplicate community strings are
     * dropped.
     *
     * @param myProps The current lego proxy protocol properties
     * @param configuredStrings The configured strings to add to our properties
     */
    void addToProperties(Properties myProps, String[] configuredStrings) {

        // Keys and values are the strings themselves, so a string seen twice is kept once.
        Hashtable combinedStrings = new Hashtable();
        String roBase = new String("READ_COMMUNITY_STRING");
        // Add all the strings we know about from our proxy properties
        String tmpStr = null;
        // Reads READ_COMMUNITY_STRING1, 2, and so on until the first missing number, so strings
        // after a gap are not gathered.
        for(int i = 1; (tmpStr = myProps.getProperty(roBase + i)) != null; i++) {

            combinedStrings.put(tmpStr, tmpStr);

        }

        // Add the user's configured strings
        for(int j = 0; (configuredStrings != null) && (j < configuredStrings.length); j++)
            combinedStrings.put(configuredStrings[j], configuredStrings[j]);

        // Now replace all of the current community strings with the new ones
        Enumeration keys = combinedStrings.keys();
        // Rewrites keys from 1 in Hashtable enumeration order, which is unspecified, so the
        // original numbering is not kept. E.g. 1="public", 2="private" plus {"private","abc"}
        // gives three keys holding public, private and abc in some order.
        for(int k = 1; keys.hasMoreElements(); k++)
            myProps.put(roBase + k, keys.nextElement());

		tracer.out(Tracer.DEBUG10, Inter.InterString("SNMP7")+myProps.toString());
    }

	private String[] getCommunityStringsFromNxpIni()
	{
		BufferedReader fr =null;
		InputStreamReader fis=null;
		Vector nxpStrings = new Vector();
		String[] configuredStrings = null;
		String temp=null;
		String temp1 =null;
		try
		{
			fis =new FileReader(NXPINI_FILE_PATH);
			fr=new BufferedReader(fis);
			while((temp=fr.readLine())!=null)
			{
				// The section header must match the whole line, ignoring case; lines are not
				// trimmed.
				if (temp.equalsIgnoreCase("[SNMPGlobalConfiguredCommunities]"))
				{
					while((temp1 =fr.readLine())!=null)
					{
						// The section ends at an empty line, the next bracketed header or the end
						// of the file; every line before that is one community string.
						if (temp1.equals("")||(temp1.startsWith("[") &&temp1.endsWith("]")))
						{
							break;
						}
						else
						{
							nxpStrings.addElement(temp1);
						}
					}
					break;
				}
			}
			// A missing or empty section gives null, as does any read error.
			int countComms = nxpStrings.size();
			if (countComms>0)
			{
				configuredStrings = new String[countComms];
				nxpStrings.copyInto(configuredStrings);
			}
		}
		catch(Exception e)
		{
			tracer.report(Tracer.WARNING,Tracer.ASYNCHRONOUS,Inter.InterString("SNMP8"),e);
			return null;
		} 
		try
		{
			fis.close();
			fr.close();
		}
		catch(Exception e)
		{
			System.out.println(Inter.InterString("SNMP9")+e.getMessage());
			e.printStackTrace();
		}
		return configuredStrings;
	}
	
	
	/**
	 *Get Nds network information via snmp
	 *@param nameTransport NdsNameObject containing the address
	 */
	public void getNetworkInfo(NdsNameObject nameTransport)
	{
		// Precondition: setAddrInfo has run for the same IP target, since buildProtocolProperties
		// takes TARGET_ADDRESS from it and not from nameTransport.
		GroupDataDefinition group = new GroupDataDefinition();
        TextDataDefinition subnetMaskDef = new TextDataDefinition();
        Properties p=null;
        String oidString1 = new StringBuffer(".1.3.6.1.2.1.4.20.1.3.").append(ipNetworkAddrToString(nameTransport.m_l3Address)).toString();
		tracer.out(Tracer.DEBUG10,"Querying for oid "+oidString1);
        SnmpIdentifier id1 = new SnmpIdentifier(oidString1, 1, 3);
        subnetMaskDef.setDataItem(new OctetStringDataItem(id1));
        group.add(subnetMaskDef);
        TextDataDefinition ifIndexDef = new TextDataDefinition();
        String oidString2 = new StringBuffer(".1.3.6.1.2.1.4.20.1.2.").append(ipNetworkAddrToString(nameTransport.m_l3Address)).toString(); 
		tracer.out(Tracer.DEBUG10,"Querying for oid "+oidString2);
        SnmpIdentifier id2 = new SnmpIdentifier(oidString2, 1, 1);
        ifIndexDef.setDataItem(new IntegerDataItem(id2));
        group.add(ifIndexDef);
        p =buildProtocolProperties() ;
        group.setProtocolProperties(p);
		// nameTransport gets its own copy of the properties table, so later changes to p do not
		// reach it.
		nameTransport.setProtocolProperties((Properties)p.clone());
        try
		{
			tracer.out(Tracer.DEBUG10, "Calling syncGetAgentData for address =  "+p.getProperty("TARGET_ADDRESS")+"for getting subnet mask and ifindex");
			tracer.out(Tracer.DEBUG10,"For oid1 = "+oidString1+"For oid2 = "+oidString2);
            group.syncGetAgentData();
        }
        catch(Exception e)
        {
			tracer.out(Tracer.DEBUG1,"Exception in syncGetAgentData for getting subnetmask and ifindex:"+e);
	        System.out.println("Exception in syncGetAgentData for getting subnetmask and ifindex :" + e.getMessage());
            e.printStackTrace();
        }
        // Results are used only when the group reports error status 0.
        int err = group.getErrorStatus();
        group.close();
        tracer.out(Tracer.DEBUG10, "Errorstat for subnetmask and ifindex= "+err);
        if(err == 0)
        {
            if(subnetMaskDef.getDataItem()!=null)
            {
				byte[] tempBytes = (byte[])subnetMaskDef.getDataItem().getValue();
                nameTransport.m_subnetMask=tempBytes;
				tracer.out(Tracer.DEBUG10, "Subnetmask = "+ipNetworkAddrToString(tempBytes));
            }
            if(ifIndexDef.getDataItem()!=null)
            {
                int ifIndex = ((Integer)ifIndexDef.getDataItem().getValue()).intValue();
                tracer.out(Tracer.DEBUG10,"Ifindex = "+ifIndex);
                TextDataDefinition macAddr = new TextDataDefinition();
                // The interface index from the first request selects ifPhysAddress in the MIB-II
                // interface table; ifIndex 2 gives ".1.3.6.1.2.1.2.2.1.6.2". This second request
                // runs only when an interface index came back.
                String oidString3 = new StringBuffer(".1.3.6.1.2.1.2.2.1.6.").append(ifIndex).toString();
				tracer.out(Tracer.DEBUG10,"Querying for oid "+oidString3);
                SnmpIdentifier id3 = new SnmpIdentifier(oidString3, 1, 3);
                macAddr.setDataItem(new OctetStringDataItem(id3));
                // Reuses the same properties, so the agent is reached with the community string
                // chosen above.
                macAddr.setProtocolProperties(p);
                try
                 {
					tracer.out(Tracer.DEBUG10, "Calling syncGetAgentData for address =  "+p.getProperty("TARGET_ADDRESS")+"for getting mac addr");
                     macAddr.syncGetAgentData();
                }
                 catch(Exception e)
                 {
					tracer.out(Tracer.DEBUG1,"Exception in syncGetAgentData for getting mac addr:"+e);
                    System.out.println("Exception in syncGetAgentData for getting mac addr :"+ e.getMessage());
					e.printStackTrace();
                 }
                err = macAddr.getErrorStatus();
                macAddr.close();
				tracer.out(Tracer.DEBUG10,"Errorstat for macaddr = "+err);
                if(err == 0)
                {
                    if(macAddr.getDataItem()!=null)
                    {
                        byte[] tempBytes = (byte[])macAddr.getDataItem().getValue();
                        nameTransport.m_macAddress=tempBytes;
						tracer.out(Tracer.DEBUG10, "MacAddr = "+ipNetworkAddrToString(tempBytes));
                    }
                }
            }
        }
	}
}

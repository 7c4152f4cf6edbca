package com.novell.managewise.nodemanagement.namespace;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lego.InstrumentedOIDs;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.SnmpPropertiesProvider;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Maps the MIB group OIDs found on an SNMP agent to MIB names. mapping and m_allOids must list the
 * same OIDs in the same order, because mapOidsToMibNames only searches mapping forward.
 */
public class MIBList
{
	/**
	 * The list of MIBS which will be returned with the getInstrumentedMibs functions.
	 * 
	 */
	public final static String MIB_II						= "RFC1213-MIB";
	public final static String RMON_MIB					= "RFC1271-MIB";
	/**
	 * LANZ_MIB holds the same string as RMON_MIB, so a returned list cannot tell the two apart.
	 */
	public final static String LANZ_MIB					= RMON_MIB;
	public final static String RMON_II_MIB				= "RMON2-MIB";
	public final static String SWITCH_MIB				= "BRIDGE-MIB";
	public final static String HOST_MIB					= "HOST-RESOURCES-MIB";
	public final static String LANZ_TOKEN_RING_TABLE	= "TOKEN-RING-RMON-MIB";
	public final static String NW_TREND_MIB 				= "NetWare-Server-Trend-MIB";
	public final static String NW_HOSTX_MIB 				= "NetWare-Host-Ext-MIB";
	public final static String NW_SERVER_MIB 				= "NetWare-Server-MIB";
	public final static String NT_TREND_MIB 				= "Windows-NT-Server-Trend-MIB";
	public final static String NT_SERVER_MIB 				= "NTSERVER-MIB";
	public final static String LANZ_FDDI_MIB_TABLE	 = "RFCXXFDDI-MIB";
	public final static String NW_MONITOR_MIB 			= "NetWare-Monitor-MIB";

	/**
	 * The list of MIB OIDs which will be used to properly and
	 * efficiently walk the agent.
	 * 
	 */
	private final static String MIB_II_OID = ".1.3.6.1.2.1.1.3";
	private final static String RMON_MIB_OID = ".1.3.6.1.2.1.16.1";
	private final static String RMON_II_MIB_OID = ".1.3.6.1.2.1.16.11.1";
	private final static String SWITCH_MIB_OID = ".1.3.6.1.2.1.17.1.4.1.1";
	private final static String HOST_MIB_OID = ".1.3.6.1.2.1.25";
	private final static String LANZ_TOKEN_RING_TABLE_OID	= ".1.3.6.1.4.1.23.2.15.1";
	private final static String NW_TREND_MIB_OID 		= ".1.3.6.1.4.1.23.2.26";
	private final static String NW_HOSTX_MIB_OID		= ".1.3.6.1.4.1.23.2.27";
	private final static String NW_SERVER_MIB_OID 		= ".1.3.6.1.4.1.23.2.28.1.4";
	private final static String NT_TREND_MIB_OID 		= ".1.3.6.1.4.1.23.2.45";
	private final static String NT_SERVER_MIB_OID 		= ".1.3.6.1.4.1.23.2.46.1.8";	// .1.3.6.1.4.1.23.2.46 is enterprise, .1 is systemGroup, .8 is sysServicesTable
	private final static String LANZ_FDDI_MIB_TABLE_OID= ".1.3.6.1.4.1.23.2.69.1";
	private final static String NW_MONITOR_MIB_OID 		= ".1.3.6.1.4.1.23.2.79";

	/** 
	 * This is a map of the OIDs which will be used to properly and
	 * efficiently walk the agent and the MIBs to which they refer.
	 */
	private final static String[][] mapping = 	{ 
			{MIB_II_OID, MIB_II}, 
			{RMON_MIB_OID, RMON_MIB}, 
			{RMON_II_MIB_OID, RMON_II_MIB}, 
			{SWITCH_MIB_OID, SWITCH_MIB}, 
			{HOST_MIB_OID, HOST_MIB}, 
			{LANZ_TOKEN_RING_TABLE_OID, LANZ_TOKEN_RING_TABLE},
			{NW_TREND_MIB_OID, NW_TREND_MIB},
			{NW_HOSTX_MIB_OID, NW_HOSTX_MIB},
			{NW_SERVER_MIB_OID, NW_SERVER_MIB},
			{NT_TREND_MIB_OID, NT_TREND_MIB},
			{NT_SERVER_MIB_OID, NT_SERVER_MIB},
			{LANZ_FDDI_MIB_TABLE_OID, LANZ_FDDI_MIB_TABLE},
			{NW_MONITOR_MIB_OID, NW_MONITOR_MIB}
	};

	/**
	 * Holds all of the oids in the static map
	 */
	private static String[] m_allOids = { 
			MIB_II_OID, 
			RMON_MIB_OID, 
			RMON_II_MIB_OID, 
			SWITCH_MIB_OID, 
			HOST_MIB_OID,
			LANZ_TOKEN_RING_TABLE_OID,
			NW_TREND_MIB_OID,
			NW_HOSTX_MIB_OID,
			NW_SERVER_MIB_OID,
			NT_TREND_MIB_OID,
			NT_SERVER_MIB_OID,
			LANZ_FDDI_MIB_TABLE_OID,
			NW_MONITOR_MIB_OID
	};

	
	/**
	 * Gets a vector of the instrumented MIBs based on the Snmp Properties Provider object.
	 * The MIBs returned are based on the map of the MIB group oids to the names
	 * of the MIBs. This map is set up in the static variables of the MIBList.
	 * 
	 * @param aSnmpPropsProvider The Snmp properties object upon which to base this decision.
	 * @param aHandler The LegoErrorHandler object passed on to InstrumentedOIDs.getInstrumentedOIDs.
	 * @return Vector A vector of Strings holding the names of the instrumented MIBs.
	 */
	public static Vector getInstrumentedMibs(final SnmpPropertiesProvider aSnmpPropsProvider,
													final LegoErrorHandler aHandler)
	throws LegoException
	{
		// Get a vector of the oids of all the instrumented MIB groups.
		InstrumentedOIDs instOids = new InstrumentedOIDs();
		// m_allOids is the set of groups to probe. The OIDs that come back are expected to be a
		// subset of it, in the same order.
		Vector groupsOidsVector = instOids.getInstrumentedOIDs(aSnmpPropsProvider, aHandler, m_allOids);

		// Map the OIDs back to the MIBs; and return the results.
		return mapOidsToMibNames(groupsOidsVector);
	}

	/**
	 * Gets a vector of the instrumented MIBs based on the protocol properties of an ObjectEntry.
	 * The MIBs returned are based on the map of the MIB group oids to the names
	 * of the MIBs. This map is set up in the static variables of the MIBList.
	 * 
	 * @param obj  A previously discovered ObjectEntry with connection properties.
	 * @return Vector A vector of Strings holding the names of the instrumented MIBs,
	 * 		or null if the entry has no protocol properties.
	 */
	public static Vector getInstrumentedMibs(final ObjectEntry obj)
	throws LegoException
	{
		final Properties snmpProperties = NodeSnapin.getProtocolProperties(obj);

		// if the obj doesn't have the necessary props, do nothing.
		if (snmpProperties == null)
		{
			// Null, not an empty Vector, is returned when the entry has no protocol properties, so
			// callers must test for null separately from an empty result.
			return null;
		}

		return MIBList.getInstrumentedMibs(snmpProperties);
	}

	/**
	 * Gets a vector of the instrumented MIBs based on the set of snmp properties.
	 * The MIBs returned are based on the map of the MIB group oids to the names
	 * of the MIBs. This map is set up in the static variables of the MIBList.
	 * 
	 * @param snmpProperties The snmp properties object upon which to base this decision.
	 * @return Vector A vector of Strings holding the names of the instrumented MIBs.
	 */
	public static Vector getInstrumentedMibs(final Properties snmpProperties)
	throws LegoException
	{
		// Get a vector of the oids of all the instrumented MIB groups.
		InstrumentedOIDs instOids = new InstrumentedOIDs();
		// Same precondition as the other overload: the OIDs returned must be a subset of
		// m_allOids, in its order.
		Vector groupsOidsVector = instOids.getInstrumentedMibs(snmpProperties, m_allOids);

		// Map the OIDs back to the MIBs; and return the results.
		return mapOidsToMibNames(groupsOidsVector);
	}

	
	/**
	 * This method maps the MIB OIDs to their corresponding MIB names
	 * using the above static map, mapping.
	 * @param OidsVec The Vector of MIB OIDs to be mapped.
	 * @return Vector The Vector of MIB names mapped from the MIB OIDs.
	 */
	private static Vector mapOidsToMibNames(final Vector OidsVec)
	{
		// Initialize the vector with enough storage (set capacity) to hold all the mibs.
		final Vector mibsNamesVector = new Vector(OidsVec.size());
		// i is declared outside the loop and never reset, so each OID is searched for only after
		// the row of the previous match. Every OID in OidsVec must therefore be in mapping, in
		// mapping order, with no duplicates. For example, input {RMON_MIB_OID, MIB_II_OID} runs
		// past the 13 rows and throws ArrayIndexOutOfBoundsException.
		final Enumeration mibsEnum = OidsVec.elements();
		int i = 0;
		while (mibsEnum.hasMoreElements())
		{
			// Every element must be a String, or a ClassCastException is thrown.
			final String nextMib = (String)mibsEnum.nextElement();
			boolean foundMib = false;	// set once the OID is found in the mapping
			do
			{
				if (nextMib.equals(mapping[i++][0])) // step through the mapping list and
																 // compare with the nextMib.
				{
					// The post-increment has already advanced i, so the matched row is i - 1.
					mibsNamesVector.addElement(mapping[i - 1][1]);
					foundMib = true;
				}
			} while (foundMib == false);
		}
		return mibsNamesVector;
	} // mapOidsToMibNames
}

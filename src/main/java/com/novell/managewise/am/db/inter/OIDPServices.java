/*
 * Maps an alarm source address, IP or IPX, to its computer-system object through IfaceUtils, over
 * one database connection shared by all instances. Each instance caches results per address,
 * storing a marker object for addresses that resolve to nothing. Repeated lookups, found or not,
 * are therefore answered from the cache instead of the database.
 */
package com.novell.managewise.am.db.inter;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.db.access.AMDBAccess;
import com.novell.managewise.am.db.access.CIMObjectInfo;
import com.novell.managewise.am.db.access.IfaceUtils;
import com.novell.managewise.utility.cache.ObjectCache;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;

public class OIDPServices
{
	/**
	 * Opened by the first constructor; if opening fails it stays null, and later constructors try
	 * again.
	 */
	static Connection  oidpConnection = null;
	Statement              stmt;
	PreparedStatement pstmt;
	CallableStatement cstmt;

	AMException oidpf = new AMException("OID Processing failed...");

	/**
	 * indicating the failure of Oid Processing
	 */
	public static final int OID_PROCESSING_FAILED = 0;

	/**
	 * indicating the success of Oid Processing
	 */
	public static final int OID_PROCESSING_SUCCEEDED = 1;

	protected IfaceUtils m_ifaceUtils;

	protected ObjectCache m_cache;

	// cached in place of addresses that resolved to nothing
	private CIMObjectInfo notPresentMarker = new CIMObjectInfo();

	/**
	 * Constructor of OIDPServices
	 *
	 */
	public OIDPServices()
	{
		if ( oidpConnection == null )
		{
			try
			{
				oidpConnection = AMDBAccess.openDB(); 
			}
			catch ( Exception e )
			{
				System.out.println("Not Connected to Database.");
			}
		}
		// IfaceUtils receives the shared connection even when it is null.
		m_ifaceUtils = new IfaceUtils(oidpConnection);
		m_cache = new ObjectCache(900, 256, 1);
	}

	/**
	 * 
	 * @param alarmInfo String source address
	 * @param alarmInfo_type short address type (1 = IP, 2 = IPX)
	 * @return CIMObjectInfo
	 */
	public CIMObjectInfo getOIDFromSourceAddress(String alarmInfo, short alarmInfo_type)
	{
		CIMObjectInfo uComputerSystem = null;

		if ( alarmInfo == null )
		{
			return null;
		}

		// The key is the address string alone, so the address type is not part of the cache key.
		uComputerSystem = (CIMObjectInfo)m_cache.get(alarmInfo);
		// The identity test separates a cached "not found" from a cache miss.
		if ( uComputerSystem == notPresentMarker )
		{
			return null;
		}
		else if ( uComputerSystem != null )
		{
			return uComputerSystem;
		}

		try
		{
			// Types other than 1 or 2 leave the result null, and it is then cached as not present.
			switch(alarmInfo_type)
			{
				case 1: // IP
					uComputerSystem = m_ifaceUtils.getUnitaryComputerSystemForIPAddress(alarmInfo);
					break;

				case 2: // IPX
					uComputerSystem = m_ifaceUtils.getUnitaryComputerSystemForIPXAddress(alarmInfo);
					break;
			}
		}
		catch (Throwable e)
		{
			e.printStackTrace();
			System.out.println("Error: " + e);
		}

		// Cache it...
		if ( uComputerSystem != null )
		{
			m_cache.put(alarmInfo, uComputerSystem);
		}
		else
		{
			m_cache.put(alarmInfo, notPresentMarker);
		}

		return uComputerSystem;

	}//getOIDFromSourceAddress

}

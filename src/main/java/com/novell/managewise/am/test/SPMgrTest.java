package com.novell.managewise.am.test;

import com.novell.managewise.am.sp.core.AMSP;
import com.novell.managewise.am.sp.core.MWAMSP;
import com.novell.managewise.am.sp.core.MWAMSPException;
import com.novell.managewise.am.sp.core.MWAMSPManager;
import com.novell.managewise.am.sp.core.MWAMSPManagerHelper;

import org.omg.CORBA.ORB;

/**
 * Test client for the remote SP manager on one host: adds, removes, lists and reconnects service
 * providers.
 */
public class SPMgrTest
{
	ORB orb;
	MWAMSPManager remObj;

	public SPMgrTest (String hostName)
	{
		String remoteName;
		// The manager is found by a name built from the host and the fixed "SPmanager".
		remoteName = AMSP.createSPObjectName(hostName, "SPmanager");
		try
		{
			// Any failure here is ignored, and remObj keeps its default of null.
			orb = ORB.init();
			remObj = MWAMSPManagerHelper.bind(orb, remoteName);
		}
		catch (Exception t)
		{
		}
	}

	//method add an SP in the chain
	public boolean add (MWAMSP client, String spName)
	{
		// false covers both a refusal and an MWAMSPException.
		boolean flag = false;
		try
		{
			// Providers are always inserted after "inbound".
			flag = remObj.addSP(client, spName, "inbound");
		}
		catch (MWAMSPException mwe)
		{
		}
		return flag;
	}

	//remove a SP from the chain
	public boolean remove (String spName)
	{
		boolean flag = false;
		try
		{
			flag = remObj.removeSP(spName);
		}
		catch (MWAMSPException mwe)
		{
		}
		return flag;
	}

	//get the list of the names in the SP chain
	public String[] getNames ()
	{
		String arr [] = null;
		// Unlike add, remove and reconnect, this call has no exception handling.
		arr = remObj.getSPNames();
		return arr;
	}

	//reconnect to a shutdown Alarm Manager
	public boolean reconnect ()
	{
		boolean flag = false;
		try
		{
			flag = remObj.reconnectSPs();
		}
		catch (MWAMSPException mwe)
		{
		}
		return flag;
	}

	//get next active sp in the chain
	public String getNextActiveSP (String spName)
	{
		String nextSP = remObj.getNextActiveSPName(spName);
		return nextSP;
	}

	//main method for testing

	public static void main (String args [])
	{
		if (args.length <= 0)
		{
			System.out.println("Usage: SPMgrTest <host_id_of_Alarm_Manager>");
			System.exit(0);
		}

		// The provider is registered under "mySP", the same name it is given, so later lookups use
		// that name.
		SPMgrTest smgr = new SPMgrTest(args[0]);

		// creating MySP
		MySP sp = new MySP(args[0], "mySP");

		//adding mySP in the chain
		smgr.add(sp, "mySP");

		//test getNextActiveSP
		System.out.println("get next active after mySP");
		String nextSP = smgr.getNextActiveSP(new String("mySP"));
		System.out.println("SP =" + nextSP);

		// get the list of the names in the SP chain
		System.out.println("get all  sps in chain");
		String arr[] = smgr.getNames();
		System.out.println("total SPs = " + arr.length);
	}
}

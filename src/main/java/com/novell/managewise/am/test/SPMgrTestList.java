package com.novell.managewise.am.test;

import com.novell.managewise.am.sp.core.AMSP;
import com.novell.managewise.am.sp.core.MWAMSP;
import com.novell.managewise.am.sp.core.MWAMSPException;
import com.novell.managewise.am.sp.core.MWAMSPManager;
import com.novell.managewise.am.sp.core.MWAMSPManagerHelper;

import org.omg.CORBA.ORB;

/**
 * Same client as SPMgrTest; its main registers "mySP1", the name SPMgrTestRem later removes.
 */
public class SPMgrTestList
{
	ORB orb;
	MWAMSPManager remObj;

	public SPMgrTestList (String hostName)
	{
		String remoteName;
		// The object name comes from the host argument plus the fixed "SPmanager".
		remoteName = AMSP.createSPObjectName(hostName, "SPmanager");
		try
		{
			// Errors from init or bind are swallowed, so remObj can stay null.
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
		// Returns false when the manager refuses and when it throws MWAMSPException.
		boolean flag = false;
		try
		{
			// The insertion point is always after "inbound".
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
		// Exceptions from this call reach the caller unchanged.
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
		// Not caught here, unlike add and remove.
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

		SPMgrTestList smgr = new SPMgrTestList(args[0]);

		// creating MySP
		MySP sp1 = new MySP(args[0], "mySP1");

		//adding mySP in the chain
		smgr.add(sp1, "mySP1");

		//test getNextActiveSP
		System.out.println("get next active");
		String nextSP = smgr.getNextActiveSP(new String("mySP1"));
		System.out.println("SP =" + nextSP);

		// get the list of the names in the SP chain
		System.out.println("get all  sps in chain");
		String arr[] = smgr.getNames();
		System.out.println("total SPs = " + arr.length);
	}
}

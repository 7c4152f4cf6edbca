package com.novell.managewise.am.test;

import com.novell.managewise.am.sp.core.AMSP;
import com.novell.managewise.am.sp.core.MWAMSP;
import com.novell.managewise.am.sp.core.MWAMSPException;
import com.novell.managewise.am.sp.core.MWAMSPManager;
import com.novell.managewise.am.sp.core.MWAMSPManagerHelper;

import org.omg.CORBA.ORB;

/**
 * Same client as SPMgrTest; its main removes a provider and lists the chain again.
 */
public class SPMgrTestRem
{
	ORB orb;
	MWAMSPManager remObj;

	public SPMgrTestRem (String hostName)
	{
		String remoteName;
		// The remote name is built from the host and the fixed "SPmanager".
		remoteName = AMSP.createSPObjectName(hostName, "SPmanager");
		try
		{
			// Exceptions from init or bind are swallowed, and remObj keeps its default of null.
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
		boolean flag = false;
		try
		{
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
		// false when the name is refused or an MWAMSPException is raised.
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
		return remObj.getNextActiveSPName(spName);
	}

	//main method for testing

	public static void main (String args [])
	{
		if (args.length <= 0)
		{
			System.out.println("Usage: SPMgrTest <host_id_of_Alarm_Manager>");
			System.exit(0);
		}

		// The counts are printed before and after removal so the two can be compared.
		SPMgrTestRem smgr = new SPMgrTestRem(args[0]);

		// get the list of the names in the SP chain
		System.out.println("get all  sps in chain");
		String arr[] = smgr.getNames();
		System.out.println("total SPs = " + arr.length);

		// remove mySP1 from the chain
		System.out.println("now removing MySp");
		// "mySP1" is the name SPMgrTestList registers.
		boolean flag = smgr.remove("mySP1");
		System.out.println("flag = " + flag);

		// get the list of the names in the SP chain-after removal
		System.out.println("get all  sps in chain-after remove");
		String arr1[] = smgr.getNames();
		System.out.println("total SPs = " + arr1.length);
	}
}

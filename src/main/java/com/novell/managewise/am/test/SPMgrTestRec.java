package com.novell.managewise.am.test;

import com.novell.managewise.am.sp.core.AMSP;
import com.novell.managewise.am.sp.core.MWAMSP;
import com.novell.managewise.am.sp.core.MWAMSPException;
import com.novell.managewise.am.sp.core.MWAMSPManager;
import com.novell.managewise.am.sp.core.MWAMSPManagerHelper;

import org.omg.CORBA.ORB;

/**
 * Same client as SPMgrTest; its main checks how reconnecting affects the chain.
 */
public class SPMgrTestRec
{
	ORB orb;
	MWAMSPManager remObj;

	public SPMgrTestRec (String hostName)
	{
		String remoteName;
		// Binds by a name derived from the host and "SPmanager".
		remoteName = AMSP.createSPObjectName(hostName, "SPmanager");
		try
		{
			// Any exception from init or bind is ignored, and remObj keeps its default of null.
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
		// false is returned on refusal or on MWAMSPException alike.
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
		// A caught MWAMSPException gives false, the same as a refused reconnect.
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

		// The counts are printed before and after reconnect so the two can be compared.
		SPMgrTestRec smgr = new SPMgrTestRec(args[0]);

		// get the list of the names in the SP chain
		System.out.println("get all  sps in chain");
		String arr[] = smgr.getNames();
		System.out.println("total SPs = " + arr.length);

		//test reconnecting all the SPs in the chain
		System.out.println("reconnect all  sps in chain");
		// Prints whether the manager reported reconnecting the providers.
		boolean flag = smgr.reconnect();
		System.out.println("flag = " + flag);

		// get the list of the names in the SP chain after reconnect
		System.out.println("get all  sps in chain after reconnect");
		String arr1[] = smgr.getNames();
		System.out.println("total SPs = " + arr1.length);
	}
}

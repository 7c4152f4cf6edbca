/*
 * Adds trap definitions from a trap properties file to the alarm server step by step. The
 * constructor loads the file through TrapPropertyReader, caches its total and roots, and connects
 * the AMTrapData client. Each processNext call builds the next trap by index, deletes any existing
 * entry with that OID, then adds it.
 */
package com.novell.managewise.am.util;

import com.novell.managewise.am.api.AMTrapData;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmTrapData;
import com.novell.managewise.am.ui.base.ProgressInterface;

import java.util.Properties;

/**
 * Adds the trap data read from the trap ini file to the server, one trap per call
 * of processNext().
 */
public class PopulateTrapAnotation implements ProgressInterface
{
	Properties mibFile = new Properties();
	int trapCount = 1;
	int trapVarCount = 1;
	int totalTraps;
	String Category;
	String TrapRoot;
	String TrapVarRoot;
	String host;
	int index=1;
	
	AMTrapData amdApi=new AMTrapData();
	
	public PopulateTrapAnotation(String fileName, String hName)
	{
		host=hName;
		mibFile = TrapPropertyReader.readPropertyFile( fileName);
		totalTraps = TrapPropertyReader.getTotalTraps( mibFile );
		Category = TrapPropertyReader.getCategory( mibFile );
		TrapRoot = TrapPropertyReader.getTrapRoot( mibFile );
		TrapVarRoot = TrapPropertyReader.getTrapVarRoot( mibFile );
		try
		{
			amdApi.connect(host);
		}
		catch(Exception ex)
		{
			// A null client makes every processNext call return false at once.
			amdApi=null;
		}		
	}
	public static void main(String args[])
	{	
		if( args.length <= 1 ) 
			System.out.println("Usage: Java PopulateTrapData <traps_ini_file> <MW Server Host Name>");
	}
	public int getToatal()
	{
		return totalTraps;
	}
	public boolean processNext()
	{
		if( amdApi==null )
			return false;
		try
		{
			// index is post-incremented, so after the first call getProgressString reports 2 of N.
			// The method never compares index with totalTraps, so stopping is up to the caller.
			AlarmTrapData atd = TrapPropertyReader.createTrapData( mibFile, index++, Category, TrapRoot, TrapVarRoot );
			try
			{
				amdApi.deleteTrapData(atd.trapOID);
				System.out.println("\nDeleted the previous data...");
			}
			catch( AMException amex )
			{
				System.out.println(amex);	
			}
			int status = amdApi.addTrapData( atd );
			// A status of 0 returns false, while an AMException here is swallowed and still
			// returns true.
			if( status == 0 )
				return false;
		}
		catch(AMException aex)
		{
		}
		return true;
	}
	public String getProgressString()
	{
		return "Creating trap data "+index+" of "+totalTraps;
	}
	public String getTitle()
	{
		return "Populating Trap data";
	}
	
}

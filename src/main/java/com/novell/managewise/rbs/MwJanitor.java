package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsJanitor;
import com.novell.application.rbs.RbsStore;

/**
 * Entry points that clean an NDS store with the rules of SchemaHistory.
 */
public class MwJanitor
{
	/**
	 * Clean a particular server and branch based on the Schema History
	 *
	 * @param host - host name or ip address
	 */
	public static void clean( String host )
		throws RbsException
	{
		// With no branch given, cleaning starts from the whole tree at [Root].
		MwJanitor.clean( host, "[Root]" );
	}
	
	/**
	 * Clean up a particular server and branch based on the Schema History
	 * information.
	 *
	 * @param host		- host name or ip address
	 * @param branch	- branch to start with
	 */
	public static void clean( String host, String branch )
		throws RbsException
	{
		RbsStore store = MwStoreSet.getInstance().lookup("nds://"+host);
		RbsJanitor.clean( store, store.lookup( branch ), new SchemaHistory() );
	}
}

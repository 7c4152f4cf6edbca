/*
 * Gives a group its listAccounts behaviour by reading accounts from the group's role information
 * tear-off.
 */
package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsGroup;
import com.novell.application.rbs.RbsTrace;
import com.novell.application.rbs.RbsUtility;

public class MwGroup extends RbsGroup implements MwMember
{
	public RbsEnumeration listAccounts( int scope )
	{
		try 
		{
			MwRoleInfo roleInfo 	= (MwRoleInfo)tearOffRoleInfo();
			return roleInfo.getAccounts();
		}
		catch( RbsException e )
		{
			// The RbsException is traced and an empty enumeration is returned in its place, so
			// this path does not throw to the caller.
			RbsTrace.trace(e);
		}
		return RbsUtility.newEmptyEnumerator();
	}	
}

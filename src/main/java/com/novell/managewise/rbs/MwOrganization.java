/*
 * Extends the RBS organization with account listing and a default rights grant. listAccounts adds
 * each in-scope role's getAccounts() result to one vector, and a role that throws RbsException is
 * traced and skipped. When public rights are in use, initNonPersistentObject adds rights of value
 * 3 on "MW:Account" for "[Root]" after the superclass has initialized.
 */
package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsOption;
import com.novell.application.rbs.RbsOrganization;
import com.novell.application.rbs.RbsTrace;
import com.novell.application.rbs.RbsVector;

/**
 * ManageWise extension for an Organization
 */
public class MwOrganization extends RbsOrganization implements MwMember
{
	/**
	 * List accounts
	 */
	public RbsEnumeration listAccounts( int scope )
	{
		RbsVector vector = new RbsVector();
		RbsEnumeration roles = listRoleInfo( scope );
		while( roles.hasMore() )
		{
			try 
			{ 
				MwRoleInfo role = (MwRoleInfo)roles.next();
				vector.addElement(role.getAccounts()); 
			}
			catch( RbsException e )
			{
				RbsTrace.trace(e);
			}
		}
		return vector.getAll();
	}	

	/**
	 * Initialize a non-persistent object
	 */
  protected void initNonPersistentObject() throws RbsException
  {
	  super.initNonPersistentObject();
    if ( RbsOption.arePublicRightsUsed() )
    {
      setRights( "MW:Account", "[Root]", 3 );
    }
  }
}

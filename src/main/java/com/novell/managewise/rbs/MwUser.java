package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsOption;
import com.novell.application.rbs.RbsTrace;
import com.novell.application.rbs.RbsUser;
import com.novell.application.rbs.RbsVector;

/**
 * MwUser class: defines user.
 * 
 */

public class MwUser extends RbsUser implements MwMember
{
	/**
	 * Returns all the accounts defined for this user and specified role.
	 * 
	 * @param int
	 *            index Index to an ordered list of objects that are assigned
	 *            this role.
	 * 
	 * @return RbsEnumeration The accounts found.
	 *  
	 */
	public RbsEnumeration listAccounts(int index_rt)
	{
		// Each element added is whatever getAccounts returns for one role info, not a single
		// account.
		RbsVector result = new RbsVector();
		RbsEnumeration enm = listRoleInfo(index_rt);
		while (enm.hasMore())
		{
			try
			{
				MwRoleInfo info = (MwRoleInfo) enm.next();
				result.addElement(info.getAccounts());
			}
			catch (RbsException e)
			{
				// A role info that fails is traced and skipped, so the result may be partial.
				RbsTrace.trace(e);
			}
		}
		return result.getAll();
	}

	/**
	 * Grants rights on accounts at the root when public rights are used.
	 * Non-persistent object.
	 * 
	 * @see com.novell.application.rbs.RbsObject#initNonPersistentObject
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	protected void initNonPersistentObject() throws RbsException
	{
		super.initNonPersistentObject();
		// Only when public rights are enabled: grants rights on MW:Account at [Root] with value 3.
		if (RbsOption.arePublicRightsUsed())
			setRights("MW:Account", "[Root]", 3);
	}

}

package com.novell.managewise.rbs;

import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsStoreSet;

/**
 * MwStoreSet class: store set defines the ManageWise RBS store.
 * 
 */

public class MwStoreSet
{
	/**
	 * Get instance of MwStore class.
	 * 
	 * @see com.novell.application.rbs.RbsStoreSet#getInstance
	 * 
	 * @return RbsStoreSet the ManageWise RBS store set.
	 * 
	 * @exception RbsException
	 *                thrown if any error condition is encountered.
	 *  
	 */
	public static synchronized RbsStoreSet getInstance() throws RbsException
	{
		// The store set is named "ManageWise"; the store handler is set again by class name on
		// every call.
		RbsStoreSet set = RbsStoreSet.getInstance("ManageWise");
		set.setStoreHandler(MwOption.getMwPackage() + ".MwStore");
		return set;
	}
}

package com.novell.managewise.am.sp.core;

/**
 *IDL interface for am Subscription Provider Manager
 */

public abstract  class _sk_MWAMSPManager
	extends
		_MWAMSPManagerImplBase
	{

	// a constructor for CORBA
	protected _sk_MWAMSPManager(String name)
	{
		// Passes the name straight to the skeleton; adds no behaviour.
		super(name);
	}

	// a constructor for java
	protected _sk_MWAMSPManager()
	{
		super();
	}


}

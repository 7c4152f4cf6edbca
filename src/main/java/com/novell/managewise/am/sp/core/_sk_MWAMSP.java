package com.novell.managewise.am.sp.core;

/**
 *IDL interface for MWAMSP
 */

public abstract  class _sk_MWAMSP
	extends
		_MWAMSPImplBase
	{

	// a constructor for CORBA
	protected _sk_MWAMSP(String name)
	{
		// Passes the name straight to the skeleton; adds no behaviour.
		super(name);
	}

	// a constructor for java
	protected _sk_MWAMSP()
	{
		super();
	}


}

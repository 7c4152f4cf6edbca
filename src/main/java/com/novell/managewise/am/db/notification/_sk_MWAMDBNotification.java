package com.novell.managewise.am.db.notification;

/**
 * Adds only constructors. The no-argument one is protected here, so only subclasses can use it.
 */
public abstract class _sk_MWAMDBNotification extends com.novell.managewise.am.db.notification._MWAMDBNotificationImplBase {

// Constructors
	protected _sk_MWAMDBNotification(String objName) {
		super(objName);
	}

	// Constructor for servants with no interface
	protected _sk_MWAMDBNotification() {}
}

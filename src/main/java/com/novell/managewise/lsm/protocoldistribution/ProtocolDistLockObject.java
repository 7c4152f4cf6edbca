package com.novell.managewise.lsm.protocoldistribution;

/*
 * This class is used as a lock to ensure that stuff from the 
 * callback thread does not act on GUI.
 */


class ProtocolDistLockObject {

	/**
	 * Used to store the current state of the snapin.
	 */

	private int lock;

	/**
	 * Sets the value of the lock to the default value.
	 */

	public ProtocolDistLockObject(int defaultState) {

		// Both snapins start from their INITIAL_STATE value.
		lock = defaultState;

	}

	/**
	 * Returns the current value of the lock.
	 */

	public int getValue() {

		return lock;

	}

	/**
	 * Sets the value of the lock.
	 */

	public void setValue(int value) {

		// No locking here; callers hold this object's monitor while setting the state.
		lock = value;

	}

} // class ProtocolDistLockObject

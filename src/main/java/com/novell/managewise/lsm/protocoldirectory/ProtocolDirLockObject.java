package com.novell.managewise.lsm.protocoldirectory;

/** This class is used to synchronize the GUI and support threads. Its
 * implemented using a very simple values which are set using the 
 * <code>setValue()</code> method. However, one needs to synchronize this
 * object before calling the <code>setValue()</code> method. Also, note that 
 * all the values for the lock are defined in the 
 * <code>ProtocolDirConstants</code> interface.
 */

class ProtocolDirLockObject {

	/**
	 * The current value of the lock.
	 */
	
    private int lock;

	/**
	 * Constructor to set the value of the lock to something.
	 * @param defaultState The initial value of the lock.
	 */
	
    public ProtocolDirLockObject(int defaultState) {

        // Starts in the state the owner passes in; both snapins here pass INITIAL_STATE.
        lock = defaultState;

    }

		/**
	 * Returns the value of the lock.
	 */
	
    public int getValue() {

        // Reads are not guarded here; read inside a block synchronized on this object to see the
        // latest state.
        return lock;

    }

	/**
	 * Sets the value of the lock.
	 * @param state The value of the lock.
	 */


    public void setValue(int state) {

        // No locking here; callers hold this object's monitor while setting, as ProtocolDirSnapin
        // does.
        lock = state;

    }

}

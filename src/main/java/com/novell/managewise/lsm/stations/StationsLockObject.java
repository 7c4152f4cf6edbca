package com.novell.managewise.lsm.stations;

/**
* This class is being used to synchronize the stop requests.
*/
class StationsLockObject {
    /**
     * Holds bit flags; the stations listeners test bit 8 under this object's monitor.
     */
    private int lock;

	public StationsLockObject(int val) {
		lock = val;
	}
	
	public int getValue() {
		return lock;
	}
	
	public void setValue(int val) {
		lock = val;
	}
}

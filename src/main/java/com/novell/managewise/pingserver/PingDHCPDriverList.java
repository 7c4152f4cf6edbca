/*
 * A growable, ordered array of DHCP drivers: live entries sit in data[0..size), the array grows by
 * the increment when an add finds it full, and removal shifts later entries down. Lookups match
 * with the driver's equals, which compares transaction ids.
 */
package com.novell.managewise.pingserver;

import java.util.NoSuchElementException;

public class PingDHCPDriverList {
    public static final int DEFAULT_INITIAL_SIZE = 10;
    public static final int DEFAULT_INCREMENT = 10;

    private PingDHCPDriver data[];
    private int increment = DEFAULT_INCREMENT;
    private int size;

    /**
     * Non-positive arguments fall back to the defaults; the packet receiver passes -1 for the
     * increment, so its list grows 10, 20, 30 slots.
     */
    public PingDHCPDriverList(int initialSize, int increment) {
	if(increment > 0) {
	    this.increment = increment;
	} 

	if(initialSize > 0) {
	    data = new PingDHCPDriver[initialSize];
	} else {
	    data = new PingDHCPDriver[DEFAULT_INITIAL_SIZE];
	}
    }

    public PingDHCPDriverList() {
	data = new PingDHCPDriver[DEFAULT_INITIAL_SIZE];
    }

    public PingDHCPDriver elementAt(int index) {
	if(index < 0 || index >= size) {
	    throw new ArrayIndexOutOfBoundsException(index+" < 0 or "+index+" >= "+size);
	}
	return data[index];
    }

    public PingDHCPDriver firstElement() {
	if(size == 0) {
	    throw new NoSuchElementException();
	}
	
	return data[0];
    }

    public PingDHCPDriver lastElement() {
	if(size == 0) {
	    throw new NoSuchElementException();
	}

	return data[size-1];
    }

    public void addElement(PingDHCPDriver driver) {
	// Example: with capacity 10 and size 10, the eleventh add grows the array to 20 before storing
	// at index 10.
	if(size + 1 > data.length) {
	    incrementCapacity();
	}
	
	data[size++] = driver;
    }

    public PingDHCPDriver removeElementAt(int index) {
	PingDHCPDriver oldElement = null;
	int n = 0;

	if(index < 0 || index >= size) {
	    throw new ArrayIndexOutOfBoundsException(index+" < 0 or "+index+" >= "+size);
	}

	oldElement = data[index];
	// n counts the entries after index: removing index 1 from size 5 copies slots 2..4 down to
	// 1..3, then clears slot 4 so it holds no stale reference.
	n = size - index - 1;

	if(n > 0) {
	    System.arraycopy(data, index+1, data, index, n);
	}

	size--;
	data[size] = null;

	return oldElement;
    }

    public PingDHCPDriver setElementAt(int index, PingDHCPDriver driver) {
	PingDHCPDriver oldElement = null;
	
	if(index < 0 || index >= size) {
	    throw new ArrayIndexOutOfBoundsException(index+" < 0 or "+index+" >= "+size);
	}
	
	oldElement = data[index];
	data[index] = driver;

	return oldElement;
    }

    public boolean contains(PingDHCPDriver driver) {
	int index = indexOf(driver);
	if(index < 0) {
	    return false;
	}

	return true;
    }

    public int indexOf(PingDHCPDriver driver) {
	// A null argument finds the first null slot, since equals cannot be called on null.
	if(driver == null) {
	    for(int i=0; i<size; i++) {
		if(data[i] == null) {
		    return i;
		} 
	    }
	} else {
	    for(int i=0; i<size; i++) {
		if(driver.equals(data[i])) {
		    return i;
		}
	    }
	}

	return -1;
    }

    public void clear() {
	for(int i=0; i<size; i++) {
	    data[i] = null;
	}
	size = 0;
    }

    public void trimToSize() {
	int capacity = 0;
	PingDHCPDriver oldData[] = null;

	capacity = data.length;

	// Trimming an empty list leaves a zero-length array; the next add still works because the
	// increment is always positive.
	if(size < capacity) {
	    oldData = data;
	    data = new PingDHCPDriver[size];
	    System.arraycopy(oldData, 0, data, 0, size);
	}
    }

    public int size() {
	return size;
    }

    /*
     * returns the capacity of the array (including null'ed out members)
     */
    public int capacity() {
	return data.length;
    }

    private void incrementCapacity() {
	int oldCapacity = 0;
	PingDHCPDriver oldData[] = null;

	oldCapacity = data.length;
	oldData = data;
	data = new PingDHCPDriver[oldCapacity + increment];
	System.arraycopy(oldData, 0, data, 0, size);
    }

    public static void main(String s[]) {}
} // PingDHCPDriverList

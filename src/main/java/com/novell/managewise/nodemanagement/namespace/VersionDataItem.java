/*
 * Holds a major and minor version number read from two data identifiers. It shows them as text
 * with the minor part padded to two digits, right-justified in tables, and orders them
 * numerically. The usual order is to build it with the two identifiers and then call setParameters
 * with the same two, major first. getValue returns the formatted text, and setValue and
 * convertToProtocolData do nothing.
 */
package com.novell.managewise.nodemanagement.namespace;

import com.novell.managewise.lego.DataIdentifier;
import com.novell.managewise.lego.DataItem;
import com.novell.utility.table.Justifiable;

public class VersionDataItem extends DataItem implements Justifiable, Comparable {
	
    //------------------------ instance variables ----------------------------
    public int m_major = 0;
    public int m_minor = 0;
    
    //------------------------ constructors ----------------------------
    
    public VersionDataItem() {
    }
    
    public VersionDataItem(DataIdentifier major, DataIdentifier minor) {
		addDataIdentifier(major);
		addDataIdentifier(minor);
	}
	
	//------------------------ public functions -------------------------
    
    /**
     * setParameters - required method.  Reads the major and minor
     * version from the two data identifiers.
     * Throws IllegalArgumentException if either is missing or not an Integer.
     */
     public synchronized void setParameters(Object params[]) throws IllegalArgumentException {
     	Object major, minor;
     	
     	try {
			// Element 0 must hold the major version and element 1 the minor version. An array
			// shorter than two reaches the catch below and comes out as IllegalArgumentException.
			major = ((DataIdentifier)params[0]).getData();
			minor = ((DataIdentifier)params[1]).getData();
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new IllegalArgumentException();
		}
		// The instanceof test is also false for null data, so a missing value is rejected here
		// before either field is changed.
		if (!(major instanceof Integer)
			|| !(minor instanceof Integer))
			throw new IllegalArgumentException();
		
		m_major = ((Integer)major).intValue();
		m_minor = ((Integer)minor).intValue();
     }
     
     public Object getValue() {
     	return toString();
     }
         
     public void setValue(Object value) throws IllegalArgumentException {}
     public Object convertToProtocolData(String text) {return null;}
     
     public synchronized String toString() {
     	// A minor below 10 gets a leading zero, so major 4 and minor 5 gives "4.05", while minor
     	// 12 gives "4.12".
     	if (m_minor < 10)
     		return new String(m_major + ".0" + m_minor);
     	return new String(m_major + "." + m_minor);
     }  
     
       
    //------------------------ Justifiable impl ----------------------------

	/**
	 * Justification used when shown in a table
	 */
	public int getJustification() {
		return 1;
	}
	
	//------------------------ java.lang.Comparable override ----------------------------
	
	public int compareTo(Object param) {
		if (!(param instanceof VersionDataItem))
			throw new IllegalArgumentException();
		
		// Compares the major numbers first and uses the minor numbers only to break a tie, so 4.12
		// sorts after 4.05 and 5.00 sorts after both.
		if (m_major < ((VersionDataItem)param).m_major)
			return -1;
		else if (m_major > ((VersionDataItem)param).m_major)
			return 1;
		else if (m_minor < ((VersionDataItem)param).m_minor)
			return -1;
		else if (m_minor > ((VersionDataItem)param).m_minor)
			return 1;
		else
			return 0;
	}
}

/*
 * Holds an object name with an interval and a level. Two instances are equal when the names match
 * ignoring case and both numbers are identical.
 */
package com.novell.application.rbs;

public class RbsTypedName {
    protected String m_ObjectName;
    protected int m_Interval;
    protected int m_Level;
    
    public RbsTypedName(String name, int interval, int reference) {
	m_ObjectName = new String(name);
	// The third argument, named reference, is stored as the level, so getLevel returns it.
	m_Level = reference;
	m_Interval = interval;
    }
    
    public String getObjectName() {
	return (m_ObjectName);
    }
    
    public int getInterval() {
	return (m_Interval);
    }
    
    public int getLevel() {
	return (m_Level);
    }
    
    public boolean equals(Object obj) {
	if (!(obj instanceof RbsTypedName)) {
	    return (false);
	}
	String _partner_name = ((RbsTypedName)obj).getObjectName();
	int _partner_reference = ((RbsTypedName)obj).getLevel();
	int _partner_interval = ((RbsTypedName)obj).getInterval();
	boolean _is_equal = true;
	_is_equal &= _partner_name.equalsIgnoreCase(getObjectName());
	_is_equal &= (_partner_reference == getLevel());
	_is_equal &= (_partner_interval == getInterval());
	return (_is_equal);
    }

    public String toString() {
	// Joins the name, interval and level with commas, so name "Admin" with interval 1 and level 0
	// gives "Admin,1,0".
	return (new StringBuffer().append(m_ObjectName).append(",").append(m_Interval).append(",").append(m_Level).toString());
    }
}

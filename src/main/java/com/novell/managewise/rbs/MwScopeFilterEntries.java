/*
 * Builds a fixed, ordered list of eight filter entries for scope queries. Each entry pairs an
 * attribute name with a string data type whose operator set comes from MwFilterOperators. Address
 * fields get every operator, while name-like fields get equality operators only. Every entry
 * accepts new data. The package-private constructor does all the work, and the getter hands out
 * the vector it filled.
 */
package com.novell.managewise.rbs;

import com.novell.managewise.util.filter.FilterEntry;

import java.util.Vector;

import javax.swing.JTextField;

public class MwScopeFilterEntries {
	/**
	 * Starts with room for five and grows as the constructor adds the eight entries.
	 */
	Vector	filterEntries = new Vector(5);	

	Vector	operators;
	/**
	 * The constructor copies these four strings, in this order, into the operators vector.
	 */
	String[] ops = new String[] {"=", "<", ">", "!="};  

        public static final String ATTR_IPADDR	= "IPAddress";
        public static final String ATTR_IPXADDR	= "IPXAddress";
        public static final String ATTR_MACADDR	= "MACAddress";
        public static final String ATTR_DNSNAME	= "DNSName";
        public static final String ATTR_NDSNAME	= "NDSName";
        public static final String ATTR_OBJNAME	= "Name";
        public static final String ATTR_SEGMENT	= "Segment";
	public static final String ATTR_SERVICE = "Service";
	public static final String ATTR_OS = "OS";


	MwScopeFilterEntries() {
		operators = new Vector(ops.length);
		for (int i=0; i < ops.length; i++) {
			operators.addElement(ops[i]);		
		}

		Vector dummy = new Vector(1);
		dummy.addElement("");
		JTextField field = new JTextField("");
		// Both data types share one text field through their cell editors; the first offers all
		// operators and the second equality-only ones.
		GenericStringDataType strType = new GenericStringDataType("IPAddress", MwFilterOperators.getAllOperators(), new StringCellEditor(field));
		GenericStringDataType strType2 = new GenericStringDataType("IPAddress", MwFilterOperators.getEqualOperatorsOnly(), new StringCellEditor(field));

		// IP, IPX and MAC entries use strType; the DNS, NDS, object name, segment and service
		// entries below use strType2.
		FilterEntry fentry = new FilterEntry(ATTR_IPADDR, strType);
		fentry.setNewDataAllowed(true);
		filterEntries.addElement(fentry);

		fentry = new FilterEntry(ATTR_IPXADDR, strType);
		fentry.setNewDataAllowed(true);
		filterEntries.addElement(fentry);

		fentry = new FilterEntry(ATTR_MACADDR, strType);
		fentry.setNewDataAllowed(true);
		filterEntries.addElement(fentry);

		fentry = new FilterEntry(ATTR_DNSNAME, strType2);
		fentry.setNewDataAllowed(true);
		filterEntries.addElement(fentry);

		fentry = new FilterEntry(ATTR_NDSNAME, strType2);
		fentry.setNewDataAllowed(true);
		filterEntries.addElement(fentry);

		fentry = new FilterEntry(ATTR_OBJNAME, strType2);
		fentry.setNewDataAllowed(true);
		filterEntries.addElement(fentry);

		fentry = new FilterEntry(ATTR_SEGMENT, strType2);
		fentry.setNewDataAllowed(true);
		filterEntries.addElement(fentry);

		fentry = new FilterEntry(ATTR_SERVICE, strType2);
		fentry.setNewDataAllowed(true);
		filterEntries.addElement(fentry);
	}
	
	/**
	 * Returns the field itself, so a caller's changes to the vector show in later calls.
	 */
	public Vector getFilterEntries() {
		return filterEntries;
	}
	
}

package com.novell.managewise.lego;

import java.util.Vector;

/**
 * Holds collection of rows. It is derived from
 * Vector to store rows.
 * This collection will maitain the Lexicographical
 * order of rows, whereas the other ways of
 * insertion would violate this order. 
 * NOTE :
 * While using this class, insertion should not
 * be done using Vector methods.
 */
public class RowCollection extends Vector  {
	/**
	 * Impelementation is currently for single indexed tables.
	 * we cannot have different types of indexes and extended indexes for
	 * different rows. This reference is used to
	 * create OID's from the instance
	 */
	private TableDataDefinition m_TableDataDefinitionRef;

	/**
	 * Zero arguemted constructor
	 */
	public RowCollection() {
		super();
	}

	/**
	 * Two argumented constructor. Constructs vectors with given initial capacity
	 * and given increamental value.
	 * @param initialCapacity Intial capacity
	 * @param capacityIncrement When the vector is full, its capacity is increased by
	 * 		  capacityIncrement.
	 */	
	public RowCollection(int initialCapacity, int capacityIncrement) {
		super(initialCapacity, capacityIncrement);
	}


	/**
	 * Binary search for the row with the given instance; if none matches,
	 * returns the index of the last row ordered before it (-1 if none).
	 */
	public int getNearestRow(OID o) {
	    // A null OID gives -1, so insertRow puts that row first.
	    if (o == null ) return -1;
	    int low = 0 , mid, high = size() , result;
	    
	    if (high == 0) return -1;

	    // Shortcut: an OID ordered after the last row returns the last index without searching.
	    // Every row must have a non-null instance.
	    if (((Row)elementAt(high - 1)).getInstance().compareTo(o) < 0) return high - 1 ;

	    while (high > low) {
		mid = (low + high)/2;
		result = ((Row)elementAt(mid)).getInstance().compareTo(o);
		if (result  == 0)  
		    return mid;
		else if (result > 0)
		    high = mid;
		else
		    low = mid + 1;
	    }
	    // Without a match, low is the first row ordered after o. With instances 1, 3, 5 and a
	    // search for 4, low ends at 2 and 1 is returned.
	    return low - 1;
	}


	public void deleteRange(OID from, OID to) {
	    /* deletes a set of rows. 
	     * @param from lowerbound oid.
	     * @param to upperbound oid.
	     */
	}


	public Row getRow(int index) {
		return((Row)elementAt(index));
	}
	
			
	public int insertRow(Row row) {
		// A row equal to an existing instance goes right after it, so duplicates are kept, not
		// replaced. Inserting 4 into 1, 3, 5 lands at index 2.
		int index = getNearestRow(row.getInstance()) + 1;
		insertElementAt(row, index);
		return(index);
	}

	public void printInstances() {
	    int size = size();
	   
	    System.out.println("----------------------------------");
	    System.out.println("Row Collection status : ");
	    // print all instances 
	    for (int i = 0 ; i < size ; i++) {
		System.out.println(i + " : " + ((Row)elementAt(i)).getInstance());
	    }
	    System.out.println("----------------------------------");
	}
	
}

/*
 * Supplies the comparison operators "=", "<", ">" and "!=" for filter parameters, and each
 * instance is identified by its index into the operators array. The two synchronized getters
 * lazily build shared Vectors and return the same Vector to every caller. One Vector holds all
 * four indices and the other holds only "=" and "!=".
 */
package com.novell.managewise.rbs;

import com.novell.managewise.util.filter.BooleanOperator;

import java.io.Serializable;
import java.util.Vector;

public class MwFilterOperators implements BooleanOperator, Serializable
{
	final static String[] operators = { "=", "<", ">", "!=" };
	
	private int m_type;
	private static Vector allOperators;	
	private static Vector equalOperatorsOnly;	
	
	public static synchronized Vector getEqualOperatorsOnly()
	{
		if ( equalOperatorsOnly == null )
		{
			equalOperatorsOnly = new Vector();
			// "=" and "!="
			equalOperatorsOnly.addElement( new Operators( 0 ) );
			equalOperatorsOnly.addElement( new Operators( 3 ) );
		}
		return equalOperatorsOnly;
	}
   public static synchronized Vector getAllOperators()
    {
		// Cache a Vector of all the operators, shared by every caller
			if ( allOperators == null ) 
			{
				// An initial capacity of 5 holds all four entries, and the increment of 3 applies
				// only if more are added.
				allOperators = new Vector( 5, 3 );
				for( int i = 0; i < operators.length; i++  )
				{
		            allOperators.addElement( new Operators( i ) );
			    
				}
			}

        return allOperators;
    }
	public MwFilterOperators( int operator )
	{
		if ( operator < 0 || operator > operators.length )
			throw new IllegalArgumentException( "Invalid Operator " + operator + " specified" );
		
		m_type = operator;
	}

	public boolean evaluate( Object op1, Object op2 )
	{
		
		// For now, return false.
		return false;
	}

	// Defines whether this parameter offers the list of operators to the 
	// user or not
	public boolean allowSelectionFromList()
	{
        return true;
	}	

	public String toString()
	{
        try
		    { return operators[m_type]; }
		catch( ArrayIndexOutOfBoundsException ex )
		    { return "Invalid Operator"; }
	}

	/**
	 * Only the operator index is compared, so two instances built from the same index are equal.
	 */
	public boolean equals( Object operator )
	{
		if ( ((MwFilterOperators)operator).m_type != m_type )
			return false;

		return true;
	}
}

/*
 * Represents the four comparison operators "=", "<", ">" and "!=" as selectable boolean operators,
 * each instance holding an index into the symbol table; getAllOperators builds one shared vector
 * with one instance per symbol on its first call.
 */
package com.novell.managewise.rbs;

import com.novell.managewise.util.filter.BooleanOperator;

import java.io.Serializable;
import java.util.Vector;

/**
 * Operators class: defines operators when perform evaluate on two objects.
 * 
 */
class Operators implements BooleanOperator, java.io.Serializable
{
	public static final int EQUALS = 0;
	public static final int LESSTHAN = 1;
	public static final int GREATERTHAN = 2;
	public static final int NOTEQUALS = 3;
	/**
	 * The position of each symbol matches the int constants above, so operators[EQUALS] is "=" and
	 * operators[NOTEQUALS] is "!=".
	 */
	final static String[] operators =
	{ "=", "<", ">", "!=" };

	private int m_type;
	private static Vector allOperators;

	public static synchronized Vector getAllOperators()
	{
		// Built only on the first call; the method is synchronized, so concurrent first callers
		// build the vector once.
		if (allOperators == null)
		{
			allOperators = new Vector(5, 3);
			for (int i = 0; i < operators.length; i++)
				allOperators.addElement(new Operators(i));
		}
		return allOperators;
	}

	/**
	 * Constructor for the Operators class.
	 * 
	 * @param type
	 */
	public Operators(int type)
	{
		if (type < 0 || type > operators.length)
			throw new IllegalArgumentException("Invalid Operator " + type + " specified");
		m_type = type;
	}

	public boolean evaluate(Object arg1, Object arg2)
	{
		return false;
	}

	public boolean allowSelectionFromList()
	{
		return true;
	}

	/**
	 * Any type with no entry in the table yields "Invalid Operator" instead of an exception.
	 */
	public String toString()
	{
		try
		{
			return operators[m_type];
		}
		catch (ArrayIndexOutOfBoundsException e)
		{
			return "Invalid Operator";
		}
	}

	/**
	 * Two operators are equal exactly when their type indices match.
	 */
	public boolean equals(Object arg)
	{
		if (!(arg instanceof Operators))
			return false;
		Operators operator = (Operators) arg;
		if (operator.m_type != m_type)
			return false;
		return true;
	}

}

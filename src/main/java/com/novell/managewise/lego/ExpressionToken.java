package com.novell.managewise.lego;

import java.io.Serializable;

/**
 * This class represents a token in an expression. Examples would be:
 * TOKEN_ADD, TOKEN_SUB, CONSTANT_0, VARIABLE_CURRENT_1, etc
 *
 *
 */
class ExpressionToken implements Serializable
{

    /**
	 * Creates an expression token
	 */
	public ExpressionToken(int type, int data)
	{
		// The constructor does not check type against the kinds 1 to 4 below, and the meaning of
		// data depends on type.
		m_type = type;
		m_data = data;
	}

	/**
	 * The type of token
	 */
	public int m_type;

	/**
	 * Index pointing to the correct function
	 */
	public int m_data;

	/**
	 * Indicates type of token
	 */
	public static final int OPERATOR = 1;
	public static final int CONSTANT = 2;
	public static final int VARIABLE_HISTORY = 3;
	public static final int VARIABLE_CURRENT = 4;
}

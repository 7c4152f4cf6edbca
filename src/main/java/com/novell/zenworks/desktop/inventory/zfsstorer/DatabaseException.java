/*
 * Checked exception with an optional message and an optional state string; getSQLState returns
 * null unless the three-part constructor set it.
 */
package com.novell.zenworks.desktop.inventory.zfsstorer;

class DatabaseException extends Exception {
	String state;
	DatabaseException()
	{
	}

	DatabaseException(String msg)
	{
		super(msg);
	}

	DatabaseException(String msg, String state)
	{
		super(msg);
		this.state = state;
	}

	String getSQLState()
	{
		return state;
	}

}

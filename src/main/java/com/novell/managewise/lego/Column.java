package com.novell.managewise.lego;

import com.novell.utility.table.MWTableColumnProperties;

import java.io.Serializable;

/**
 * Only the title and the always-available flag make up a column's state.
 */
public class Column implements Serializable, MWTableColumnProperties {
	/** The heading of this column */
	private String m_Title;
	
	/** Whether the column data may be cached and available at all times. */
	private boolean m_AlwaysAvailable = false;


	/**
	 * Create a new Column with the given title
	 * @param title the column's title
	 */
	public Column(String title) {
		// The title and the heading are the same field, and setHeading replaces it.
		m_Title = title;
	}

	
	public void setHeading(String s) {
		m_Title = s;
	}
	
	public String getHeading() {
		return m_Title;
	}

	/**
	 * This is false unless setAlwaysAvailable(true) has been called.
	 */
	public boolean alwaysAvailable() {
		return m_AlwaysAvailable;
	}

	public void setAlwaysAvailable(boolean aa) {
		m_AlwaysAvailable = aa;
	}

}

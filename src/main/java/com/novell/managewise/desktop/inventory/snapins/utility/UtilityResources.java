/*
 * Supplies layout sizes as decimal strings, keyed by names such as STD_BUTTON_WIDTH; callers such
 * as StdButton parse them with Integer.parseInt.
 */
package com.novell.managewise.desktop.inventory.snapins.utility;

import java.util.ListResourceBundle;

public class UtilityResources extends ListResourceBundle {

	private static final Object[][] m_contents = new Object[][]{			
		{"STD_BUTTON_WIDTH", "65"},
		{"STD_BUTTON_HEIGHT", "24"},
		{"INTER_COMP_GAP", "14"},
		{"INTER_BUTTON_GAP", "6"},			
		{"MINIMUM_CSE_TABLE_WIDTH","400"},
		{"MINIMUM_CSE_TABLE_HEIGHT","300"},
		{"PREFERRED_CSE_TABLE_WIDTH","530"},
		{"PREFERRED_CSE_TABLE_HEIGHT","300"},
		{"PREFERRED_SSE_TABLE_WIDTH","480"},
		{"PREFERRED_SSE_TABLE_HEIGHT","300"}		
		};
		
	public UtilityResources()
	{
			super();
	}
	/**
	 * Returns the shared array itself, not a copy.
	 */
	protected Object[][] getContents()
	{      		
			return m_contents;
	}
}

package com.novell.managewise.maps.atlassnapins;

import com.novell.application.console.snapin.ObjectEntry;

// Receives the entries of a selected find result.
public interface FindInterface
{
	/**
	 * Receives the three entries of one result row. The segment is null when the computer was
	 * itself the anchor.
	 */
	public void handleFind( ObjectEntry viewElement,
				ObjectEntry segment,
				ObjectEntry computer );
}

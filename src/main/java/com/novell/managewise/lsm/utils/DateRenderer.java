/*
 * Renders table cells as text, formatting Date values with whichever DateFormat a setter last
 * installed and falling back to toString before any setter runs; a null value shows as an empty
 * cell.
 */
package com.novell.managewise.lsm.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.table.DefaultTableCellRenderer;

public class DateRenderer extends DefaultTableCellRenderer {
	/**
	 * Null until one of the setDisplayFormat methods runs, and each later call replaces it.
	 */
	private DateFormat formatter;

	public DateRenderer() {
	}

	public void setDisplayFormatAsTime(int dateLength) {
		formatter = DateFormat.getTimeInstance(dateLength);
		formatter.setTimeZone(TimeZone.getDefault());
	}

	public void setDisplayFormatAsDate(int dateLength) {
		formatter = DateFormat.getDateInstance(dateLength);
		formatter.setTimeZone(TimeZone.getDefault());
	}

	public void setDisplayFormatAsDateTime(int dateLength, int timeLength) {
		formatter = DateFormat.getDateTimeInstance(dateLength, timeLength);
		formatter.setTimeZone(TimeZone.getDefault());
	}

	// To be used to set the format or pattern
	// e.g., MMMMM dd, yyyy 'at' HH:mm:ss for
	// December 12, 2000 at 15:00:00
	public void setDisplayFormatPattern(String pattern) {
		formatter = DateFormat.getDateTimeInstance();
		((SimpleDateFormat)formatter).applyPattern(pattern);
		formatter.setTimeZone(TimeZone.getDefault());
	}

	public void setValue(Object value) {
		if ( value != null ) {
			if ( formatter != null  ) {
				// Once a formatter is set, a value that is not a Date fails here with
				// ClassCastException.
				setText(formatter.format((Date)value));
			}
			else {
				setText(value.toString());
			}
		}
		else {
			setText("");
		}
	}
}

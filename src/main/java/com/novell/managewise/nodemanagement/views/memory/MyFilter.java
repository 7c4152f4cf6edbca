/*
 * Decides which rows of a memory table model stay visible: a row passes when its type cell's
 * enumeration value equals the bundle text for one of twelve fixed keys. The column index is set
 * at construction and must be the model index of the type column.
 */
package com.novell.managewise.nodemanagement.views.memory;

import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.util.table.TableRowFilter;

import java.io.Serializable;
import java.util.ResourceBundle;

import javax.swing.table.TableModel;

/**
 * This class implements the TableRowFilter interface.
 * Only rows whose memory type is one of the listed types pass.
 */
class MyFilter implements TableRowFilter, Serializable
{
	int col;
	
	public MyFilter(int col)
	{
		this.col = col;
	}
	
	public boolean pass(TableModel model, int row)
	{
		// The cell must hold an EnumerationDataItem whose value is a String, or the casts throw
		// ClassCastException. Two of the keys are not in MemoryPieModel's list, so rows of those
		// types show in the table but not in the pie.
		String mtype = (String)((EnumerationDataItem)model.getValueAt(row, col)).getValue();
		// The bundle is read from the cell itself, so the keys resolve against whichever bundle
		// that item carries, and a missing key throws MissingResourceException.
		ResourceBundle	rb = ((EnumerationDataItem)model.getValueAt(row, col)).getBundle();
		return (mtype.equals(rb.getString(".1.3.6.1.2.1.25.2.1.2")) ||
				mtype.equals(rb.getString(".1.3.6.1.2.1.25.2.1.3")) ||
				mtype.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.2")) ||
				mtype.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.3")) ||
				mtype.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.4")) ||
				mtype.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.5")) ||
				mtype.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.6")) ||
				mtype.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.7")) ||
				mtype.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.8")) ||
				mtype.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.9")) ||
				mtype.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.10")) ||
				mtype.equals(rb.getString(".1.3.6.1.4.1.23.2.27.2.1.11")) );
	}
}

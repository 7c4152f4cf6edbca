package com.novell.managewise.mib.mibbutils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class MyCellRenderer implements TableCellRenderer {
    JLabel label;
    
    public Component getTableCellRendererComponent(
				   JTable table, Object value,
				   boolean isSelected, boolean hasFocus,
				   int row, int column) 
	{
		
		// A null value is shown as empty text. A new label is made on each call. When selected it
		// is made opaque with the table's selection background and white text.
		String str = value == null ? "" : value.toString();
		label = new JLabel();
		if(isSelected == true) {
			label.setForeground(Color.white);
			label.setOpaque(true);
			label.setBackground(table.getSelectionBackground());
                }
		label.setText(str);
		
		return label;
    }
    
}

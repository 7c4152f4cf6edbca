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
		
		// A null value throws NullPointerException. A new label is made on each call. It is not
		// opaque, so selection only turns the text white.
		String str = value.toString();
		label = new JLabel();
		if(isSelected == true) {
			label.setForeground(Color.white);
                }
		label.setText(str);
		
		return label;
    }
    
}

/*
 * Renders list and combo-box entries as one opaque label. Entries that are themselves JLabels pass
 * on their text and icon, and other entries show their toString. Colors are fixed at white on
 * black when selected and black on white otherwise.
 */
package com.novell.managewise.desktop.inventory.query;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

public class CBRenderer extends JLabel implements ListCellRenderer {
    
    /** Creates a new instance of CBRenderer */
    public CBRenderer() {
        // A JLabel is transparent by default, so without this the background colors set for each
        // cell would never be painted.
        setOpaque(true);
    }
    
    
    public Component getListCellRendererComponent(JList list, Object value, int index,
    boolean isSelected, boolean cellHasFocus) {
        
        // One instance is reused for every cell, so a null value keeps whatever text, icon and
        // tooltip the previous cell left behind.
        if (value != null) {
            if (value instanceof JLabel) {
                setText(((JLabel)value).getText());
                setIcon(((JLabel)value).getIcon());
            }
            else
                setText(value.toString());
            setToolTipText(getText());
        }
        
        if (isSelected) {
            setForeground(UIManager.getColor("List.selectionForeground"));
            setBackground(UIManager.getColor("List.selectionBackground"));
            
            // These fixed colors replace the look-and-feel colors set just above, so the UIManager
            // values never appear on screen.
            this.setForeground(Color.white);
            this.setBackground(Color.black);
            
            
            
        } else {
            setForeground(UIManager.getColor("List.foreground"));
            setBackground(UIManager.getColor("List.background"));
            
            this.setForeground(Color.black);
            this.setBackground(Color.white);
        }
        
        return this;
    }
    
    /**
     * A new Insets is returned on each call, giving 1 pixel of padding above and below and 5
     * pixels to the left and right.
     */
    public Insets getInsets() {
        return new Insets(1, 5, 1, 5);
    }
}

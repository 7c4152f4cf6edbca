/*
 * Draws each tree row as an opaque label copied from the InventoryNode's own label, adding 10
 * pixels to the row height. Selected rows use the system highlight colors, and other rows are
 * drawn on white.
 */
package com.novell.managewise.desktop.inventory.query;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

public class InvTreeCellRenderer extends JLabel implements TreeCellRenderer{
    
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        // The tree uses this taller height when it sizes rows, unless a fixed row height is set.
        d.height += 10;
        return d;
    }
    
    public Component getTreeCellRendererComponent(JTree tree,
    Object value,
    boolean sel,
    boolean expanded,
    boolean leaf,
    int row,
    boolean hasFocus) {
        JLabel label = null;
        // Any other node type leaves label null, so every node in the tree must be an
        // InventoryNode.
        if (value instanceof InventoryNode) {
            label = ((InventoryNode)value).label;
        }
        // Must be opaque for the background color below to be painted.
        this.setOpaque(true);
        setText(label.getText());
        setIcon(label.getIcon());
        
        setToolTipText(label.getText());
        
        if(sel){
            setForeground(SystemColor.textHighlightText);
            setBackground(SystemColor.textHighlight);
        } else {
            setForeground(SystemColor.textText);
            setBackground(Color.white);
        }
        
        invalidate();
        repaint();
        
        return this;
    }
}

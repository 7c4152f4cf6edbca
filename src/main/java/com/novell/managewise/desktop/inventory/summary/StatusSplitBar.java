/*
 * Two-part status bar whose panel is split into equal left and right halves, each a bevelled box
 * holding one left-aligned label. getPanel builds the components from the stored strings, and the
 * setters then change label text and repaint. The setters need getPanel to have been called first,
 * since the labels and panel are null until then.
 */
package com.novell.managewise.desktop.inventory.summary;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class StatusSplitBar {
    private JLabel leftSideStringLabel;
    private JLabel rightSideStringLabel;
    private String leftSideString;
    private String rightSideString;
    JPanel statusPanel;
           
    public StatusSplitBar() {
        this("" , "");
    }

    public StatusSplitBar(String left, String right) {
        leftSideString = left;
        rightSideString = right;
    }
    
    /**
     * Each call builds a new panel and new labels and replaces the stored references, so later
     * setter calls update only the most recently returned panel. The constructor strings only set
     * the starting text.
     */
    public JPanel getPanel() {
        Border border = BorderFactory.createLoweredBevelBorder();
        statusPanel = new JPanel();
        // With rows fixed at one, GridLayout derives the column count from the components added:
        // the two halves below give 1 row by 2 columns of equal width.
        statusPanel.setLayout(new GridLayout(1,1));
        JPanel leftSideSplitPanel = new JPanel();
        leftSideSplitPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel rightSideSplitPanel = new JPanel();
        rightSideSplitPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        // Both halves share one Border instance.
        leftSideSplitPanel.setBorder(border);
        rightSideSplitPanel.setBorder(border);
        leftSideStringLabel     = new JLabel(leftSideString);
        rightSideStringLabel  = new JLabel(rightSideString);
        leftSideSplitPanel.add(leftSideStringLabel);
        rightSideSplitPanel.add(rightSideStringLabel);
        statusPanel.add(leftSideSplitPanel);
        statusPanel.add(rightSideSplitPanel);
        statusPanel.setBackground(Color.lightGray);
        return statusPanel;    
    }
    
    public void setLeftHandSideText(String s) {
        leftSideStringLabel.setText(s);
        statusPanel.repaint();
    }
    
    public void setRightHandSideText(String s) {
        rightSideStringLabel.setText(s);
        statusPanel.repaint();
    }
    
    public void setText(String ls, String rs) {
        leftSideStringLabel.setText(ls);
        rightSideStringLabel.setText(rs);
        statusPanel.repaint();
    }
}

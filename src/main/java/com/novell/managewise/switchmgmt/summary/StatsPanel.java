/*
 * Shows added components as bordered cells in a single horizontal row of a GridBagLayout panel
 * wrapped in a scroll pane. Each add wraps the component in an etched panel, records it in
 * gridWidgets and places it at the next gridx, while gridy stays 0. setPreferredSizeOnWidgets
 * later gives every recorded cell the same size.
 */
package com.novell.managewise.switchmgmt.summary;

import com.novell.managewise.util.Constraints;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

public class StatsPanel
{
    protected JPanel gridPanel;
    protected Vector gridWidgets;
    protected int gridx;
    protected int gridy;
    protected int boxWidth;
    protected int boxHeight;
    protected JScrollPane scrollPane;

    public StatsPanel()
    {
        gridPanel = new JPanel();
        scrollPane = new JScrollPane(gridPanel);
        scrollPane.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setMinimumSize(new Dimension(500, 100));
        gridPanel.setLayout(new GridBagLayout());
        gridWidgets = new Vector();
        gridx = 0;
        gridy = 0;
        boxWidth = 120;
        boxHeight = 140;
    }

    public StatsPanel(int boxWidth, int boxHeight)
    {
        this();
        this.boxWidth = boxWidth;
        this.boxHeight = boxHeight;
    }

    public void add(Component ap, boolean switchVisible)
    {
        add(ap, switchVisible, false);
    }

    public void add(Component ap, boolean switchVisible, boolean showFillSystem)
    {
        JPanel pp = new JPanel();
        pp.setBorder(new EtchedBorder());
        // With switchVisible the component fills its cell in both directions; otherwise it keeps
        // its own size and sits at the bottom centre of the cell.
        if (switchVisible == true)
        {
            GridBagLayout gbl = new GridBagLayout();
            pp.setLayout(gbl);
            GridBagConstraints gbc = new GridBagConstraints();

            gbc.fill = GridBagConstraints.BOTH;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbl.setConstraints(ap, gbc);
        }
        else
        {
            GridBagLayout gbl = new GridBagLayout();
            pp.setLayout(gbl);
            GridBagConstraints gbc = new GridBagConstraints();

            gbc.fill = GridBagConstraints.NONE;
            gbc.anchor = GridBagConstraints.SOUTH;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbl.setConstraints(ap, gbc);
        }

        pp.add(ap);
        gridWidgets.addElement(pp);
        Constraints.constrain(gridPanel, pp, gridx, gridy, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0, 0, 5, 0, 0, 0);
        gridx++;
        // Revalidates so the grid and the scroll pane recompute their layout for the added cell.
        gridPanel.revalidate();
    }

    public void add(Component ap)
    {
        add(ap, false);
    }

    public Component getComponent()
    {
        return scrollPane;
    }

    /**
     * The box size only grows: starting from 120 by 140, a request of 100 by 200 yields 120 by
     * 200. That size goes to every cell added so far, and cells added afterwards keep their own
     * preferred size.
     */
    public void setPreferredSizeOnWidgets(Dimension newSize)
    {
        if (boxWidth < newSize.width)
            boxWidth = newSize.width;

        if (boxHeight < newSize.height)
            boxHeight = newSize.height;

        newSize = new Dimension(boxWidth, boxHeight);

        for (Enumeration e = gridWidgets.elements(); e.hasMoreElements(); )
        {
            JPanel pp = (JPanel)e.nextElement();
            pp.setPreferredSize(newSize);
        }
    }
}

/*
 * Groups SubScriptedPanel rows under one titled border and tracks them twice. A Vector holds the
 * row objects in order, and an inner vertically flowing panel holds them as components. Each add,
 * insert and remove method touches only one of the two, so callers must apply the matching pair to
 * keep the indexes aligned. The panel also stores its own number and whether its rows are joined
 * by AND or OR.
 */
package com.novell.managewise.desktop.inventory.query;

import com.novell.managewise.desktop.common.ui.NTitledPanel;
import com.novell.managewise.desktop.common.ui.NVerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

public class ScriptedPanel extends JPanel
    implements ActionListener
{

    /**
     * init must run before layoutControls builds the UI; the operator starts as AND.
     */
    public ScriptedPanel(int i, LayoutManager layoutmanager)
    {
        super(layoutmanager);
        panelNum = i;
        operatorType = AND_OPERATOR;
        init();
        layoutControls();
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        actionevent.getSource();
    }

    public void addElement(SubScriptedPanel subscriptedpanel)
    {
        panelListV.addElement(subscriptedpanel);
    }

    public void addPanel(SubScriptedPanel subscriptedpanel)
    {
        scriptedPanel.add(subscriptedpanel);
    }

    public int getOperatorType()
    {
        return operatorType;
    }

    public SubScriptedPanel getPanelAt(int i)
    {
        return (SubScriptedPanel)panelListV.elementAt(i);
    }

    public int getpanelNum()
    {
        return panelNum;
    }

    private void init()
    {
        panelListV = new Vector(5);
    }

    public void insertElementAt(SubScriptedPanel subscriptedpanel, int i)
    {
        panelListV.insertElementAt(subscriptedpanel, i);
    }

    private void layoutControls()
    {
        // The titled border panel uses 1-pixel insets and the inner row panel uses none, so the
        // rows sit tight inside the border.
        scriptedTitlePanel = new NTitledPanel("", new BorderLayout(0, 0)) {

            public Insets getInsets()
            {
                return new Insets(1, 1, 1, 1);
            }

        	}
        ;
        scriptedPanel = new JPanel(new NVerticalFlowLayout(true, 0)) {

            public Insets getInsets()
            {
                return new Insets(0, 0, 0, 0);
            }

        	}
        ;
        scriptedTitlePanel.add(scriptedPanel, "South");
        add(scriptedTitlePanel);
    }

    public int numSubPanels()
    {
        return panelListV.size();
    }

    /**
     * Clears only the inner row panel's components; panelListV and the titled border are left as
     * they are.
     */
    public void removeAll()
    {
        scriptedPanel.removeAll();
    }

    public void removeElementAt(int i)
    {
        panelListV.removeElementAt(i);
    }

    public void removePanelAt(int i)
    {
        scriptedPanel.remove(i);
    }

    /**
     * i is incremented before setRow, so rows are numbered from 1: three rows get 1, 2 and 3, and
     * each also receives this panel's number.
     */
    public void renumberRows()
    {
        int i = 0;
        int j = panelListV.size();
        do
        {
            if(i >= j)
                break;
            SubScriptedPanel subscriptedpanel = (SubScriptedPanel)panelListV.elementAt(i++);
            subscriptedpanel.setRow(i);
            subscriptedpanel.setPanelNum(panelNum);
        } while(true);
    }

    public void setOperatorType(int i)
    {
        operatorType = i;
    }

    public void setPanelNum(int i)
    {
        panelNum = i;
    }
    private NTitledPanel scriptedTitlePanel;
    private JPanel scriptedPanel;
    private Vector panelListV;
    private int panelNum;
    public static final int AND_OPERATOR = 0;
    public static final int OR_OPERATOR = 1;
    private int operatorType;
}

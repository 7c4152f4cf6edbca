package com.novell.managewise.desktop.common.ui;

import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListSelectionModel;

/**
 * A list of NListNode entries held in an NListDataModel and drawn by NListRenderer. The first
 * flag sorts the entries, the second allows one selected entry only.
 */
public class NList extends JList
{
    private NListDataModel model;

    public NList(boolean sort, boolean singleSelection)
    {
        model = new NListDataModel(sort);
        setModel(model);
        setCellRenderer(new NListRenderer());
        if (singleSelection)
            setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }

    /** Adds the labels of the vector as nodes, keeping their text, icon and alignment. */
    public void addNodes(Vector nodes)
    {
        Vector v = new Vector();
        for (int i = 0; i < nodes.size(); i++)
        {
            Object o = nodes.elementAt(i);
            if (!(o instanceof NListNode) && o instanceof JLabel)
            {
                JLabel l = (JLabel) o;
                o = new NListNode(l.getText(), l.getIcon(), l.getHorizontalAlignment());
            }
            v.addElement(o);
        }
        model.addVectorOfElements(v);
    }

    public String getSelectedString()
    {
        Object o = getSelectedValue();
        return o == null ? null : o.toString();
    }

    public void processKeyEvent(KeyEvent e)
    {
        super.processKeyEvent(e);
    }
}

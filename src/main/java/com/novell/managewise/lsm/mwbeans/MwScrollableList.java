package com.novell.managewise.lsm.mwbeans;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.io.Serializable;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** This is a wrapper class to allow a list of strings to be available in
 *  a scrollable pane. The list in this pane can be disabled.
 */
public class MwScrollableList extends JScrollPane implements Serializable {
    // Ensure that there would be atleast LIST_CHAR_WIDTH number
    // of max sized chars
    private static final int LIST_CHAR_WIDTH = 10; // Ten characters or more
    /**
     * This field is static, so each new list overwrites the width computed for earlier lists.
     */
    private static int list_width;

    public MwScrollableList(boolean enable, int no_of_rows) {
        JList list = new JList();
        list.setEnabled(enable);
        // Seems to be the only way to set the preferred number of rows,
        //otherwise the height remains as it is
        list.setVisibleRowCount(no_of_rows);
        list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        FontMetrics fm = list.getFontMetrics(list.getFont());
        // For example, a maximum advance of 12 pixels gives a width of 120.
        list_width = fm.getMaxAdvance() * LIST_CHAR_WIDTH;
        getViewport().setView(list);
        setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_ALWAYS);
        setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_ALWAYS);
        // The height is the preferred height taken after the row count, view and scrollbar
        // policies are set.
        Dimension mysize = new Dimension(list_width, getPreferredSize().height);
        // The maximum width is capped as well, which keeps a stretching layout from widening the
        // list.
        setMaximumSize(mysize);
        setPreferredSize(mysize);
    }

    public JList getList() {
        return (JList)getViewport().getView();
    }
}

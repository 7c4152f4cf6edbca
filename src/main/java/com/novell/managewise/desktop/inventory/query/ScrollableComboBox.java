/*
 * Combo box whose popup list gets both scroll bars as needed, so items wider than the box can be
 * scrolled into view. Each constructor installs ScrollableComboUI after the superclass has set up
 * the model.
 */
package com.novell.managewise.desktop.inventory.query;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

public class ScrollableComboBox extends JComboBox
{
    public static class ScrollableComboUI extends BasicComboBoxUI
    {

        private final ScrollableComboBox owner;

        public ScrollableComboUI(ScrollableComboBox scrollablecombobox)
        {
            owner = scrollablecombobox;
        }

        protected ComboPopup createPopup()
        {
            return (ComboPopup)new BasicComboPopup(comboBox) {

                protected JScrollPane createScroller()
                {
                    // 20 and 30 are JScrollPane's VERTICAL_SCROLLBAR_AS_NEEDED and
                    // HORIZONTAL_SCROLLBAR_AS_NEEDED; list is the popup's JList.
                    return new JScrollPane(list, 20, 30);
                }
            };
        }

    }


    public ScrollableComboBox()
    {
        setUI(new ScrollableComboUI(this));
    }

    public ScrollableComboBox(Vector vector)
    {
        super(vector);
        setUI(new ScrollableComboUI(this));
    }

    public ScrollableComboBox(ComboBoxModel comboboxmodel)
    {
        super(comboboxmodel);
        setUI(new ScrollableComboUI(this));
    }
}

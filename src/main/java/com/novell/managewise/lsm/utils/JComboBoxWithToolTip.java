/*
 * A combo box that shows item text as tooltips. Its renderer copies the highlighted entry's text
 * to the drop-down list's tooltip, and an item listener copies the selected item's text to the box
 * itself. Each constructor installs both.
 */
package com.novell.managewise.lsm.utils;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class JComboBoxWithToolTip
  extends JComboBox
  implements ItemListener
{
  class ComboBoxWithToolTipRenderer extends BasicComboBoxRenderer
  {
    private JComboBoxWithToolTip owner;

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
      String sValue = (value == null)? "" : value.toString();
      if (isSelected) 
	{
	  setBackground(list.getSelectionBackground());
	  setForeground(list.getSelectionForeground());
	  // Only the highlighted row updates the list tooltip, so the popup's tooltip follows the
	  // current entry.
	  list.setToolTipText(sValue);
	} 
      else 
	{
	  setBackground(list.getBackground());
	  setForeground(list.getForeground());
	}
      setFont(list.getFont());
      setText(sValue);

      return this;
    }

    ComboBoxWithToolTipRenderer(JComboBoxWithToolTip  o)
      {
	super();
	owner = o;
      }
  }

  public JComboBoxWithToolTip()
    {
      super();
      setRenderer(new ComboBoxWithToolTipRenderer(this));
      addItemListener(this);
    }
  
  public JComboBoxWithToolTip(ComboBoxModel comboBoxModel)
    {
      super(comboBoxModel);
      setRenderer(new ComboBoxWithToolTipRenderer(this));
      addItemListener(this);
    }
  
  public JComboBoxWithToolTip(Object[] obj)
    {
      super(obj);
      setRenderer(new ComboBoxWithToolTipRenderer(this));
      addItemListener(this);
    }

  public JComboBoxWithToolTip(Vector vector)
    {
      super(vector);
      setRenderer(new ComboBoxWithToolTipRenderer(this));
      addItemListener(this);
    }

    
    public void itemStateChanged(ItemEvent e)
    {
      Object o = e.getItem();
      String sToolTip = (o == null)? "" : o.toString();
      // JComboBox fires a deselect for the old item before the select for the new one, so the
      // tooltip ends on the new selection; a null item sets it to an empty string.
      setToolTipText(sToolTip);
    }
}

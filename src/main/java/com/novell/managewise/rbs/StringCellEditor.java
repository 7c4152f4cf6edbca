/*
 * Edits a string filter value with either a text field or a combo box held in the inherited
 * m_component, and reads the value back from whichever one it holds.
 */
package com.novell.managewise.rbs;

import com.novell.managewise.util.filter.DataType;
import com.novell.managewise.util.filter.DefaultFilterCellEditor;

import java.awt.Dimension;
import java.io.Serializable;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class StringCellEditor extends DefaultFilterCellEditor implements Serializable {

  public StringCellEditor() {
    this(new JTextField());
  }

  public StringCellEditor(JTextField textField) {
    super(textField);
    // Only this constructor, also reached from the no-argument one, sets the 80 by 20 preferred
    // size.
    super.m_component.setPreferredSize(new Dimension(80, 20));
  }

  /**
   * @param dataType - specifies the data type for use when validating user input.
   */
  public StringCellEditor(JTextField textField, DataType dataType) {
    super(textField, dataType);
  }

  public StringCellEditor(JComboBox comboBox) {
    super(comboBox);
  }
  
  /**
   * @param dataType - specifies the data type for use when validating user input.
   */
  public StringCellEditor(JComboBox comboBox, DataType dataType) {
    super(comboBox, dataType);
  }

  public Object getValue() {
    // Any other component is taken to be a JComboBox; its selected item may be null when nothing
    // is selected.
    if(super.m_component instanceof JTextComponent) {
      return(((JTextComponent)super.m_component).getText());
    }
    else {
      return(((JComboBox)super.m_component).getSelectedItem());
    }
  }
  
  public JComponent getDisplayComponent() {
  	return super.getDisplayComponent();
  }
  
}

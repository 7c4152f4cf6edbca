/*
 * Copies a text field's text into a JOptionPane as its value whenever the field fires an action,
 * so the pane's result becomes that string.
 */
package com.novell.managewise.maps.atlassnapins;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Used to keep value of JTextField in sync with JOptionPane
 */
class AtlasDialogListener implements ActionListener
{
   JOptionPane pane;

   AtlasDialogListener(JOptionPane pane)
   {
      this.pane = pane;
   }

   public void actionPerformed(ActionEvent e)
   {
      Object o = e.getSource();
      // Events from any other source are ignored.
      if (o instanceof JTextField)
      {
         String newText = ((JTextField)o).getText();
         pane.setValue(newText);
      }
   }
}

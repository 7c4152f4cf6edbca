/*
 * A read-only Swing text field that displays a data definition's value, or an error message in its
 * place. It starts with a localized placeholder text and ignores UI change listeners, so its text
 * changes only through setValue, setError or direct Swing calls.
 */
package com.novell.managewise.lego;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.JTextField;
import javax.swing.UIDefaults;
import javax.swing.border.EmptyBorder;

/** 
 * This class is a UI Component for a TextDataDefinition.
 *
 */
public class TextUI extends JTextField implements DisplayItem {

   /**
    * Loaded once when the class initializes and shared by every instance.
    */
   protected static ResourceBundle bundle= 
      ResourceBundle.getBundle("com.novell.managewise.lego.resources.LegoBundle");

   public TextUI() {
      this (bundle.getString("Obtaining data"), false);
   }
   public TextUI(boolean enabled) {
      this (bundle.getString("Obtaining data"), enabled);
   }
   public TextUI(String text) {
      this(text, false);
   }
   public TextUI(String str, boolean enabled) {
      super(str);
      // An empty border with the old insets hides the frame but keeps the text in the same place.
      if (!enabled)
         setBorder(new EmptyBorder(getBorder().getBorderInsets(this)));
      setEditable(false);
      // Try to get the default color from the UI's UIDefaults
      UIDefaults table = new UIDefaults();
      Color bg = table.getColor("control");
      Color fg = getForeground();
      setBackground(bg);
      // Selected text keeps the normal colors, so selecting shows no visible highlight.
      setSelectionColor(bg);
      setSelectedTextColor(fg);
   }
   public synchronized void setValue(Object value) {
   	   String str;
   	   // Non-string values are shown through toString, so a null value is not accepted.
   	   if (value instanceof String)
   	      str = (String)value;
       else str = value.toString();
       this.setText(str);
   }
   public synchronized void setError(String msg) {
      this.setText(msg);
   }
   public synchronized Object getValue() {
      return (Object) this.getText();
   }
   public void addUIChangeListener(UIChangeListener listener) {
   	   
      return;
   }
   public void removeUIChangeListener(UIChangeListener listener) {
   	  
      return;
   }
   /**
    * Only an editable field takes keyboard focus, so the read-only default is skipped when
    * tabbing.
    */
   public boolean isFocusTraversable() {
      if (isEditable())
         return true;
      else return false;
   }
}

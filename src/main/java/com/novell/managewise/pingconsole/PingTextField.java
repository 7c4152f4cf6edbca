package com.novell.managewise.pingconsole;

import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Creates a text field that validates input
 */
public class PingTextField extends JTextField implements FocusListener
{
   public static final int BINARY = 2, OCTAL = 8, DEC = 10, HEX = 16;
   private PingTextFieldInputValidator textFieldInputValidator;
   
   /**
    * Caps the text length at the field's column count and passes each inserted character through
    * the owning field's validator.
    */
   private static class TextDocument extends PlainDocument
   {
      private PingTextField textField;
      private int maxChars;

      public TextDocument (PingTextField textField, int maxChars)
      {
         this.textField = textField;
         this.textField = textField;
         this.maxChars = maxChars;
      }

      public void insertString(int offset, String str, AttributeSet a)
         throws BadLocationException
      {
         // The limit uses the unfiltered input length, so an oversized paste is rejected whole.
         // With 5 columns and 3 characters present, a 3-character paste beeps and inserts nothing.
         if ((getLength() + str.length()) <= maxChars)
         {
            char[] source = str.toCharArray();
            char[] result = new char[source.length];
            int j = 0;
            for (int i = 0; i < result.length; i++)
            {
               // Rejected characters are dropped and the rest are kept. Each rejected character
               // beeps, except '.', which is dropped silently.
               if(textField.textFieldInputValidator.isInputValid(source[i]))
                  result[j++] = source[i];
               else if (source[i] != '.')
                  Toolkit.getDefaultToolkit().beep();
            }
            // Only the j accepted characters are inserted.
            super.insertString(offset, new String(result, 0, j), a);
         }
         else
            Toolkit.getDefaultToolkit().beep();
      }
   }
    
   /**
    * Creates a new PingTextField accepting any input except space
    * @param size a integer indicating the size of the text field in a number of 
    * characters
    */
   public PingTextField (int size)
   {
      super (size);
      // -1 selects any-character mode, and spaces are refused because spaceAllowed stays false.
      textFieldInputValidator = new PingTextFieldDefaultInputValidator(-1);
      addFocusListener(this);
   }

   /**
    * Constructs a new PingTextField accepting any input and optionally
    * space inputs
    * @param size a integer indicating the size of the text field in a number of 
    * characters
    * @param isSpaceInputAllowed a boolean to indicate that the text field
    * accepts blanks in the input also
    */
   public PingTextField (int size, boolean isSpaceInputAllowed)
   {
      super (size);
      // Type stays -1 here, so no radix check applies.
      textFieldInputValidator = new PingTextFieldDefaultInputValidator(isSpaceInputAllowed);
      addFocusListener(this);
   }
    
   /**
    * Constructs a new PingTextField for input of a specified radix
    * @param size a integer indicating the size of the text field in a number of 
    * characters
    * @param radix the radix (BINARY, OCTAL, DEC or HEX) of accepted digits
    */
   public PingTextField (int size, int radix)
   {
      super (size);
      // A radix other than the four constants falls back to any-character mode without spaces.
      textFieldInputValidator = new PingTextFieldDefaultInputValidator(radix);
      addFocusListener(this);
   }

   /**
    * Constructs a new PingTextField for input that will be validated by
    * the specified input validator
    * @param size a integer indicating the size of the text field in a number of 
    * characters
    * @param textFieldInputValidator User defined validator which the text field must
    * use for input verification
    */
   public PingTextField (int size, PingTextFieldInputValidator textFieldInputValidator)
   {
      super (size);
      if(textFieldInputValidator != null)
         this.textFieldInputValidator = textFieldInputValidator;
      else
         this.textFieldInputValidator = new PingTextFieldDefaultInputValidator(-1);
      addFocusListener(this);
   }

   protected Document createDefaultModel()
   {
      // JTextField's constructor calls this after storing the column count, so the length limit
      // equals the size argument.
      return new TextDocument (this, getColumns());
   }

   /**
    * Selects all existing text on focus so that typing replaces it.
    */
   public void focusGained(FocusEvent fe)
   {
      JTextField jtf = null;
      if( fe.getSource() instanceof JTextField )
      {
         jtf = (JTextField)fe.getSource();
         jtf.setSelectionStart(0);
         if( jtf.getText() != null && jtf.getText().length() > 0 )
         {
            jtf.setSelectionEnd( jtf.getText().length() );
         }

      }
   }

   public void focusLost(FocusEvent fe)
   {
   }

}

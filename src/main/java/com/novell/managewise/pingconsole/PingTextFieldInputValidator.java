package com.novell.managewise.pingconsole;

/**
 * Implemented by classes who need to do additional validations on a text field
 */
public interface PingTextFieldInputValidator
{
   /**
    * Called once per inserted character. Returning false drops that character.
    */
   public boolean isInputValid(char ch);
}

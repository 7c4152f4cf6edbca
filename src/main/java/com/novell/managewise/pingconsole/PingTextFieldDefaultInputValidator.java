package com.novell.managewise.pingconsole;

/**
 * This class implements a PingTextFieldInputValidator for default type
 * of strings that are typed into a text field
 */
final class PingTextFieldDefaultInputValidator implements PingTextFieldInputValidator
{
   private int type = -1; // -1: any character input
   private boolean spaceAllowed;

   public PingTextFieldDefaultInputValidator(int type)
   {
      // Any other value keeps -1, meaning any character is accepted.
      if(type == PingTextField.BINARY || type == PingTextField.OCTAL ||
         type == PingTextField.DEC || type == PingTextField.HEX)
         this.type = type;
   }

   /**
    * Type stays -1, so only the space rule applies.
    */
   public PingTextFieldDefaultInputValidator(boolean isSpaceOk)
   {
      spaceAllowed = isSpaceOk;
   }
   
   public boolean isInputValid(char ch)
   {
      if(type == -1)
      {
      if(!spaceAllowed && ch == ' ')
         return false;
      else
         return true;
      }
      // Character.digit gives -1 for a non-digit. For example, 'F' in HEX gives 15 and is
      // accepted, and '8' in OCTAL gives -1 and is rejected.
      int binchar = Character.digit(ch,type);
      if(binchar >= 0 && binchar <= type-1)
         return true;
      return false;
   }
}

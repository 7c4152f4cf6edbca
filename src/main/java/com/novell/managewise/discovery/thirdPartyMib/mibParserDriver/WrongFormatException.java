package com.novell.managewise.discovery.thirdPartyMib.mibParserDriver;

/*
 * Generated when the format is wrong and there is no way for the application to recover
 */

public class WrongFormatException extends Exception 
{
  
  /**
   * The constructors are package-private, so only this package throws it.
   */
  WrongFormatException()
  {
    super();
  }
  
  WrongFormatException(String s)
  {
    super(s);
  }
  
}

///////////////////////////End of class WrongFormatException declaration/////////////////////////////////////////////

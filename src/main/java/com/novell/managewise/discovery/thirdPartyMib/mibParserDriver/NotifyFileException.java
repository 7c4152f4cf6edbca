package com.novell.managewise.discovery.thirdPartyMib.mibParserDriver;

/*
 * Genarated when some panic or irreverible error occur in the file
 */

public class NotifyFileException extends Exception 
{
   /**
    * The constructors are package-private, so only this package creates the exception.
    */
   NotifyFileException()
	{
		super();
	}
	
   NotifyFileException(String s)
	{
		super(s);
	}
}

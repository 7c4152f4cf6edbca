package com.novell.managewise.discovery.thirdPartyMib.mibParserDriver;

/*
 * The NoNodeException exception deals with the condition where no Node is found in a class
 */


public class NoNodeException extends Exception {

   
   String NotFoundList, NotParseList;
	
   /**
    * This constructor is package-private, so only this package throws the exception. Both lists
    * are kept exactly as passed.
    */
   NoNodeException(String NotFound_list, String NotParse_List){ 
	  
   		NotFoundList = NotFound_list;
	   	NotParseList = NotParse_List;
	     
   }
   
   public String GetNotFoundList()
   	{
		return NotFoundList;
   	}
   
   public String GetNotParseList()
   	{
		return NotParseList;
   	}


	
}

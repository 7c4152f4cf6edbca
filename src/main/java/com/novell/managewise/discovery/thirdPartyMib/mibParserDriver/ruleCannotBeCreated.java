/*
 * Checked exception with an optional message, declared by the rule-file creator's put method.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParserDriver;

public class ruleCannotBeCreated extends Exception{
	
	
	public ruleCannotBeCreated( String aMsg ){
		
		super( aMsg );
		
	}
	

	/**
	 * default constructor
	 * 
	 */
	 public ruleCannotBeCreated(){
		super();
	}
	
	
}

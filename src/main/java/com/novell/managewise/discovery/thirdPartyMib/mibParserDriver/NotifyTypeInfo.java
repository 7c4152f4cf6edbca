package com.novell.managewise.discovery.thirdPartyMib.mibParserDriver;

import java.io.Serializable;

/**
 * Serializable. Every field stays null until a caller stores a value, so readers must allow for
 * null.
 */
public class NotifyTypeInfo implements Serializable
{
	/*
	 * Store the first two oids value in string form
	 */
	public  String valueOfFirstOid = null;		
	public  String valueOfSecondOid = null;
	
	/*
	 * if there are two strings in the variables-binding of SNMPTRAP2, the following two storages will hold
	 * their value in turn
	 */
	public  String valueOfFirstString = null;
	
	public  String valueOfSecondString =  null;
}

package com.novell.managewise.discovery.thirdPartyMib.mibParserDriver;

/**
 * A plain record: all fields start null and are filled by callers.
 */
public class NotifyDefines 
{
    public String aliasName;		//the alias name that used in the Rule file 
    public String aliasData; 		//the data item that this alias name maps to in MIB file
    public String action;        //the action
}

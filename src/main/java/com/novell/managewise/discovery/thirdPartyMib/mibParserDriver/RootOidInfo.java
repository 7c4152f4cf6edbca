package com.novell.managewise.discovery.thirdPartyMib.mibParserDriver;

import java.io.Serializable;

/**
 * A serializable holder for the root oid string of one rule, kept inside RootNode.
 */
public class RootOidInfo implements Serializable{

	public  String rootOidInfo;				//the Root Oid String associated with a rule

}

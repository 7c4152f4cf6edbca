package com.novell.managewise.discovery.thirdPartyMib.mibParserDriver;

import java.io.Serializable;

/**
 * A serializable holder for one module name, carried inside RootNode.
 */
public class MibModuleNameClass implements Serializable {

	public String MibModuleName;                                     //the Module name is the information 
	//acquired from one of the parsed MIB file 

}
///////////////////////////// End of class MibModuleNameClass declaration////////////////////////////////////////

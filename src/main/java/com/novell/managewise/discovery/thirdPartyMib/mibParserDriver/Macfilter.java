/*
 * Holds one MAC address filter as a type code plus start and optional end address strings, built
 * from an ASTOneMacAddress parse node or set field by field. The constructor picks the type from
 * the simple class name of the node's first child: the simple and wildcard forms store that
 * child's value as the start address, while the filter form reads start and end from its first two
 * children.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParserDriver;

import com.novell.managewise.discovery.thirdPartyMib.mibParser.ASTOneMacAddress;
import com.novell.managewise.discovery.thirdPartyMib.mibParser.SimpleNode;

public class Macfilter {
    // Mac Filter definitions

    public final static int simpleMacAddressType = 0;
    public final static int complexMacAddressType = 1;
    public final static int macAddressWithWildCardsType = 2;

    public int macAddressType;
    public String startMacAddress;
    public String endMacAddress;

    /**
     * If the first child's class name matches none of the three cases, the type stays 0, the same
     * code as simpleMacAddressType, and both addresses stay null.
     */
    public Macfilter(ASTOneMacAddress node) {
	SimpleNode simpleMacNode = (SimpleNode) node.jjtGetChild(0);
	
	if ( simpleMacNode.getSimpleClassName().compareTo("ASTSimpleMacAddress") == 0 ) {
	    macAddressType = simpleMacAddressType;
	    // The simple and wildcard forms carry no end address, so endMacAddress stays null.
	    startMacAddress = simpleMacNode.getNodeValue();
	    return;
	}
	
	if ( simpleMacNode.getSimpleClassName().compareTo("ASTWildCardMacAddress") == 0 ) {
	    macAddressType = macAddressWithWildCardsType;
	    startMacAddress = simpleMacNode.getNodeValue();
	    return;
	}
	
	if ( simpleMacNode.getSimpleClassName().compareTo("ASTFilterMacAddress") == 0 ) {
	    SimpleNode startNode = (SimpleNode)simpleMacNode.jjtGetChild(0);
	    SimpleNode endNode = (SimpleNode)simpleMacNode.jjtGetChild(1);
	    
	    macAddressType = complexMacAddressType;
	    startMacAddress = startNode.getNodeValue();
	    endMacAddress   = endNode.getNodeValue();
	    return;
	}
    }
    
    public void SetMacfilter(int macAddressType, String startMacAddress, String endMacAddress) {
	this.macAddressType = macAddressType;
	this.startMacAddress = startMacAddress;
	this.endMacAddress = endMacAddress;
    }
    
    // In case of End address is Null.
    public void SetMacfilter(int macAddressType, String startMacAddress) {
	// Unlike the three-argument form, this clears any earlier end address.
	this.macAddressType = macAddressType;
	this.startMacAddress = startMacAddress;
	this.endMacAddress = null;
    }
    
    public int getMacAddressType () {
	return macAddressType;
    }

    public String getStartMacAddress() {
	return startMacAddress;
    }

    public String getEndMacAddress() {
	return endMacAddress;
    }

    public void setStartMacAddress(String startmacAddress) {
	startMacAddress = startmacAddress;
    }

    public void setEndMacAddress(String endmacAddress) {
	endMacAddress = endmacAddress;
    }
    
    public void setMacAddressType(int macAddressType) {
	this.macAddressType = macAddressType;
    }
    
}

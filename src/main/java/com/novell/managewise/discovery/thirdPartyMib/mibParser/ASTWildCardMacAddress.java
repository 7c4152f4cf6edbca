/*
 * Parse-tree node type adding nothing beyond the two constructors forwarded to SimpleNode.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTWildCardMacAddress extends SimpleNode {

    public ASTWildCardMacAddress(int id) {
        super(id);
    }

    public ASTWildCardMacAddress(mibParser p, int id) {
        super(p, id);
    }

}

/*
 * Parse-tree node type adding nothing beyond the two constructors forwarded to SimpleNode.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTSubStringCaseInsensitive extends SimpleNode {

    public ASTSubStringCaseInsensitive(int id) {
        super(id);
    }

    public ASTSubStringCaseInsensitive(mibParser p, int id) {
        super(p, id);
    }

}

/*
 * Parse-tree node type that only forwards both constructors to SimpleNode.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTSubString extends SimpleNode {

    public ASTSubString(int id) {
        super(id);
    }

    public ASTSubString(mibParser p, int id) {
        super(p, id);
    }

}

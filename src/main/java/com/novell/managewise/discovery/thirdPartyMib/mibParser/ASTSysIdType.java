/*
 * Parse-tree node type that only forwards both constructors to SimpleNode.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTSysIdType extends SimpleNode {

    public ASTSysIdType(int id) {
        super(id);
    }

    public ASTSysIdType(mibParser p, int id) {
        super(p, id);
    }

}

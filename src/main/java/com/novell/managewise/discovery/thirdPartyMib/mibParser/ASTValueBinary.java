/*
 * Parse-tree node whose value ASTSimpleStatement converts to bytes; adds only constructors.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTValueBinary extends SimpleNode {

    public ASTValueBinary(int id) {
        super(id);
    }

    public ASTValueBinary(mibParser p, int id) {
        super(p, id);
    }

}

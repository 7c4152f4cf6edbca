/*
 * Parse-tree node whose value ASTSimpleStatement reads with Integer.valueOf; adds only
 * constructors.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTValueInteger extends SimpleNode {

    public ASTValueInteger(int id) {
        super(id);
    }

    public ASTValueInteger(mibParser p, int id) {
        super(p, id);
    }

}

/*
 * Parse-tree node whose value ASTSimpleStatement uses minus its first and last characters.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTValueString extends SimpleNode {

    public ASTValueString(int id) {
        super(id);
    }

    public ASTValueString(mibParser p, int id) {
        super(p, id);
    }

}

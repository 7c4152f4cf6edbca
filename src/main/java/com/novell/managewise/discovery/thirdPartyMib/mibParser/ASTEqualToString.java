/*
 * ASTEqualToString nodes add nothing to SimpleNode; both constructors just forward their
 * arguments.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTEqualToString extends SimpleNode {
    public ASTEqualToString(int id) {
        super(id);
    }

    public ASTEqualToString(mibParser p, int id) {
        super(p, id);
    }
}

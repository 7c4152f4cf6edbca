/*
 * ASTEqualTo nodes add nothing to SimpleNode; both constructors forward their arguments.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTEqualTo extends SimpleNode {
    public ASTEqualTo(int id) {
        super(id);
    }

    public ASTEqualTo(mibParser p, int id) {
        super(p, id);
    }
}

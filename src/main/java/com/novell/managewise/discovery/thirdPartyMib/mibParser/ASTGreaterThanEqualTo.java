/*
 * ASTGreaterThanEqualTo nodes add nothing to SimpleNode; both constructors simply forward their
 * arguments.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTGreaterThanEqualTo extends SimpleNode {
    public ASTGreaterThanEqualTo(int id) {
        super(id);
    }

    public ASTGreaterThanEqualTo(mibParser p, int id) {
        super(p, id);
    }
}

/*
 * ASTLessThanEqualTo nodes add nothing to SimpleNode; both constructors just forward their
 * arguments.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTLessThanEqualTo extends SimpleNode {
    public ASTLessThanEqualTo(int id) {
        super(id);
    }

    public ASTLessThanEqualTo(mibParser p, int id) {
        super(p, id);
    }
}

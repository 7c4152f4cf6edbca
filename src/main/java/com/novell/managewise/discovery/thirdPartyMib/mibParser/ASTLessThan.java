/*
 * ASTLessThan nodes add nothing to SimpleNode; both constructors forward their arguments.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTLessThan extends SimpleNode {
    public ASTLessThan(int id) {
        super(id);
    }

    public ASTLessThan(mibParser p, int id) {
        super(p, id);
    }
}

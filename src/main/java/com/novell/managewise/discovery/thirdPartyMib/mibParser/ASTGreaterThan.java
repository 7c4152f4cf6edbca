/*
 * ASTGreaterThan nodes add nothing to SimpleNode; both constructors just forward their arguments.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTGreaterThan extends SimpleNode {
    public ASTGreaterThan(int id) {
        super(id);
    }

    public ASTGreaterThan(mibParser p, int id) {
        super(p, id);
    }
}

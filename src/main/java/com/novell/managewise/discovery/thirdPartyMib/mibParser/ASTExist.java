/*
 * ASTExist nodes add nothing to SimpleNode; both constructors forward their arguments.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTExist extends SimpleNode {
    public ASTExist(int id) {
        super(id);
    }

    public ASTExist(mibParser p, int id) {
        super(p, id);
    }
}

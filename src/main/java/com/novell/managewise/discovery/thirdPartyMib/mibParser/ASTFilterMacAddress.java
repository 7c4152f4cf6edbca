/*
 * ASTFilterMacAddress nodes add nothing to SimpleNode; both constructors just forward their
 * arguments.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTFilterMacAddress extends SimpleNode {
    public ASTFilterMacAddress(int id) {
        super(id);
    }

    public ASTFilterMacAddress(mibParser p, int id) {
        super(p, id);
    }
}

/*
 * ASTEqualToBinary nodes add nothing to SimpleNode; both constructors just forward their
 * arguments.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTEqualToBinary extends SimpleNode {
    public ASTEqualToBinary(int id) {
        super(id);
    }

    public ASTEqualToBinary(mibParser p, int id) {
        super(p, id);
    }
}

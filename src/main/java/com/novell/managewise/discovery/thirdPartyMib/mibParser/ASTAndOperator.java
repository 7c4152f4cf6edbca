/*
 * ASTAndOperator nodes add nothing to SimpleNode; both constructors just forward their arguments.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTAndOperator extends SimpleNode {
    public ASTAndOperator(int id) {
        super(id);
    }

    public ASTAndOperator(mibParser p, int id) {
        super(p, id);
    }
}

/*
 * ASTClassName nodes add nothing to SimpleNode; both constructors forward their arguments.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTClassName extends SimpleNode {
    public ASTClassName(int id) {
        super(id);
    }

    public ASTClassName(mibParser p, int id) {
        super(p, id);
    }
}

/*
 * ASTFilterPart nodes add nothing to SimpleNode; both constructors forward their arguments.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTFilterPart extends SimpleNode {
    public ASTFilterPart(int id) {
        super(id);
    }

    public ASTFilterPart(mibParser p, int id) {
        super(p, id);
    }
}

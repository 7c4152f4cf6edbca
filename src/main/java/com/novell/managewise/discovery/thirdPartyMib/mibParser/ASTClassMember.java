/*
 * ASTClassMember nodes add nothing to SimpleNode; both constructors only forward their arguments.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTClassMember extends SimpleNode {
    public ASTClassMember(int id) {
        super(id);
    }

    public ASTClassMember(mibParser p, int id) {
        super(p, id);
    }
}

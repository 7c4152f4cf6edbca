/*
 * ASTListOfOneClassDefinesEntrys nodes add no behaviour to SimpleNode; both constructors simply
 * forward their arguments unchanged.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTListOfOneClassDefinesEntrys extends SimpleNode {
    public ASTListOfOneClassDefinesEntrys(int id) {
        super(id);
    }

    public ASTListOfOneClassDefinesEntrys(mibParser p, int id) {
        super(p, id);
    }
}

/*
 * ASTEqualToStringCaseInsensitive nodes add no behaviour to SimpleNode; both constructors simply
 * forward their arguments unchanged.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTEqualToStringCaseInsensitive extends SimpleNode {
    public ASTEqualToStringCaseInsensitive(int id) {
        super(id);
    }

    public ASTEqualToStringCaseInsensitive(mibParser p, int id) {
        super(p, id);
    }
}

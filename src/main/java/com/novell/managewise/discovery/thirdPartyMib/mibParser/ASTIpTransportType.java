/*
 * ASTIpTransportType nodes add nothing to SimpleNode; both constructors just forward their
 * arguments.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTIpTransportType extends SimpleNode {
    public ASTIpTransportType(int id) {
        super(id);
    }

    public ASTIpTransportType(mibParser p, int id) {
        super(p, id);
    }
}

/*
 * ASTIpIpxTransportType nodes add nothing to SimpleNode; both constructors simply forward their
 * arguments.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTIpIpxTransportType extends SimpleNode {
    public ASTIpIpxTransportType(int id) {
        super(id);
    }

    public ASTIpIpxTransportType(mibParser p, int id) {
        super(p, id);
    }
}

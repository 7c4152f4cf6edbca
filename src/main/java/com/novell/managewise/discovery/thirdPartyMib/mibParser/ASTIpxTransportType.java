/*
 * ASTIpxTransportType nodes add nothing to SimpleNode; both constructors just forward their
 * arguments.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTIpxTransportType extends SimpleNode {
    public ASTIpxTransportType(int id) {
        super(id);
    }

    public ASTIpxTransportType(mibParser p, int id) {
        super(p, id);
    }
}

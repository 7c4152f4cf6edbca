/*
 * ASTCompilationUnit nodes add nothing to SimpleNode; both constructors just forward their
 * arguments.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTCompilationUnit extends SimpleNode {
    public ASTCompilationUnit(int id) {
        super(id);
    }

    public ASTCompilationUnit(mibParser p, int id) {
        super(p, id);
    }
}

package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTRootOid node in the AST tree in mibParser.jj
*/
public class ASTRootOid extends SimpleNode {
  /**
   * Behaviour comes entirely from SimpleNode.
   */
  public ASTRootOid(int id) {
    super(id);
  }

  public ASTRootOid(mibParser p, int id) {
    super(p, id);
  }
}

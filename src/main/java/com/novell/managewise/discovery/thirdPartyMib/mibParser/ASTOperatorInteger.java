package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTOperatorInteger node in the AST tree in mibParser.jj
*
*NOTES : validate method is not implemented in this class
*/
public class ASTOperatorInteger extends SimpleNode {
  /**
   * Only constructors are defined; behaviour comes from SimpleNode.
   */
  public ASTOperatorInteger(int id) {
    super(id);
  }

  public ASTOperatorInteger(mibParser p, int id) {
    super(p, id);
  }
}

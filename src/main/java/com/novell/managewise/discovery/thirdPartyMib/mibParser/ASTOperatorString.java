package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTOperatorString node in the AST tree in mibParser.jj
*
*NOTES : validate method is not implemented in this class
*/
public class ASTOperatorString extends SimpleNode {
  /**
   * Only constructors are defined; behaviour comes from SimpleNode.
   */
  public ASTOperatorString(int id) {
    super(id);
  }

  public ASTOperatorString(mibParser p, int id) {
    super(p, id);
  }
}

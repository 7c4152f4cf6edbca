package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTPrefix node in the AST tree in mibParser.jj
*
*NOTES : validate method is not implemented in this class
*/
public class ASTPrefix extends SimpleNode {
  /**
   * Behaviour comes entirely from SimpleNode.
   */
  public ASTPrefix(int id) {
    super(id);
  }

  public ASTPrefix(mibParser p, int id) {
    super(p, id);
  }
}

package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTOrOperator node in the AST tree in mibParser.jj
*
*NOTES : validate method is not implemented in this class
*/

public class ASTOrOperator extends SimpleNode {
  /**
   * Only constructors are defined; behaviour comes from SimpleNode.
   */
  public ASTOrOperator(int id) {
    super(id);
  }

  public ASTOrOperator(mibParser p, int id) {
    super(p, id);
  }
}

package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTOperatorBinary node in the AST tree in mibParser.jj
*
*NOTES : validate method is not implemented in this class
*/
public class ASTOperatorBinary extends SimpleNode {
  /**
   * Only constructors are defined; behaviour comes from SimpleNode.
   */
  public ASTOperatorBinary(int id) {
    super(id);
  }

  public ASTOperatorBinary(mibParser p, int id) {
    super(p, id);
  }
}

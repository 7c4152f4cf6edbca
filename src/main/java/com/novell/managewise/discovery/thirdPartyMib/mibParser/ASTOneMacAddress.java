package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTOneMacAddress node in the AST tree in mibParser.jj
*
*NOTES : validate method is not implemented in this class
*/
public class ASTOneMacAddress extends SimpleNode {
  /**
   * Adds no behaviour of its own; all tree handling comes from SimpleNode.
   */
  public ASTOneMacAddress(int id) {
    super(id);
  }

  public ASTOneMacAddress(mibParser p, int id) {
    super(p, id);
  }
}

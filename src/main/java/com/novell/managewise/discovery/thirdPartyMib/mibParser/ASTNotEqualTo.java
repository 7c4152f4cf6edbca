package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTNotEqualTo node in the AST tree in mibParser.jj
*
*NOTES : validate method is not implemented in this class because nothing special is done here
*/
public class ASTNotEqualTo extends SimpleNode {
  /**
   * Adds no behaviour of its own; all tree handling comes from SimpleNode.
   */
  public ASTNotEqualTo(int id) {
    super(id);
  }

  public ASTNotEqualTo(mibParser p, int id) {
    super(p, id);
  }
}

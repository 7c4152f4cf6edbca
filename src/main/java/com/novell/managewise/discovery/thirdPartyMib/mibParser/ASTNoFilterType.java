package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTNoFilterType node in the AST tree in mibParser.jj
*
*NOTES : validate method is not implemented in this class because nothing special is done here 
*/
public class ASTNoFilterType extends SimpleNode {
  /**
   * Adds no behaviour of its own; all tree handling comes from SimpleNode.
   */
  public ASTNoFilterType(int id) {
    super(id);
  }

  public ASTNoFilterType(mibParser p, int id) {
    super(p, id);
  }
}

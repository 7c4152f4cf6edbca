package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTMibModuleName node in the AST tree in mibParser.jj
*
*NOTES : validate method is not implemented in this class because it has nothing special to do here
*/
public class ASTMibModuleName extends SimpleNode {
  /**
   * Adds no behaviour of its own; all tree handling comes from SimpleNode.
   */
  public ASTMibModuleName(int id) {
    super(id);
  }

  public ASTMibModuleName(mibParser p, int id) {
    super(p, id);
  }
}

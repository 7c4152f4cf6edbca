package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTMibDefinesSectionArea node in the AST tree in mibParser.jj
*
*NOTES : validate method is not implemented in this class
*/
public class ASTMibDefinesSectionArea extends SimpleNode {
  /**
   * Adds no behaviour of its own; all tree handling comes from SimpleNode.
   */
  public ASTMibDefinesSectionArea(int id) {
    super(id);
  }

  public ASTMibDefinesSectionArea(mibParser p, int id) {
    super(p, id);
  }
}

package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTListOfOneMibDefinesEntrys node in the AST tree in mibParser.jj
*
*NOTES : validate method is not implemented in this class
*/

public class ASTListOfOneMibDefinesEntrys extends SimpleNode {
  /**
   * Adds no behaviour of its own; all tree handling comes from SimpleNode.
   */
  public ASTListOfOneMibDefinesEntrys(int id) {
    super(id);
  }

  public ASTListOfOneMibDefinesEntrys(mibParser p, int id) {
    super(p, id);
  }
}

package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTOneMibDefinesEntry node in the AST tree in mibParser.jj
*
*NOTES : validate method is not implemented in this class
*/
public class ASTOneMibDefinesEntry extends SimpleNode {
  /**
   * Adds no behaviour of its own; all tree handling comes from SimpleNode.
   */
  public ASTOneMibDefinesEntry(int id) {
    super(id);
  }

  public ASTOneMibDefinesEntry(mibParser p, int id) {
    super(p, id);
  }

}

package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTMacAddressType node in the AST tree in mibParser.jj
*
*NOTES : validate method is not implemented in this class because nothing special is done here
*/
public class ASTMacAddressType extends SimpleNode {
  /**
   * Adds no behaviour of its own; all tree handling comes from SimpleNode.
   */
  public ASTMacAddressType(int id) {
    super(id);
  }

  public ASTMacAddressType(mibParser p, int id) {
    super(p, id);
  }
}

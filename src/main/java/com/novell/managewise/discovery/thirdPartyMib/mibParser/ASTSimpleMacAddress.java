package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTSimpleMacAddress node in the AST tree in mibParser.jj
*/
public class ASTSimpleMacAddress extends SimpleNode {
  /**
   * Behaviour comes entirely from SimpleNode.
   */
  public ASTSimpleMacAddress(int id) {
    super(id);
  }

  public ASTSimpleMacAddress(mibParser p, int id) {
    super(p, id);
  }
}

package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTNotStatement node in the AST tree in mibParser.jj
*
*NOTES : validate method is not implemented in this class because nothing special is done here
*/
public class ASTNotStatement extends SimpleNode {
  public ASTNotStatement(int id) {
    super(id);
  }

  public ASTNotStatement(mibParser p, int id) {
    super(p, id);
  }

  /**
   * Negates the result of the first child. At least one child must exist, and any children after
   * it are ignored.
   */
  public boolean evaluateYourself() {
    boolean _isMatching = ((SimpleNode) jjtGetChild(0)).evaluateYourself();

    if (_isMatching)
      return false;
    else
      return true;
  }
}

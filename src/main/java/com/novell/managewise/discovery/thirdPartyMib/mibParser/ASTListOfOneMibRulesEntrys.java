package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTListOfOneMibRulesEntrys node in the AST tree in mibParser.jj
*
*NOTES : validate method is not implemented in this class because it has nothing special to do here
*/
public class ASTListOfOneMibRulesEntrys extends SimpleNode {
  /**
   * Only constructors are defined here, so all node handling is inherited from SimpleNode.
   */
  public ASTListOfOneMibRulesEntrys(int id) {
    super(id);
  }

  public ASTListOfOneMibRulesEntrys(mibParser p, int id) {
    super(p, id);
  }
}

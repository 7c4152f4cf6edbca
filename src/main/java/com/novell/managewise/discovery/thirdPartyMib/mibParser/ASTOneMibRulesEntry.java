package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTOneMibRulesEntry node in the AST tree in mibParser.jj
*
*NOTES : okToExecute member variable tells whether this rules entry may be executed
*/
public class ASTOneMibRulesEntry extends SimpleNode {
  /**
   * Adds only the okToExecute flag to SimpleNode.
   */
  public ASTOneMibRulesEntry(int id) {
    super(id);
  }

  /**
   * Starts as true, so an entry runs unless something clears this flag.
   */
  public boolean okToExecute = true;

  public ASTOneMibRulesEntry(mibParser p, int id) {
    super(p, id);
  }
}

package com.novell.managewise.discovery.thirdPartyMib.mibParser;

/**
*DEVELOPER AID : used for creating the ASTPrefixCaseInsensitive node in the AST tree in mibParser.jj
*
*NOTES : validate method is not implemented in this class
*/

public class ASTPrefixCaseInsensitive extends SimpleNode  {
  /**
   * Adds no behaviour of its own; all tree handling comes from SimpleNode.
   */
  public ASTPrefixCaseInsensitive(int id) {
    super(id);
  }
  public ASTPrefixCaseInsensitive(mibParser p, int id) {
    super(p, id);
  }
  
}

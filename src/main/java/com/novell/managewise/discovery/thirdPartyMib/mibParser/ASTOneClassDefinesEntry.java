package com.novell.managewise.discovery.thirdPartyMib.mibParser;

import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.MibInfo;
import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.MibParserDriver;

/**
*DEVELOPER AID : used for creating the ASTOneClassDefinesEntry node in the AST tree in mibParser.jj
*
*NOTES : markTheMibOidDefinesForQuering finds the right mibinfo in defines section
*        for the last child oid and marks it for later query
*/
public class ASTOneClassDefinesEntry extends SimpleNode {
  /**
   * Adds only the marking of the last child, which may be an OID literal.
   */
  public ASTOneClassDefinesEntry(int id) {
    super(id);
  }

  public ASTOneClassDefinesEntry(mibParser p, int id) {
    super(p, id);
  }

  /**
   * Only the last child is checked. Earlier children are never looked up, even when they are OID
   * literals.
   */
  public void markTheMibOidDefinesForQuering()
    throws ruleFileOutOfOrderException {
    SimpleNode thisNode = (SimpleNode) jjtGetChild(children.length - 1);

    if (thisNode.getSimpleClassName().compareTo(
      "ASTOneMibOIDLiteral") == 0) {
      ASTOneMibOIDLiteral aOneMibOidLiteral = (ASTOneMibOIDLiteral) (thisNode);
      MibInfo aMibInfo = null;
      aMibInfo = MibParserDriver.getTheRightMibInfoFromibOidDefinesHashTable(aOneMibOidLiteral);
      // An OID missing from the defines section stops processing with ruleFileOutOfOrderException.
      if (aMibInfo == null)
        throw new ruleFileOutOfOrderException("ther is no mib iod defined in the defines section for " + ":" + aOneMibOidLiteral.toString());
      // The literal keeps a link to its MibInfo, so later steps can reach it without repeating the
      // table lookup.
      aMibInfo.youCanQueryForthisMibInfo = true;
      aOneMibOidLiteral.aMibInfo = aMibInfo;
    }
  }
}

/*
 * Looks up the second and third children of a notify node, when they are OID literals, in the
 * driver's defines table, flags each found MibInfo as queryable and stores it on the literal. A
 * literal with no entry in that table aborts with ruleFileOutOfOrderException, so the defines
 * section's OIDs must be registered before this runs.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.MibInfo;
import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.MibParserDriver;

/**
*DEVELOPER AID : used for creating the ASTNotifyType node in the AST tree in mibParser.jj
*
*NOTES : markTheMibOidDefinesForQuering finds the right mibinfo in defines section
*        for the second and third child oids and marks it for later query
*/
public class ASTNotifyType extends SimpleNode {
  public ASTNotifyType(int id) {
    super(id);
  }

  public ASTNotifyType(mibParser p, int id) {
    super(p, id);
  }

  public void markTheMibOidDefinesForQuering()
    throws ruleFileOutOfOrderException {
    SimpleNode trapEntOidNode = (SimpleNode) jjtGetChild(1);

    // Children of any other node type are skipped without a lookup.
    if (
      trapEntOidNode.getSimpleClassName().compareTo(
        "ASTOneMibOIDLiteral") == 0
      ) {
      ASTOneMibOIDLiteral aOneMibOidLiteral =
        (ASTOneMibOIDLiteral) trapEntOidNode;
      MibInfo aMibInfo =
        MibParserDriver.getTheRightMibInfoFromibOidDefinesHashTable(
          aOneMibOidLiteral);
      // Throwing here leaves the third child unmarked, even if it would have resolved.
      if (aMibInfo == null)
        throw new ruleFileOutOfOrderException(
          "ther is no mib iod defined in the defines section for "
            + ":"
            + aOneMibOidLiteral.toString());
      aMibInfo.youCanQueryForthisMibInfo = true;
      // Storing the MibInfo on the literal lets later code reach it without another table lookup.
      aOneMibOidLiteral.aMibInfo = aMibInfo;
    }

    // The same lookup and marking is applied to the third child.
    SimpleNode trapSpecificOidNode = (SimpleNode) jjtGetChild(2);

    if (
      trapSpecificOidNode.getSimpleClassName().compareTo(
        "ASTOneMibOIDLiteral") == 0
      ) {
      ASTOneMibOIDLiteral aOneMibOidLiteral =
        (ASTOneMibOIDLiteral) trapSpecificOidNode;
      MibInfo aMibInfo =
        MibParserDriver.getTheRightMibInfoFromibOidDefinesHashTable(
          aOneMibOidLiteral);
      if (aMibInfo == null)
        throw new ruleFileOutOfOrderException(
          "ther is no mib iod defined in the defines section for "
            + ":"
            + aOneMibOidLiteral.toString());
      aMibInfo.youCanQueryForthisMibInfo = true;
      aOneMibOidLiteral.aMibInfo = aMibInfo;
    }
  }
}

package com.novell.managewise.discovery.thirdPartyMib.mibParser;

import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.MibInfo;

/**
*DEVELOPER AID : used for creating the ASTOneMibOIDLiteral node in the AST tree in mibParser.jj
*
*NOTES : 
*   1.)validate method is not implemented in this class because it has nothing special to do here
*        but the other class that contains ASTOneMibOIDLiteral as child will take care of validation for all the child classes
*   2.)aMibInfo holds the MibInfo found for this oid in the defines section
*   3.)hashCode() and equals() are based on the node value so the class can be used in hashtable as key
*/

public class ASTOneMibOIDLiteral extends SimpleNode {
  public ASTOneMibOIDLiteral(int id) {
    super(id);
  }

  /**
   * Stays null until a defines lookup sets it, for example in ASTNotifyType or
   * ASTOneClassDefinesEntry.
   */
  public MibInfo aMibInfo = null;

  public ASTOneMibOIDLiteral(mibParser p, int id) {
    super(p, id);
  }

  /**
   * Returns the raw node value. equals() depends on this, since it compares through toString().
   */
  public String toString() {
    return this.getNodeValue();
  }

  /**
   * Multiplies by 37 and adds each char code, wrapping on int overflow. "1.3" gives
   * ((49*37)+46)*37+51 = 68834. An empty value gives 0.
   */
  public int hashCode() {

    int hashTotal = 0;
    int k = 0;
    char[] charBuf = this.getNodeValue().toCharArray();
    int remaining = this.getNodeValue().length();
    while (remaining-- > 0) {
      hashTotal *= 37;
      hashTotal += ((int) charBuf[k++]);
    }
    return hashTotal;
  }

  /**
   * Any object whose toString() matches the node value counts as equal, not just other literals.
   */
  public boolean equals(Object o) {
    return (this.getNodeValue().equals(o.toString()));
  }
}

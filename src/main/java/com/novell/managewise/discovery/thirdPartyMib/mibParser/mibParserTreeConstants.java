/*
 * Node type ids for the parse tree, paired by position with jjtNodeName, the table that
 * SimpleNode.atoString reads through a node's id. The names match node classes seen elsewhere,
 * such as ASTSimpleMacAddress, minus their AST prefix, so atoString and getSimpleClassName give
 * different text for the same node.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public interface mibParserTreeConstants
{
  /**
   * The ids run from 0 to 53 with no gaps, and each is the index of its name in jjtNodeName; a new
   * type needs a constant and a name at the same position.
   */
  public int JJTCOMPILATIONUNIT = 0;
  public int JJTMIBDEFINESSECTIONAREA = 1;
  public int JJTLISTOFONEMIBDEFINESENTRYS = 2;
  public int JJTONEMIBDEFINESENTRY = 3;
  public int JJTMACADDRESSTYPE = 4;
  public int JJTNOFILTERTYPE = 5;
  public int JJTSYSIDTYPE = 6;
  public int JJTONEMACADDRESS = 7;
  public int JJTSIMPLEMACADDRESS = 8;
  public int JJTFILTERMACADDRESS = 9;
  public int JJTFILTERPART = 10;
  public int JJTWILDCARDMACADDRESS = 11;
  public int JJTONEMIBOIDLITERAL = 12;
  public int JJTVOID = 13;
  public int JJTMIBOBJECTDATATYPE = 14;
  public int JJTIPTRANSPORTTYPE = 15;
  public int JJTIPXTRANSPORTTYPE = 16;
  public int JJTIPIPXTRANSPORTTYPE = 17;
  public int JJTMIBRULESSECTIONAREA = 18;
  public int JJTLISTOFONEMIBRULESENTRYS = 19;
  public int JJTONEMIBRULESENTRY = 20;
  public int JJTLISTOFONECLASSDEFINESENTRYS = 21;
  public int JJTNOTIFYTYPE = 22;
  public int JJTMIBMODULENAME = 23;
  public int JJTEXPRESSION = 24;
  public int JJTNOTSTATEMENT = 25;
  public int JJTSIMPLESTATEMENT = 26;
  public int JJTOPERATORINTEGER = 27;
  public int JJTOPERATORSTRING = 28;
  public int JJTOPERATORBINARY = 29;
  /**
   * These comparison node ids, 30 to 35, are a separate numbering from the operator token kinds 22
   * to 27 in mibParserConstants, so the two must not be mixed.
   */
  public int JJTGREATERTHAN = 30;
  public int JJTLESSTHAN = 31;
  public int JJTEQUALTO = 32;
  public int JJTLESSTHANEQUALTO = 33;
  public int JJTGREATERTHANEQUALTO = 34;
  public int JJTNOTEQUALTO = 35;
  public int JJTSUBSTRING = 36;
  public int JJTEQUALTOSTRING = 37;
  public int JJTEQUALTOSTRINGCASEINSENSITIVE = 38;
  public int JJTPREFIX = 39;
  public int JJTSUBSTRINGCASEINSENSITIVE = 40;
  public int JJTPREFIXCASEINSENSITIVE = 41;
  public int JJTEXIST = 42;
  public int JJTEQUALTOBINARY = 43;
  public int JJTVALUEINTEGER = 44;
  public int JJTVALUESTRING = 45;
  public int JJTVALUEBINARY = 46;
  public int JJTCOMPLEXSTATEMENT = 47;
  public int JJTSTATEMENTOPERATOR = 48;
  public int JJTANDOPERATOR = 49;
  public int JJTOROPERATOR = 50;
  public int JJTCLASSNAME = 51;
  public int JJTONECLASSDEFINESENTRY = 52;
  public int JJTCLASSMEMBER = 53;


  /**
   * 54 names in id order: jjtNodeName[JJTEXPRESSION], index 24, is "Expression". Reordering either
   * list without the other makes atoString report the wrong name.
   */
  public String[] jjtNodeName = {
    "CompilationUnit",
    "MibDefinesSectionArea",
    "ListOfOneMibDefinesEntrys",
    "OneMibDefinesEntry",
    "MacAddressType",
    "NoFilterType",
    "SysIdType",
    "OneMacAddress",
    "SimpleMacAddress",
    "FilterMacAddress",
    "FilterPart",
    "WildCardMacAddress",
    "OneMibOIDLiteral",
    "void",
    "MibObjectDataType",
    "IpTransportType",
    "IpxTransportType",
    "IpIpxTransportType",
    "MibRulesSectionArea",
    "ListOfOneMibRulesEntrys",
    "OneMibRulesEntry",
    "ListOfOneClassDefinesEntrys",
    "NotifyType",
    "MibModuleName",
    "Expression",
    "NotStatement",
    "SimpleStatement",
    "OperatorInteger",
    "OperatorString",
    "OperatorBinary",
    "GreaterThan",
    "LessThan",
    "EqualTo",
    "LessThanEqualTo",
    "GreaterThanEqualTo",
    "NotEqualTo",
    "SubString",
    "EqualToString",
    "EqualToStringCaseInsensitive",
    "Prefix",
    "SubStringCaseInsensitive",
    "PrefixCaseInsensitive",
    "Exist",
    "EqualToBinary",
    "ValueInteger",
    "ValueString",
    "ValueBinary",
    "ComplexStatement",
    "StatementOperator",
    "AndOperator",
    "OrOperator",
    "ClassName",
    "OneClassDefinesEntry",
    "ClassMember",
  };
}

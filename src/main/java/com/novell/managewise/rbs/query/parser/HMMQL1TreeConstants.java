/*
 * Maps each parse-tree node kind to an integer id and, through jjtNodeName, to a display name, so
 * the id 7 (JJTWHERECLAUSE) pairs with the entry "WhereClause".
 */
package com.novell.managewise.rbs.query.parser;

public interface HMMQL1TreeConstants
{
    public int JJTHMMQL1 = 0;
    public int JJTVOID = 1;
    public int JJTSELECTCLAUSE = 2;
    public int JJTFROMCLAUSE = 3;
    public int JJTPROPERTYLIST = 4;
    public int JJTPROPERTYNAME = 5;
    public int JJTCLASSNAME = 6;
    public int JJTWHERECLAUSE = 7;
    public int JJTPROPERTYEXPR = 8;
    public int JJTPROPERTYTERM = 9;
    public int JJTSIMPLEEXPR = 10;
    public int JJTTRAILPROPEXPR = 11;
    public int JJTTRAILCONSTEXPR = 12;
    public int JJTINTRINSICFUNCTION = 13;
    public int JJTRELOPERATOR = 14;
    public int JJTVARIANT = 15;


    /**
     * Entry i names the kind whose id is i, so a new kind needs both a constant and a name at the
     * matching position.
     */
    public String[] jjtNodeName = {
        "HMMQL1",
        "void",
        "SelectClause",
        "FromClause",
        "PropertyList",
        "PropertyName",
        "ClassName",
        "WhereClause",
        "PropertyExpr",
        "PropertyTerm",
        "SimpleExpr",
        "TrailPropExpr",
        "TrailConstExpr",
        "IntrinsicFunction",
        "RelOperator",
        "Variant",
    };
}

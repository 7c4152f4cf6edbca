/*
 * Combines two child conditions of the rule tree into one boolean, using the class name of child 0
 * to choose AND or OR.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

public class ASTStatementOperator extends SimpleNode {

    public ASTStatementOperator(int id) {
        super(id);
    }

    public ASTStatementOperator(mibParser p, int id) {
        super(p, id);
    }

    public boolean evaluateYourself()
    {
        SimpleNode firstParam,operator,secondParam;
        boolean firstResult,secondResult;

        // child 0 holds the and/or operator, children 1 and 2 the operands
        firstParam=(SimpleNode) jjtGetChild(0);
        operator=(SimpleNode) jjtGetChild(1);
        secondParam=(SimpleNode) jjtGetChild(2);

        // Both operands are always evaluated, and & and | on booleans do not short-circuit. A
        // child 0 of any other class yields false.
        firstResult=operator.evaluateYourself();
        secondResult=secondParam.evaluateYourself();

	if(firstParam.getSimpleClassName().compareTo("ASTAndOperator")==0)
	     return(firstResult & secondResult);
	else if(firstParam.getSimpleClassName().compareTo("ASTOrOperator")==0)
        	return(firstResult | secondResult);
	else
		return(false);

    }
}

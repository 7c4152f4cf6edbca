/*
 * Turns an expression node's flat list of statements and operators into a tree.
 * adjustTheRulesForEasyEvaluating first regroups each child of class ASTComplexStatement. It then
 * folds the first three children, a statement or operator, an ASTStatementOperator and a
 * statement, into the operator node, repeating while three or more remain. With no precedence, a
 * op1 b op2 c becomes op2(op1(a, b), c). Two leftover children must be an ASTNotStatement and a
 * complex or simple statement, which becomes the Not node's child 0. Each out-of-order case looks
 * up its own localized message, traces it at DEBUG10 and throws ruleFileOutOfOrderException. A
 * single child, or none, is left unchanged.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.MWInternationalization;
import com.novell.utility.trace.Tracer;

public class ASTExpression extends SimpleNode {

    /**
     * Resource bundle for the messages of the exceptions thrown below.
     */
    private static MWInternationalization Inter = new MWInternationalization(
            "com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.resource.Mib_Parse_Driver");

    private static Tracer tracer = Tracer.getTracer("Discovery",
            "Mib_Parse_Driver", Tracer.BACKGROUND);

    public ASTExpression(int id) {
        super(id);
    }

    public ASTExpression(mibParser p, int id) {
        super(p, id);
    }


    public void adjustTheRulesForEasyEvaluating()
            throws ruleFileOutOfOrderException {

        int numberOfChildren = this.children.length;
        String s;
        // Nested complex statements are regrouped before this level, so they enter the fold as
        // finished subtrees.
        for (int i = 0; i < numberOfChildren; i++) {
            SimpleNode n = (SimpleNode) this.jjtGetChild(i);
            String childClassName = n.getSimpleClassName();
            if ((childClassName.compareTo("ASTComplexStatement")) == 0) {
                ((ASTComplexStatement) n).adjustTheRulesForEasyEvaluating();
            }
        }

        int currentNumberOfChildren = numberOfChildren;

        while (currentNumberOfChildren >= 3) {

            // Each pass folds the first three children and restarts at 0, or throws, so only
            // indexes 0 to 2 are ever examined.
            for (int i = 0; i < currentNumberOfChildren
                    && currentNumberOfChildren >= 3; i++) {
                SimpleNode n = (SimpleNode) this.jjtGetChild(i);
                String childClassName = n.getSimpleClassName();
                // ASTStatementOperator is accepted as the left operand because after a fold the
                // first child is the new operator subtree.
                if ((childClassName.compareTo("ASTComplexStatement")) == 0
                        || (childClassName.compareTo("ASTSimpleStatement")) == 0
                        || (childClassName.compareTo("ASTStatementOperator")) == 0) {
                    SimpleNode n1 = (SimpleNode) this.jjtGetChild(++i);
                    if (!(((childClassName = n1.getSimpleClassName())
                            .compareTo("ASTStatementOperator")) == 0)) {
                        s = Inter.InterString("ruleFileOutOfOrder1");
                        ruleFileOutOfOrderException e = new ruleFileOutOfOrderException(
                                s);
                        tracer.out(Tracer.DEBUG10, s);
                        throw e;
                    }

                    SimpleNode n2 = (SimpleNode) this.jjtGetChild(++i);
                    childClassName = n2.getSimpleClassName();
                    if ((childClassName.compareTo("ASTComplexStatement")) == 0
                            || (childClassName.compareTo("ASTSimpleStatement")) == 0) {
                        // Both operands become children of the operator, appended left operand
                        // first and right operand second.
                        n.jjtSetParent(n1);
                        n1.jjtAddChild(n, n1.children.length);
                        n2.jjtSetParent(n1);
                        n1.jjtAddChild(n2, n1.children.length);
                        // Index i goes first so that i - 2 still names the left operand; the
                        // operator is left at i - 2.
                        this.removeChildren(i);
                        this.removeChildren(i - 2);

                        currentNumberOfChildren = this.children.length;
                        // -1 makes the loop's i++ start again at 0 on the shortened list.
                        i = -1;
                    } else {
                        s = Inter.InterString("ruleFileOutOfOrder0");
                        ruleFileOutOfOrderException e = new ruleFileOutOfOrderException(
                                s);
                        tracer.out(Tracer.DEBUG10, s);
                        throw e;
                    }
                } else {
                    s = Inter.InterString("ruleFileOutOfOrder2");
                    tracer.out(Tracer.DEBUG10, s);
                    throw new ruleFileOutOfOrderException(s);
                }
            }
        }

        // Two children left: a Not statement followed by the statement it
        // negates.
        if (currentNumberOfChildren == 2) {
            SimpleNode n = (SimpleNode) this.jjtGetChild(0);
            String childClassName = n.getSimpleClassName();
            if ((childClassName.compareTo("ASTNotStatement")) == 0) {
                SimpleNode n1 = (SimpleNode) this.jjtGetChild(1);
                childClassName = n1.getSimpleClassName();
                if ((childClassName.compareTo("ASTComplexStatement")) == 0
                        || (childClassName.compareTo("ASTSimpleStatement")) == 0) {
                    // The negated statement moves under the Not node as child 0 and is removed
                    // here, so this node keeps only the Not node.
                    n1.jjtSetParent(n);
                    n.jjtAddChild(n1, 0);
                    this.removeChildren(1);
                    return;
                } else {
                    s = Inter.InterString("ruleFileOutOfOrder3");
                    ruleFileOutOfOrderException e = new ruleFileOutOfOrderException(
                            s);
                    tracer.out(Tracer.DEBUG10, s);
                    throw e;
                }
            } else {
                s = Inter.InterString("ruleFileOutOfOrder4");
                ruleFileOutOfOrderException e = new ruleFileOutOfOrderException(
                        s);
                tracer.out(Tracer.DEBUG10, s);
                throw e;
            }
        }
    }
}

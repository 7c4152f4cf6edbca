/*
 * Regroups a node's flat child list into an operator tree. adjustTheRulesForEasyEvaluating first
 * regroups every child of this class. It then folds the first three children, a statement or
 * operator, an ASTStatementOperator and a statement, into the operator node until fewer than three
 * remain. Folding runs left to right with no precedence, so a op1 b op2 c becomes op2(op1(a, b),
 * c). A remaining pair must be an ASTNotStatement and the statement it takes as child. Any other
 * order traces a localized message and throws ruleFileOutOfOrderException.
 */
package com.novell.managewise.discovery.thirdPartyMib.mibParser;

import com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.MWInternationalization;
import com.novell.utility.trace.Tracer;

public class ASTComplexStatement extends SimpleNode {

    /**
     * Looks up the localized messages for the exceptions thrown below.
     */
    private static MWInternationalization Inter = new MWInternationalization(
            "com.novell.managewise.discovery.thirdPartyMib.mibParserDriver.resource.Mib_Parse_Driver");

    private static Tracer tracer = Tracer.getTracer("Discovery",
            "Mib_Parse_Driver", Tracer.BACKGROUND);

    public ASTComplexStatement(int id) {
        super(id);
    }

    public ASTComplexStatement(mibParser p, int id) {
        super(p, id);
    }


    public void adjustTheRulesForEasyEvaluating()
            throws ruleFileOutOfOrderException {

        int numberOfChildren = this.children.length;
        String s;

        // Inner complex statements are regrouped first, so each enters this level's fold as a
        // finished subtree.
        for (int i = 0; i < numberOfChildren; i++) {
            SimpleNode n = (SimpleNode) this.jjtGetChild(i);
            String childClassName = n.getSimpleClassName();
            if ((childClassName.compareTo("ASTComplexStatement")) == 0) {
                ((ASTComplexStatement) n).adjustTheRulesForEasyEvaluating();
            }
        }

        int currentNumberOfChildren = numberOfChildren;

        while (currentNumberOfChildren >= 3) {

            // Each pass either folds the first three children and restarts at index 0 or throws,
            // so the scan never gets past the first triple.
            for (int i = 0; i < currentNumberOfChildren
                    && currentNumberOfChildren >= 3; i++) {
                SimpleNode n = (SimpleNode) this.jjtGetChild(i);
                String childClassName = n.getSimpleClassName();
                // An operator is accepted here because after a fold the first child is the
                // operator subtree just built.
                if (!((childClassName.compareTo("ASTComplexStatement")) == 0)
                        && !((childClassName.compareTo("ASTSimpleStatement")) == 0)
                        && !((childClassName.compareTo("ASTStatementOperator")) == 0)) {
                    s = Inter.InterString("ruleFileOutOfOrder2");
                    tracer.out(Tracer.DEBUG10, s);
                    throw new ruleFileOutOfOrderException(s);
                }

                SimpleNode n1 = (SimpleNode) this.jjtGetChild(++i);
                childClassName = n1.getSimpleClassName();
                if (!((childClassName.compareTo("ASTStatementOperator")) == 0)) {
                    s = Inter.InterString("ruleFileOutOfOrder1");
                    tracer.out(Tracer.DEBUG10, s);
                    throw new ruleFileOutOfOrderException(s);
                }

                SimpleNode n2 = (SimpleNode) this.jjtGetChild(++i);
                childClassName = n2.getSimpleClassName();
                if (!((childClassName.compareTo("ASTComplexStatement")) == 0)
                        && !((childClassName.compareTo("ASTSimpleStatement")) == 0)) {
                    s = Inter.InterString("ruleFileOutOfOrder0");
                    tracer.out(Tracer.DEBUG10, s);
                    throw new ruleFileOutOfOrderException(s);
                }

                // Both operands go after the operator's existing children, left operand first.
                n.jjtSetParent(n1);
                n1.jjtAddChild(n, n1.children.length);
                n2.jjtSetParent(n1);
                n1.jjtAddChild(n2, n1.children.length);

                // Removing i before i - 2 keeps i - 2 on the left operand; the operator then sits
                // at index i - 2.
                this.removeChildren(i);
                this.removeChildren(i - 2);
                currentNumberOfChildren = this.children.length;
                // The loop's i++ turns -1 into 0, restarting on the shortened list.
                i = -1;
            }
        }

        // Two children left: a Not statement followed by the statement it
        // negates.
        if (currentNumberOfChildren == 2) {
            SimpleNode n = (SimpleNode) this.jjtGetChild(0);
            if (!((n.getSimpleClassName().compareTo("ASTNotStatement")) == 0)) {
                s = Inter.InterString("ruleFileOutOfOrder4");
                tracer.out(Tracer.DEBUG10, s);
                throw new ruleFileOutOfOrderException(s);
            }

            SimpleNode n1 = (SimpleNode) this.jjtGetChild(1);
            String childClassName = n1.getSimpleClassName();
            if (!((childClassName.compareTo("ASTComplexStatement")) == 0)
                    && !((childClassName.compareTo("ASTSimpleStatement")) == 0)) {
                s = Inter.InterString("ruleFileOutOfOrder3");
                tracer.out(Tracer.DEBUG10, s);
                throw new ruleFileOutOfOrderException(s);
            }

            // The statement becomes child 0 of the Not node and leaves this node, which keeps one
            // child.
            n1.jjtSetParent(n);
            n.jjtAddChild(n1, 0);
            this.removeChildren(1);
        }
    }
}

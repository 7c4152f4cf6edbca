/*
 * AND-style node: verify is true only when every ParserSimpleExpr child is true.
 */
package com.novell.managewise.rbs.query.parser;

public class ParserPropertyTerm extends SimpleNode {
  public ParserPropertyTerm(int id) {
    super(id);
  }

  public ParserPropertyTerm(HMMQL1 p, int id) {
    super(p, id);
  }

  public boolean verify(ParserAttributeSet attrs) {
		boolean result = true;

		// The loop stops at the first false expression; with no such children the result stays
		// true.
		for (int i = 0;i < jjtGetNumChildren() && result; i++) {
			Node child = jjtGetChild(i);

			if (child instanceof ParserSimpleExpr)
				result = result && ((ParserSimpleExpr)child).verify(attrs);
		}

		return result;
	}
}

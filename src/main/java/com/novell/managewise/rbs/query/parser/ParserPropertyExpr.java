/*
 * OR-style node: verify is true when any ParserPropertyTerm child is true; other child kinds are
 * ignored.
 */
package com.novell.managewise.rbs.query.parser;

public class ParserPropertyExpr extends SimpleNode {
  public ParserPropertyExpr(int id) {
    super(id);
  }

  public ParserPropertyExpr(HMMQL1 p, int id) {
    super(p, id);
  }

	public boolean verify(ParserAttributeSet attrs) {
		boolean result = false;

		// The !result condition stops at the first true term, and no terms gives false.
		for (int i = 0;i < jjtGetNumChildren() && !result; i++) {
			Node child = jjtGetChild(i);

			if (child instanceof ParserPropertyTerm)
				result = result || ((ParserPropertyTerm)child).verify(attrs);
		}

		return result;
	}
}

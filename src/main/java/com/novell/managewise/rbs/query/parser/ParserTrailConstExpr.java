/*
 * Node yielding a query constant, either a lone ParserVariant child or a function node followed by
 * a variant whose value is case-converted.
 */
package com.novell.managewise.rbs.query.parser;

public class ParserTrailConstExpr extends SimpleNode {
	public ParserTrailConstExpr(int id) {
		super(id);
  }

  public ParserTrailConstExpr(HMMQL1 p, int id) {
    super(p, id);
  }

	public String getValue() {
		// Constant Expression?
		Node child = super.jjtGetChild(0);

		// A variant as first child is returned unconverted.
		if (child instanceof ParserVariant)
			return ((ParserVariant)child).getValue();

		// Trailing Constant Expression
		String value = ((ParserVariant)super.jjtGetChild(1)).getValue();

		// function kinds: 17 upper case, 18 lower case
		switch (((ParserIntrinsicFunction)child).getKind()) {
			case 17:
				// instanceof is false for null, so a null variant value passes through
				// unconverted.
				if (value instanceof String)
					value =value.toUpperCase();
			break;

			case 18:
				if (value instanceof String)
					value =value.toLowerCase();
			break;
		}

		// Any other function kind returns the value unchanged; with kind 17, "abc" becomes "ABC".
		return value;
	}
}

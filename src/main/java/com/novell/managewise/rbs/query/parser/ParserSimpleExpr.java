/*
 * Evaluates one condition against an attribute set: a negated nested expression, a nested
 * expression, or a property compared with a constant. The comparison walks the attribute's values,
 * wraps each and the constant with toParserValue, and succeeds as soon as one value satisfies the
 * operator.
 */
package com.novell.managewise.rbs.query.parser;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;

public class ParserSimpleExpr extends SimpleNode {
  public ParserSimpleExpr(int id) {
    super(id);
  }

  public ParserSimpleExpr(HMMQL1 p, int id) {
    super(p, id);
  }

	public boolean verify(ParserAttributeSet attrs) {
		boolean result = false;

		SimpleNode child0 =(SimpleNode)jjtGetChild(0);

		// kind 16: negation of the following expression
		if (child0.getKind() == 16)
			result = !((ParserPropertyExpr)jjtGetChild(1)).verify(attrs);
		else
		if (child0 instanceof ParserPropertyExpr)
			result = ((ParserPropertyExpr)child0).verify(attrs);
		else {
			ParserAttribute attr = null;
			String value = null;
			String id    = null;

			// Either operand order is accepted, and child 2 must then be the other operand type.
			if (child0 instanceof ParserTrailPropExpr) {
				id    = ((ParserTrailPropExpr)child0).getName();
				value = ((ParserTrailConstExpr)jjtGetChild(2)).getValue();
			} else {
				value = ((ParserTrailConstExpr)child0).getValue();
				id    = ((ParserTrailPropExpr)jjtGetChild(2)).getName();
			}

			SimpleNode child1 =(ParserRelOperator)jjtGetChild(1);
			attr = attrs.get(id);

			// A property missing from the set fails every operator, != included.
			if (attr == null)
				return false;

			RbsEnumeration en = attr.getAll();

			// Any-value semantics: for values {"a","b"} and prop == "b", "a" gives false, "b"
			// gives true and the loop breaks.
			while (en.hasMore()) {
				try {
					ParserAttributeValue lValue = attr.toParserValue((String)en.next());
					ParserAttributeValue rValue = attr.toParserValue(value);
					// The constant stays the pattern; when it stands left, the comparison is reversed.
					long cmp = (child0 instanceof ParserTrailPropExpr) ? lValue.compareTo(rValue) : -lValue.compareTo(rValue);

					// relational operator token kinds
					switch (child1.getKind()) {
						case 34: // ==
							result = cmp == 0;
						break;

						case 35: // >
							result = cmp > 0;
						break;

						case 36: // <
							result = cmp < 0;
						break;

						case 37: // <=
							result = cmp <= 0;
						break;

						case 38: // >=
							result = cmp >= 0;
						break;

						case 39: // !=
							result = cmp != 0;
						break;
					}
				} catch (RbsException e) {
					// Result is still false here, because the loop breaks on the first true; an
					// operator kind outside 34 to 39 also leaves it false.
					e.printStackTrace();
					return result;
				}

				if (result)
					break;
			}
		}

		return result;
	}
}

/*
 * Node yielding a property name, either a lone ParserPropertyName child or a function node
 * followed by a name that is case-converted.
 */
package com.novell.managewise.rbs.query.parser;

public class ParserTrailPropExpr extends SimpleNode {
	public ParserTrailPropExpr(int id) {
		super(id);
  }

  public ParserTrailPropExpr(HMMQL1 p, int id) {
    super(p, id);
  }

	public String getName() {
		// Property?
		Node child = super.jjtGetChild(0);

		if (child instanceof ParserPropertyName)
			return ((ParserPropertyName)child).getName();

		// Trailing Property Expression
		String name = ((ParserPropertyName)super.jjtGetChild(1)).getName();

		// function kinds: 17 upper case, 18 lower case
		switch (((ParserIntrinsicFunction)child).getKind()) {
			case 17: name = name.toUpperCase(); break;
			case 18: name = name.toLowerCase(); break;
		}

		// ParserAttributeSet.get ignores case, so conversion does not change which attribute is
		// found, but it does change names returned by ParserHMMQL1.getWhereProperties.
		return name;
	}
}

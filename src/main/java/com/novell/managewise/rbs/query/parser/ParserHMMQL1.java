/*
 * Root of a parsed query, whose children are addressed by position: 0 is the SELECT clause, 1 the
 * FROM clause and 2 the WHERE clause, and each accessor returns null when its position is absent.
 * Property lists come from the SELECT clause, or from the WHERE clause when none are selected.
 * check evaluates the WHERE tree against an attribute set through ParserPropertyExpr,
 * ParserPropertyTerm and ParserSimpleExpr, and getWherePropertyValues pulls out the constants
 * compared with one property.
 */
package com.novell.managewise.rbs.query.parser;

import java.util.Vector;

public class ParserHMMQL1 extends SimpleNode {
  public ParserHMMQL1(int id) {
    super(id);
  }

  public ParserHMMQL1(HMMQL1 p, int id) {
    super(p, id);
  }

	public ParserSelectClause getSelectClause() {
		return (jjtGetNumChildren() > 0) ? (ParserSelectClause)jjtGetChild(0) : null;
	}

	public String[] getSelectProperties() {
		SimpleNode parent = getSelectClause();
		Node node = null;

		// No SELECT children, or a first child with no children, means no explicit list, so the
		// WHERE properties are returned; case 1 with a non-empty list falls through to default.
		switch (parent.jjtGetNumChildren()) {
			case 0: return getWhereProperties();
			case 1:
				node = parent.jjtGetChild(0);

				if (node.jjtGetNumChildren() == 0)
					return getWhereProperties();
			default:
				node = parent.jjtGetChild(0);
		}

    // Each child of the list node is cast to ParserPropertyName, in source order.
    int n = node.jjtGetNumChildren();
		String[] props = new String[n];

		for (int i = 0; i < n; i++) {
			Node child = node.jjtGetChild(i);

			props[i] = new String(((ParserPropertyName)child).getName());
		}

		return props;
	}

	public ParserFromClause getFromClause() {
		return (jjtGetNumChildren() > 1) ? (ParserFromClause)jjtGetChild(1) : null;
	}

	public String getFromProperty() {
		return ((ParserClassName)getFromClause().jjtGetChild(0)).m_Name;
	}

	public ParserWhereClause getWhereClause() {
		return (jjtGetNumChildren() > 2) ? (ParserWhereClause)jjtGetChild(2) : null;
	}

	public String[] getWhereProperties() {
		ParserWhereClause where = getWhereClause();

		if (where == null)
			return new String[0];

		Vector phTmpProps   = new Vector();

		collectWhereProperties(where, phTmpProps);

		String phProps[]    = new String[phTmpProps.size()];

		phTmpProps.copyInto(phProps);

		return phProps;
	}

	/**
	 * Depth-first walk recording each property name once, in first-seen order, without descending
	 * into ParserTrailPropExpr nodes; a WHERE over a, then b, then a again yields {a, b}.
	 */
	private void collectWhereProperties(Node parent, Vector props) {
		int n = parent.jjtGetNumChildren();

		for (int i = 0; i < n; i++) {
			Node child = parent.jjtGetChild(i);

			if (child instanceof ParserTrailPropExpr) {
				String name = ((ParserTrailPropExpr)child).getName();

				if (!props.contains(name))
					props.addElement(new String(name));
			} else {
				collectWhereProperties(child, props);
			}
		}
	}

  /**
   * With no WHERE clause every attribute set matches; otherwise the where clause's first child,
   * cast to ParserPropertyExpr, decides.
   */
  public boolean check(ParserAttributeSet attrs) {
		SimpleNode node = (SimpleNode)getWhereClause();

		if (node == null)
			return true;

		Node child = node.jjtGetChild(0);

		if (child == null)
			return false;

		return ((ParserPropertyExpr)child).verify(attrs);
  }

	public String[] getWherePropertyValues(String property) {
		ParserWhereClause where = getWhereClause();

		if (where == null)
			return new String[0];

		Vector phTmpValues  = new Vector();

		collectWherePropertyValues(where, property, phTmpValues);

		String phValues[]   = new String[phTmpValues.size()];

		phTmpValues.copyInto(phValues);

		return phValues;
	}

	/**
	 * The return ends only the loop over the current parent's children, so later siblings there
	 * are skipped while the callers' loops go on: two matching expressions under one parent give
	 * one value, under different parents both.
	 */
	private void collectWherePropertyValues(Node parent, String property, Vector values) {
		int n = parent.jjtGetNumChildren();

		for (int i = 0; i < n; i++) {
			Node child = parent.jjtGetChild(i);

			// Three or more children are read as operand, operator, operand; the property may
			// stand on either side and the operator at child 1 is ignored.
			if (child instanceof ParserSimpleExpr && child.jjtGetNumChildren() > 2) {
				String value = null;
				String prop  = null;

				if (child.jjtGetChild(0) instanceof ParserTrailPropExpr) {
					prop  = ((ParserTrailPropExpr)child.jjtGetChild(0)).getName();
					value = ((ParserTrailConstExpr)child.jjtGetChild(2)).getValue();
				} else
				if (child.jjtGetChild(0) instanceof ParserTrailConstExpr) {
					value = ((ParserTrailConstExpr)child.jjtGetChild(0)).getValue();
					prop  = ((ParserTrailPropExpr)child.jjtGetChild(2)).getName();
				}

				if (value != null && prop != null && prop.equalsIgnoreCase(property)) {
					values.addElement(value.toString());
					return;
				}
			}

			// Non-matching children, including simple expressions on other properties, are
			// searched recursively.
			collectWherePropertyValues(child, property, values);
		}
	}
}

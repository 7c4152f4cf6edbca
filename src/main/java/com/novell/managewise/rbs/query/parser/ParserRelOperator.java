/*
 * Comparison operator node; ParserSimpleExpr chooses the comparison from its kind (34 to 39), not
 * from m_Operator.
 */
package com.novell.managewise.rbs.query.parser;

public class ParserRelOperator extends SimpleNode {
  public String m_Operator;

  public ParserRelOperator(int id) {
    super(id);
  }

  public ParserRelOperator(HMMQL1 p, int id) {
    super(p, id);
  }

	public void setOp(String op) {
		m_Operator = op;
	}

	public String getOp() {
		return m_Operator;
	}
}

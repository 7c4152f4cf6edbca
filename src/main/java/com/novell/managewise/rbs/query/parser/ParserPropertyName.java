/*
 * Node holding one property name, read for select lists and returned, possibly case-converted, by
 * ParserTrailPropExpr.
 */
package com.novell.managewise.rbs.query.parser;

public class ParserPropertyName extends SimpleNode {
  public String m_Name;

  public ParserPropertyName(int id) {
    super(id);
  }

  public ParserPropertyName(HMMQL1 p, int id) {
    super(p, id);
  }

	public void setName(String name) {
		m_Name = name;
	}

	public String getName() {
		return m_Name;
	}
}

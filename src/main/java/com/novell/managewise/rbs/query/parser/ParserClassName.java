/*
 * Node holding the FROM clause class name, which ParserHMMQL1.getFromProperty reads directly from
 * m_Name.
 */
package com.novell.managewise.rbs.query.parser;

public class ParserClassName extends SimpleNode {
  public String m_Name;

  public ParserClassName(int id) {
    super(id);
  }

  public ParserClassName(HMMQL1 p, int id) {
    super(p, id);
  }

	public void setName(String name) {
		m_Name = name;
	}

	public String getName() {
		return m_Name;
	}
}

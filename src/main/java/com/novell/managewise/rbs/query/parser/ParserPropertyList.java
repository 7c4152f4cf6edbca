/*
 * Node that stores a property list as one string, set and read through setList and getList.
 */
package com.novell.managewise.rbs.query.parser;

public class ParserPropertyList extends SimpleNode {
  public String m_List;

  public ParserPropertyList(int id) {
    super(id);
  }

  public ParserPropertyList(HMMQL1 p, int id) {
    super(p, id);
  }

	public void setList(String list) {
		m_List = list;
	}

	public String getList() {
		return m_List;
	}
}

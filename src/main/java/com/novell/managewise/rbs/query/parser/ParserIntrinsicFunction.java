/*
 * Node for a function wrapped around a property or constant; evaluators pick the case conversion
 * from its kind (17 upper, 18 lower), not from m_Func.
 */
package com.novell.managewise.rbs.query.parser;

public class ParserIntrinsicFunction extends SimpleNode {
  protected String m_Func;

  public ParserIntrinsicFunction(int id) {
    super(id);
  }

  public ParserIntrinsicFunction(HMMQL1 p, int id) {
    super(p, id);
  }

  public void setFunction(String func) {
    m_Func = func;
  }

  public String getFunction() {
    return m_Func;
  }
}

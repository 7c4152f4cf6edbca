/*
 * SELECT clause node; an empty property list makes ParserHMMQL1 report the WHERE properties.
 */
package com.novell.managewise.rbs.query.parser;

public class ParserSelectClause extends SimpleNode {
  public ParserSelectClause(int id) {
    super(id);
  }

  public ParserSelectClause(HMMQL1 p, int id) {
    super(p, id);
  }
}

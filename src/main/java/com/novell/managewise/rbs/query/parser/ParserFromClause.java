/*
 * FROM clause node whose first child holds the queried class name.
 */
package com.novell.managewise.rbs.query.parser;

public class ParserFromClause extends SimpleNode {
  public ParserFromClause(int id) {
    super(id);
  }

  public ParserFromClause(HMMQL1 p, int id) {
    super(p, id);
  }
}

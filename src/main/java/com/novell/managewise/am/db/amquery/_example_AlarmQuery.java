/*
 * Servant for AlarmQuery whose operations have empty bodies. Every setter and cursor call does
 * nothing, and getCount answers 0.
 */
package com.novell.managewise.am.db.amquery;

public class _example_AlarmQuery extends _AlarmQueryImplBase
{
  public _example_AlarmQuery(String name)
  {
    super(name);
  }

  public _example_AlarmQuery()
  {
  }

  public void setFilter(com.novell.managewise.am.base.mwAlarmFilterStruct filter)
  {
  }

  public void setSortProperties(com.novell.managewise.am.base.mwAlarmSortPropertiesStruct sortProperties)
  {
  }

  public void startQuery()
  {
  }

  public void stopQuery()
  {
  }

  public long getCount()
  {
    return 0L;
  }

  /**
   * Returns null, not the empty array that AlarmQueryServer gives when it has nothing to return.
   */
  public com.novell.managewise.am.base.mwAlarmStruct[] getNext(long maxAlarms)
  {
    return null;
  }

  public com.novell.managewise.am.base.mwAlarmStruct[] getPrevious(long maxAlarms)
  {
    return null;
  }

  public void reset()
  {
  }

  public void skip(long num)
  {
  }
}

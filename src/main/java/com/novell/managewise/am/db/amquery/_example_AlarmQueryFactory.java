/*
 * Factory servant with empty bodies. reserveAlarmQuery always returns null, and releaseAlarmQuery
 * accepts any reference without acting on it.
 */
package com.novell.managewise.am.db.amquery;

public class _example_AlarmQueryFactory extends _AlarmQueryFactoryImplBase
{
  public _example_AlarmQueryFactory(String name)
  {
    super(name);
  }

  public _example_AlarmQueryFactory()
  {
  }

  public AlarmQuery reserveAlarmQuery()

    throws 
      com.novell.managewise.am.base.AMException
  {
    return null;
  }

  public void releaseAlarmQuery(AlarmQuery anAlarmQuery)

    throws 
      com.novell.managewise.am.base.AMException
  {
  }

}

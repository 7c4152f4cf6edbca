/*
 * Declares the remote alarm query operations. A client sets a filter and a sort order, starts the
 * query, then moves through the matching alarms forward or back in batches, with calls to count,
 * reset and skip over the result.
 */
package com.novell.managewise.am.db.amquery;

public interface AlarmQuery extends org.omg.CORBA.Object {

  public abstract void 
  setFilter(
      /* in */ com.novell.managewise.am.base.mwAlarmFilterStruct filter
    );

  public abstract void 
  setSortProperties(
      /* in */ com.novell.managewise.am.base.mwAlarmSortPropertiesStruct sortProperties
    );

  public abstract void 
  startQuery();

  public abstract void 
  stopQuery();

  public abstract long 
  getCount();

  public abstract com.novell.managewise.am.base.mwAlarmStruct[] 
  getNext(
      /* in */ long count
    );

  public abstract com.novell.managewise.am.base.mwAlarmStruct[] 
  getPrevious(
      /* in */ long count
    );

  public abstract void 
  reset();

  public abstract void 
  skip(
      /* in */ long count
    );

}

/*
 * Remote factory that hands out an AlarmQuery to a caller and takes it back when the caller is
 * done; both calls may raise AMException.
 */
package com.novell.managewise.am.db.amquery;

public interface AlarmQueryFactory extends org.omg.CORBA.Object {

  public abstract AlarmQuery 
  reserveAlarmQuery()
  
    throws 
      com.novell.managewise.am.base.AMException
  ;

  public abstract void
  releaseAlarmQuery(
      /* in */ AlarmQuery query
    )
    throws 
      com.novell.managewise.am.base.AMException
  ;

}

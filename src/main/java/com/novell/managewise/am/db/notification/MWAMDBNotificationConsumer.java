package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.mwAlarmFilterStruct;

/**
 * Registration-only interface with no change-reporting calls. Alarm listeners are added with a
 * category id and severity as 16-bit shorts, plus either an option string or a named filter.
 * Removal takes only the listener and option string. It has no HSN listener calls.
 */
public interface MWAMDBNotificationConsumer extends org.omg.CORBA.Object {
  /**
   * Adds a DB Listener
   * @param listener
   * @param optionStr
   * @param categoryId
   * @param severity
   */
  public boolean addAlarmListener (
    final MWAMDBAlarmListener listener,
    final String optionStr,
    final short categoryId,
    final short severity) ;
    
  /**
   * Adds a DB Listener
   * @param listener
   * @param filterName
   * @param filter
   * @param categoryId
   * @param severity
   */
  public boolean addAlarmListenerWithFilter(
    final MWAMDBAlarmListener listener, 
    final String filterName,
    final mwAlarmFilterStruct filter, 
    final short categoryId,
    final short severity);

  /**
   * Removes a DB Listener
   * @param listener
   * @param optionStr
   */
  public boolean removeAlarmListener (
    final MWAMDBAlarmListener listener,
    final String optionStr) ;

  /**
   * Adds a Template Listener
   * @param listener
   * @param options
   */
  public boolean addAlarmTemplateListener (
    final MWAMDBAlarmTemplateListener listener,
    final String options) ;

  /**
   * Removes a Template Listener
   * @param listener
   * @param options
   */
  public boolean removeAlarmTemplateListener (
    final MWAMDBAlarmTemplateListener listener,
    final String options) ;

  /**
   * Adds a Disposition Listener
   * @param listener
   * @param options
   */
  public boolean addAlarmDispListener (
    final MWAMDBAlarmDispListener listener,
    final String options) ;

  /**
   * Removes a Disposition Listener
   * @param listener
   * @param options
   */
  public boolean removeAlarmDispListener (
    final MWAMDBAlarmDispListener listener,
    final String options) ;
  
}

package com.novell.managewise.am.db.notification;

import com.novell.managewise.am.base.mwAlarmDispStruct;
import com.novell.managewise.am.base.mwAlarmStruct;
import com.novell.managewise.am.base.mwAlarmTemplateStruct;

/**
 * Remote interface for reporting database changes and registering listeners. Alarm changes carry
 * both old and new alarm, while template and disposition changes carry only the new value. Each
 * listener kind has an add and a remove call taking the listener and an option string. Any call
 * may fail with an unchecked CORBA system exception.
 */
public interface MWAMDBNotification extends org.omg.CORBA.Object {
  /**
   * Notifies alarm changes.
   * @param oldAlarm
   * @param newAlarm
   * @param dbcode
   */
  public boolean alarmChanged
    (final mwAlarmStruct oldAlarm,
    final mwAlarmStruct newAlarm,
    final int dbcode);
  
  /**
   * Notifies template changes.
   * @param newTemplate
   * @param dbcode
   */
  public boolean templateChanged
    (final mwAlarmTemplateStruct newTemplate,
    final int dbcode) ;
    
  /**
   * Notifies disposition table changes.
   * @param newDisposition
   * @param dbcode
   */
  public boolean dispositionChanged
    (final mwAlarmDispStruct newDisposition,
    final int dbcode) ;
    
  /**
   * Adds a DB Listener
   * @param listener
   * @param optionStr
   */
  public boolean addAlarmListener (
    final MWAMDBAlarmListener listener,
    final String optionStr) ;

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
  
    /**
   * @param listener
   * @param options
   */
  public boolean addAlarmHSNListener
    (final MWAMDBAlarmHSNListener listener, final String options);
  
    /**
   * @param listener
   * @param options
   */
  public boolean removeAlarmHSNListener
    (final MWAMDBAlarmHSNListener listener, final String options) ;   
}

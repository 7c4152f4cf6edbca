/*
 * Holds a flat record of alarm settings as public fields mapped from an IDL struct: identifying
 * strings, state and severity, a nested array of mwAlarmVariableStruct, and option values for
 * archiving, launching, forwarding, console output, aging, consolidation and SMTP mail.
 * mwAlarmDispStructHelper reads and writes these fields in declaration order, and toString relies
 * on that helper to render the value through an Any.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;

public final class mwAlarmDispStruct {

   public String     alarm_generator_type;
   public String     alarm_category;
   public String     alarm_type;
   public short      state;                 /* alarm state */
   public short      severity;              /* alarm severity */
   /**
    * Nested array, marshalled by alarmVariablesHelper as its own counted sequence inside the
    * struct encoding.
    */
   public com.novell.managewise.am.base.mwAlarmVariableStruct[]  alarmVars;

   /* Entries in database */
   public short      archiveInDatabaseOption;

   /* Application control */
   public short      launchType;
   public String     launchApplication;
   public String     launchApplicationParam;

   /* Forwarding */
   public short      forwardOption;
   public String     forwardTarget;
   public String     forwardReservedString;

   /* Console output related */
   public int        reservedInt;
   public String     reservedString;

   public short      beepOption;
   public short      tickerMsgOption;
   public int        tickerMsgDuration;

   /* Other */
   public String     comment;

   /* Aging */
   public short      agingAction;
   /**
    * Java long here matches the 64-bit IDL long long used on the wire; int fields such as
    * agingTimeZone travel as 32-bit IDL long.
    */
   public long       agingTimeLimit;
   public int        agingTimeZone;

   /* Consolidation... */
   public short      consolidationOption;
   public long       consolidationDuration;
   public short      autoAcknowledged;

   /**
    * The SMTP fields are the last seven members read, written and declared in the TypeCode, so any
    * new field must go at the same position in read, write and type of mwAlarmDispStructHelper.
    */
   public short      smtpMailOption;
   public String     smtpHost;
   public String     smtpUser;
   public String     smtpPassword;
   public String     smtpTo;
   public String     smtpSubject;
   public String     smtpText;

   /**
    * Copies every argument into the field of the same name without checks; alarmVars keeps a
    * reference to the caller's array, so later changes to that array show through this struct.
    */
   public mwAlarmDispStruct(
      String alarm_generator_type, String alarm_category,
      String alarm_type, short state, short severity,
      com.novell.managewise.am.base.mwAlarmVariableStruct[] alarmVars, short archiveInDatabaseOption,
      short launchType, String launchApplication, String launchApplicationParam,
      short forwardOption, String forwardTarget, String forwardReservedString,
      int reservedInt, String reservedString, short beepOption,
      short tickerMsgOption, int tickerMsgDuration, String comment,
      short agingAction, long agingTimeLimit, int agingTimeZone,
      short consolidationOption, long consolidationDuration,
      short autoAcknowledged, short smtpMailOption, String smtpHost,
      String smtpUser, String smtpPassword, String smtpTo,
      String smtpSubject, String smtpText )
      {
         this.alarm_generator_type      = alarm_generator_type;
         this.alarm_category            = alarm_category;
         this.alarm_type                = alarm_type;
         this.state                     = state;
         this.severity                  = severity;
         this.alarmVars                 = alarmVars;
         this.archiveInDatabaseOption   = archiveInDatabaseOption;
         this.launchType                = launchType;
         this.launchApplication         = launchApplication;
         this.launchApplicationParam    = launchApplicationParam;
         this.forwardOption             = forwardOption;
         this.forwardTarget             = forwardTarget;
         this.forwardReservedString     = forwardReservedString;
         this.reservedInt               = reservedInt;
         this.reservedString            = reservedString;
         this.beepOption                = beepOption;
         this.tickerMsgOption           = tickerMsgOption;
         this.tickerMsgDuration         = tickerMsgDuration;
         this.comment                   = comment;
         this.agingAction               = agingAction;
         this.agingTimeLimit            = agingTimeLimit;
         this.agingTimeZone             = agingTimeZone;
         this.consolidationOption       = consolidationOption;
         this.consolidationDuration     = consolidationDuration;
         this.autoAcknowledged          = autoAcknowledged;
         this.smtpMailOption            = smtpMailOption;
         this.smtpHost                  = smtpHost;
         this.smtpUser                  = smtpUser;
         this.smtpPassword              = smtpPassword;
         this.smtpTo                    = smtpTo;
         this.smtpSubject               = smtpSubject;
         this.smtpText                  = smtpText;
      }

   /**
    * Sets every string to empty and most numbers to zero, except archiveInDatabaseOption, which
    * starts at 1, and tickerMsgDuration, which starts at 10000; alarmVars is not assigned and
    * stays null until set, as mwAlarmDispStructHelper.read does.
    */
   public mwAlarmDispStruct() {
      alarm_generator_type             = "";
      alarm_category                   = "";
      alarm_type                       = "";
      state                            = 0;
      severity                         = 0;
      archiveInDatabaseOption    = 1;
      launchType                 = 0;

      launchApplication                = "";
      launchApplicationParam           = "";
      forwardOption                    = 0;
      forwardTarget                    = "";
      forwardReservedString            = "";

      reservedInt                      = 0;
      reservedString                   = "";
      beepOption                       = 0;
          tickerMsgOption            = 0;
      tickerMsgDuration                = 10000;
      comment                          = "";
      agingAction                      = 0;
      agingTimeLimit                   = 0;
      agingTimeZone                    = 0;
      consolidationOption              = 0;

      consolidationDuration            = 0;
         autoAcknowledged                 = 0;

      smtpMailOption                   = 0;

      smtpHost                         = "";
      smtpUser                         = "";
      smtpPassword                     = "";
      smtpTo                           = "";
      smtpSubject                      = "";
      smtpText                         = "";
   }

      /**
       * Builds a fresh Any, inserts this struct with mwAlarmDispStructHelper.insert, and returns
       * the Any's own text, so the output format depends on the ORB implementation.
       */
      public String toString() {
         // ORB.init() with no arguments returns the process-wide singleton ORB, which supports
         // create_any.
         Any any = ORB.init().create_any();
         com.novell.managewise.am.base.mwAlarmDispStructHelper.insert(any, this);
         return any.toString();
      }

}

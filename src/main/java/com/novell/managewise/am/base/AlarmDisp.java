/*
 * Describes how one kind of alarm is to be handled, keyed by generator type, category and alarm
 * type. It holds option codes and their parameters for database archiving, launching an
 * application, forwarding, beeping, ticker messages, aging, consolidation, automatic
 * acknowledgment and SMTP mail. Every constructor except the mwAlarmDispStruct one fills those
 * options through setDefaultValues, while the struct constructor takes each value from the struct.
 * toAlarmDispStruct performs the reverse mapping, replacing null strings with empty ones. equals
 * ignores everything but the three identifying strings.
 */
package com.novell.managewise.am.base;

import java.util.Enumeration;
import java.util.Objects;
import java.util.Vector;

public class AlarmDisp extends AlarmData
{

   /**
    * Each short option field takes one of the code sets declared below; for example, forwardOption
    * takes a value from NO_FORWARD through SNMP_IPX_AND_MW_ALARM_FORWARD.
    */
   public short archiveInDatabaseOption;
   public short launchType;
   
   public String launchApplication;
   public String launchApplicationParam;
   public short forwardOption;
   public String forwardTarget;
   public String forwardReservedString;
   public int reservedInt;
   public String reservedString;
   public short beepOption;
   public short tickerMsgOption;
   public int tickerMsgDuration;
   public String comment;
   public short agingAction;
   public long agingTimeLimit;
   public int agingTimeZone;
   public short consolidationOption;
   public long consolidationDuration;
   public short autoAcknowledged;
   public short smtpMailOption;
   public String smtpHost;
   public String smtpUser;
   public String smtpPassword;
   public String smtpTo;
   public String smtpSubject;
   public String smtpText;

   /**
    * Codes for archiveInDatabaseOption; setDefaultValues picks ARCHIVE.
    */
   public static final short NO_ARCHIVE = 0;
   public static final short ARCHIVE = 1;
   public static final short ARCHIVE_TRISTATE = 2;

   /**
    * Codes for launchType; the default is NO_LAUNCHING.
    */
   public static final short NO_LAUNCHING = 0;
   public static final short LAUNCHING = 1;

   public static final short SERVER_LAUNCH = 1;
   public static final short CONSOLE_LAUNCH = 2;
   public static final short CONSOLE_AND_SERVER_LAUNCH = 3;

   /**
    * Codes for forwardOption; the default is NO_FORWARD.
    */
   public static final short NO_FORWARD = 0;
   public static final short MW_ALARM_FORWARD = 1;
   public static final short SNMP_IP_FORWARD = 2;
   public static final short SNMP_IPX_FORWARD = 3;
   public static final short SNMP_IP_AND_MW_ALARM_FORWARD = 4;
   public static final short SNMP_IPX_AND_MW_ALARM_FORWARD = 5;

   /**
    * Codes for beepOption; the default is NO_BEEP.
    */
   public static final short NO_BEEP = 0;
   public static final short BEEP = 1;
   public static final short BEEP_TRISTATE = 2;
  
   /**
    * Codes for tickerMsgOption; unlike beeping, the default is TICKER_MSG, with tickerMsgDuration
    * 10000.
    */
   public static final short NO_TICKER_MSG = 0;
   public static final short TICKER_MSG = 1;
   public static final short TICKER_MSG_TRISTATE = 2;

   /**
    * Codes for agingAction; the default is NO_ACTION, with agingTimeLimit 0.
    */
   public static final short NO_ACTION = 0;
   public static final short TO_BE_DELETED = 1;
   public static final short TO_BE_ARCHIEVED = 2;

   /**
    * Codes for consolidationOption; the default is NO_CONSOLIDATION, with consolidationDuration 0.
    */
   public static final short  NO_CONSOLIDATION = 0;
   public static final short  CONSOLIDATION = 1;

   /**
    * Codes for autoAcknowledged; the default is NO_AUTO_ACKNOWLEDGED.
    */
   public static final short NO_AUTO_ACKNOWLEDGED = 0;
   public static final short AUTO_ACKNOWLEDGED = 1;

   /**
    * Codes for smtpMailOption; the default is NO_SMTP_MAIL_NOTIFICATION, with every smtp string
    * empty.
    */
   public static final short NO_SMTP_MAIL_NOTIFICATION = 0;
   public static final short SMTP_MAIL_NOTIFICATION =1;

   public AlarmDisp() 
   {
      // AlarmData declares no constructor, so the identity strings would otherwise stay null; they
      // are set to empty, with severity and state zero.
      super();

      this.alarm_generator_type = "";
      this.alarm_category = "";
      this.alarm_type = "";
      this.severity = 0;
      this.state = 0;

      setDefaultValues();
   }

   public AlarmDisp(String alarm_generator_type, String alarm_category, String alarm_type, short severity, short state) {
       super();
       // The identity strings are stored as given, nulls included; toAlarmDispStruct later turns
       // any null into an empty string.
       this.alarm_generator_type = alarm_generator_type;
       this.alarm_category = alarm_category;
       this.alarm_type = alarm_type;
       this.severity = severity;
       this.state = state;

       setDefaultValues();
   }

   public AlarmDisp(String alarm_generator_type, String alarm_category, String alarm_type) {
       super();
       this.alarm_generator_type = alarm_generator_type;
       this.alarm_category = alarm_category;
       this.alarm_type = alarm_type;
       // Same result as the five-argument form called with severity and state 0.
       this.severity = 0;
       this.state = 0;

       setDefaultValues();
   }

   public AlarmDisp(mwAlarmDispStruct aDStruct) 
   {

      // setDefaultValues is not called here, so every option comes from the struct. The struct's
      // alarmVars array must be non-null, and string fields keep any null the struct holds.
      this.alarm_generator_type = aDStruct.alarm_generator_type;	
      this.alarm_category       = aDStruct.alarm_category;
      this.alarm_type           = aDStruct.alarm_type;
      this.state                = aDStruct.state;
      this.severity             = aDStruct.severity;

      alarmVariables = new Vector<AlarmVariable>();

      for( int i=0; i<aDStruct.alarmVars.length; ++i )
      {
       	AlarmVariable oldVar;
		  
       	// Each struct variable becomes a new AlarmVariable, kept in array order.
       	oldVar = new AlarmVariable( aDStruct.alarmVars[i] );
				alarmVariables.addElement( oldVar );
      }

      this.archiveInDatabaseOption = aDStruct.archiveInDatabaseOption;
      this.launchType = aDStruct.launchType;
      this.launchApplication = aDStruct.launchApplication;
      this.launchApplicationParam = aDStruct.launchApplicationParam;
      this.forwardOption = aDStruct.forwardOption;
      this.forwardTarget = aDStruct.forwardTarget;
      this.forwardReservedString = aDStruct.forwardReservedString;
      this.reservedInt = aDStruct.reservedInt;
      this.reservedString = aDStruct.reservedString;
      this.beepOption = aDStruct.beepOption;
      this.tickerMsgOption = aDStruct.tickerMsgOption;
      this.tickerMsgDuration = aDStruct.tickerMsgDuration;
      this.comment = aDStruct.comment;
      this.agingAction = aDStruct.agingAction;
      this.agingTimeLimit = aDStruct.agingTimeLimit;
      this.agingTimeZone = aDStruct.agingTimeZone;
      this.consolidationOption = aDStruct.consolidationOption;
      this.consolidationDuration = aDStruct.consolidationDuration;
      this.autoAcknowledged = aDStruct.autoAcknowledged;
      this.smtpMailOption = aDStruct.smtpMailOption;
      this.smtpHost = aDStruct.smtpHost;
      this.smtpUser = aDStruct.smtpUser;
      this.smtpPassword = aDStruct.smtpPassword;
      this.smtpTo = aDStruct.smtpTo;
      this.smtpSubject = aDStruct.smtpSubject;
      this.smtpText = aDStruct.smtpText;
   }

    // ******************************************************
   // Metod:	boolean equals(Object o)
   // Return:	false	-	if any of the comparing parameters are different
   //			true	-	is they are equal
   //	criteria:	a) alarm_generator_type
   //				b) alarm_category
   //				c) alarm_type
   //				severity and state are not compared.
   // ******************************************************
   public boolean equals(Object o)
   {
      // The argument must be an AlarmDisp, since it is cast without a check, and a null string
      // matches only null. Two dispositions for the same alarm kind are equal even when severity,
      // state or any option differs.
      if(!Objects.equals(this.alarm_generator_type, ((AlarmDisp)o).alarm_generator_type))
		 return false;
      
	  if(!Objects.equals(this.alarm_category, ((AlarmDisp)o).alarm_category))
	 	 return false;

      if(!Objects.equals(this.alarm_type, ((AlarmDisp)o).alarm_type))
		 return false;

	  return true;
   }//End equals

   /**
    * Package-private reset of every option to its default. It also replaces alarmVariables with a
    * new empty vector, so calling it after variables were added discards them. The identity
    * strings, severity and state are left alone.
    */
   void setDefaultValues() {
      this.archiveInDatabaseOption = ARCHIVE;
      this.launchType = NO_LAUNCHING;
      this.launchApplication = "";
      this.launchApplicationParam = "";
      this.forwardOption = NO_FORWARD;
      this.forwardTarget = "";
      this.forwardReservedString = "";
      this.reservedInt = 0;
      this.reservedString = "";
      this.beepOption = NO_BEEP;
      this.tickerMsgOption = TICKER_MSG;
      this.tickerMsgDuration = 10000;
      this.comment = "";
      this.agingAction = NO_ACTION;
      this.agingTimeLimit = 0;
      this.agingTimeZone = 0;
      this.consolidationOption = NO_CONSOLIDATION ;
      this.consolidationDuration = 0;
      this.autoAcknowledged = NO_AUTO_ACKNOWLEDGED;
      this.smtpMailOption = NO_SMTP_MAIL_NOTIFICATION;
      this.smtpHost = "";
      this.smtpUser = "";
      this.smtpPassword = "";
      this.smtpTo = "";
      this.smtpSubject = "";
      this.smtpText = "";
      this.alarmVariables = new Vector<AlarmVariable>();
   }

   public mwAlarmDispStruct toAlarmDispStruct()
   {
	   // Write index into alarmVars, ending equal to the vector size; for example, three variables
	   // fill slots 0, 1 and 2.
	   int iCount=0;
      mwAlarmDispStruct aDStruct = new mwAlarmDispStruct();
      aDStruct.alarm_generator_type = (this.alarm_generator_type != null) ?
				this.alarm_generator_type : "";
      aDStruct.alarm_category       = (this.alarm_category != null)    ?
				this.alarm_category : "";
      aDStruct.alarm_type       = (this.alarm_type != null) ?
				this.alarm_type : "";
      aDStruct.state            = this.state;
      aDStruct.severity         = this.severity;

      // alarmVariables must be non-null and hold only AlarmVariable elements; each one is
      // converted with toAlarmVariableStruct in vector order.
      aDStruct.alarmVars = new mwAlarmVariableStruct[ this.alarmVariables.size() ];
		         
		Enumeration iter = alarmVariables.elements();

		while ( iter.hasMoreElements() )
		{		
			mwAlarmVariableStruct newElement= ((AlarmVariable)iter.nextElement()).toAlarmVariableStruct();		
			aDStruct.alarmVars[iCount++]=newElement;
		}//END while
		
      // From here on, every String field is written as an empty string when it is null, while
      // shorts, ints and longs are copied unchanged.
      aDStruct.archiveInDatabaseOption = this.archiveInDatabaseOption;
      aDStruct.launchType = this.launchType;
      aDStruct.launchApplication = (this.launchApplication != null) ?
        this.launchApplication : "";
      aDStruct.launchApplicationParam = (this.launchApplicationParam != null) ?
        this.launchApplicationParam : "";
      aDStruct.forwardOption = this.forwardOption ;

      aDStruct.forwardTarget = (this.forwardTarget != null) ?
        this.forwardTarget : "";

      aDStruct.forwardReservedString = (this.forwardReservedString != null) ?
        this.forwardReservedString : "";
      aDStruct.reservedInt = this.reservedInt;
      aDStruct.reservedString = (this.reservedString != null) ?
        this.reservedString : "";
      aDStruct.beepOption = this.beepOption ;
      aDStruct.tickerMsgOption = this.tickerMsgOption;
      aDStruct.tickerMsgDuration = this.tickerMsgDuration;
      aDStruct.comment = (this.comment != null) ? this.comment : "";
      aDStruct.agingAction = this.agingAction ;
      aDStruct.agingTimeLimit = this.agingTimeLimit ;
      aDStruct.agingTimeZone  = this.agingTimeZone ;
      aDStruct.consolidationOption = this.consolidationOption ;
      aDStruct.consolidationDuration = this.consolidationDuration ;
      aDStruct.autoAcknowledged= this.autoAcknowledged ;
      aDStruct.smtpMailOption = this.smtpMailOption ;
      aDStruct.smtpHost = (this.smtpHost != null) ? this.smtpHost : "";
      aDStruct.smtpUser = (this.smtpUser != null) ? this.smtpUser : "";
      aDStruct.smtpPassword = (this.smtpPassword != null) ?
        this.smtpPassword : "";
      aDStruct.smtpTo = (this.smtpTo != null) ? this.smtpTo : "";
      aDStruct.smtpSubject = (this.smtpSubject != null) ?
        this.smtpSubject : "";
      aDStruct.smtpText = (this.smtpText != null) ? this.smtpText : "";
      return (aDStruct);
   }
}

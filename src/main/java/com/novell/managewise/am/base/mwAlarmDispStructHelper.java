/*
 * Converts mwAlarmDispStruct to and from its CORBA encoding: read and write walk the 32 members in
 * one fixed order, strings as IDL string, short fields as short, int fields as 32-bit long and
 * Java long fields as 64-bit long long, with the nested alarmVars array handed to
 * alarmVariablesHelper. type() builds the matching struct TypeCode once and caches it, and insert
 * and extract use it to move a struct through an Any. The member order in read, write and type
 * must stay identical, since the encoding carries no field names.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public abstract class mwAlarmDispStructHelper {

   private static ORB _orb() {
      return ORB.init();
   }

   /**
    * Cached struct TypeCode; null until type() first runs, then reused by insert, extract and the
    * holder.
    */
   private static TypeCode _type = null;

   public mwAlarmDispStructHelper() { }

   /**
    * Starts from the no-argument constructor and overwrites all 32 fields from the stream, so none
    * of the defaults set there survive a read, alarmVars included.
    */
   public static mwAlarmDispStruct read(org.omg.CORBA.portable.InputStream inp) {
      mwAlarmDispStruct struct = new mwAlarmDispStruct();
      struct.alarm_generator_type = inp.read_string();
      struct.alarm_category = inp.read_string();
      struct.alarm_type = inp.read_string();
      struct.state = inp.read_short();
      struct.severity = inp.read_short();
      // The nested sequence sits between severity and archiveInDatabaseOption: a 32-bit count,
      // then each mwAlarmVariableStruct.
      struct.alarmVars = alarmVariablesHelper.read(inp);
      struct.archiveInDatabaseOption = inp.read_short();
      struct.launchType = inp.read_short();
      struct.launchApplication = inp.read_string();
      struct.launchApplicationParam = inp.read_string();
      struct.forwardOption = inp.read_short();
      struct.forwardTarget = inp.read_string();
      struct.forwardReservedString = inp.read_string();
      // IDL long is 32 bits, so read_long fills the Java int reservedInt; tickerMsgDuration and
      // agingTimeZone follow the same rule.
      struct.reservedInt = inp.read_long();
      struct.reservedString = inp.read_string();
      struct.beepOption = inp.read_short();
      struct.tickerMsgOption = inp.read_short();
      struct.tickerMsgDuration = inp.read_long();
      struct.comment = inp.read_string();
      struct.agingAction = inp.read_short();
      // The 64-bit long long already maps to Java long, so the cast has no effect.
      struct.agingTimeLimit = (long)inp.read_longlong();
      struct.agingTimeZone = inp.read_long();
      struct.consolidationOption = inp.read_short();
      struct.consolidationDuration = (long)inp.read_longlong();
      struct.autoAcknowledged = inp.read_short();
      struct.smtpMailOption = inp.read_short();
      struct.smtpHost = inp.read_string();
      struct.smtpUser = inp.read_string();
      struct.smtpPassword = inp.read_string();
      struct.smtpTo = inp.read_string();
      struct.smtpSubject = inp.read_string();
      struct.smtpText = inp.read_string();
      return struct;
   }

   /**
    * Writes each field in the same order read consumes them; alarmVars must be non-null here,
    * because alarmVariablesHelper.write reads its length.
    */
   public static void write(org.omg.CORBA.portable.OutputStream out, mwAlarmDispStruct s) {
      out.write_string(s.alarm_generator_type);
      out.write_string(s.alarm_category);
      out.write_string(s.alarm_type);
      out.write_short(s.state);
      out.write_short(s.severity);
      alarmVariablesHelper.write(out, s.alarmVars);
      out.write_short(s.archiveInDatabaseOption);
      out.write_short(s.launchType);
      out.write_string(s.launchApplication);
      out.write_string(s.launchApplicationParam);
      out.write_short(s.forwardOption);
      out.write_string(s.forwardTarget);
      out.write_string(s.forwardReservedString);
      out.write_long(s.reservedInt);
      out.write_string(s.reservedString);
      out.write_short(s.beepOption);
      out.write_short(s.tickerMsgOption);
      out.write_long(s.tickerMsgDuration);
      out.write_string(s.comment);
      out.write_short(s.agingAction);
      out.write_longlong((long)s.agingTimeLimit);
      out.write_long(s.agingTimeZone);
      out.write_short(s.consolidationOption);
      out.write_longlong((long)s.consolidationDuration);
      out.write_short(s.autoAcknowledged);
      out.write_short(s.smtpMailOption);
      out.write_string(s.smtpHost);
      out.write_string(s.smtpUser);
      out.write_string(s.smtpPassword);
      out.write_string(s.smtpTo);
      out.write_string(s.smtpSubject);
      out.write_string(s.smtpText);
   }

   public static void insert(org.omg.CORBA.Any any, mwAlarmDispStruct s) {
      org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
      write(out, s);
      // Reading back through the Any's input stream attaches the struct TypeCode to the marshalled
      // bytes, which mwAlarmDispStruct.toString relies on.
      any.read_value(out.create_input_stream(), type());
   }

   public static mwAlarmDispStruct extract(org.omg.CORBA.Any any) {
      // Strict TypeCode equality: an Any holding any other struct, even one with the same layout
      // but a different repository id, gets BAD_TYPECODE.
      if (!any.type().equal(type()))
         throw new org.omg.CORBA.BAD_TYPECODE();
      return read(any.create_input_stream());
   }

   public static TypeCode type() {
      if (_type == null) {
         // The array size of 32 must equal the number of fields marshalled by read and write;
         // index n describes the nth value on the wire.
         StructMember[] members = new StructMember[32];
         members[0] = new StructMember("alarm_generator_type", _orb().get_primitive_tc(TCKind.tk_string), null);
         members[1] = new StructMember("alarm_category", _orb().get_primitive_tc(TCKind.tk_string), null);
         members[2] = new StructMember("alarm_type", _orb().get_primitive_tc(TCKind.tk_string), null);
         members[3] = new StructMember("state", _orb().get_primitive_tc(TCKind.tk_short), null);
         members[4] = new StructMember("severity", _orb().get_primitive_tc(TCKind.tk_short), null);
         // The nested sequence is given inline as an unbounded sequence (bound 0) of
         // mwAlarmVariableStruct rather than through alarmVariablesHelper.type(), so it carries no
         // alarmVariables alias.
         members[5] = new StructMember("alarmVars", _orb().create_sequence_tc(0, mwAlarmVariableStructHelper.type()), null);
         members[6] = new StructMember("archiveInDatabaseOption", _orb().get_primitive_tc(TCKind.tk_short), null);
         members[7] = new StructMember("launchType", _orb().get_primitive_tc(TCKind.tk_short), null);
         members[8] = new StructMember("launchApplication", _orb().get_primitive_tc(TCKind.tk_string), null);
         members[9] = new StructMember("launchApplicationParam", _orb().get_primitive_tc(TCKind.tk_string), null);
         members[10] = new StructMember("forwardOption", _orb().get_primitive_tc(TCKind.tk_short), null);
         members[11] = new StructMember("forwardTarget", _orb().get_primitive_tc(TCKind.tk_string), null);
         members[12] = new StructMember("forwardReservedString", _orb().get_primitive_tc(TCKind.tk_string), null);
         members[13] = new StructMember("reservedInt", _orb().get_primitive_tc(TCKind.tk_long), null);
         members[14] = new StructMember("reservedString", _orb().get_primitive_tc(TCKind.tk_string), null);
         members[15] = new StructMember("beepOption", _orb().get_primitive_tc(TCKind.tk_short), null);
         members[16] = new StructMember("tickerMsgOption", _orb().get_primitive_tc(TCKind.tk_short), null);
         members[17] = new StructMember("tickerMsgDuration", _orb().get_primitive_tc(TCKind.tk_long), null);
         members[18] = new StructMember("comment", _orb().get_primitive_tc(TCKind.tk_string), null);
         members[19] = new StructMember("agingAction", _orb().get_primitive_tc(TCKind.tk_short), null);
         // agingTimeLimit and consolidationDuration are declared long long, matching the
         // write_longlong calls, while the tk_long entries match write_long.
         members[20] = new StructMember("agingTimeLimit", _orb().get_primitive_tc(TCKind.tk_longlong), null);
         members[21] = new StructMember("agingTimeZone", _orb().get_primitive_tc(TCKind.tk_long), null);
         members[22] = new StructMember("consolidationOption", _orb().get_primitive_tc(TCKind.tk_short), null);
         members[23] = new StructMember("consolidationDuration", _orb().get_primitive_tc(TCKind.tk_longlong), null);
         members[24] = new StructMember("autoAcknowledged", _orb().get_primitive_tc(TCKind.tk_short), null);
         members[25] = new StructMember("smtpMailOption", _orb().get_primitive_tc(TCKind.tk_short), null);
         members[26] = new StructMember("smtpHost", _orb().get_primitive_tc(TCKind.tk_string), null);
         members[27] = new StructMember("smtpUser", _orb().get_primitive_tc(TCKind.tk_string), null);
         members[28] = new StructMember("smtpPassword", _orb().get_primitive_tc(TCKind.tk_string), null);
         members[29] = new StructMember("smtpTo", _orb().get_primitive_tc(TCKind.tk_string), null);
         members[30] = new StructMember("smtpSubject", _orb().get_primitive_tc(TCKind.tk_string), null);
         members[31] = new StructMember("smtpText", _orb().get_primitive_tc(TCKind.tk_string), null);
         // The struct TypeCode takes its name from the literal and its repository id from id();
         // the null third argument of each StructMember leaves its type definition reference
         // unset.
         _type = _orb().create_struct_tc(id(), "mwAlarmDispStruct", members);
      }
      return _type;
   }

   public static String id() {
      return "IDL:com/novell/managewise/am/base/mwAlarmDispStruct:1.0";
   }

}

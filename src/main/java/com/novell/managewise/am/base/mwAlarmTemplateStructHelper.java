/*
 * Marshals mwAlarmTemplateStruct to and from CORBA streams and Any values and supplies its
 * TypeCode. read and write handle the six fields in one order: the three strings, then state and
 * severity, then the variable array through alarmVariablesHelper. type() declares its members in
 * that same order. insert and extract build on read and write, and extract refuses any Any whose
 * TypeCode differs from type().
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class mwAlarmTemplateStructHelper
{
   /**
    * Lazily built TypeCode, returned by every call to type() and embedded in templateSeqHelper's
    * sequence TypeCode.
    */
   private static TypeCode _type = null;
   private static ORB _orb()
   {
       return ORB.init();
   }
   /**
    * Field order here must stay identical to write and to the members in type().
    */
   public static mwAlarmTemplateStruct read(InputStream in)
   {
       mwAlarmTemplateStruct aStruct = new mwAlarmTemplateStruct();
       aStruct.alarm_generator_type = in.read_string();
       aStruct.alarm_category = in.read_string();
       aStruct.alarm_type = in.read_string();
       aStruct.state = in.read_short();
       aStruct.severity = in.read_short();
       aStruct.alarmVars = alarmVariablesHelper.read(in);
       return aStruct;
   }
   public static void write(OutputStream out, mwAlarmTemplateStruct that)
   {
       out.write_string(that.alarm_generator_type);
       out.write_string(that.alarm_category);
       out.write_string(that.alarm_type);
       out.write_short(that.state);
       out.write_short(that.severity);
       alarmVariablesHelper.write(out, that.alarmVars);
   }
   /**
    * Writes into the Any's own output stream and reads it back under type(), leaving the Any
    * tagged with the struct TypeCode.
    */
   public static void insert(Any any, mwAlarmTemplateStruct that)
   {
       OutputStream out = any.create_output_stream();
       write(out,that);
       any.read_value(out.create_input_stream(),type());
   }
   /**
    * Raises BAD_TYPECODE unless the Any carries a TypeCode equal to this struct's.
    */
   public static mwAlarmTemplateStruct extract(Any any)
   {
       if(!(any.type().equal(type())))
           throw new BAD_TYPECODE();
       else
           return read(any.create_input_stream());
   }
   public static TypeCode type()
   {
       if(_type == null)
       {
           StructMember[] members = new StructMember[6];
           members[0] = new StructMember("alarm_generator_type", _orb().get_primitive_tc(TCKind.tk_string), null);
           members[1] = new StructMember("alarm_category", _orb().get_primitive_tc(TCKind.tk_string), null);
           members[2] = new StructMember("alarm_type", _orb().get_primitive_tc(TCKind.tk_string), null);
           members[3] = new StructMember("state", _orb().get_primitive_tc(TCKind.tk_short), null);
           members[4] = new StructMember("severity", _orb().get_primitive_tc(TCKind.tk_short), null);
           // Bound 0 makes the variable sequence unbounded.
           members[5] = new StructMember("alarmVars",_orb().create_sequence_tc(0,mwAlarmVariableStructHelper.type()),null);
           _type = _orb().create_struct_tc(mwAlarmTemplateStructHelper.id(),"mwAlarmTemplateStruct",members);
          }
       return _type;
   }
   public static String id()
   {
       return "IDL:com/novell/managewise/am/base/mwAlarmTemplateStruct:1.0";
   }
}

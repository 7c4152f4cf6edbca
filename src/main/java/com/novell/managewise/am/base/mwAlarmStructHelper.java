/*
 * Converts mwAlarmStruct values to and from CORBA streams and Any containers, and builds the
 * TypeCode that describes them. read and write move the fields in one fixed order that ends with
 * the alarmVars array, which is passed to alarmVariablesHelper; insert and extract wrap those two
 * calls around an Any tagged with type(). The TypeCode lists its members in the same order the
 * stream uses, so adding, removing or reordering a field means changing read, write and type()
 * together. type() builds the TypeCode once and caches it in a static field.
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

public abstract class mwAlarmStructHelper
{
   /**
    * Cached struct TypeCode; null until the first call to type() fills it.
    */
   private static TypeCode _type = null;
   /**
    * ORB.init() with no arguments returns the singleton ORB, which serves here only as a factory
    * for TypeCodes.
    */
   private static ORB _orb()
   {
       return ORB.init();
   }
   /**
    * Fields are consumed in exactly the order write emits them; each read advances the stream, so
    * one mismatch shifts every later field.
    */
   public static mwAlarmStruct read(InputStream in)
   {
       mwAlarmStruct aStruct = new mwAlarmStruct();
       aStruct.oID = in.read_longlong();
       aStruct.state = in.read_short();
       aStruct.severity = in.read_short();
       aStruct.alarm_generator_type = in.read_string();
       aStruct.alarm_category = in.read_string();
       aStruct.alarm_type = in.read_string();
       aStruct.source_address = in.read_string();
       aStruct.source_address_type = in.read_short();
       aStruct.alarm_time = in.read_longlong();
       aStruct.alarm_time_zone = in.read_long();
       aStruct.affected_object_ID = in.read_longlong();
       aStruct.affected_object_name = in.read_string();
       aStruct.affected_object_class = in.read_long();
       aStruct.summary = in.read_string();
       aStruct.active_state_flag = in.read_boolean();
       aStruct.active_state_time = in.read_longlong();
       aStruct.active_state_time_zone = in.read_long();
       aStruct.owner = in.read_string();
       aStruct.archive_state_flag = in.read_boolean();
       // The variable array comes last, after archive_state_flag, matching member 19 in type().
       aStruct.alarmVars = alarmVariablesHelper.read(in);
       return aStruct;
   }
   /**
    * Field order must match both read and the member order in type().
    */
   public static void write(OutputStream out, mwAlarmStruct that)
   {
        out.write_longlong(that.oID);
        out.write_short(that.state);
        out.write_short(that.severity);
        out.write_string(that.alarm_generator_type);
        out.write_string(that.alarm_category);
        out.write_string(that.alarm_type);
        out.write_string(that.source_address);
        out.write_short(that.source_address_type);
        out.write_longlong(that.alarm_time);
        out.write_long(that.alarm_time_zone);
        out.write_longlong(that.affected_object_ID);
        out.write_string(that.affected_object_name);
        out.write_long(that.affected_object_class);
        out.write_string(that.summary);
        out.write_boolean(that.active_state_flag);
        out.write_longlong(that.active_state_time);
        out.write_long(that.active_state_time_zone);
        out.write_string(that.owner);
        out.write_boolean(that.archive_state_flag);
        alarmVariablesHelper.write(out, that.alarmVars);
   }
   /**
    * Marshals the struct into a stream obtained from the Any, then has the Any read it back under
    * type(), so the Any holds the value together with its struct TypeCode.
    */
   public static void insert(Any any, mwAlarmStruct that)
   {
       OutputStream out = any.create_output_stream();
       write(out,that);
       any.read_value(out.create_input_stream(),type());
   }
   /**
    * Only an Any whose TypeCode equals type() is accepted; any other, for example one holding an
    * mwAlarmTemplateStruct, raises BAD_TYPECODE before any bytes are read.
    */
   public static mwAlarmStruct extract(Any any)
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
           // Twenty members, indexed 0 to 19, one per field in stream order; each leaves the
           // optional IDLType argument null.
           StructMember[] members = new StructMember[20];
           members[0] = new StructMember("oID",_orb().get_primitive_tc(TCKind.tk_longlong),null);
           members[1] = new StructMember("state",_orb().get_primitive_tc(TCKind.tk_short),null);
           members[2] = new StructMember("severity",_orb().get_primitive_tc(TCKind.tk_short),null);
           members[3] = new StructMember("alarm_generator_type",_orb().get_primitive_tc(TCKind.tk_string),null);
           members[4] = new StructMember("alarm_category",_orb().get_primitive_tc(TCKind.tk_string),null);
           members[5] = new StructMember("alarm_type",_orb().get_primitive_tc(TCKind.tk_string),null);
           members[6] = new StructMember("source_address",_orb().get_primitive_tc(TCKind.tk_string),null);
           members[7] = new StructMember("source_address_type",_orb().get_primitive_tc(TCKind.tk_short),null);
           members[8] = new StructMember("alarm_time",_orb().get_primitive_tc(TCKind.tk_longlong),null);
           members[9] = new StructMember("alarm_time_zone",_orb().get_primitive_tc(TCKind.tk_long),null);
           members[10] = new StructMember("affected_object_ID",_orb().get_primitive_tc(TCKind.tk_longlong),null);
           members[11] = new StructMember("affected_object_name",_orb().get_primitive_tc(TCKind.tk_string),null);
           members[12] = new StructMember("affected_object_class",_orb().get_primitive_tc(TCKind.tk_long),null);
           members[13] = new StructMember("summary",_orb().get_primitive_tc(TCKind.tk_string),null);
           members[14] = new StructMember("active_state_flag",_orb().get_primitive_tc(TCKind.tk_boolean),null);
           members[15] = new StructMember("active_state_time",_orb().get_primitive_tc(TCKind.tk_longlong),null);
           members[16] = new StructMember("active_state_time_zone",_orb().get_primitive_tc(TCKind.tk_long),null);
           members[17] = new StructMember("owner",_orb().get_primitive_tc(TCKind.tk_string),null);
           members[18] = new StructMember("archive_state_flag",_orb().get_primitive_tc(TCKind.tk_boolean),null);
           // A sequence TypeCode with bound 0 is unbounded, so alarmVars may hold any number of
           // mwAlarmVariableStruct entries.
           members[19] = new StructMember("alarmVars",_orb().create_sequence_tc(0,mwAlarmVariableStructHelper.type()),null);
           // The repository id from id() identifies the struct when TypeCodes are compared.
           _type = _orb().create_struct_tc(mwAlarmStructHelper.id(),"mwAlarmStruct",members);
       }
       return _type;
   }
   public static String id()
   {
       return "IDL:com/novell/managewise/am/base/mwAlarmStruct:1.0";
   }
}

/*
 * Moves mwAlarmVariableStruct values between CORBA streams and Any containers and builds the
 * struct's TypeCode. read and write handle five fields in one order: var_type, var_flags,
 * var_name, then the two Anys. type() lists its members in that order. Each Any field is written
 * with its own TypeCode, so each variable can carry a value of a different type.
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

public abstract class mwAlarmVariableStructHelper
{
   /**
    * Cached TypeCode, also embedded by the alarm and template helpers in the sequence TypeCodes
    * for their alarmVars fields.
    */
   private static TypeCode _type = null;
   private static ORB _orb()
   {
       return ORB.init();
   }
   public static mwAlarmVariableStruct read(InputStream in)
   {
       // The placeholder Anys made by the default constructor are replaced by the read_any calls
       // below.
       mwAlarmVariableStruct aStruct = new mwAlarmVariableStruct();
       aStruct.var_type = in.read_long();
       aStruct.var_flags = in.read_short();
       aStruct.var_name = in.read_string();
       aStruct.var_value = in.read_any();
       aStruct.var_auxValue = in.read_any();
       return aStruct;
   }
   public static void write(OutputStream out, mwAlarmVariableStruct that)
   {
       out.write_long(that.var_type);
       out.write_short(that.var_flags);
       out.write_string(that.var_name);
       out.write_any(that.var_value);
       out.write_any(that.var_auxValue);
   }
   /**
    * Round-trips the struct through the Any's stream so the Any ends up holding it under type().
    */
   public static void insert(Any any, mwAlarmVariableStruct that)
   {
       OutputStream out = any.create_output_stream();
       write(out,that);
       any.read_value(out.create_input_stream(),type());
   }
   /**
    * Raises BAD_TYPECODE for any Any whose TypeCode is not equal to type().
    */
   public static mwAlarmVariableStruct extract(Any any)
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
           StructMember[] members = new StructMember[5];
           members[0] = new StructMember("var_type", _orb().get_primitive_tc(TCKind.tk_long), null);
           members[1] = new StructMember("var_flags", _orb().get_primitive_tc(TCKind.tk_short), null);
           members[2] = new StructMember("var_name", _orb().get_primitive_tc(TCKind.tk_string), null);
           members[3] = new StructMember("var_value", _orb().get_primitive_tc(TCKind.tk_any), null);
           members[4] = new StructMember("var_auxValue", _orb().get_primitive_tc(TCKind.tk_any), null);
           _type = _orb().create_struct_tc(mwAlarmVariableStructHelper.id(),"mwAlarmVariableStruct",members);
          }
       return _type;
   }
   public static String id()
   {
       return "IDL:com/novell/managewise/am/base/mwAlarmVariableStruct:1.0";
   }
}

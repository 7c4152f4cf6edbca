/*
 * Marshals arrays of mwAlarmTemplateStruct as the templateSeq sequence: a long element count
 * followed by each element written through mwAlarmTemplateStructHelper. type() wraps an unbounded
 * sequence TypeCode in an alias named templateSeq, and insert and extract work with that alias
 * TypeCode.
 */
package com.novell.managewise.am.base;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class templateSeqHelper
{
   private static TypeCode _type = null;
   private static ORB _orb()
   {
       return ORB.init();
   }
   public static mwAlarmTemplateStruct[] read(InputStream in)
   {
       mwAlarmTemplateStruct[] aValue;
       // The count read here sizes the array; a count of 0 yields an empty array, and a negative
       // count makes the allocation throw NegativeArraySizeException.
       int _len0 = in.read_long();
       aValue = new mwAlarmTemplateStruct[_len0];
       for (int _o1 = 0;_o1 < aValue.length; ++_o1)
       {
           aValue[_o1] = mwAlarmTemplateStructHelper.read(in);
       }
       return aValue;
   }
   public static void write(OutputStream out, mwAlarmTemplateStruct[] that)
   {
       // The element count goes first so that read can size its array before reading the elements.
       out.write_long(that.length);
       for (int _i0 = 0;_i0 < that.length; ++_i0)
       {
           mwAlarmTemplateStructHelper.write(out,that[_i0]);
       }
   }
   public static void insert(Any any, mwAlarmTemplateStruct[] that)
   {
       OutputStream out = any.create_output_stream();
       write(out,that);
       any.read_value(out.create_input_stream(),type());
   }
   public static mwAlarmTemplateStruct[] extract(Any that)
   {
       // Because type() is an alias, an Any that holds the bare sequence TypeCode without the
       // alias does not compare equal and is rejected.
       if(!(that.type().equal(type())))
           throw new BAD_TYPECODE();
       else
           return read(that.create_input_stream());
   }
   public static TypeCode type()
   {
       if(_type == null)
       {
           TypeCode seqType = _orb().create_sequence_tc(0, mwAlarmTemplateStructHelper.type());
           _type = _orb().create_alias_tc(templateSeqHelper.id(),"templateSeq",seqType);
       }
       return _type;
   }
   public static String id()
   {
         return "IDL:com/novell/managewise/am/base/templateSeq:1.0";
   }
}

/*
 * Converts mwAlarmFilterStruct to and from CORBA streams and Any values, and describes its layout
 * as a TypeCode. write emits every field in declaration order, and read consumes them in that same
 * order. Because of this, the two methods and the member list in type() must stay in lockstep.
 * insert relies on write plus type(), and extract relies on type() plus read. The TypeCode is
 * built on first use and cached in a static field shared by all callers.
 */
package com.novell.managewise.am.base;

public abstract class mwAlarmFilterStructHelper
{
   /**
    * Cached struct TypeCode; it stays null until the first type() call builds it.
    */
   private static org.omg.CORBA.TypeCode _type;

   /**
    * Returns the ORB from the no-argument ORB.init(), which is used here only to build TypeCodes.
    */
   private static org.omg.CORBA.ORB _orb()
   {
      return org.omg.CORBA.ORB.init();
   }

   /**
    * Reads the fields strictly in the order write sends them. Each sequence first reads a 32-bit
    * count, allocates an array of that size and then fills it, so an empty sequence yields a
    * zero-length array rather than null.
    */
   public static mwAlarmFilterStruct read(org.omg.CORBA.portable.InputStream istream)
   {
      mwAlarmFilterStruct value = new mwAlarmFilterStruct();
      value.bActiveState = istream.read_boolean();
      value.startTime = istream.read_longlong();
      value.endTime = istream.read_longlong();
      {
         // For example, a count of 2 followed by the shorts 4 and 7 gives severities {4, 7}. A
         // negative count makes the allocation throw NegativeArraySizeException before anything
         // more is read.
         int _len0 = istream.read_long();
   value.severities = new short[_len0];
 for (int __idx1 = 0; __idx1 < value.severities.length; ++__idx1)
        value.severities[__idx1] = istream.read_short();
      }
      {
         int _len0 = istream.read_long();
   value.states = new short[_len0];
 for (int __idx2 = 0; __idx2 < value.states.length; ++__idx2)
        value.states[__idx2] = istream.read_short();
      }
      {
         int _len0 = istream.read_long();
   value.alarmGeneratorTypes = new String[_len0];
 for (int __idx3 = 0; __idx3 < value.alarmGeneratorTypes.length; ++__idx3)
        value.alarmGeneratorTypes[__idx3] = istream.read_string();
      }
      {
         int _len0 = istream.read_long();
   value.alarmCategories = new String[_len0];
 for (int __idx4 = 0; __idx4 < value.alarmCategories.length; ++__idx4)
        value.alarmCategories[__idx4] = istream.read_string();
      }
      {
         int _len0 = istream.read_long();
   value.alarmTypes = new String[_len0];
 for (int __idx5 = 0; __idx5 < value.alarmTypes.length; ++__idx5)
        value.alarmTypes[__idx5] = istream.read_string();
      }
      {
         int _len0 = istream.read_long();
   value.sourceAddresses = new String[_len0];
 for (int __idx6 = 0; __idx6 < value.sourceAddresses.length; ++__idx6)
        value.sourceAddresses[__idx6] = istream.read_string();
      }
      {
         int _len0 = istream.read_long();
   value.sourceAddressTypes = new short[_len0];
 for (int __idx7 = 0; __idx7 < value.sourceAddressTypes.length; ++__idx7)
        value.sourceAddressTypes[__idx7] = istream.read_short();
      }
      {
         int _len0 = istream.read_long();
   // Elements arrive as 64-bit long long values to match the long[] field.
   value.affectedObjectIds = new long[_len0];
 for (int __idx8 = 0; __idx8 < value.affectedObjectIds.length; ++__idx8)
        value.affectedObjectIds[__idx8] = istream.read_longlong();
      }
      {
         int _len0 = istream.read_long();
   value.affectedObjectNames = new String[_len0];
 for (int __idx9 = 0; __idx9 < value.affectedObjectNames.length; ++__idx9)
        value.affectedObjectNames[__idx9] = istream.read_string();
      }
      {
         int _len0 = istream.read_long();
   // CORBA long is 32 bits, so read_long fills the int[] field directly.
   value.affectedObjectClasses = new int[_len0];
 for (int __idx10 = 0; __idx10 < value.affectedObjectClasses.length; ++__idx10)
        value.affectedObjectClasses[__idx10] = istream.read_long();
      }
      {
         int _len0 = istream.read_long();
   value.segments = new String[_len0];
 for (int __idx11 = 0; __idx11 < value.segments.length; ++__idx11)
        value.segments[__idx11] = istream.read_string();
      }
      // This scalar sits between the segments sequence and the octet sequence, matching its
      // position in write and in the TypeCode.
      value.segmentFilterType = istream.read_short();
      {
         int _len0 = istream.read_long();
   // The octet block is read in one call after its count, rather than element by element.
   value.mwQuerySetObject = new byte[_len0];
(istream).read_octet_array(value.mwQuerySetObject, 0, value.mwQuerySetObject.length);
      }
      // The three strings and the final flag close the struct in declaration order.
      value.owner = istream.read_string();
      value.additionalQueryClause = istream.read_string();
      value.fullNameOfAAtlasNode = istream.read_string();
      value.bFilterRequired = istream.read_boolean();
      return value;
   }

   /**
    * Every array field must be non-null, because its length is read to write the sequence count.
    * For example, severities {4, 7} goes out as count 2, then 4, then 7.
    */
   public static void write(org.omg.CORBA.portable.OutputStream ostream, mwAlarmFilterStruct value)
   {
      ostream.write_boolean(value.bActiveState );
      ostream.write_longlong(value.startTime );
      ostream.write_longlong(value.endTime );
      ostream.write_long(value.severities.length);
 for (int _idx0 = 0; _idx0 < value.severities.length; ++_idx0)
             ostream.write_short(value.severities[_idx0]);
      ostream.write_long(value.states.length);
 for (int _idx1 = 0; _idx1 < value.states.length; ++_idx1)
             ostream.write_short(value.states[_idx1]);
      ostream.write_long(value.alarmGeneratorTypes.length);
 for (int _idx2 = 0; _idx2 < value.alarmGeneratorTypes.length; ++_idx2)
             ostream.write_string(value.alarmGeneratorTypes[_idx2]);
      ostream.write_long(value.alarmCategories.length);
 for (int _idx3 = 0; _idx3 < value.alarmCategories.length; ++_idx3)
             ostream.write_string(value.alarmCategories[_idx3]);
      ostream.write_long(value.alarmTypes.length);
 for (int _idx4 = 0; _idx4 < value.alarmTypes.length; ++_idx4)
             ostream.write_string(value.alarmTypes[_idx4]);
      ostream.write_long(value.sourceAddresses.length);
 for (int _idx5 = 0; _idx5 < value.sourceAddresses.length; ++_idx5)
             ostream.write_string(value.sourceAddresses[_idx5]);
      ostream.write_long(value.sourceAddressTypes.length);
 for (int _idx6 = 0; _idx6 < value.sourceAddressTypes.length; ++_idx6)
             ostream.write_short(value.sourceAddressTypes[_idx6]);
      ostream.write_long(value.affectedObjectIds.length);
 for (int _idx7 = 0; _idx7 < value.affectedObjectIds.length; ++_idx7)
             ostream.write_longlong(value.affectedObjectIds[_idx7]);
      ostream.write_long(value.affectedObjectNames.length);
 for (int _idx8 = 0; _idx8 < value.affectedObjectNames.length; ++_idx8)
             ostream.write_string(value.affectedObjectNames[_idx8]);
      ostream.write_long(value.affectedObjectClasses.length);
 // Each int is written as a 32-bit CORBA long, the counterpart of read_long in read.
 for (int _idx9 = 0; _idx9 < value.affectedObjectClasses.length; ++_idx9)
             ostream.write_long(value.affectedObjectClasses[_idx9]);
      ostream.write_long(value.segments.length);
 for (int _idx10 = 0; _idx10 < value.segments.length; ++_idx10)
             ostream.write_string(value.segments[_idx10]);
      ostream.write_short(value.segmentFilterType );
      // Writes the count first and then the bytes in one octet-array write, mirroring the block
      // read in read.
      ostream.write_long(value.mwQuerySetObject.length);
(ostream).write_octet_array(value.mwQuerySetObject, 0, value.mwQuerySetObject.length);
      ostream.write_string(value.owner );
      ostream.write_string(value.additionalQueryClause );
      ostream.write_string(value.fullNameOfAAtlasNode );
      ostream.write_boolean(value.bFilterRequired );
   }

   /**
    * Marshals the value into the Any's own output stream, then has the Any load those bytes back
    * under this struct's TypeCode. The Any then holds both the data and its type.
    */
   public static void insert(org.omg.CORBA.Any any, mwAlarmFilterStruct value)
   {
      org.omg.CORBA.portable.OutputStream ostream = any.create_output_stream();
      write(ostream, value);
      any.read_value(ostream.create_input_stream(), type());
   }

   /**
    * Rejects an Any whose TypeCode is not equal to this struct's by throwing BAD_TYPECODE, before
    * decoding its stream with read.
    */
   public static mwAlarmFilterStruct extract(org.omg.CORBA.Any any)
   {
      if (!any.type().equal(type()))
         throw new org.omg.CORBA.BAD_TYPECODE();
      return read(any.create_input_stream());
   }

   /**
    * Built lazily: the first call creates the struct TypeCode with one member per field, in the
    * same order read and write use. Later calls return the cached object.
    */
   public static org.omg.CORBA.TypeCode type()
   {
      if (_type == null) {
         // A sequence bound of 0 marks each sequence as unbounded, so the TypeCode imposes no
         // length limit. Scalar members use primitive TypeCodes, where tk_long maps to a 32-bit
         // int and tk_longlong to a 64-bit long.
         _type = _orb().create_struct_tc(id(), "mwAlarmFilterStruct",
            new org.omg.CORBA.StructMember[] {
               new org.omg.CORBA.StructMember("bActiveState", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean), null),
               new org.omg.CORBA.StructMember("startTime", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_longlong), null),
               new org.omg.CORBA.StructMember("endTime", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_longlong), null),
               new org.omg.CORBA.StructMember("severities", _orb().create_sequence_tc(0,
                                                       _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_short)), null),
               new org.omg.CORBA.StructMember("states", _orb().create_sequence_tc(0,
                                                     _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_short)), null),
               new org.omg.CORBA.StructMember("alarmGeneratorTypes", _orb().create_sequence_tc(0,
                                                                _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string)), null),
               new org.omg.CORBA.StructMember("alarmCategories", _orb().create_sequence_tc(0,
                                                            _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string)), null),
               new org.omg.CORBA.StructMember("alarmTypes", _orb().create_sequence_tc(0,
                                                         _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string)), null),
               new org.omg.CORBA.StructMember("sourceAddresses", _orb().create_sequence_tc(0,
                                                            _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string)), null),
               new org.omg.CORBA.StructMember("sourceAddressTypes", _orb().create_sequence_tc(0,
                                                               _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_short)), null),
               new org.omg.CORBA.StructMember("affectedObjectIds", _orb().create_sequence_tc(0,
                                                              _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_longlong)), null),
               new org.omg.CORBA.StructMember("affectedObjectNames", _orb().create_sequence_tc(0,
                                                                _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string)), null),
               new org.omg.CORBA.StructMember("affectedObjectClasses", _orb().create_sequence_tc(0,
                                                                _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long)), null),
               new org.omg.CORBA.StructMember("segments", _orb().create_sequence_tc(0,
                                                       _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string)), null),
               new org.omg.CORBA.StructMember("segmentFilterType", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_short), null),
               new org.omg.CORBA.StructMember("mwQuerySetObject", _orb().create_sequence_tc(0,
                                                             _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet)), null),
               new org.omg.CORBA.StructMember("owner", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null),
               new org.omg.CORBA.StructMember("additionalQueryClause", _orb().get_primitive_tc(
                                                                  org.omg.CORBA.TCKind.tk_string), null),
               new org.omg.CORBA.StructMember("fullNameOfAAtlasNode", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null),
               new org.omg.CORBA.StructMember("bFilterRequired", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean), null)
         });
      }
      return _type;
   }

   /**
    * Repository id passed to create_struct_tc. It becomes part of the TypeCode that extract
    * compares, so changing it makes Any values built with the old id fail extraction.
    */
   public static String id()
   {
      return "IDL:com/novell/managewise/am/base/mwAlarmFilterStruct:1.0";
   }
}

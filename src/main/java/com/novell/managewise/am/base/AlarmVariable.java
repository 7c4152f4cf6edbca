/*
 * Holds one named alarm variable with a type code, flags, a primary value and an auxiliary value,
 * and converts it to and from mwAlarmVariableStruct, whose value fields are CORBA Any objects. On
 * the Java side each value is a Short, Integer, Long, String or byte[]; on the Any side these
 * become short, long, long long, string, or a nested Any wrapping an unbounded octet sequence. The
 * struct constructor and toAlarmVariableStruct mirror each other, so only those five kinds survive
 * a round trip: anything else, and any empty or failed byte conversion, comes back as Integer 0.
 * Both directions get their ORB from BaseUtils.getORBInstance. The value setters do nothing until
 * the variable has a non-empty name.
 */
package com.novell.managewise.am.base;

import java.util.Objects;

public class AlarmVariable
   implements java.io.Serializable {
   //-----------------------------------------------------------------------------
   // Class members
   //-----------------------------------------------------------------------------

   //-----------------------------------------------------------------------------
   // Data Types

   public static final short SNMP_NULL = 1;              // Null type
   public static final short SNMP_INTEGER = 2;           // Integer type
   public static final short SNMP_UNSIGNED_INT = 3;      // Unsigned Integer
   public static final short SNMP_OCTET_STRING = 4;      // Octet string type
   public static final short SNMP_OBJECT_IDENTIFIER = 5; // Object identifier type
   public static final short SNMP_OPAQUE = 6;            // Opaque type
   public static final short SNMP_COUNTER = 7;           // Counter type
   public static final short SNMP_TIMETICKS = 8;         // Timeticks type
   public static final short SNMP_GAUGE = 9;             // Gauge type
   public static final short SNMP_DISPLAY_STRING = 10;   // Denotes a plain text DisplayString
                                                 // from RFC 1213
                                                 // encoded as an
                                                 // Octet String.
   public static final short SNMP_INTERNATIONAL_DISPLAY_STRING = 11; // Denotes an international
                                                              // DisplayString from MIB_II
                                                              // encoded as an Octet
                                                              // String
   public static final short SNMP_IP_ADDRESS = 12;            // Denotes an IP address, encoded
                                                  // as an Octet String
   public static final short MIB_STRING      = 1;

   //---------------------------------------------------------------------------
   // Variable type defs

   public static final short SNMP_TRAP_VAR        = 1;
   /**
    * These variable-kind codes start again at 1, so they overlap the data type codes above and
    * must not be mixed with them.
    */
   public static final short MIB_VAR              = 2;
   public static final short JAVA_VAR             = 3;
   public static final short OTHER_VAR            = 4;

   //---------------------------------------------------------------------------
   // Public Members

   public int var_type;                // Type member
   public short var_flags;             // Flags for the variable
   public String var_name;               // name of the variable
   /**
    * Only Short, Integer, Long, String and byte[] values convert; any other object, including
    * null, is sent as CORBA long 0.
    */
   public java.lang.Object var_value;
   public java.lang.Object var_auxValue;


   /**
    * One shared Integer 0 is the default for both values; Integer is immutable, so every default
    * object can hold the same instance.
    */
   private static final Integer s_zero = new Integer (0);


   /**
    * Type and flags stay 0, and the empty name means setValue and setAuxValue ignore calls until
    * init or set supplies a name.
    */
   public AlarmVariable ()
   {
      var_name  = "";
      var_value = s_zero;
      var_auxValue = s_zero;
      
   } // Construct a default Alarm Variable

   /**
    * Requires obj's var_value and var_auxValue to be non-null Any objects; the name is copied as
    * is, even when it is null.
    */
   public AlarmVariable (mwAlarmVariableStruct obj)
   {
      var_type = obj.var_type;

      var_flags = obj.var_flags;

      var_name  = obj.var_name;

      // Dispatch is on the Any's TCKind: short, long, long long and string map to Short, Integer,
      // Long and String, and a nested Any is unpacked as octets. Any other kind, such as an
      // unsigned long or a double, becomes Integer 0.
      if (obj.var_value.type ().kind ().value () == org.omg.CORBA.TCKind._tk_short)
         var_value = new Short(obj.var_value.extract_short ());
      else if (obj.var_value.type ().kind ().value () == org.omg.CORBA.TCKind._tk_long)
         var_value = new Integer (obj.var_value.extract_long ());  // CORBA long is 32 bit
      else if (obj.var_value.type ().kind ().value () == org.omg.CORBA.TCKind._tk_longlong)
         var_value = new Long (obj.var_value.extract_longlong ());
      else if (obj.var_value.type ().kind ().value () == org.omg.CORBA.TCKind._tk_string)
         var_value = obj.var_value.extract_string ();
      else if (obj.var_value.type ().kind ().value () == org.omg.CORBA.TCKind._tk_any) {
         byte[] byteSeq = null;
         org.omg.CORBA.Any anyValue = obj.var_value.extract_any ();
         org.omg.CORBA.ORB orb = BaseUtils.getORBInstance ();
         // Bound 0 gives the unbounded octet sequence type that toAlarmVariableStruct also builds
         // for byte[], so both directions agree on the format.
         org.omg.CORBA.TypeCode seqTC = orb.create_sequence_tc (0, orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_octet));
         org.omg.CORBA.DynSequence dynAnyOutSeq;
         
         try {
            dynAnyOutSeq = orb.create_dyn_sequence (seqTC);
            // from_any throws when the nested Any does not match this sequence type, and byteSeq
            // is still null at that point.
            dynAnyOutSeq.from_any (anyValue);
            byteSeq = new byte[dynAnyOutSeq.length ()];

	         // rewind puts the cursor on the first octet, and next() moves it on after each
	         // get_octet, so components are read in order.
	         dynAnyOutSeq.rewind ();

	         for (int i = 0; i < dynAnyOutSeq.length (); i++) {
	            byteSeq[i] = dynAnyOutSeq.get_octet ();
	            dynAnyOutSeq.next ();
            }
         }
         catch (org.omg.CORBA.DynAnyPackage.InconsistentTypeCode ex) {
         	System.out.println ("Error: " + ex);
         }
         catch (org.omg.CORBA.DynAnyPackage.TypeMismatch ex) {
         	byteSeq = null;
         	System.out.println ("Error: " + ex);

	      }
	      catch (org.omg.CORBA.DynAnyPackage.Invalid ex) {
         	System.out.println ("Error: " + ex);

	      }
	      catch (org.omg.CORBA.SystemException ex) {
	      	byteSeq = null;
         	System.out.println ("Error: " + ex);

	      }
	      finally {
		      // Worked example: a nested Any holding octets 1, 2, 3 yields a three-element byte[],
		      // while an empty sequence or a caught failure ends as Integer 0.
		      if (byteSeq != null && byteSeq.length > 0)
		         var_value = byteSeq;
		      else
		         var_value = new Integer (0);
	      }
      }
      else
         var_value = new Integer (0);

      // The auxiliary value goes through the same dispatch independently, so it can fall back to
      // Integer 0 while the primary value converts.
      if (obj.var_auxValue.type ().kind ().value () == org.omg.CORBA.TCKind._tk_short)
         var_auxValue = new Short(obj.var_auxValue.extract_short ());
      else if (obj.var_auxValue.type ().kind ().value () == org.omg.CORBA.TCKind._tk_long)
         var_auxValue = new Integer (obj.var_auxValue.extract_long ());  // CORBA long is 32 bit
      else if (obj.var_auxValue.type ().kind ().value () == org.omg.CORBA.TCKind._tk_longlong)
         var_auxValue = new Long(obj.var_auxValue.extract_longlong ());
      else if (obj.var_auxValue.type ().kind ().value () == org.omg.CORBA.TCKind._tk_string)
         var_auxValue = obj.var_auxValue.extract_string ();
      else if (obj.var_auxValue.type ().kind ().value () == org.omg.CORBA.TCKind._tk_any) {
         byte[] byteSeq = null;
         org.omg.CORBA.Any anyValue = obj.var_auxValue.extract_any ();
         org.omg.CORBA.ORB orb = BaseUtils.getORBInstance ();
         org.omg.CORBA.TypeCode seqTC = orb.create_sequence_tc (0, orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_octet));
         org.omg.CORBA.DynSequence dynAnyOutSeq;
         
         try {
            dynAnyOutSeq = orb.create_dyn_sequence (seqTC);
            dynAnyOutSeq.from_any (anyValue);
            byteSeq = new byte[dynAnyOutSeq.length ()];

	         dynAnyOutSeq.rewind ();

	         for (int i = 0; i < dynAnyOutSeq.length (); i++) {
	            byteSeq[i] = dynAnyOutSeq.get_octet ();
	            dynAnyOutSeq.next ();
            }
         }
         catch (org.omg.CORBA.DynAnyPackage.InconsistentTypeCode ex) {
         	System.out.println ("Error: " + ex);
         }
         catch (org.omg.CORBA.DynAnyPackage.TypeMismatch ex) {
         	byteSeq = null;
         	System.out.println ("Error: " + ex);

	      }
	      catch (org.omg.CORBA.DynAnyPackage.Invalid ex) {
         	System.out.println ("Error: " + ex);

	      }
	      catch (org.omg.CORBA.SystemException ex) {
	      	byteSeq = null;
         	System.out.println ("Error: " + ex);

	      }
	      finally {
		      if (byteSeq != null && byteSeq.length > 0)
		         var_auxValue = byteSeq;
		      else
		         var_auxValue = new Integer (0);
	      }
      }
      else
         var_auxValue = new Integer (0);

   } // Construct using a structure object

   //-----------------------------------------------------------------------------
   // Public Member Functions

   public int init (String varName,
                    int varType)
   {
      // Only name and type change; flags and both values keep their contents, and the result is
      // always 0.
      var_type = varType;

     var_name  = varName;

      return (0);

   } // Initialize the Alarm Variable with the specified name


   public int init (AlarmVariable newVar)
   {
      return (0);

   } // Initialize the variable using an existing variable

   /**
    * All five fields are copied only when newVar has a non-empty name; otherwise nothing changes.
    * Both paths return 0, so the caller cannot tell which happened. The value objects are
    * assigned, not duplicated, so a byte[] ends up shared by both variables.
    */
   public int set (AlarmVariable newVar)
   {
      // We must have at least a name
      if ((newVar.var_name == null) || (newVar.var_name.length () == 0))
         return (0);

      var_type = newVar.var_type;

      var_flags = newVar.var_flags;

      var_name  = newVar.var_name;

      var_value = newVar.var_value;
      var_auxValue = newVar.var_auxValue;

      return (0);

   } // Set the variable using an existing variable


   /**
    * The gate checks this variable's own name, so a default-constructed variable ignores the call;
    * the result is 0 either way.
    */
   public int setValue (Object newVal)
   {
      // We must have at least a name
      if ((var_name == null) || (var_name.length () == 0))
         return (0);

      var_value= newVal;

      return (0);

   } // Set the variable's value

   /**
    * Uses the same name gate and return value as setValue.
    */
   public int setAuxValue (Object newVal)
   {
      // We must have at least a name
      if ((var_name == null) || (var_name.length () == 0))
         return (0);

      var_auxValue= newVal;

      return (0);

   } // Set the variable's Auxillary value


   /**
    * This overload is picked at compile time when the argument's static type is AlarmVariable.
    * Equal names held in distinct String objects compare true here, as through equals(Object).
    */
   public boolean equals (AlarmVariable otherVar)
   {
      // Only names take part; type, flags and values are ignored, and two null names count as
      // equal.
      return Objects.equals(var_name, otherVar.var_name);

   } // Overloaded equals comparing the names

   public boolean equals (Object obj)
   {
      // Requires obj to be an AlarmVariable and this name to be non-null, or the cast or the call
      // throws; only names are compared.
      return (var_name.equals (((AlarmVariable) obj).var_name));

   } // Overridden use of equals operator

   public java.lang.Object clone ()
   {
      // The copy is built through the default constructor, not Object.clone, and its value objects
      // are shared with this variable, as in set.
      AlarmVariable newVar = new AlarmVariable ();

      newVar.var_type  = var_type;
      newVar.var_flags = var_flags;
      newVar.var_name  = var_name;
      newVar.var_value = var_value;
      newVar.var_auxValue = var_auxValue;

      return (newVar);

   } // Shallow copy of the variable

   /**
    * Relies on a new mwAlarmVariableStruct already holding Any objects in var_value and
    * var_auxValue, because this method fills them without creating them.
    */
   public mwAlarmVariableStruct toAlarmVariableStruct ()
   {
      mwAlarmVariableStruct anAlarmVariable;

      anAlarmVariable = new mwAlarmVariableStruct();

      anAlarmVariable.var_type = var_type;
      anAlarmVariable.var_flags = var_flags;
      // A null name is sent as an empty string, so a round trip turns null into an empty name.
      anAlarmVariable.var_name = (var_name != null) ? var_name : "";
      // Worked example: Integer 5 goes out as CORBA long 5 and the struct constructor reads it
      // back as Integer 5, while a Double or null goes out as long 0 and returns as Integer 0.
      if (var_value instanceof Short) {
         anAlarmVariable.var_value.insert_short(((Short) var_value).shortValue ());
      }
      else if (var_value instanceof Integer) {
         anAlarmVariable.var_value.insert_long(((Integer) var_value).intValue ());
      }
      else if (var_value instanceof Long) {
         anAlarmVariable.var_value.insert_longlong(((Long) var_value).longValue ());
      }
      else if (var_value instanceof String)
         anAlarmVariable.var_value.insert_string((String)var_value);
      else if (var_value instanceof byte[]) {
         org.omg.CORBA.Any longAny = null;
         org.omg.CORBA.ORB orb = BaseUtils.getORBInstance ();
         org.omg.CORBA.TypeCode seqTC = orb.create_sequence_tc (0, orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_octet));

         try {
            org.omg.CORBA.DynSequence dynAnySeq = orb.create_dyn_sequence (seqTC);
            // Setting the length first creates the n octet components; the loop then writes them
            // in order, with next() moving to the following one.
            dynAnySeq.length (((byte[])var_value).length);

            for (int i = 0; i < ((byte[])var_value).length; i++) {
               dynAnySeq.insert_octet (((byte[])var_value)[i]);
               dynAnySeq.next ();
            }
            longAny = dynAnySeq.to_any ();
         }
         catch (org.omg.CORBA.DynAnyPackage.InconsistentTypeCode ex) {
         	System.out.println ("Error: " + ex);
         }
         catch (org.omg.CORBA.DynAnyPackage.InvalidValue ex) {
         	System.out.println ("Error: " + ex);
         }
	      catch (org.omg.CORBA.DynAnyPackage.Invalid ex) {
         	System.out.println ("Error: " + ex);
	      }
	      catch (org.omg.CORBA.SystemException ex ) {
         	System.out.println ("Errorx: " + ex);
	      }
	      finally {
		      // The octet sequence is wrapped in a nested Any, the form the struct constructor
		      // expects under tk_any. A caught failure sends long 0 instead, and an empty byte[]
		      // goes out as an empty sequence, so both come back as Integer 0.
		      if (longAny != null)
		         anAlarmVariable.var_value.insert_any (longAny);
		      else
		         anAlarmVariable.var_value.insert_long (0);
	      }
      }
      else {
         anAlarmVariable.var_value.insert_long(0);
      }

      // var_auxValue uses the same mapping with its own copy of the code, so both branches need
      // the same change when a type is added.
      if (var_auxValue instanceof Short) {
         anAlarmVariable.var_auxValue.insert_short(((Short) var_auxValue).shortValue ());
      }
      else if (var_auxValue instanceof Integer) {
         anAlarmVariable.var_auxValue.insert_long(((Integer) var_auxValue).intValue ());
      }
      else if (var_auxValue instanceof Long) {
         anAlarmVariable.var_auxValue.insert_longlong(((Long) var_auxValue).longValue ());
      }
      else if (var_auxValue instanceof String)
         anAlarmVariable.var_auxValue.insert_string((String)var_auxValue);
      else if (var_auxValue instanceof byte[]) {
         org.omg.CORBA.Any longAny = null;
         org.omg.CORBA.ORB orb = BaseUtils.getORBInstance ();
         org.omg.CORBA.TypeCode seqTC = orb.create_sequence_tc (0, orb.get_primitive_tc (org.omg.CORBA.TCKind.tk_octet));

         try {
            org.omg.CORBA.DynSequence dynAnySeq = orb.create_dyn_sequence (seqTC);
            dynAnySeq.length (((byte[])var_auxValue).length);

            for (int i = 0; i < ((byte[])var_auxValue).length; i++) {
               dynAnySeq.insert_octet (((byte[])var_auxValue)[i]);
               dynAnySeq.next ();
            }
            longAny = dynAnySeq.to_any ();
         }
         catch (org.omg.CORBA.DynAnyPackage.InconsistentTypeCode ex) {
         	System.out.println ("Error: " + ex);
         }
         catch (org.omg.CORBA.DynAnyPackage.InvalidValue ex) {
         	System.out.println ("Error: " + ex);
         }
	      catch (org.omg.CORBA.DynAnyPackage.Invalid ex) {
         	System.out.println ("Error: " + ex);
	      }
	      catch (org.omg.CORBA.SystemException ex) {
         	System.out.println ("Error: " + ex);
	      }
	      finally {
		      if (longAny != null)
		         anAlarmVariable.var_auxValue.insert_any (longAny);
		      else
		         anAlarmVariable.var_auxValue.insert_long (0);
	      }
      }
      else {
         anAlarmVariable.var_auxValue.insert_long(0);
      }

      return (anAlarmVariable);

   } // Convert the AlarmVariable to a MWAMDB alarmVariable Struct object


}// end of class AlarmVariable

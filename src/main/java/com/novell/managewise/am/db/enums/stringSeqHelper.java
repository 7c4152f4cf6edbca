/*
 * Marshals String arrays as the IDL alias stringSeq: read and write use a 32-bit length prefix
 * followed by each string, insert and extract move the same encoding through an Any, and type()
 * builds the alias TypeCode on first use and caches it.
 */
package com.novell.managewise.am.db.enums;

abstract public class stringSeqHelper {
	private static org.omg.CORBA.TypeCode _type;

	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}

	public static String[] read(org.omg.CORBA.portable.InputStream input) {
		// A negative length read here makes the array allocation throw NegativeArraySizeException.
		int length=input.read_long();
		String values[]=new String[length];
		for(int i=0;i<values.length;++i)
			values[i]=input.read_string();
		return values;
	}

	public static void write(org.omg.CORBA.portable.OutputStream output, String[] value) {
		output.write_long(value.length);
		for(int i=0;i<value.length;++i)
			output.write_string(value[i]);
	}

	public static void insert(org.omg.CORBA.Any any, String[] value) {
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		write(out,value);
		any.read_value(out.create_input_stream(),type());
	}

	public static String[] extract(org.omg.CORBA.Any any) {
		if(!any.type().equal(type()))
			throw new org.omg.CORBA.BAD_TYPECODE();
		return read(any.create_input_stream());
	}

	public static org.omg.CORBA.TypeCode type() {
		if(_type==null) {
			// A bound of 0 makes the sequence unbounded, and the singleton ORB returned by
			// ORB.init() is enough to create TypeCodes.
			org.omg.CORBA.TypeCode sequenceType= _orb().create_sequence_tc(0,_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
			_type= _orb().create_alias_tc(stringSeqHelper.id(),"stringSeq",sequenceType);
		}
		return _type;
	}

	public static String id() {
		return "IDL:com/novell/managewise/am/db/enums/stringSeq:1.0";
	}
}

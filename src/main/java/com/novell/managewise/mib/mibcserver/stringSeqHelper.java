/*
 * Marshals a String array as a sequence of IDL wide strings: a long count, then each string
 * through write_wstring. Stream read and write are the core. insert and extract route through an
 * Any and check its TypeCode, which type builds once and caches.
 */
package com.novell.managewise.mib.mibcserver;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

abstract public class stringSeqHelper
{
    
    private static ORB _orb() { 
	return ORB.init();
    }
    
    public static java.lang.String[] read(org.omg.CORBA.portable.InputStream _os){
	java.lang.String[] _val;
	int size3 = _os.read_long();
	// A negative count fails with MARSHAL, while zero returns an empty array.
	if (size3 < 0){
	    throw new org.omg.CORBA.MARSHAL();
	}
	// The list starts with at most 1024 slots and grows as strings are read, so an inflated count
	// cannot pre-allocate a huge array. A count of 3 starts with 3 slots.
	java.util.ArrayList _list = new java.util.ArrayList(Math.min(size3, 1024));
	for (int i3=0; i3<size3; i3++){
	    _list.add((java.lang.String)_os.read_wstring());
	}
	_val = (java.lang.String[]) _list.toArray(new java.lang.String[_list.size()]);
	
	return (java.lang.String[]) _val;
    }
    
    public static void write(org.omg.CORBA.portable.OutputStream _os, java.lang.String[] _value){
	_os.write_long(_value.length);
	for (int i3=0; i3<_value.length; i3++){
	    _os.write_wstring(_value[i3]);
	}
	
    }
    
    public static void insert(Any _a, java.lang.String[] _value){
	OutputStream _out = _a.create_output_stream();
	write(_out, _value);
	_a.read_value(_out.create_input_stream(), type());
    }
    
    public static java.lang.String[] extract(Any _a){
	if (!_a.type().equal(type())){
	    throw new org.omg.CORBA.BAD_TYPECODE();
	}
	InputStream _in = _a.create_input_stream();
	return read(_in);
    }
    private static TypeCode _type;
    public static TypeCode type(){
	if (_type == null){
	    TypeCode _t = _orb().create_sequence_tc(0, _orb().get_primitive_tc(TCKind.tk_wstring));
	    _type = _orb().create_alias_tc(id(), "stringSeq", _t);
	}
	return _type;
    }
    public static String id(){
	return "IDL:com/novell/managewise/mib/mibcserver/stringSeq:1.0";
    }
}

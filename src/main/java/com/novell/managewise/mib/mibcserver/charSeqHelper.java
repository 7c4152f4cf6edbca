/*
 * Marshals a char array as an IDL char sequence: a long length, then one char per element. read
 * and write handle streams, insert and extract go through an Any, and type builds the aliased
 * TypeCode once.
 */
package com.novell.managewise.mib.mibcserver;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

abstract public class charSeqHelper
{
    
    private static ORB _orb() { 
	return ORB.init();
    }
    
    public static char[] read(org.omg.CORBA.portable.InputStream _os){
	char[] _val;
	int size5= _os.read_long();
	// A negative length is rejected with MARSHAL, while zero yields an empty array.
	if (size5 < 0){
	    throw new org.omg.CORBA.MARSHAL();
	}
	// Initial capacity is capped at 8192 and the writer grows as chars arrive, so a length of
	// 10000 still reads all 10000 chars.
	java.io.CharArrayWriter _buf = new java.io.CharArrayWriter(Math.min(size5, 8192));
	for (int i5=0; i5<size5; i5++){
	    _buf.write((char)_os.read_char());
	}
	_val = _buf.toCharArray();
	
	return (char[]) _val;
    }
    
    public static void write(org.omg.CORBA.portable.OutputStream _os, char[] _value){
	// Each char is written separately with write_char, which the reader pairs with read_char.
	_os.write_long(_value.length);
	for (int i5=0; i5<_value.length; i5++){
	    _os.write_char(_value[i5]);
	}
	
    }
    
    public static void insert(Any _a, char[] _value){
	OutputStream _out = _a.create_output_stream();
	write(_out, _value);
	_a.read_value(_out.create_input_stream(), type());
    }
    
    public static char[] extract(Any _a){
	if (!_a.type().equal(type())){
	    throw new org.omg.CORBA.BAD_TYPECODE();
	}
	InputStream _in = _a.create_input_stream();
	return read(_in);
    }
    private static TypeCode _type;
    public static TypeCode type(){
	if (_type == null){
	    TypeCode _t = _orb().create_sequence_tc(0, _orb().get_primitive_tc(TCKind.tk_char));
	    _type = _orb().create_alias_tc(id(), "charSeq", _t);
	}
	return _type;
    }
    public static String id(){
	return "IDL:com/novell/managewise/mib/mibcserver/charSeq:1.0";
    }
}

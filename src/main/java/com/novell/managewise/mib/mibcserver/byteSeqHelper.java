/*
 * Marshals a byte array as an IDL octet sequence: a long length followed by the raw octets. read
 * and write work on streams, while insert and extract wrap the same encoding in an Any. type
 * builds the aliased sequence TypeCode on first use and caches it.
 */
package com.novell.managewise.mib.mibcserver;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

abstract public class byteSeqHelper
{
    
    /**
     * ORB.init() with no arguments returns the singleton ORB, which is used here only to build
     * TypeCodes.
     */
    private static ORB _orb() { 
	return ORB.init();
    }
    
    public static byte[] read(org.omg.CORBA.portable.InputStream _os){
	byte[] _val;
	int size6 = _os.read_long();
	if (size6 < 0){
	    throw new org.omg.CORBA.MARSHAL();
	}
	// Capacity and chunk size are capped at 8192, so a large announced length allocates nothing up
	// front. A length of 20000, for example, is read as 8192, 8192 and 3616 bytes.
	java.io.ByteArrayOutputStream _buf = new java.io.ByteArrayOutputStream(Math.min(size6, 8192));
	byte[] _chunk = new byte[Math.min(size6, 8192)];
	int _left = size6;
	while (_left > 0){
	    int _n = Math.min(_left, _chunk.length);
	    _os.read_octet_array(_chunk, 0, _n);
	    _buf.write(_chunk, 0, _n);
	    _left -= _n;
	}
	_val = _buf.toByteArray();
	return (byte[]) _val;
    }
    
    public static void write(org.omg.CORBA.portable.OutputStream _os, byte[] _value){
	_os.write_long(_value.length);
	_os.write_octet_array(_value, 0, _value.length);
    }
    
    public static void insert(Any _a, byte[] _value){
	OutputStream _out = _a.create_output_stream();
	write(_out, _value);
	_a.read_value(_out.create_input_stream(), type());
    }
    
    public static byte[] extract(Any _a){
	// An Any holding any other type is rejected before anything is read.
	if (!_a.type().equal(type())){
	    throw new org.omg.CORBA.BAD_TYPECODE();
	}
	InputStream _in = _a.create_input_stream();
	return read(_in);
    }
    private static TypeCode _type;
    public static TypeCode type(){
	if (_type == null){
	    TypeCode _t = _orb().create_sequence_tc(0, _orb().get_primitive_tc(TCKind.tk_octet));
	    _type = _orb().create_alias_tc(id(), "byteSeq", _t);
	}
	return _type;
    }
    public static String id(){
	return "IDL:com/novell/managewise/mib/mibcserver/byteSeq:1.0";
    }
}

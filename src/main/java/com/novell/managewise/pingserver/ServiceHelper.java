/*
 * Marshals one Service as the CORBA struct Service: the name as a wide string, then the port as a
 * long. read, write and the members in type() must keep the same order. ServiceArrayHelper calls
 * read and write for each array element, and insert and extract carry a single value in an Any.
 */
package com.novell.managewise.pingserver;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

    public abstract class ServiceHelper
    {
        private static ORB _orb() {
            ORB _myOrb = ORB.init();
            return _myOrb;
        }
        private static TypeCode _type;

        public static Service read(InputStream in)
        {
            Service _result;
            _result = new Service();
            // The read order must match write below: name first, then port; swapping either one
            // breaks the stream format.
            _result.name = in.read_wstring();
            _result.port = in.read_long();
            return _result;
        }
        ;
        public static void write(OutputStream out, Service value)
        {
            out.write_wstring(value.name);
            out.write_long(value.port);
        }
        ;
        public static void insert(Any a, Service value)
        {
            OutputStream out = a.create_output_stream();
            write(out, value);
            a.read_value(out.create_input_stream(), type());
        }
        ;
        public static Service extract(Any a)
        {
            Service _result1;
            // extract refuses an Any of any other type with BAD_TYPECODE instead of misreading its
            // bytes.
            if (!a.type().equal(type())) throw new BAD_TYPECODE();
            InputStream in = a.create_input_stream();
            _result1 = read(in);
            return _result1;
        }
        ;
        public static TypeCode type()
        {
            if (_type == null) {
                StructMember _members[] = new StructMember[2];
                // The member order here mirrors the read and write order, so the TypeCode
                // describes the same layout.
                _members[0] = new StructMember("name", _orb().get_primitive_tc(TCKind.tk_wstring), null);
                _members[1] = new StructMember("port", _orb().get_primitive_tc(TCKind.tk_long), null);
                _type = _orb().create_struct_tc(id(), "Service", _members);
            }
            return _type;
        }
        ;
        public static String id()
        {
            return "IDL:com/novell/managewise/pingserver/Service:1.0";
        }

    }

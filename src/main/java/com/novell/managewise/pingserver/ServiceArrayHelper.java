/*
 * Marshals arrays of Service as the CORBA ServiceArray sequence. read and write put an element
 * count as a long before the elements, and ServiceHelper codes each element. insert and extract
 * move an array into and out of an Any under the alias TypeCode that type() builds on first use.
 * ServiceArrayHolder uses this class for its stream methods.
 */
package com.novell.managewise.pingserver;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

    /***********************************************************************
     * The helper class for holder class of ServiceArray.
     * It is used to mediate the access to the CORBA any type.
     * @see ServiceArrayHolder
     ***********************************************************************/
    public abstract class ServiceArrayHelper

    {
        private static ORB _orb() {
            ORB _myOrb = ORB.init();
            return _myOrb;
        }
        private static TypeCode _type;

        public static Service[] read(InputStream in) {
            Service[] _result;
            // The count from the stream sizes the array; a count of zero gives an empty array
            // without reading any elements.
            int length = in.read_long();
            _result = new Service[length];
            for (int i = 0; i < _result.length; i++) {
                _result[i] = ServiceHelper.read(in);

            }
            return _result;
        }
        ;
        public static void write(OutputStream out, Service[] value) {
            out.write_long(value.length);
            for (int i = 0; i < value.length; i++) {
                ServiceHelper.write(out, value[i]);

            }
        }
        ;
        public static void insert(Any a, Service[] value) {
            OutputStream out = a.create_output_stream();
            write(out, value);
            // The value is written into a stream taken from the Any, then read back under type(),
            // so the Any holds it tagged with the ServiceArray TypeCode.
            a.read_value(out.create_input_stream(), type());
        }
        ;
        public static Service[] extract(Any a) {
            Service[] _result1;
            // An Any whose TypeCode is not the ServiceArray alias is rejected with BAD_TYPECODE
            // before anything is read.
            if (!a.type().equal(type())) throw new BAD_TYPECODE();
            InputStream in = a.create_input_stream();
            _result1 = read(in);
            return _result1;
        }
        ;
        public static TypeCode type() {
            if (_type == null) {
                // A sequence bound of 0 means unbounded; the alias names the sequence of Service
                // structs and is kept in _type after the first call.
                _type = _orb().create_alias_tc(id(), "ServiceArray", _orb().create_sequence_tc(0, ServiceHelper.type()));
            }
            return _type;
        }
        ;
        public static String id() {
            return "IDL:com/novell/managewise/pingserver/ServiceArray:1.0";
        }

    }

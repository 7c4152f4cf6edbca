package com.novell.managewise.pingserver;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

    /***********************************************************************
     * The holder class for ServiceArray.
     * The client and server could use this class as an in, out or inout parameter,
     * as it has sufficient information to allow a marshalling agent to
     * marshall out the data to a stream and unmarshall in the data from a stream.
     ***********************************************************************/
    public final class ServiceArrayHolder implements Streamable
    {
        /**
         * Carries the array for in, out and inout calls. It is null until set or read.
         */
        public Service[] value;
        public ServiceArrayHolder() {

        }

        public ServiceArrayHolder(Service[] value) {
            this.value = value;
        }

        /**
         * Marshalling is delegated to ServiceArrayHelper, so the holder and the helper share one
         * wire format.
         */
        public void _read(InputStream in) {
            value = ServiceArrayHelper.read(in);
        }
        ;
        public void _write(OutputStream out) {
            ServiceArrayHelper.write(out, value);
        }
        ;
        public TypeCode _type() {
            return ServiceArrayHelper.type();
        }

    }

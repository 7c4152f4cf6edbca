/*
 * Streamable holder for passing a DataBlock as an out or inout CORBA argument; reading, writing
 * and the type code all go through DataBlockHelper.
 */
package com.novell.managewise.lego;

public final class DataBlockHolder implements org.omg.CORBA.portable.Streamable {
        public DataBlock value;

        public DataBlockHolder() {
        }

        public DataBlockHolder(DataBlock value) {
                this.value = value;
        }

        public void _read(org.omg.CORBA.portable.InputStream in) {
                value = DataBlockHelper.read(in);
        }

        public void _write(org.omg.CORBA.portable.OutputStream out) {
                DataBlockHelper.write(out, value);
        }

        public org.omg.CORBA.TypeCode _type() {
                return DataBlockHelper.type();
        }
}

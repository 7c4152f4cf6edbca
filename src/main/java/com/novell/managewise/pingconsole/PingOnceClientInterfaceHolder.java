/*
 * Holds a PingOnceClientInterface reference in a public mutable field so it can be filled in as an
 * out or inout value. Reading, writing and the TypeCode all go through
 * PingOnceClientInterfaceHelper.
 */
package com.novell.managewise.pingconsole;

/**
 * Holder for PingOnceClientInterface
 */

public final class PingOnceClientInterfaceHolder implements org.omg.CORBA.portable.Streamable {
    public PingOnceClientInterface value;
 
    public PingOnceClientInterfaceHolder(){}

    public PingOnceClientInterfaceHolder(PingOnceClientInterface initial) {
        value = initial;
    }
    
    public void _read(org.omg.CORBA.portable.InputStream i) {
        value = PingOnceClientInterfaceHelper.read(i);
    }
    
    public void _write(org.omg.CORBA.portable.OutputStream o) {
        PingOnceClientInterfaceHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type () {
        return PingOnceClientInterfaceHelper.type();
    }

}

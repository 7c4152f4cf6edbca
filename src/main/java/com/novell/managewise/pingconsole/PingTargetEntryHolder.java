/*
 * Keeps a PingTargetEntry reference in a public field for out or inout use. It delegates stream
 * reading, writing and its TypeCode to PingTargetEntryHelper.
 */
package com.novell.managewise.pingconsole;

/**
 * Holder for PingTargetEntry
 */

public final class PingTargetEntryHolder implements org.omg.CORBA.portable.Streamable {
    public PingTargetEntry value;
 
    public PingTargetEntryHolder(){}

    public PingTargetEntryHolder(PingTargetEntry initial) {
        value = initial;
    }
    
    public void _read(org.omg.CORBA.portable.InputStream i) {
        value = PingTargetEntryHelper.read(i);
    }
    
    public void _write(org.omg.CORBA.portable.OutputStream o) {
        PingTargetEntryHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type () {
        return PingTargetEntryHelper.type();
    }

}

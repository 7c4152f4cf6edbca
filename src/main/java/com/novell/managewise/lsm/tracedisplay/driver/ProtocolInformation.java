package com.novell.managewise.lsm.tracedisplay.driver;

import java.util.Hashtable;

/** The protocols of the driver's stack by name and by id, as its INI file lists them. */
public class ProtocolInformation {
    private Hashtable ids_ = new Hashtable();
    private Hashtable names_ = new Hashtable();

    void add(int id, String name) {
        ids_.put(name.toUpperCase(), Integer.valueOf(id));
        names_.put(Integer.valueOf(id), name);
    }

    /** the id of a protocol by name, or -1 when the stack has no such protocol */
    public int getProtocolsAsID(String name) {
        Integer id = (Integer) ids_.get(name.toUpperCase());
        return id == null ? -1 : id.intValue();
    }

    public String getProtocolName(int id) {
        String name = (String) names_.get(Integer.valueOf(id));
        return name == null ? "" : name;
    }
}

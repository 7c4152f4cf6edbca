/*
 * Console ObjectEntry that also keeps the SNMP OID passed to its constructor and returns that same
 * reference from getInstanceOID.
 */
package com.novell.managewise.nodemanagement.views;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.managewise.lego.OID;

public class SNMPObjectEntry extends ObjectEntry
{
 
    public SNMPObjectEntry(String name, ObjectType objType,
                    ObjectEntry parent, OID oid)
    {
        super(name,objType, parent);
        m_Oid = oid;
    }

    public OID getInstanceOID()
    {
        return m_Oid;
    }
  
    private OID m_Oid;
}

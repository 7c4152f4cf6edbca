/*
 * Parses an ini-style profile from memory and checks how it is looked up. Section and key names
 * match without regard to case. * patterns select section and property names in file order. A
 * missing key yields the given default. setStringValue both changes an existing key and creates a
 * missing section. Opening a file path that does not exist throws RbsException.
 */
package com.novell.application.rbs.profile;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.application.rbs.RbsEnumeration;
import com.novell.application.rbs.RbsException;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The nds.ini profile as RbsStoreSet and RbsLogin read it. */
class RbsProfileTest
{
    /**
     * Drains an RbsEnumeration into a list so that results can be compared with List.of.
     */
    static List<Object> all(RbsEnumeration e) throws RbsException
    {
        List<Object> l = new ArrayList<Object>();
        while (e.hasMore())
            l.add(e.next());
        return l;
    }

    @Test
    void sectionsKeysAndPatterns() throws Exception
    {
        // Spaces around = are dropped: "user = Admin.MW" reads back as Admin.MW.
        RbsProfile p = new RbsProfile(new ByteArrayInputStream((
            "; trees\n[Tree]\nname=MWTREE\nuser = Admin.MW\n[Tree 2]\nname=OTHER\n[Other]\nx=1\n"
            + "[SERVER1.MW]\nservice 1=Topology Database.Domain1.MW\nservice 2=Alarm Database.Domain1.MW\nlocation=here\n").getBytes()));
        assertEquals(List.of("Tree", "Tree 2"), all(p.listSectionNames("Tree*")));
        assertEquals("Admin.MW", p.getStringValue("tree", "USER", ""));
        assertEquals("none", p.getStringValue("Tree", "server", "none"));
        assertEquals(List.of("service 1", "service 2"), all(p.listPropertyNames("server1.mw", "service*")));
        p.setStringValue("Tree", "Name", "NEW");
        p.setStringValue("New", "type", "Inventory");
        assertEquals("NEW", p.getPropertyEntry("Tree", "name", ""));
        assertEquals("Inventory", p.getStringValue("NEW", "type", ""));
        assertThrows(RbsException.class, () -> new RbsProfile("no/such/nds.ini"));
    }
}

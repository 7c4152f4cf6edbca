package com.novell.managewise.rbs;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.application.rbs.RbsLogin;
import java.util.Vector;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The server side of the role-based services, as a server starts it (its service information,
 * then RbsLogin.prepare), answering from the directory stand-in's seeded tree MWTREE.
 */
class RoleServiceforServerTest
{
    @BeforeAll
    static void login() throws Exception
    {
        System.setProperty("rbs.serviceInfo", "MWTREE,SERVER1.MW,Topology Database.Domain1.MW,Topology Database");
        RbsLogin.prepare();
    }

    @Test
    void answersFromTheSeededDirectory() throws Exception
    {
        RoleServiceforServer rs = RoleServiceforServer.getInstance();
        assertEquals("NDS://MWTREE/DOMAIN1.MW", rs.findServerRBSContext());
        assertEquals(new Vector<Object>(java.util.List.of("127.0.0.1")), rs.getIPAddresses());
        assertEquals(new Vector<Object>(java.util.List.of("localhost")), rs.getDNSNames());
        assertEquals(new Vector<Object>(java.util.List.of("localhost")), rs.getDNSNames("Alarm Database"));
        assertTrue(rs.getIPAddresses("No Such Service").isEmpty());
        assertTrue(rs.getDatabaseURLforServer().contains(
            "jdbc://dba:sql@127.0.0.1/com.sybase.jdbc.SybDriver/jdbc:sybase:Tds:/:2638?ServiceName=topology"));
    }

    @Test
    void databaseIsRefusedWithoutLicence()
    {
        RoleServiceforServer rs = RoleServiceforServer.getInstance();
        LicensingException e = assertThrows(LicensingException.class, rs::openMWDatabase);
        assertEquals(4, e.getLicensingStatus());
        assertEquals("No licence is present", e.getMessage());
        assertThrows(LicensingException.class, () -> rs.openMWService("Alarm Database"));
    }
}

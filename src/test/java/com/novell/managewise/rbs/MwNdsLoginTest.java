/*
 * Checks the state sequence that MwNdsLogin.start reports through the accessor's setState, and
 * whether a directory identity is held in the tree's scope. When the service object named in the
 * rbs.serviceInfo property is refused, the states run 3, 2, 1, 0 by themselves. When it is
 * accepted, they stop at 3, 2 and the identity stays until stop, after which 1, 0 follow and the
 * scope is empty.
 */
package com.novell.managewise.rbs;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.java.security.Authenticator;
import com.novell.java.security.Identity;
import com.novell.service.security.NdsIdentityScope;
import com.novell.utility.servicemanager.ManageableService;
import com.novell.utility.servicemanager.ServiceDataAccessor;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.Test;

/** The service that holds the server's directory login for its topology database until stopped. */
class MwNdsLoginTest
{
    @Test
    void holdsTheServiceLoginUntilStopped() throws Throwable
    {
        Vector<Integer> states = new Vector<Integer>();
        // Records every state in order, so each assertion compares the whole sequence so far; the
        // service gets an empty property table.
        ServiceDataAccessor sda = new ServiceDataAccessor() {
            public Hashtable getServiceProperties() { return new Hashtable(); }
            public void setState(int state) { states.add(state); }
        };
        // a service object that the directory lacks: the login is refused and the service ends
        System.setProperty("rbs.serviceInfo", "MWTREE,SERVER1.MW,Nobody.Domain1.MW,Topology Database");
        ((Thread) MwNdsLogin.start(sda, new String[] { "Topology Database" })).join(5000);
        assertEquals(List.of(3, 2, 1, 0), states);
        states.clear();
        System.setProperty("rbs.serviceInfo", "MWTREE,SERVER1.MW,Topology Database.Domain1.MW,Topology Database");
        NdsIdentityScope tree = new NdsIdentityScope("MWTREE", new NdsIdentityScope());
        ManageableService login = MwNdsLogin.start(sda, new String[] { "Topology Database" });
        // Checked without waiting, so 3 and 2 are already set when start returns, and the service
        // then stays running while it holds the login.
        assertEquals(List.of(3, 2), states);
        Identity[] ids = Authenticator.getIdentities(tree);
        assertEquals("Topology Database.Domain1.MW", ids[0].getName());
        // The join is needed before checking, since 1 and 0 are set on the service's own thread as
        // it ends.
        login.stop(null);
        ((Thread) login).join(5000);
        assertEquals(List.of(3, 2, 1, 0), states);
        assertEquals(0, Authenticator.getIdentities(tree).length);
    }
}

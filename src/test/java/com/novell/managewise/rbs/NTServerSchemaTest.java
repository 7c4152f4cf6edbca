package com.novell.managewise.rbs;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.application.rbs.NTServerSchema;
import com.novell.java.security.Authenticator;
import com.novell.service.security.NdsIdentity;
import com.novell.service.security.NdsIdentityScope;
import java.util.Hashtable;
import javax.naming.Context;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import org.junit.jupiter.api.Test;

/** NTServerSchema, run as its command line runs it, adds its class and attributes to the tree's schema. */
class NTServerSchemaTest
{
    @Test
    void addsTheNTServerClassAndAttributes() throws Exception
    {
        Authenticator.login(new NdsIdentity("Admin", new NdsIdentityScope("MW", new NdsIdentityScope("MWTREE", new NdsIdentityScope()))));
        NTServerSchema.main(new String[] { "MWTREE" });

        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.nds.naming.NdsInitialContextFactory");
        env.put(Context.PROVIDER_URL, "nds://MWTREE");
        DirContext schema = new InitialDirContext(env).getSchema("");
        DirContext cls = (DirContext) schema.lookup("NT Server");
        assertEquals("Schema Class", ((com.novell.service.nds.NdsClassName) cls.getAttributes("").get("Object Class").get()).getClassName());
        assertNotNull(cls.getAttributes("").get("Object Super Classes"));
        assertNotNull(schema.lookup("DNS Host Name"));
        assertNotNull(schema.lookup("Machine DNS Name"));
    }
}

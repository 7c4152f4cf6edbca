package com.novell.managewise.rbs.query;

import static org.junit.jupiter.api.Assertions.*;

import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.rbs.query.QueryPackage.BadQueryException;
import com.novell.managewise.rbs.query.ResultPackage.Attribute;
import com.valrovio.vbroker.Processes;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The query service, run as its own process, answers a client's queries on a topology database. */
class QueryServiceTest
{
    static final String DB = "jdbc://dba:sql@127.0.0.1/com.sybase.jdbc.SybDriver/sybase:Tds:/2638?ServiceName=topology";

    @Test
    void servesQueryResultsToAClientProcess(@TempDir Path dir) throws Exception
    {
        System.setProperty("sybase.datadir", dir.toString());
        Class.forName("com.sybase.jdbc.SybDriver");
        try (Connection c = DriverManager.getConnection("jdbc:sybase:Tds:127.0.0.1:2638?ServiceName=topology", "dba", "sql")) {
            Statement st = c.createStatement();
            st.execute("RUNSCRIPT FROM 'classpath:/com/novell/managewise/cim/schema/CIMSchema.sql'");
            for (String name : new String[] { "web1", "mail", "web2" })
                st.execute("insert into CIM.UnitaryComputerSystem(id$, Name) values(next value for MW_DBA.s$id, '" + name + "')");
            c.commit();
        }
        try (Processes p = new Processes(16520)) {
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "-DORBagentPort=16520", "-Dsybase.datadir=" + dir, QueryService.class.getName()).inheritIO().start();
            try {
                Query q = null;
                for (int i = 0; q == null && i < 100; i++) {
                    try {
                        q = QueryHelper.bind(p.orb(), QueryService.SERVICE_NAME, null, null);
                    } catch (RuntimeException notYet) {
                        Thread.sleep(100);
                    }
                }
                Result r = q.query(DB, new String[] { "select * from CIM_UnitaryComputerSystem where Name > 'v'" });
                // the rows wait for a client that reads them later than the watchdog's second
                Thread.sleep(1500);
                List<String> names = new ArrayList<String>();
                while (r.hasMore())
                    for (Attribute[] row : r.next())
                        names.add(row[0].name + "=" + row[0].value[0] + " " + row[1].name + " " + row[0].type);
                assertEquals(List.of("Name=web1 OID CIM_UnitaryComputerSystem", "Name=web2 OID CIM_UnitaryComputerSystem"), names);
                r.release();
                Query query = q;
                assertThrows(BadQueryException.class, () -> query.query(DB, new String[] { "select * where" }));
            } finally {
                server.destroyForcibly();
            }
        }
        // a row of a class that the class table lacks is an error, not the end of the rows
        try (Connection c = DriverManager.getConnection("jdbc:sybase:Tds:127.0.0.1:2638?ServiceName=topology", "dba", "sql")) {
            c.createStatement().execute("insert into CIM.\"t$UnitaryComputerSystem\"(class$, Name) values(999, 'odd')");
            c.commit();
        }
        assertThrows(CIMException.class, () -> CIMDatabase.open(DB).delete("CIM.UnitaryComputerSystem", "Name = 'odd'"));
    }
}

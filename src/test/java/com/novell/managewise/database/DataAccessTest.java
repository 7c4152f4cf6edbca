/*
 * Checks the lookups between class ids and names in MW_DBA.t$Class, and the mapping from an
 * SQLException's SQL state to a recovery constant.
 */
package com.novell.managewise.database;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import org.junit.jupiter.api.Test;

/** The class ids of MW_DBA.t$Class and the recovery chosen after an SQL failure. */
class DataAccessTest
{
    @Test
    void classIdsAndNamesComeFromTheMappingTable() throws Exception
    {
        try (Connection c = DriverManager.getConnection("jdbc:h2:mem:dataaccess"))
        {
            Statement s = c.createStatement();
            s.execute("create schema MW_DBA");
            // A bare mapping table with just the three columns the lookups read.
            s.execute("create table MW_DBA.t$Class(Id int, SuperClassId int, ClassName varchar(128))");
            s.execute("insert into MW_DBA.t$Class values(7, null, 'CIM_Segment')");
            assertEquals(7, DataAccess.getClassId(c, "CIM_Segment"));
            // An unknown name yields -1, whereas getClassName with an unknown id throws
            // SQLException.
            assertEquals(-1, DataAccess.getClassId(c, "CIM_Nothing"));
            assertEquals("CIM_Segment", new DataAccess().getClassName(c, 7));
            assertThrows(SQLException.class, () -> DataAccess.getClassName(c, 8));
        }
    }

    @Test
    void recoveryFollowsTheSqlState()
    {
        // State 08S01, from connection class 08, means reconnect; 40001 (serialization failure)
        // and HYT00 (timeout) mean retry; any other state, or none at all, means skip.
        assertEquals(DataAccess.RECONNECT, DataAccess.recoveryStrategy(new SQLException("lost", "08S01")));
        assertEquals(DataAccess.RETRY, DataAccess.recoveryStrategy(new SQLException("deadlock", "40001")));
        assertEquals(DataAccess.RETRY, DataAccess.recoveryStrategy(new SQLException("lock timeout", "HYT00")));
        assertEquals(DataAccess.SKIP, DataAccess.recoveryStrategy(new SQLException("syntax", "42000")));
        assertEquals(DataAccess.SKIP, DataAccess.recoveryStrategy(new SQLException("no state")));
    }
}

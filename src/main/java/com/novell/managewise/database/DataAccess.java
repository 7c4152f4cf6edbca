package com.novell.managewise.database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Database helpers shared by the suite: the DBInfo kept per service URL, the ids of the class
 * mapping table MW_DBA.t$Class, and what to do after an SQL failure.
 */
public class DataAccess
{
    /** After an SQL failure: skip the work, retry it, or reconnect and retry it. */
    public static final int SKIP = 1;
    public static final int RETRY = 2;
    public static final int RECONNECT = 3;

    private static DataAccess s_Instance = null;

    private Hashtable m_DBInfo = new Hashtable();

    public static synchronized DataAccess getInstance()
    {
        if (s_Instance == null)
            s_Instance = new DataAccess();
        return s_Instance;
    }

    /**
     * Returns the DBInfo kept for the URL, or null when no connection to it was added yet.
     */
    public DBInfo getDBInfo(String url)
    {
        return (DBInfo) m_DBInfo.get(url);
    }

    public void addDBInfo(MWConnection connection, DBInfo dbInfo)
    {
        m_DBInfo.put(connection.getURL(), dbInfo);
    }

    /**
     * Returns the id of the class in MW_DBA.t$Class, or -1 when it is not there or cannot be read.
     */
    public static long getClassId(Connection connection, String className)
    {
        try
        {
            PreparedStatement stmt = connection.prepareStatement("select Id from MW_DBA.t$Class where ClassName = ?");
            try
            {
                stmt.setString(1, className);
                ResultSet rs = stmt.executeQuery();
                return rs.next() ? rs.getLong(1) : -1;
            }
            finally
            {
                stmt.close();
            }
        }
        catch (SQLException e)
        {
            return -1;
        }
    }

    public static String getClassName(Connection connection, int classId) throws SQLException
    {
        PreparedStatement stmt = connection.prepareStatement("select ClassName from MW_DBA.t$Class where Id = ?");
        try
        {
            stmt.setInt(1, classId);
            ResultSet rs = stmt.executeQuery();
            if (!rs.next())
                throw new SQLException("No class with id " + classId);
            return rs.getString(1);
        }
        finally
        {
            stmt.close();
        }
    }

    /**
     * A lost connection (SQL state class 08) is reconnected, a deadlock or lock timeout (class 40,
     * or HYT00) is retried, anything else is skipped.
     */
    public static int recoveryStrategy(SQLException e)
    {
        String state = e.getSQLState();
        if (state == null)
            return SKIP;
        if (state.startsWith("08"))
            return RECONNECT;
        if (state.startsWith("40") || state.equals("HYT00"))
            return RETRY;
        return SKIP;
    }
}

package com.novell.managewise.database;

import java.sql.*;
import java.util.Map;
import java.util.Properties;

/**
 * A connection to a suite database, opened for the service URL it was formed from, with the
 * DBInfo that DataAccess keeps for that URL. Every Connection call goes to the JDBC connection it
 * wraps.
 */
public class MWConnection implements Connection
{
    private Connection m_Connection;
    private String m_URL;
    private DBInfo m_DBInfo;

    public MWConnection(Connection connection, String url, DBInfo dbInfo)
    {
        m_Connection = connection;
        m_URL = url;
        m_DBInfo = dbInfo;
    }

    public String getURL()
    {
        return m_URL;
    }

    public void abort(java.util.concurrent.Executor p1) throws SQLException
    {
        m_Connection.abort(p1);
    }

    public void clearWarnings() throws SQLException
    {
        m_Connection.clearWarnings();
    }

    public void close() throws SQLException
    {
        m_Connection.close();
    }

    public void commit() throws SQLException
    {
        m_Connection.commit();
    }

    public Array createArrayOf(String p1, Object[] p2) throws SQLException
    {
        return m_Connection.createArrayOf(p1, p2);
    }

    public Blob createBlob() throws SQLException
    {
        return m_Connection.createBlob();
    }

    public Clob createClob() throws SQLException
    {
        return m_Connection.createClob();
    }

    public NClob createNClob() throws SQLException
    {
        return m_Connection.createNClob();
    }

    public SQLXML createSQLXML() throws SQLException
    {
        return m_Connection.createSQLXML();
    }

    public Statement createStatement() throws SQLException
    {
        return m_Connection.createStatement();
    }

    public Statement createStatement(int p1, int p2) throws SQLException
    {
        return m_Connection.createStatement(p1, p2);
    }

    public Statement createStatement(int p1, int p2, int p3) throws SQLException
    {
        return m_Connection.createStatement(p1, p2, p3);
    }

    public Struct createStruct(String p1, Object[] p2) throws SQLException
    {
        return m_Connection.createStruct(p1, p2);
    }

    public boolean getAutoCommit() throws SQLException
    {
        return m_Connection.getAutoCommit();
    }

    public String getCatalog() throws SQLException
    {
        return m_Connection.getCatalog();
    }

    public Properties getClientInfo() throws SQLException
    {
        return m_Connection.getClientInfo();
    }

    public String getClientInfo(String p1) throws SQLException
    {
        return m_Connection.getClientInfo(p1);
    }

    public int getHoldability() throws SQLException
    {
        return m_Connection.getHoldability();
    }

    public DatabaseMetaData getMetaData() throws SQLException
    {
        return m_Connection.getMetaData();
    }

    public int getNetworkTimeout() throws SQLException
    {
        return m_Connection.getNetworkTimeout();
    }

    public String getSchema() throws SQLException
    {
        return m_Connection.getSchema();
    }

    public int getTransactionIsolation() throws SQLException
    {
        return m_Connection.getTransactionIsolation();
    }

    public Map<String, Class<?>> getTypeMap() throws SQLException
    {
        return m_Connection.getTypeMap();
    }

    public SQLWarning getWarnings() throws SQLException
    {
        return m_Connection.getWarnings();
    }

    public boolean isClosed() throws SQLException
    {
        return m_Connection.isClosed();
    }

    public boolean isReadOnly() throws SQLException
    {
        return m_Connection.isReadOnly();
    }

    public boolean isValid(int p1) throws SQLException
    {
        return m_Connection.isValid(p1);
    }

    public boolean isWrapperFor(Class<?> p1) throws SQLException
    {
        return m_Connection.isWrapperFor(p1);
    }

    public String nativeSQL(String p1) throws SQLException
    {
        return m_Connection.nativeSQL(p1);
    }

    public CallableStatement prepareCall(String p1) throws SQLException
    {
        return m_Connection.prepareCall(p1);
    }

    public CallableStatement prepareCall(String p1, int p2, int p3) throws SQLException
    {
        return m_Connection.prepareCall(p1, p2, p3);
    }

    public CallableStatement prepareCall(String p1, int p2, int p3, int p4) throws SQLException
    {
        return m_Connection.prepareCall(p1, p2, p3, p4);
    }

    public PreparedStatement prepareStatement(String p1) throws SQLException
    {
        return m_Connection.prepareStatement(p1);
    }

    public PreparedStatement prepareStatement(String p1, String[] p2) throws SQLException
    {
        return m_Connection.prepareStatement(p1, p2);
    }

    public PreparedStatement prepareStatement(String p1, int p2) throws SQLException
    {
        return m_Connection.prepareStatement(p1, p2);
    }

    public PreparedStatement prepareStatement(String p1, int[] p2) throws SQLException
    {
        return m_Connection.prepareStatement(p1, p2);
    }

    public PreparedStatement prepareStatement(String p1, int p2, int p3) throws SQLException
    {
        return m_Connection.prepareStatement(p1, p2, p3);
    }

    public PreparedStatement prepareStatement(String p1, int p2, int p3, int p4) throws SQLException
    {
        return m_Connection.prepareStatement(p1, p2, p3, p4);
    }

    public void releaseSavepoint(Savepoint p1) throws SQLException
    {
        m_Connection.releaseSavepoint(p1);
    }

    public void rollback() throws SQLException
    {
        m_Connection.rollback();
    }

    public void rollback(Savepoint p1) throws SQLException
    {
        m_Connection.rollback(p1);
    }

    public void setAutoCommit(boolean p1) throws SQLException
    {
        m_Connection.setAutoCommit(p1);
    }

    public void setCatalog(String p1) throws SQLException
    {
        m_Connection.setCatalog(p1);
    }

    public void setClientInfo(Properties p1) throws SQLClientInfoException
    {
        m_Connection.setClientInfo(p1);
    }

    public void setClientInfo(String p1, String p2) throws SQLClientInfoException
    {
        m_Connection.setClientInfo(p1, p2);
    }

    public void setHoldability(int p1) throws SQLException
    {
        m_Connection.setHoldability(p1);
    }

    public void setNetworkTimeout(java.util.concurrent.Executor p1, int p2) throws SQLException
    {
        m_Connection.setNetworkTimeout(p1, p2);
    }

    public void setReadOnly(boolean p1) throws SQLException
    {
        m_Connection.setReadOnly(p1);
    }

    public Savepoint setSavepoint() throws SQLException
    {
        return m_Connection.setSavepoint();
    }

    public Savepoint setSavepoint(String p1) throws SQLException
    {
        return m_Connection.setSavepoint(p1);
    }

    public void setSchema(String p1) throws SQLException
    {
        m_Connection.setSchema(p1);
    }

    public void setTransactionIsolation(int p1) throws SQLException
    {
        m_Connection.setTransactionIsolation(p1);
    }

    public void setTypeMap(Map<String, Class<?>> p1) throws SQLException
    {
        m_Connection.setTypeMap(p1);
    }

    public <T> T unwrap(Class<T> p1) throws SQLException
    {
        return m_Connection.unwrap(p1);
    }
}

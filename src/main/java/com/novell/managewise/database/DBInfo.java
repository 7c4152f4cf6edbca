package com.novell.managewise.database;

import java.sql.Connection;

/**
 * What DataAccess keeps for one service URL: the URL and the connection first opened to it.
 */
public class DBInfo
{
    private Connection m_Connection;
    private String m_URL;

    public DBInfo(Connection connection, String url)
    {
        m_Connection = connection;
        m_URL = url;
    }
}

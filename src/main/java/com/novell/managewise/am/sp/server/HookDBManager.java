package com.novell.managewise.am.sp.server;

import com.novell.managewise.am.db.access.AMDBAccess;
import com.novell.managewise.am.db.access.CIMObjectInfo;
import com.novell.managewise.utility.cache.ObjectCache;

import java.sql.Connection;
import java.sql.SQLException;

public class HookDBManager {

    //Flag to Indicate if DB has been opened
    private boolean isOpen = false;
    private boolean isHandle = false;

    private HookQuery dataQueryObject;

    private Connection conn;

    protected ObjectCache m_segmentCache;

    /*
     * Marks segments that are not in the database so we don't try
     * to retrieve them time after time from DB.
     */
    protected CIMObjectInfo segmentNotPresent = new CIMObjectInfo();

    protected ObjectCache m_nodeCache;

    /*
     * Marks nodes that are not in the database so we don't try
     * to retrieve them time after time from DB.
     */
    protected CIMObjectInfo nodeNotPresent = new CIMObjectInfo();

    public HookDBManager() {
        openDatabase();
        dataQueryObject = new HookQuery(conn);
    } // End of Constructor

    /**
     * Opens the shared database connection.
     */
    public void openDatabase() {
        try {
            conn = AMDBAccess.openSharedDB();
        } catch (Exception e) {
            throw new NullPointerException(
                      "Could Not Establish Connection to Database");
        }
        isOpen = true;
    } // End of openDatabase() Method

    /**
     * Commits the connection, ignoring any failure.
     */
    public void commitConnection() {
        try {
            if (conn == null) {
                return;
            }
            conn.commit();
        } catch (Exception e) {
        }
    }

    public CIMObjectInfo getName(String address) throws SQLException {

        if (address == null) {
            return null;
        }
        CIMObjectInfo node = null;
        if (m_nodeCache == null) {
            m_nodeCache =
            new ObjectCache(900, 256, 1);
        } else {
            node = (CIMObjectInfo)m_nodeCache.get(address);
        }
        if (node == nodeNotPresent) {
            return null;
        } else if (node != null) {
            return node;
        }
        else
        {
            node = dataQueryObject.getNodeNameForAddress(address);
            if (node != null) {
                m_nodeCache.put(address, node);
            } else {
                m_nodeCache.put(address, nodeNotPresent);
            }
            return node;
        }
        
    }

    public CIMObjectInfo getSegmentName(String address) throws SQLException {
        if (address == null) {
            return null;
        }

        CIMObjectInfo segment = null;
        if (m_segmentCache == null) {
            m_segmentCache =
            new ObjectCache(900, 256, 1);
        } else {
            segment = (CIMObjectInfo)m_segmentCache.get(address);
        }
        if (segment == segmentNotPresent) {
            return null;
        } else if (segment != null) {
            return segment;
        }
        else
        {
            segment = dataQueryObject.getSegmentNameForAddress(address);
            if (segment != null) {
                m_segmentCache.put(address, segment);
            } else {
                m_segmentCache.put(address, segmentNotPresent);
            }
            return segment;
        }
    }

    public String[] getCommunityStrings(String address) throws SQLException {
         if (address == null) { 
             return null;
         }
         return dataQueryObject.getCommunityStringsForAddress(address);
      
    }

    /**
     * Checks and returns if the database is opened
     *
     * See also: openDatabase()
     */
    public boolean isDatabaseOpen() {
        return isOpen;
    }

    public void closeDatabase() {
        dataQueryObject.close();
        dataQueryObject = null;
        conn            = null;
        isOpen = false;
    } // End of closeDatabase()

} // End of class HookDBManager

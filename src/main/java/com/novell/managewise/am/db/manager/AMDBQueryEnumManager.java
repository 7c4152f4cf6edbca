/*
 * Creates the enumeration-factory and query-factory DBServer wrappers for one domain when run
 * executes on a thread, and lets callers look them up by ID or deactivate them. run only
 * constructs the two DBServer objects and never calls activate on them. They stay inactive until
 * something else activates them.
 */
package com.novell.managewise.am.db.manager;

/**
 * Manage initiating the start/stop of DBServer modules
 */
public class AMDBQueryEnumManager implements Runnable {
    String domainName;
    String domainAgentHost;
    
    DBServer dbEnumFactoryServer;
    DBServer dbQueryFactoryServer;

    public AMDBQueryEnumManager() {
        System.out.println("Use the other constructor");
        // System.exit ends the whole JVM, so only the two-argument constructor leaves a usable
        // instance.
        System.exit(0);
    }

    public AMDBQueryEnumManager(String domainName, String domainAgentHost) {
        this.domainName = domainName;
        this.domainAgentHost = domainAgentHost;
        
    }

    public void run() {
        dbEnumFactoryServer = new DBServer(DBServer.ENUMFACTORYSERVER, domainName, domainAgentHost);
        dbQueryFactoryServer = new DBServer(DBServer.QUERYFACTORYSERVER, domainName, domainAgentHost);
    }

    public static void main(String[] args) {
       
    }

    /**
     * deactive all servers
     */
    public void deactiveAll() {
        // The null checks allow this call before run has created the servers.
        if(dbEnumFactoryServer != null)
            dbEnumFactoryServer.deactivate();
        if(dbQueryFactoryServer != null)
            dbQueryFactoryServer.deactivate();
    }

    /**
     * @return DBServer instance if exists; otherwise null
     */
    public DBServer getDBServer(int ID) {
        if(ID == DBServer.ENUMFACTORYSERVER)
            return dbEnumFactoryServer;
        else if(ID == DBServer.QUERYFACTORYSERVER)
            return dbQueryFactoryServer;
        // Any ID other than ENUMFACTORYSERVER (5) or QUERYFACTORYSERVER (6) gives null.
        return null;
    }
}

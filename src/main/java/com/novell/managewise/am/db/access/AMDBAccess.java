package com.novell.managewise.am.db.access;

import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.db.util.HostUtils;
import com.novell.managewise.rbs.RoleServiceforServer;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 *
 * This class is responsible for providing Connections to the database.  These connection objects
 * are used by the other classes to insert or remove data from the database.
 */
public class AMDBAccess {

    /**
     * Single connection handed to every caller of openSharedDB. It stays open until closeSharedDB
     * resets it to null.
     */
    private static Connection sharedCon = null;
    static TraceLevel TRACER_DEFAULT = Tracer.DEBUG1;
    static Tracer tracer = null;
    static String MODULE_NAME = "AMDBAccess";
    /**
     * Computed once when the class loads, so every connection goes to this host's address as it
     * was at that moment.
     */
    private static String url =
        new StringBuffer("jdbc:sybase:Tds:").append(HostUtils.getLocalHostAddress()).append(":2638").toString(); // database url
    private static String user = "MW_Updater";
    /**
     * Used only by the shared connection. openDB and openPurgeRDB connect as the updater account.
     */
    private static String userReader = "MW_Reader";
    private static String password = "DB_PASSWORD_PLACEHOLDER";
    private static String driver = "com.sybase.jdbc.SybDriver"; // Sybase JDBC driver
    /**
     * Read on each open call, so a change affects only connections opened afterwards. A shared
     * connection that is already open keeps the mode it was opened with.
     */
    private static boolean useRoleService = false;

    /** Constructor*/

    public AMDBAccess() {
    }

    /**
     * This function instructs this class to open a connection to the database only, or open a
     * connection via the Role Service.  To open a connection via the Role Service, the Role Service
     * must be running.
     *
     * @param boolean If true, then connect to the database via the Role Service
     */

    public static void setUseRoleService(boolean useRS) {
        useRoleService = useRS;
    }

    /**
     *
     * This method will open and return a Connection to the database
     *
     * @return Connection object for connecting to the database
     * @exception AMException
     * @exception Exception
     */

    public static Connection openDB() throws AMException, Exception {
        Connection con = null;
        if (!useRoleService) {
            // Load the database driver
            try {
                // Registers the driver with DriverManager before the lookup below. A failure here
                // is only logged; getConnection then fails and the method ends with the generic
                // exception.
                Class.forName(driver);
            } catch (ClassNotFoundException e) {
                printMessage(new StringBuffer("ClassNotFoundException: ").append(e.getMessage()).toString());
            }

            try {
                con = DriverManager.getConnection(url, user, password);
                // Auto-commit is off on every connection this class opens, so callers must commit
                // or roll back themselves.
                con.setAutoCommit(false);
                printMessage("Opened Database without Role Service.");
            } catch (SQLException e) {
                printMessage(new StringBuffer("SQLException: ").append(e.getMessage()).toString());
            }
        }
        else {
            try {
                // If the Role Service returns null, setAutoCommit throws and that is reported as
                // AMException. The null check below therefore only catches the direct-driver path.
                con = RoleServiceforServer.getInstance().openMWDatabase();
                con.setAutoCommit(false);
                printMessage("Opened Database with Role Service.");
            } catch (Exception e) {
                System.out.println(new StringBuffer("Error connecting to Database: ").append(e.getMessage())
                            .
                            toString());
                printMessage(new StringBuffer("Error connecting to Database: ").append(e.getMessage()).toString());
                throw new AMException("Error getting Database connection.");
            }
        }

        // Null here means getConnection failed, and its SQLException was only logged.
        if (con == null) {
            throw new Exception("Could not connect to the Database.");
        }
        return con;
    }

    /**
     *
     * This method will close a connection to the database
     *
     * @exception Exception
     */
    public static void closeDB(Connection con) throws Exception {
        // Closing null is an error, but a failing close is only logged.
        if (con == null) {
            throw new Exception("Not connected to the Database.");
        }
        try {
            con.close();
        } catch (SQLException e) {
            printMessage(new StringBuffer("SQLException: ").append(e.getMessage()).toString());
        }
    }

    /**
     *
     * This method will open and return a Connection to the database that will be shared
     *
     * @return Connection object for connecting to the database
     * @exception Exception
     */

    public static Connection openSharedDB() throws Exception {
        // Opened once and reused; later calls return the same object without reconnecting.
        if (sharedCon == null) {

            if (!useRoleService) {
                // Load the database driver
                try {
                    Class.forName(driver);
                } catch (ClassNotFoundException e) {
                    printMessage(new StringBuffer("ClassNotFoundException: ").append(e.getMessage()).toString());
                }

                try {
                    sharedCon = DriverManager.getConnection(url, userReader, password);
                    sharedCon.setAutoCommit(false);
                    printMessage("Opened Shared Database without Role Service.");
                } catch (SQLException e) {
                    printMessage(new StringBuffer("SQLException: ").append(e.getMessage()).toString());
                }
            }
            else {
                // Unlike in openDB, Role Service failures here propagate as they are, not wrapped
                // in AMException.
                sharedCon = RoleServiceforServer.getInstance().openMWDatabase();
                sharedCon.setAutoCommit(false);
                printMessage("Opened Shared Database with Role Service.");
            }
        }

        if (sharedCon == null) {
            throw new Exception("Could not connect to the Database.");
        }
        // Every caller gets this same object, so it must be released only through closeSharedDB,
        // never through closeDB.
        return sharedCon;
    }

    /**
     *
     * This method will close a Connection to the database that was shared
     *
     * @exception Exception
     */
    public static void closeSharedDB() throws Exception {
        if (sharedCon == null) {
            throw new Exception("Not connected to the Database.");
        }
        try {
            sharedCon.close();
            // Cleared only after a successful close. If close throws, the old reference stays and
            // openSharedDB keeps returning it.
            sharedCon = null;
        } catch (SQLException e) {
            printMessage(new StringBuffer("SQLException: ").append(e.getMessage()).toString());
        }
    }

    /**
     *
     * This method will open and return a Connection to the database for the Purging Thread
     *
     * @return Connection object for connecting to the database
     * @exception Exception
     */

    public static Connection openPurgeRDB() throws Exception {
        Connection con = null;
        if (!useRoleService) {
            // Load the database driver
            try {
                Class.forName(driver);
            } catch (ClassNotFoundException e) {
                printMessage(new StringBuffer("ClassNotFoundException: ").append(e.getMessage()).toString());
            }

            try {
                con = DriverManager.getConnection(url, user, password);
                con.setAutoCommit(false);
                printMessage("Opened Database without Role Service (for Purging).");
            } catch (SQLException e) {
                printMessage(new StringBuffer("SQLException: ").append(e.getMessage()).toString());
            }
        }
        else {
            // Role Service failures propagate unwrapped, as in openSharedDB.
            con = RoleServiceforServer.getInstance().openMWDatabase();
            con.setAutoCommit(false);
            printMessage("Opened Database with Role Service (for Purging).");
        }

        if (con == null) {
            throw new Exception("Could not connect to the Database.");
        }
        return con;
    }

    /**
     *
     * This method will close a Connection to the database for the Purging Thread
     *
     * @exception Exception
     */
    public static void closePurgeRDB(Connection con) throws Exception {
        if (con == null) {
            throw new Exception("Not connected to the Database.");
        }
        try {
            con.close();
        } catch (SQLException e) {
            printMessage(new StringBuffer("SQLException: ").append(e.getMessage()).toString());
        }
    }

    /**
    * @return tracer
    */

    public static Tracer getTracer() {
        // Created lazily on first use and kept for the life of the class.
        if (tracer == null)
            tracer = Tracer.getTracer(MODULE_NAME, MODULE_NAME, Tracer.BACKGROUND);
        return tracer;
    }

    /**
     * Function to print a debug message
     *
     * @param tracerMessage String to be printed with the default Trace level
     */
    public static void printMessage(String tracerMessage) {
        printMessage(tracerMessage, TRACER_DEFAULT);
    }

    /**
     * Function to print a debug message with specific Trace level
     *
     * @param tracerMessage String to be printed
     * @param traceLevel The Trace level for this message.
     */
    public static void printMessage(String tracerMessage, TraceLevel traceLevel) {
        Tracer tracer = getTracer();
        // Falls back to standard output when no tracer could be obtained.
        if (tracer != null)
            tracer.out(traceLevel, tracerMessage);
        else
            System.out.println(new StringBuffer("[").append(MODULE_NAME).append("] ").append(tracerMessage)
                               .toString());
    }
}

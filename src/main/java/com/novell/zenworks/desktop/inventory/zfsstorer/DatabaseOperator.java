/*
 * Keeps a JDBC connection to an inventory database and writes object rows, association rows and
 * per-machine bookkeeping through it. New rows come from a stored procedure that returns the new
 * id, and their columns are then filled by an UPDATE. Each stored object is recorded in
 * DeleteTable with a presence flag. cleanUp later removes the rows a scan did not mark, then
 * resets the flags for the next scan. All methods share one connection with auto-commit off, so
 * callers must call commit or rollback. After a lost connection, some reads reconnect and retry,
 * while most writes clear connectionExistsFlag and rethrow.
 */
package com.novell.zenworks.desktop.inventory.zfsstorer;

import com.objectspace.jgl.OrderedSet;
import com.objectspace.jgl.algorithms.Finding;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class DatabaseOperator {

    /**
     * checkSQLState treats SQLSTATE_CLOSED as a lost connection outright, and SQLSTATE_WRITE as
     * lost only if a probe query also fails. createConnection stops retrying on
     * SQLSTATE_INVALID_PASS_OR_USER, because repeating the same login properties cannot succeed.
     */
    private static final String SQLSTATE_CLOSED = "JZ0C0";
    private static final String SQLSTATE_WRITE = "JZ006";
    private static final String SQLSTATE_INVALID_PASS_OR_USER = "28000";
    /**
     * The one connection every method uses. createConnection replaces it, which is why each method
     * prepares its statements fresh rather than keeping them across calls.
     */
    private Connection conn = null;
    /**
     * errorFlag is set on every failed connect attempt and cleared on success. debugFlag gates all
     * diagnostic printing except a few unconditional progress lines.
     */
    private boolean errorFlag, debugFlag;
    /**
     * Selects the url form, the login call and the stored-procedure name prefixes used by
     * initialise, createDMIRow and updateDeleteTable.
     */
    private boolean oracle = false;
    /**
     * Cache from fromClass to UCSAssociation, filled by getAssociation. Only associations that
     * were found are stored, so a class with no row is queried again on every lookup.
     */
    private Hashtable assHashtable = new Hashtable();
    private String url;

    /**
     * initialise builds its creation call as prefix + table + "(?) }". For table Product, without
     * the oracle flag, this gives "{ call c$Product(?) }", whose only parameter is the out id.
     */
    private String IntiProcPart1_orac = "{ call new_";
    private String IntiProcPart1_syb = "{ call c$";
    private String IntiProcPart2 = "(?) }";

    /**
     * update joins these as Part1 + table + Part2, then each column followed by Part4 with commas
     * between, then Part5 + id.
     */
    private String UpdateProcPart1 = "update ";// update tablename(to be added)
    private String UpdateProcPart2 = " set ";
    private String UpdateProcPart3 = " = ?,";
    private String UpdateProcPart4 = " = ?";
    private String UpdateProcPart5 = " where id$ = ";

    /**
     * True after a successful connect. Write methods set it false when checkSQLState reports a
     * lost connection and then rethrow instead of reconnecting. It is public so a caller can
     * notice the loss and call createConnection.
     */
    public boolean connectionExistsFlag = false;
    /**
     * Static, so it is shared by every instance in the JVM. Only the first successful connect
     * anywhere prints the Connect message; every later call logs a timestamped Reconnect line.
     */
    private static boolean firsttime = true;
    /**
     * Login properties for the non-oracle url. They are built once in the constructor and reused
     * on every reconnect.
     */
    private Properties prop;

    /**
     * Builds the url from hostName, fills the login properties, loads the driver, then blocks in
     * createConnection. That call returns only on success and throws only on the invalid-login
     * state. A missing driver class fails before any connect attempt.
     */
    public DatabaseOperator(String hostName, boolean debugFlag)
            throws DatabaseException {
        // creates the connection to the database

        this.debugFlag = debugFlag;

        if (oracle) {
            url = "jdbc:oracle:thin:@" + hostName + ":1521:orcl";
        } else {
            url = "jdbc:sybase:Tds:" + hostName
                    + ":2638?ServiceName=zeninv&JCONNECT_VERSION=4";
        }

        prop = new Properties();
        prop.put("User", "dba");
        prop.put("Password", "sql");
        prop.put("CHARSET", "utf8");

        if (debugFlag)
            System.out.println("url: " + url);

        try {
            // Loading the class registers the driver with DriverManager, so getConnection can
            // resolve the url.
            Class.forName("com.sybase.jdbc.SybDriver");
        } catch (ClassNotFoundException e) {
            throw new DatabaseException("Sybase Driver not found");
        }

        createConnection();
    }

    /**
     * Reads the modificationtime stored in LockTable for this id$, returning 0 when there is no
     * row. A failure whose state passes checkSQLState leads to a reconnect and another attempt.
     * Any other failure is thrown as a DatabaseException.
     */
    public long checkModificationTime(int machineID) throws DatabaseException {
        PreparedStatement ps = null;
        long mtime = 0;
        String sql = "select modificationtime from locktable where id$= "
                + Integer.toString(machineID);

        // The loop ends only by return or throw. Control reaches createConnection only after a
        // retryable SQLException has been swallowed by the catch.
        while (true) {
            try {
                ps = conn.prepareStatement(sql);
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {

                    return (rs.getLong(1));
                }
                return mtime;
            } catch (SQLException e) {
                if (!checkSQLState(e))
                    throw new DatabaseException(e.getMessage(), e.getSQLState());
            } finally {
                try {
                    if (ps != null)
                        ps.close();
                } catch (SQLException e) {
                    if (!checkSQLState(e))
                        throw new DatabaseException(e.getMessage(), e.getSQLState());
                }
            }
            createConnection();
        }
    }

    /**
     * Decides whether an exception means the connection is gone, which callers use to choose
     * between reconnecting or clearing connectionExistsFlag and failing. Any state other than the
     * two named ones returns false.
     */
    private boolean checkSQLState(Exception e) {
        if (e instanceof SQLException) {
            SQLException e1 = (SQLException) e;
            String sqlState = e1.getSQLState();

            if (SQLSTATE_CLOSED.equals(sqlState))
                return true;
            else if (SQLSTATE_WRITE.equals(sqlState)) {
                PreparedStatement st = null;
                try {

                    // Probes the same connection with a trivial query. If the probe also fails,
                    // the connection counts as lost (true); if it succeeds, the write error was
                    // something else (false).
                    st = conn
                            .prepareStatement("select case_sensitivity from sysinfo");
                    st.executeQuery();
                } catch (SQLException e2) {
                    return true;
                } finally {
                    try {
                        if (st != null)
                            st.close();
                    } catch (SQLException s) {
                    }
                }
                return false;

            }
        }
        // Applies the same rules to the state held by a DatabaseException, for methods such as
        // deleteOldObjects and initialise that rethrow one they caught.
        if (e instanceof DatabaseException) {
            DatabaseException e1 = (DatabaseException) e;
            String sqlState = e1.getSQLState();

            if (SQLSTATE_CLOSED.equals(sqlState))
                return true;
            else if (SQLSTATE_WRITE.equals(sqlState)) {
                PreparedStatement st = null;
                try {

                    st = conn
                            .prepareStatement("select case_sensitivity from sysinfo");
                    st.executeQuery();
                } catch (SQLException e2) {
                    return true;
                } finally {
                    try {
                        if (st != null)
                            st.close();
                    } catch (SQLException s) {
                    }
                }

                return false;

            }

        }
        return false;

    }

    /**
     * Order matters here. deleteOldObjects removes every object whose presence flag is still 0,
     * then updateFlags resets all of the machine's flags to 0 so the next scan can mark again.
     * Reversing the two would delete every object of the machine. Nothing is committed here.
     */
    public void cleanUp(int machineID) throws DatabaseException {
        // delete the objects and update the deletetable
        deleteOldObjects(machineID);

        updateFlags(machineID);
    }

    /**
     * Does not commit, so pending changes must go through commit first. A failure while closing is
     * ignored.
     */
    public void close() {

        if (debugFlag) {
            System.out.println("closing the connection");
        }

        try {
            conn.close();
        } catch (SQLException e) {
        }
    }

    private void closeStatement(Statement st) throws DatabaseException {
        // Retries the close after each reconnect while the failure looks like a lost connection.
        // Any other failure is thrown with its SQL state.
        while (true) {
            try {
                st.close();
            } catch (SQLException e1) {
                if (checkSQLState(e1)) {
                    createConnection();
                } else {
                    throw new DatabaseException(e1.getMessage(), e1
                            .getSQLState());
                }
                continue;
            }
            break;
        }
    }

    /////////////////////////////////////////////////////////////////////
    // method for commit of the transaction
    ////////////////////////////////////////////////////////////////////
    public void commit() throws DatabaseException {
        // Needed because createConnection turns auto-commit off. On failure it clears
        // connectionExistsFlag if the connection looks lost, and always rethrows.
        try {
            conn.commit();
        } catch (SQLException e) {
            if (debugFlag)
                System.out.println("commit:" + e);
            if (checkSQLState(e))
                connectionExistsFlag = false;
            throw new DatabaseException(e.getMessage(), e.getSQLState());
        }

    }

    /////////////////////////////////////////////////////////////////////
    // method for initialising the association of the object
    /////////////////////////////////////////////////////////////////////

    public void createAssociations(Vector ass, int oid,
            OrderedSet objectContainer) throws DatabaseException {
        // ass is the association Vector of classtype
        // oid is the oid of the fromClass object
        // to create the associations of that objects

        String assName, className1, className2, mult;

        // Walks each AssociationType in ass, finds the object containers for its two classes, and
        // inserts association rows through initialise with the columns named by getVar1 and
        // getVar2. A null ass returns at once, and a missing container skips only that
        // association. The first DatabaseException propagates, leaving earlier rows for the caller
        // to commit or roll back.
        ObjectContainer container1 = null;
        ObjectContainer container2 = null;
        Vector tempVector;
        String[] var, values, type;

        // This id is written into the getVar1 column of every row in the UnitaryComputerSystem
        // branch.
        String addOid = Integer.toString(oid);
        if (debugFlag)
            System.out.println(" I am inside createAssociation");

        if (ass == null) {
            return;
        }

        // find the container of the
        // connection to create associationship for

        if (debugFlag) {
            System.out.println("size  " + objectContainer.size());
            System.out.println(" ass " + objectContainer);
        }

        int asstotal = ass.size();
        AssociationType assoctype = null;
        for (int i = 0; i < asstotal; i++) {
            assoctype = (AssociationType) ass.elementAt(i);
            assName = assoctype.getAssName();

            className1 = assoctype.getClassName1();
            className2 = assoctype.getClassName2();
            if (debugFlag)
                System.out.println(assName + " " + className1 + " "
                        + className2);

            // get the classcontainer for the specific class
            Object temp = Finding.detect(objectContainer,
                    new BinaryFilter(className2));
            // container2 is looked up first because both branches need it. If BinaryFilter matches
            // no container, the whole association is skipped.
            if (temp == null) {
                if (debugFlag)
                    System.out.println(" no object container found of type "
                            + className2);
                continue;
            }

            container2 = (ObjectContainer) temp;

            // when one of the objects is unitarycomputersystem
            if (className1.equalsIgnoreCase("UnitaryComputerSystem")
                    || className2.equalsIgnoreCase("UnitaryComputerSystem")) {
                // the container is for the other one

                tempVector = container2.getVector();

                // Here each flagged object of container2 is paired with oid, and container1 is
                // never looked up.
                int size2 = tempVector.size();

                // get the name of the variables
                var = new String[2];
                var[0] = assoctype.getVar1();
                var[1] = assoctype.getVar2();

                values = new String[2];
                values[0] = addOid;

                type = new String[2];
                type[0] = "Integer";
                type[1] = "Integer";

                try {
                    for (int j = 0; j < size2; j++) {
                        ObjectType ot2 = (ObjectType) tempVector.elementAt(j);
                        // Only objects with their flag set get a row. For "11:11" the loop breaks
                        // after the first flagged object, so at most one row is written. Flags
                        // [false, true, true] give one row, for the second object.
                        if (ot2.getFlag()){
                            values[1] = Integer.toString(ot2.getID());
                            initialise(assName, var, values, type);
                        
                        if (((AssociationType) ass.elementAt(i)).getMult()
                                .equalsIgnoreCase("11:11"))
                            break;
                        if (debugFlag)
                            System.out.println("Created Association " + assName);
                        }
                    }
                } catch (DatabaseException e) {
                    if (debugFlag)
                        System.out.println(e);
                    throw e;
                }

            }

            else {
                // not unitarycomputersytem
                temp = Finding.detect(objectContainer, new BinaryFilter(
                        className1));

                if (temp == null) {
                    if (debugFlag)
                        System.out
                                .println(" No object container found of type "
                                        + className1);
                    continue;
                }

                container1 = (ObjectContainer) temp;

                mult = assoctype.getMult();
                // Pairs the objects by position and writes a row when either flag is set. If
                // tempVector2 is shorter, elementAt throws ArrayIndexOutOfBoundsException, which
                // the catch below absorbs. Sizes 3 and 2 write pairs 0 and 1, then stop for this
                // association.
                if (mult.equals("11:11")) {
                    if (debugFlag)
                        System.out.println("not ucs " + assoctype.getMult());

                    // get the vector of the objecttype for these two classes
                    Vector tempVector1 = container1.getVector();
                    Vector tempVector2 = container2.getVector();

                    if (debugFlag)
                        System.out.println("TempVector size ="
                                + tempVector1.size());

                    try {
                        ObjectType otype1, otype2;
                        for (int j = 0; j < tempVector1.size(); j++) {
                            otype1 = (ObjectType) tempVector1.elementAt(j);
                            otype2 = (ObjectType) tempVector2.elementAt(j);

                            if (otype1.getFlag() || otype2.getFlag()) {
                                // sucessfully added in both the table
                                String var1a, var2a;

                                var1a = assoctype.getVar1();
                                var2a = assoctype.getVar2();

                                var = new String[2];
                                var[0] = var1a;
                                var[1] = var2a;

                                String oids[] = new String[2];
                                oids[0] = Integer.toString(otype1.getID());
                                oids[1] = Integer.toString(otype2.getID());

                                type = new String[2];
                                type[0] = "Integer";
                                type[1] = "Integer";

                                initialise(assName, var, oids, type);

                                if (debugFlag)
                                    System.out.println("Created association "
                                            + assName + " otype1.getOID="
                                            + Integer.toString(otype1.getID())
                                            + " otype2.getOID = "
                                            + Integer.toString(otype2.getID()));
                            }
                        }
                    } catch (DatabaseException e) {
                        if (debugFlag)
                            System.out.println(e);
                        throw e;
                    } catch (ArrayIndexOutOfBoundsException a) {
                        // Absorbing this lets the remaining associations in ass still be
                        // processed. The overrun is only printed in debug mode.
                        if (debugFlag)
                            System.out
                                    .println("createAssociations[11:11]" + assoctype.getAssName()
                                            + assoctype.getClassName1()
                                            + assoctype.getClassName2() + ";"
                                            + a);

                    }

                }// end of if(mult.equals("11:11"))

                // Merge walk over both vectors by tag; it matches equal tags correctly only when
                // both are sorted ascending. Tags [1,3,4] and [3,4,5]: j skips 1, then 3 pairs
                // with 3 and 4 with 4, and the loop ends when j runs out.
                if (mult.equals("1N:1N")) {
                    Vector tempVector1 = container1.getVector();
                    Vector tempVector2 = container2.getVector();
                    int j = 0, k = 0;
                    int total1 = tempVector1.size();
                    int total2 = tempVector2.size();
                    while ((j < total1) && (k < total2)) {
                        ObjectType tempOT1 = (ObjectType) tempVector1
                                .elementAt(j);
                        ObjectType tempOT2 = (ObjectType) tempVector2
                                .elementAt(k);

                        if (tempOT1.getTag() < tempOT2.getTag()) {
                            j++;

                        } else if (tempOT1.getTag() > tempOT2.getTag()) {
                            k++;

                        } else {

                            if (tempOT1.getFlag() || tempOT2.getFlag()) {
                                // sucessfully added in both the table
                                String var1a, var2a;

                                var1a = assoctype.getVar1();
                                var2a = assoctype.getVar2();

                                var = new String[2];
                                var[0] = var1a;
                                var[1] = var2a;

                                String oids[] = new String[2];
                                oids[0] = Integer.toString(tempOT1.getID());
                                oids[1] = Integer.toString(tempOT2.getID());

                                type = new String[2];
                                type[0] = "Integer";
                                type[1] = "Integer";

                                try {

                                    initialise(assName, var, oids, type);

                                    if (debugFlag)
                                        System.out
                                                .println("Created association "
                                                        + assName);
                                } catch (DatabaseException e) {
                                    if (debugFlag)
                                        System.out.println(e);
                                    throw e;
                                }
                            }

                            // Both indices advance after a match, so each element pairs at most
                            // once. A repeated tag pairs with the next equal tag on the other
                            // side, if there is one.
                            j++;
                            k++;
                        } // else
                    } // while
                } // of if(mult.equals("1N:1N"))

                // One-to-many: only element 0 of vec1 is used, and it is paired with each element
                // of vec2 where either flag is set.
                if (mult.equals("11:MN")) {
                    Vector vec1 = container1.getVector();
                    Vector vec2 = container2.getVector();
                    int j;
                    String var1a, var2a;
                    var = new String[2];
                    type = new String[2];
                    var1a = assoctype.getVar1();
                    var2a = assoctype.getVar2();
                    var[0] = var1a;
                    var[1] = var2a;

                    type[0] = "Integer";
                    type[1] = "Integer";
                    int vec2Total = vec2.size();

                    for (j = 0; j < vec2Total; j++) {
                        ObjectType otype1 = (ObjectType) vec1.elementAt(0);
                        ObjectType otype2 = (ObjectType) vec2.elementAt(j);

                        if (otype1.getFlag() || otype2.getFlag()) {
                            String oids[] = new String[2];
                            oids[0] = Integer.toString(otype1.getID());
                            oids[1] = Integer.toString(otype2.getID());
                            try {
                                initialise(assName, var, oids,
                                        type);
                                if (debugFlag)
                                    System.out.println("Created association "
                                            + assName);
                            } catch (DatabaseException e) {
                                if (debugFlag)
                                    System.out.println(e);
                                throw e;
                            }
                        }

                    }

                } // of mult.equals("11:MN")

                if (mult.equals("1N:MN")) {
                    // no associations are created for this multiplicity
                }

            }// end of else
        } // for i
        return;
    }

    /////////////////////////////////////////////////////////////////////
    // method for creating a new connection
    ////////////////////////////////////////////////////////////////////
    public void createConnection() throws DatabaseException {

        // Loops until a connection opens, sleeping 20 ms between attempts. It throws only when the
        // state is SQLSTATE_INVALID_PASS_OR_USER, so an unreachable server keeps this call
        // blocked.
        if (!firsttime) {
            Misc.println(new Date(System.currentTimeMillis())
                    + ": " + StorerConstants.resource.getString("Reconnect"));
        }

        for (int i = 0; true; i++) {
            if (!firsttime) {
                System.out.println(StorerConstants.resource
                        .getString("Reconnect"));
            } else {
                System.out.println(StorerConstants.resource
                        .getString("Connect"));
            }
            try {
                if (oracle)
                    conn = DriverManager.getConnection(url, "CIM", "novell");
                else
                    conn = DriverManager.getConnection(url, prop);

                // Auto-commit is off, so every write waits for commit or rollback. Success also
                // resets errorFlag, sets connectionExistsFlag and marks later calls as reconnects.
                conn.setAutoCommit(false);
                errorFlag = false;
                connectionExistsFlag = true;
                System.out.println(StorerConstants.resource
                        .getString("Success_DB"));
                firsttime = false;
                return;
            } catch (SQLException e) {
                if (debugFlag)
                    System.out.println(e);
                errorFlag = true;

                String sqlstate = e.getSQLState();

                // A wrong login fails fast with only the message; every other failure is retried.
                if (SQLSTATE_INVALID_PASS_OR_USER.equals(sqlstate)) {
                    throw new DatabaseException(e.getMessage());
                } else {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException ex) {
                    }
                }
            }

        }
    }

    /////////////////////////////////////////////////////////////////////
    // method for creating or updating a row of the DMITable
    ////////////////////////////////////////////////////////////////////
    public void createDMIRow(int machineID, int tag, String className,
            String attribName, String value, boolean updateFlag)
            throws DatabaseException {
        // With updateFlag set, it first looks for an existing row with the same machine, class,
        // attribute and tag. If one is found, it marks the row present and rewrites the value only
        // when it differs, then returns. Otherwise it creates a row through the stored procedure
        // and registers it in DeleteTable.
        CallableStatement procedure = null;
        int oid = 0;

        try {
            if (updateFlag) {
                String query = "select id$,attribValue from DMITable where "
                        + "machineid = ? and className = ? and "
                        + "attribName = ? and " + "tag = ?";

                PreparedStatement select = conn.prepareStatement(query);
                try {
                select.setInt(1, machineID);
                select.setString(2, className);
                select.setString(3, attribName);
                select.setInt(4, tag);
                ResultSet rs = select.executeQuery();

                // Only the first matching row is used. Marking it present keeps deleteOldObjects
                // from removing it in the next cleanUp.
                if (rs.next()) {
                    oid = rs.getInt(1);
                    String tempValue = rs.getString(2);

                    updatePresenceFlag("DMITable", machineID, oid);
                    if (!tempValue.equals(value)) {
                        PreparedStatement update = conn.prepareStatement(
                                "update DMITable set attribValue = ? where id$ = ?");
                        try {
                            update.setString(1, value);
                            update.setInt(2, oid);
                            update.executeUpdate();
                        } finally {
                            update.close();
                        }
                    }
                    return;

                }
                } finally {
                    select.close();
                }
            }

            // there is no row existed so far so you want to create
            String procName = "{ call c$DMITable(?,?,?,?,?,?)}";
            if (oracle)
                procName = "{ call new_DMITable(?,?,?,?,?,?)}";

            procedure = conn.prepareCall(procName);
            procedure.registerOutParameter(1, java.sql.Types.INTEGER);
            procedure.setInt(2, machineID);
            procedure.setInt(3, tag);
            procedure.setString(4, className);
            procedure.setString(5, attribName);
            procedure.setString(6, value);

            if (debugFlag)
                System.out.println("proc2 " + procName);

            procedure.execute();

            // Registering the new id with updateDeleteTable is what lets cleanUp and
            // deleteWorkstation find the row later.
            oid = procedure.getInt(1);
            updateDeleteTable("DMITable", machineID, oid);
        } catch (SQLException e) {
            if (debugFlag)
                System.out.println(e);

            if (checkSQLState(e)) {
                connectionExistsFlag = false;
            }

            throw new DatabaseException(e.getMessage(), e.getSQLState());
        } finally {
            if (procedure != null) {
                try {
                    procedure.close();
                } catch (SQLException e) {
                    if (checkSQLState(e)) {
                        connectionExistsFlag = false;
                    }

                    throw new DatabaseException(e.getMessage(), e.getSQLState());
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////////////
    // method for deletion of an object
    ////////////////////////////////////////////////////////////////////
    public void delete(String table, int oid) throws DatabaseException {

        // Calls the per-table deletion procedure "d$" + table with the object id. Table Product
        // gives "{ call d$Product(?) }".
        String procName = "{ call d$" + table + "(?) }";
        CallableStatement proc = null;

        try {
            proc = conn.prepareCall(procName);

            proc.setInt(1, oid);
            proc.execute();

        } catch (SQLException e) {
            if (debugFlag)
                System.out.println("delete :" + e);

            if (checkSQLState(e)) {
                connectionExistsFlag = false;
            }

            throw new DatabaseException(e.getMessage(), e.getSQLState());
        } finally {
            if (proc != null) {
                try {
                    proc.close();
                } catch (SQLException e) {
                    if (checkSQLState(e)) {
                        connectionExistsFlag = false;
                    }

                    throw new DatabaseException(e.getMessage(), e.getSQLState());
                }
            }
        }
    }

    /////////////////////////////////////////////////////////////////////
    // method for deleting the objects whose presence flag is not set
    ////////////////////////////////////////////////////////////////////

    private void deleteOldObjects(int machineID) throws DatabaseException {

        // Sweep step of cleanUp: each DeleteTable row of this machine with presenceFlag 0 names a
        // view and oid. Each such object is deleted, and then its own DeleteTable row is removed
        // by id$.
        String sql, table;
        if (debugFlag)
            System.out.println("deleting old objects");

        PreparedStatement st = null;

        try {
            sql = "select viewName,oid,id$ from DeleteTable where  presenceFlag = ? and machineID = ?";
            st = conn.prepareStatement(sql);
            st.setInt(1, 0);
            st.setInt(2, machineID);

            ResultSet rs = st.executeQuery(); // the view name, the oid and
            // the id of the row

            while (rs.next()) {
                table = rs.getString(1);
                // Deletes inside the loop go through other statements while the result set stays
                // open on the same connection.
                delete(table, rs.getInt(2));
                sql = "delete deletetable where id$=?";
                PreparedStatement del = conn.prepareStatement(sql);
                try {
                    del.setInt(1, rs.getInt(3));
                    del.executeUpdate();
                } finally {
                    del.close();
                }
            }
        } catch (SQLException e1) {
            if (debugFlag)
                System.out.println("deleteold objects: " + e1);

            if (checkSQLState(e1))
                connectionExistsFlag = false;

            throw new DatabaseException(e1.getMessage(), e1.getSQLState());
        } catch (DatabaseException db) {
            if (debugFlag)
                System.out.println("deleteold objects database exception: "
                        + db);
            if (checkSQLState(db))
                connectionExistsFlag = false;

            throw db;
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException e) {
                    if (checkSQLState(e)) {
                        connectionExistsFlag = false;
                    }

                    throw new DatabaseException(e.getMessage(), e.getSQLState());
                }
            }
        }

    }

    /**
     * Removes every object listed in DeleteTable for the machine, then the UnitaryComputerSystem
     * row whose id is machineID, then all of the machine's DeleteTable rows, and commits. Failures
     * are wrapped from the message only, without the SQL state.
     */
    public void deleteWorkstation(int machineID) throws DatabaseException {
        // delete the objects associated with that machine id
        // first we will delete the object and delete the deletetable
        PreparedStatement st = null;

        try {
            String sql = "select viewName,oid from DeleteTable where  machineID = ?";
            st = conn.prepareStatement(sql);

            st.setInt(1, machineID);

            ResultSet rs = st.executeQuery(); // the view name and the oid

            while (rs.next()) {
                delete(rs.getString(1), rs.getInt(2));
            }
            // at the end delete the computer system object
            // and the rows of the deletetable
            delete("UnitaryComputerSystem", machineID);
            // DeleteTable rows are removed only after the objects they list, because the loop
            // above reads them to know what to delete.
            sql = "delete deletetable where machineID=?";
            st = conn.prepareStatement(sql);
            st.setInt(1, machineID);
            int rowsDeleted = st.executeUpdate();
            System.out.println("rows deleted " + rowsDeleted);
            conn.commit();
        } catch (SQLException e1) {
            throw new DatabaseException(e1.getMessage());
        } finally { // try to close the statement here
            try {
                if (st != null)
                    st.close();
            } catch (SQLException e) {
                throw new DatabaseException(e.getMessage());
            }
        }
    }

    /////////////////////////////////////////////////////////////////////
    // method for executing insert, delete or update database statement
    /////////////////////////////////////////////////////////////////////
    private int executeUpdate(String sql) throws DatabaseException {
        // Runs one INSERT, UPDATE or DELETE and returns the affected row count, pausing 10 ms
        // after each success. A lost connection clears connectionExistsFlag and is rethrown rather
        // than retried.
        PreparedStatement st = null;
        int retVal = 0;
        try {
            st = conn.prepareStatement(sql);
            retVal = st.executeUpdate();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        } catch (SQLException e) {
            if (checkSQLState(e)) {
                int i = 1;

                connectionExistsFlag = false;
            }

            throw new DatabaseException(e.getMessage(), e.getSQLState());
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException e) {
                    if (checkSQLState(e)) {
                        connectionExistsFlag = false;
                    }

                    throw new DatabaseException(e.getMessage(), e.getSQLState());
                }
            }
        }
        return retVal;

    }

    /////////////////////////////////////////////////////////////////////
    // method for getting the association for a class
    /////////////////////////////////////////////////////////////////////
    private UCSAssociation getAssociation(String fromClass) {
        // Looks up the first ucsassociation row for fromClass, caching it. It returns null when no
        // row exists, when the failure is not a lost connection, or when reconnecting throws.
        UCSAssociation associationContainer = null;

        if (debugFlag)
            System.out.println("fromclass " + fromClass);

        // A cache hit skips the database entirely, so the rows are read once per instance.
        if (assHashtable.containsKey(fromClass))
            return (UCSAssociation) assHashtable.get(fromClass);

        PreparedStatement st = null;

        while (true) {
            st = null;
            try {
                String str = "select toClass,association,fromAttribute,ToAttribute from ucsassociation where fromClass = ?";
                if (debugFlag)
                    System.out.println("Query String:" + str);

                st = conn.prepareStatement(str);
                st.setString(1, fromClass);
                ResultSet rs = st.executeQuery();
                if (rs.next()) {
                    // Columns are passed in the order from-attribute, to-class, to-attribute,
                    // association name.
                    associationContainer = new UCSAssociation(rs
                            .getString(3), rs.getString(1), rs.getString(4),
                            rs.getString(2));
                    assHashtable.put(fromClass, associationContainer);
                }

                break;
            } catch (SQLException e1) {
                if (debugFlag)
                    System.out.println(" getassociation: " + e1);

                // retry while the state allows it
                if (!checkSQLState(e1))
                    break;
                // After a reconnect the loop repeats the query. If reconnecting fails, the method
                // gives up and returns null.
                try {
                    createConnection();
                } catch (DatabaseException d) {
                    break;
                }
            } finally {
                try {
                    if (st != null)
                        st.close();
                } catch (SQLException e) {
                }
            }
        }

        return associationContainer;
    }

    /**
     * Reports whether the latest connect attempt failed.
     */
    public boolean getErrorFlag() {
        return errorFlag;
    }

    /**
     * Follows the ucsassociation chain from fromClass until it reaches UnitaryComputerSystem and
     * joins every table and association on the way into one query. It returns the id$ of the
     * fromClass row with the given class$ value under the given machine, or -1 on no match, a
     * missing link or a non-connection error.
     */
    public int getObjectID(String fromClass, int ucsTag, int ucsID) {
        // used to get the id of an object of class fromClass
        // ucsTag is the value of its class$ column
        // ucsID is the id$ of the unitarycomputersystem
        // returns the id of the specified item if found
        // returns -1 if the searched item is not found

        // initialise the sql query
        String str_select = "select ", str_from = " from unitaryComputerSystem ";
        String str_where = " where ";
        String str_temp;
        str_temp = fromClass;

        // The select and the first two conditions are fixed; the loop below appends one table and
        // association per step.
        str_select = str_select + str_temp + ".id$";
        str_where = str_where + str_temp + ".class$ = ? and UnitaryComputerSystem.id$ = ?";
        String temp;

        // For the chain A to B through X, then B to UnitaryComputerSystem through Y, the loop adds
        // ",A,X" and ",B,Y" to the FROM list. It adds X.from = A.id$, X.to = B.id$, Y.from = B.id$
        // and Y.to = UnitaryComputerSystem.id$ to the WHERE clause.
        do {
            UCSAssociation association = getAssociation(str_temp);

            if (association == null)
                return -1;

            temp = association.getToClass(); // name of the involved class

            if (debugFlag)
                System.out.println("toclass " + temp);

            String var1, var2, temp1;

            var2 = association.getToVariable();
            var1 = association.getFromVariable();
            temp1 = association.getAssName();

            // The current class is added to FROM before moving on, so every class in the chain
            // appears exactly once. UnitaryComputerSystem is already listed in the initial FROM.
            str_from += ("," + str_temp + "," + temp1);

            // assname.fromattribute = object.id$
            str_where += (" and " + temp1 + "." + var1 + " = " + str_temp + ".id$");
            // assname.toattribute = finalelement.id$
            str_where += (" and " + temp1 + "." + var2 + " = " + temp + ".id$");

            // get the class of the object
            str_temp = temp;

        } while (!temp.equalsIgnoreCase("UnitaryComputerSystem"));

        String str = str_select + str_from + str_where;

        //execute the query and get the result

        if (debugFlag)
            System.out.println("Query string " + str);

        PreparedStatement st = null;

        // The loop repeats the query only after a lost connection and a reconnect. A failed
        // reconnect is ignored and the query is simply tried again.
        while (true) {
            st = null;
            try {
                st = conn.prepareStatement(str);
                st.setInt(1, ucsTag);
                st.setInt(2,ucsID);
                ResultSet rs = st.executeQuery();
                if (rs.next())
                    return rs.getInt(1);
                else
                    return -1;
            } catch (SQLException e1) {
                if (debugFlag)
                    System.out.println(e1);

                if (!checkSQLState(e1)) {
                    return -1;
                }
            } finally {
                if (st != null) {
                    try {
                        st.close();
                    } catch (SQLException e) {
                    }
                }
            }

            try {
                createConnection();
            } catch (DatabaseException d) {
            }
        }
    }

    /////////////////////////////////////////////////////////////////////
    // method for initialise for a single attribute variable of a type
    /////////////////////////////////////////////////////////////////////
    public int initialise(String tableName, String variableName, String value,
            String attribType) throws DatabaseException {
        // Wraps a single column, value and type into one-element arrays for the array form.
        String[] var = { variableName };
        String[] value1 = { value };
        String[] type1 = { attribType };
        return initialise(tableName, var, value1, type1);

    }

    /////////////////////////////////////////////////////////////////////
    // method for initialise an object with given columnnames, values and columntypes
    /////////////////////////////////////////////////////////////////////

    public int initialise(String table, String variables[], String values[],
            String types[]) throws DatabaseException {

        // Calls the table's creation procedure, reads the new id from its out parameter, and then
        // writes the given columns with update. It returns the new id, or 0 when the procedure
        // reported failure; in that case no update runs.
        String procName;
        if (oracle)
            procName = IntiProcPart1_orac + table + IntiProcPart2;
        else
            procName = IntiProcPart1_syb + table + IntiProcPart2;

        CallableStatement procedure = null;
        int oid = 0;

        try {
            procedure = conn.prepareCall(procName);
            procedure.registerOutParameter(1, java.sql.Types.INTEGER);
            if (debugFlag)
                System.out.println("proc2 " + procName);

            procedure.execute();

            oid = procedure.getInt(1);

            if (debugFlag)
                System.out.println("oid " + oid);

            // With a zero id, update would target id$ = 0, so it is skipped.
            if (oid == 0) {
                if (debugFlag)
                    System.out.println(" exception inside stored procedure ");
            } else {
                if (debugFlag)
                    System.out.println("object creation went through");
                update(table, variables, values, types, oid);
                // note: on failure the procedure returns zero
                // instead of throwing an exception
                // so check for the zero oid
            }
        } catch (SQLException e) {
            if (debugFlag)
                System.out.println(e);

            if (checkSQLState(e)) {
                connectionExistsFlag = false;
            }

            throw new DatabaseException(e.getMessage());
        } catch (DatabaseException e) {
            if (checkSQLState(e)) {
                connectionExistsFlag = false;
            }

            throw e;
        } finally {
            if (procedure != null) {
                try {
                    procedure.close();
                } catch (SQLException e) {
                    if (checkSQLState(e)) {
                        connectionExistsFlag = false;
                    }

                    throw new DatabaseException(e.getMessage(), e.getSQLState());
                }
            }
        }

        return oid;
    }

    /////////////////////////////////////////////////////////////////////
    // method for rollback
    /////////////////////////////////////////////////////////////////////
    public void rollback() throws DatabaseException {
        // Discards all uncommitted writes on the connection. Failures clear connectionExistsFlag
        // when the connection looks lost.
        try {
            conn.rollback();
        } catch (SQLException e) {
            if (debugFlag)
                System.out.println("rollback:" + e);

            if (checkSQLState(e))
                connectionExistsFlag = false;
            throw new DatabaseException(e.getMessage(), e.getSQLState());
        }

    }

    /////////////////////////////////////////////////////////////////////
    // method for update(update the attribute value of a single variable for a type
    ////////////////////////////////////////////////////////////////////

    public void update(String tableName, String variableName, String value,
            String attribType, int oid) throws DatabaseException {

        // Wraps a single column into arrays for the array form of update.
        String[] var = { variableName };
        String[] value1 = { value };
        String[] type1 = { attribType };

        update(tableName, var, value1, type1, oid);
    }

    /////////////////////////////////////////////////////////////////////
    // method for update(update value for one or more variables of a type )
    /////////////////////////////////////////////////////////////////////

    public void update(String tableName, String variables[], String values[],
            String types[], int id) throws DatabaseException {

        // Builds "update T set c1 = ?,c2 = ? where id$ = id" and binds each value by its type. For
        // variables {Name, Version} and id 42 on Product this gives "update Product set Name =
        // ?,Version = ? where id$ = 42". The arrays must have equal length.
        PreparedStatement procedure = null;

        try {
            int numberOfUpdateVariables = variables.length;

            // constructing the sql statement.
            StringBuffer sqlString = new StringBuffer();

            sqlString.append(UpdateProcPart1).append(tableName).append(
                    UpdateProcPart2);

            for (int i = 0; i < numberOfUpdateVariables; i++) {
                sqlString.append(variables[i]);
                sqlString.append(UpdateProcPart4);// = ?
                if (i != (numberOfUpdateVariables - 1))
                    sqlString.append(",");
            }

            sqlString.append(UpdateProcPart5).append(id);

            if (debugFlag)
                System.out.println("updateString: " + sqlString);

            procedure = conn.prepareStatement(sqlString.toString());

            // A type of "String", in any case, is bound as text. Anything else is parsed as an
            // int, then as a float truncated toward zero ("3.7" becomes 3), and otherwise bound as
            // SQL NULL.
            for (int i = 0; i < numberOfUpdateVariables; i++) {
                if (types[i].equalsIgnoreCase("String"))
                    procedure.setString(i + 1, values[i]);
                else {
                    try {
                        procedure.setInt(i + 1, Integer.parseInt(values[i]));
                    } catch (NumberFormatException e) {
                        try {
                            procedure.setInt(i + 1, (Float.valueOf(values[i])
                                    .intValue()));

                        } catch (NumberFormatException e1) {
                            procedure.setNull(i + 1, java.sql.Types.INTEGER);
                        }
                    }
                }
            }

            // Zero updated rows is not an error here; the count is only printed in debug mode.
            int rowsUpdated = procedure.executeUpdate();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
            // Writes to Product also keep the Action table in step, using the Name and Version
            // values among the updated columns. A column that is absent is passed as null.
            if (tableName.equalsIgnoreCase("Product")) {

                String productName = null;
                String productVersion = null;

                for (int j = 0; j < variables.length; j++) {

                    if (variables[j].equalsIgnoreCase("Name")) {
                        productName = values[j];
                    } else if (variables[j].equalsIgnoreCase("Version")) {
                        productVersion = values[j];
                    }
                    if ((productName != null) && (productVersion != null))
                        break;
                }
                updateProductNameTable(productName, productVersion);
            }
            if (debugFlag)
                System.out.println(rowsUpdated + " rows updated ");
        } catch (SQLException e) {

            if (debugFlag)
                System.out.println("update:" + e + " STATE " + e.getSQLState());

            if (checkSQLState(e))
                connectionExistsFlag = false;
            throw new DatabaseException(e.getMessage(), e.getSQLState());
        }
        finally {
            if (procedure != null) {
                try {
                    procedure.close();
                } catch (SQLException e1) {
                    if (checkSQLState(e1))
                        connectionExistsFlag = false;
                    throw new DatabaseException(e1.getMessage(), e1
                            .getSQLState());
                }
            }
        }

    }

    /////////////////////////////////////////////////////////////////////
    // method for adding a row to the deletetable
    /////////////////////////////////////////////////////////////////////
    public void updateDeleteTable(
            String className, int machineID, int oid)
            throws DatabaseException {
        // Adds a DeleteTable row for the object through a stored procedure. Parameter 1 is the out
        // id, followed by class name, machine, oid, and 1 for both the fifth and sixth parameters.
        String procName;

        if (oracle)
            procName = "{ call new_DeleteTable(?,?,?,?,?,?)}";
        else
            procName = "{ call n$DeleteTable(?,?,?,?,?,?)}";
        CallableStatement procedure = null;

        try {

            procedure = conn.prepareCall(procName);
            procedure.registerOutParameter(1, java.sql.Types.INTEGER);
            procedure.setString(2, className);
            procedure.setInt(3, machineID);
            procedure.setInt(4, oid);
            procedure.setInt(5, 1);
            procedure.setInt(6, 1);

            if (debugFlag)
                System.out.println("proc2 " + procName);

            procedure.execute();

        } catch (SQLException e) {
            if (debugFlag)
                System.out.println(e);

            if (checkSQLState(e)) {
                connectionExistsFlag = false;
            }

            throw new DatabaseException(e.getMessage(), e.getSQLState());
        } finally {
            if (procedure != null) {
                try {
                    procedure.close();
                } catch (SQLException e) {
                    if (checkSQLState(e)) {
                        connectionExistsFlag = false;
                    }

                    throw new DatabaseException(e.getMessage(), e.getSQLState());
                }
            }
        }

    }

    /**
     * Resets every presence flag of the machine to 0. This runs after deleteOldObjects in cleanUp,
     * so rows only vanish if the next scan fails to mark them again.
     */
    private void updateFlags(int machineID) throws DatabaseException {

        String sql = "update DeleteTable set presenceFlag = 0"
                + " where machineID = " + machineID + "";

        executeUpdate(sql);
    }

    /**
     * With updateFlag set, a busyFlag of 0 only clears the busy value. Any other busyFlag also
     * stores modificationTime. Without updateFlag, a row (oid, 1, modificationTime) is inserted by
     * column position.
     */
    public void updateLockTable(int oid, int busyFlag, long modificationTime,
            boolean updateFlag) throws DatabaseException {
        String sql = null;

        if (updateFlag) {
            if (busyFlag == 0)
                sql = "update LockTable set busyFlag = "
                        + Integer.toString(busyFlag) + " where id$="
                        + oid;
            else
                sql = "update LockTable set busyFlag = "
                        + Integer.toString(busyFlag) + ",modificationtime= "
                        + Long.toString(modificationTime) + " where id$="
                        + oid;

        } else
            sql = "insert into LockTable values( " + Integer.toString(oid)
                    + ",1," + Long.toString(modificationTime) + ")";

        if (debugFlag)
            System.out.println(sql);

        executeUpdate(sql);
    }

    /**
     * Marks one stored object as seen in this scan, so the next deleteOldObjects keeps it.
     * Matching no row is not an error.
     */
    public void updatePresenceFlag(String viewName, int machineID, int oid)
            throws DatabaseException {

        String sql = "update DeleteTable set presenceFlag=1 "
                + " where viewName = ? and " + "machineID = ? and "
                + "oid = ?";
        if (debugFlag)
            System.out.println("updatePresenceFlag " + sql);

        PreparedStatement st = null;
        try {
            st = conn.prepareStatement(sql);
            st.setString(1, viewName);
            st.setInt(2, machineID);
            st.setInt(3, oid);
            st.executeUpdate();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
            }
        } catch (SQLException e) {
            if (checkSQLState(e)) {
                connectionExistsFlag = false;
            }

            throw new DatabaseException(e.getMessage(), e.getSQLState());
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException e) {
                    if (checkSQLState(e)) {
                        connectionExistsFlag = false;
                    }

                    throw new DatabaseException(e.getMessage(), e.getSQLState());
                }
            }
        }
    }

    /**
     * Ensures Action holds a row for this name and version pair. It does nothing only when both
     * are null, and inserts a row when the select finds no match.
     */
    private void updateProductNameTable(String name, String version)
            throws DatabaseException {
        if (debugFlag)
            System.out.println("updating product name");

        if ((name == null) && (version == null))
            return;

        String selectQuery = "select * from Action"
                + " where name =? and version = ?";
        String insertQuery = "insert into Action(Name,Version)"
                + " values(?,?)";

        PreparedStatement st = null;
        ResultSet rs = null;

        try {
            st = conn.prepareStatement(selectQuery);
            st.setString(1, name);
            st.setString(2, version);
            rs = st.executeQuery();

            // An existing match means there is nothing to insert.
            if (rs.next())
                return;

            // The statement variable is reassigned here, so the finally block closes only this
            // second statement.
            st = conn.prepareStatement(insertQuery);
            st.setString(1, name);
            st.setString(2, version);
            st.executeUpdate();
        } catch (SQLException e2) {
            if (debugFlag)
                System.out.println(e2);

            throw new DatabaseException(e2.getMessage(), e2.getSQLState());
        } finally {
            if (st != null) {
                try {
                    st.close();
                } catch (SQLException e3) {
                    throw new DatabaseException(e3.getMessage(), e3
                            .getSQLState());
                }
            }
        }
    }

    /**
     * Returns the id$ of the UnitaryComputerSystem row whose name is domain + "." + name, or -1
     * when none exists. A lost connection leads to a reconnect and another attempt; other failures
     * are thrown.
     */
    public int workstationPresent(String domain, String name)
            throws DatabaseException {
        PreparedStatement st;
        int retVal;
        String str = "select id$ from unitarycomputersystem where name = ?";

        while (true) {
            st = null;
            try {
                st = conn.prepareStatement(str);
                // Stored names join domain and name with a dot, so "dom" and "ws1" are looked up
                // as "dom.ws1".
                st.setString(1, domain + "." + name);
                ResultSet rs = st.executeQuery();
                if (rs.next()) {
                    retVal = rs.getInt(1);
                } else {
                    retVal = -1;
                }

                break;
            } catch (SQLException e) {
                System.out.println(e + e.getSQLState());

                if (!checkSQLState(e))
                    throw new DatabaseException(e.getMessage(), e.getSQLState());
            } finally {
                try {
                    if (st != null)
                        st.close();
                } catch (SQLException e) {
                    if (!checkSQLState(e))
                        throw new DatabaseException(e.getMessage(), e
                                .getSQLState());
                }

            }
            createConnection();
        }

        return retVal;
    }
}

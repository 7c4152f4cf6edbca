/*
 * Deletes selected computers from the inventory database and writes one status line per outcome to
 * a log file. The constructor does all the work in order: open the log, connect, find matching
 * computers and delete each, then commit and close. Auto-commit is off, so changes persist only
 * through the commit after each computer or the one in close.
 */
package com.novell.managewise.desktop.inventory.delete;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.ResourceBundle;

/**
* This class is for deleting the Workstations from the inventory database.
*/
public class DeleteUCS
{
   public final boolean DEBUG = false;

   private int UCSOid;

   private Connection delConn = null;   // Connection to the ZENworks for Desktop
   // database.


   private static final String driverClass = "com.sybase.jdbc.SybDriver";
   private ResultSet wksSet = null;

  // Resource bundle object.
   ResourceBundle res = ResourceBundle.getBundle(
           "com.novell.managewise.desktop.inventory.delete.DeleteUCSInfoBundle");

   static {
       // A failure to load or register the driver is ignored here; connecting later throws an
       // SQLException, which the constructor logs as a connection failure.
       try {
           DriverManager.registerDriver(
                (Driver)Class.forName(driverClass).newInstance());
       } catch (Exception e) {
       }
   }

   // Print Writer for logging the status messages.
   PrintWriter out = null;

   /**
    * Runs the whole deletion; an IOException from opening the log escapes as the declared
    * Exception before any connection is tried.
    */
   public DeleteUCS()
      throws Exception
   {
       boolean connectionFlag =false;

       int workStationID; // Work station ID (unique) for each workstation.



       // The log must be open first, since logDeletion writes to out on every path below.
       openLogFile();

       /*
        * Create connection
        */
       try
       {
          getDatabaseConnection();
          connectionFlag = true;
       }
       catch(SQLException sq)
       {
           logDeletion(-1,"Error");
       }

       /*
        * Get Work Stations in the Inventory database
        * User UnitaryComputerSystem to get the workstations
        * Step 1 : Find the operating System type ( skip the unknowns)
        * Step 2 : Check if this machine is actually having a workstation
        *          (for filtering the APPs and Servers)
        */

       if(connectionFlag)
       {
           getWorkstationsNotServersAndDelete();
       }



       close();
       return;
    }

    /**
     * Commits pending work, then closes the connection, ignoring any SQLException; the log writer
     * is still closed, which flushes its buffered lines.
     */
    public void close()
    {
       try
       {
           if (delConn != null)
           {
               /*
                *  Commit the transaction saves to the database
                */
               delConn.commit();
               delConn.close();
           }
       }
       catch(SQLException e)
       {
       }

       if(out != null)
          out.close();

    }

    /**
     * Each (viewName, oid) row in DeleteTable for machineID wid becomes a call of that view's
     * delete procedure, then the computer row goes and its DeleteTable rows are removed, all in
     * one commit. For example, rows (X, 7) and (Y, 9) for wid 42 give d$X(7), d$Y(9),
     * d$UnitaryComputerSystem(42), then a delete of machineID 42's rows.
     */
    private synchronized void delete(int wid) throws SQLException
    {
       PreparedStatement st = null;
       try
       {

           // Delete based on entries in the DeleteTable
          st = delConn.prepareStatement(
                  "select viewName,oid from dba.DeleteTable where machineID = ?");

          st.setInt(1,wid);
          ResultSet rSet = st.executeQuery();
          delConn.setAutoCommit(false);
          while (rSet.next())
          {
              delete(rSet.getString(1),rSet.getInt(2));
          }

          delete("UnitaryComputerSystem",wid);

           // Delete the entries pointed to by this workstation
           // from the DeleteTable
          st = delConn.prepareStatement("delete dba.deletetable where machineID=?");

          st.setInt(1,wid);
          st.executeUpdate();

          // Committing per computer keeps each earlier finished computer even if a later one
          // throws.
          delConn.commit();
    }
       catch(SQLException ae)
       {
          throw ae;
       }
       finally
       {
          try
          {
             if(st != null)
             st.close();

          }
          catch(SQLException e)
          {
             throw e;
          }
       }
    }

    /**
     * Prefixes d$ to viewName, so UnitaryComputerSystem gives { call
     * dba.d$UnitaryComputerSystem(?) }, with oid as the one argument; the statement is closed
     * whether or not the call throws.
     */
    private synchronized void delete(String viewName,int oid) throws SQLException
    {

       CallableStatement stp = null;
       try
       {
          String cmd = "{ call dba.d$"+viewName+"(?) }";

          stp = delConn.prepareCall(cmd);
          stp.setInt(1,oid);
          stp.execute();
       }
       catch(SQLException e)
       {
          throw e;
       }
       finally
       {
          if(stp != null)
          stp.close();
       }
    }

    /**
     * Prints the banner and log location from the bundle, waits ten seconds, then connects to the
     * local database service with auto-commit off.
     */
    private void getDatabaseConnection()
       throws SQLException
    {

       String sybaseURL =
               "jdbc:sybase:Tds:localhost:2638?ServiceName=zeninv&JCONNECT_VERSION=4";
       System.out.println(res.getString("key_utilityMessage"));
       System.out.println("==========================================================");
       System.out.println(res.getString("key_status"));
       System.out.println("==========================================================");
       try
       {
          Thread.currentThread().sleep(10000);
       }
       catch(InterruptedException e)
       {
       }
       delConn = DriverManager.getConnection(sybaseURL,"dba","sql");

       delConn.setAutoCommit(false);
    }
    /**
     * Selects id and name of each UnitaryComputerSystem linked through InstalledOS to an
     * MWOperatingSystem row with null ostype, class$ below 30000 and a name other than DOS,
     * deleting and logging each in turn.
     */
    private void getWorkstationsNotServersAndDelete()
       throws SQLException
    {

       int w_id = 0;

       Statement st = null;

       try
       {
          st = delConn.createStatement();
          String SQLStr =     "select u.id$,u.name ";
          SQLStr = SQLStr +     " from dba.UnitaryComputerSystem u, dba.MWOperatingSystem m, dba.InstalledOS s ";
          SQLStr = SQLStr +     " where m.id$ = s.PartComponent and";
          SQLStr = SQLStr +     " u.id$ = s.GroupComponent and";
          SQLStr = SQLStr +     " m.ostype is null and";
          SQLStr = SQLStr +     " m.class$<30000 and";
          SQLStr = SQLStr +     " m.name!='DOS'";
          System.out.println(res.getString("key_reading"));
          wksSet = st.executeQuery(SQLStr);
          boolean found = false;
          String name = null;

          // An SQLException from any delete jumps to the catch below and ends the loop; computers
          // already done stay committed.
          while(wksSet.next())
          {
              w_id = wksSet.getInt(1);
              name = wksSet.getString(2);
              System.out.println(res.getString("key_deleting") +"  ----> "+name+" <-----");

              delete(w_id);

              logDeletion(1,name);

              found = true;
          }

          if(!found)
          {
              logDeletion( 0, "No WORKSTATIONS in the inventory database");
          }
       }
       catch(SQLException e)
       {
          logDeletion(0,"EXCEPTION " + e.getMessage());
       }
       st.close();
    }


   /**
    * Appends the outcome for status 1 (success), 0 (no information) or -1 (no connection) after
    * name, date and prefix; other statuses add none. The leading println starts each entry on its
    * own line.
    */
   private void logDeletion(int status, String name) {

      // Informative message, date and time information
      Date date = new Date();
      String msg = name + "," + " "+ (date.toString()) +
                   res.getString("key_String_deletionStatus");
      switch (status)
      {
         case -1:
            msg += res.getString("key_string_failureConnect");
            break;

         case 0:
            msg += res.getString("key_string_failureNoInfo");
            break;

         case 1:
            msg += res.getString("key_string_successDel");
            break;
      }

      out.println("");
      out.print(msg);
   }

    /**
     * Construction performs the whole run; any exception it throws is discarded.
     */
    public static void main(String arg[])
    {

       try
       {
          DeleteUCS pr = new DeleteUCS();
       }
       catch(Exception ex)
       {
       }
    }

    /**
     * FileWriter truncates an existing file, so each run replaces the previous log.
     */
    private void openLogFile() throws IOException
    {
        out = new PrintWriter(new BufferedWriter(new FileWriter("\\ETC\\ZenDelWsOnly.log")));
    }
}

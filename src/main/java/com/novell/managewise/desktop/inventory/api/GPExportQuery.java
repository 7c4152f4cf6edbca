package com.novell.managewise.desktop.inventory.api;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

/**
 * Query interface to generate the CSV format for the reports
 */
class GPExportQuery {
  /**
   * This flag is never read.
   */
  private final boolean DEBUG = false;

  /** jdbc connection statement */
  private PreparedStatement   stmt     = null;

  /** jdbc result set */
  private ResultSet           rset     = null;

  /** buffer to hold the query string */
  private StringBuffer        querybuf = new StringBuffer("select ");

  /** array of fields for the report */
  private String[]            fields = null;

  /** array of null strings, one per field */
  private String[]            nulls  = null;

  private String              computerSystem = null;

  /** flag for if we have a row read from a query but has not yet been retrieved */
  private boolean             haveRow = false;

  /** workstation id of the record last extracted by getRow(null) */
  private int                 rowID = 0;

  /** properties file for all the reports */
  private static java.util.Properties props = null;

  /** Null Indicator used in building the report */
  private String              nullString = null;

  /**
   * Copies the field values of the current row into the vector,
   * replacing missing values with the field's null string.
   * @param v         vector receiving the row
   */
  private void addRowToVector(java.util.Vector v) throws SQLException {
      // Column 1 holds the computerSystem id$, so field i is read from column i+2.
      String flds[] = new String[fields.length];
      for (int i=0; i<fields.length; i++) {
          flds[i] = rset.getString(i+2);
          // A SQL NULL and the literal text "null" both become the field's configured null string.
          if(flds[i] == null || flds[i].equals("null")) {
              flds[i] = nulls[i];
          }
      }

      v.addElement(flds);
  }

  /**
   * Constructor
   */
  public GPExportQuery(String[] sections, int from, int to, String name) {

    // setProperties must be called before any instance is built, because props is static and
    // shared by all reports.
    nullString = props.getProperty("Report.null");
    if(nullString == null) {
        nullString = "";
    }

    this.computerSystem = props.getProperty(name+".computerSystem");
    if (this.computerSystem == null) {
      System.out.println("Can't resolve "+name+".computerSystem");
      return;
    }

    // id$ is always selected first, so column 1 of every row is the workstation id used to match
    // and skip rows.
    this.querybuf.append(this.computerSystem+".id$, ");
    nulls  = new String[to-from];
    fields = new String[to-from];
    System.arraycopy(sections, from, fields, 0, to-from);

    // Each plain field also goes into the group by clause. Aggregates do not, because they are
    // computed per group.
    StringBuffer flds = new StringBuffer(" group by "+computerSystem+".id$ ");
    int ii=0;

    for(int i=from; i<to; i++) {
      String field = null;
      String value = null;

      field = props.getProperty(sections[i]+".field");

      String nullstring = props.getProperty(sections[i]+".null");
      if(nullstring == null) {
          nullstring = nullString;
      }
      nulls[ii++] = nullstring;
      value = field;
      if (field != null) {
        flds.append(", ");
        flds.append(field);
        // When a ".field.calculate" property is set, it replaces the selected expression, while
        // the group by keeps the raw ".field" column.
        field = props.getProperty(sections[i]+".field.calculate");

        if (field == null) {
          field = value;
        }
      }
      else {
        // check if the field is an aggregate

        String aggregate = props.getProperty(sections[i]+".aggregate");
        if (aggregate != null) value = field = aggregate;
        else {
          System.out.println("Could not find field or aggregate for "+sections[i]);
          return;
        }
      }

      this.querybuf.append(field);

      // Commas go only between selected columns; for example, from=2 and to=5 give three columns
      // and two commas.
      if( (i+1) < to) {
        this.querybuf.append(",");
      }
    }

    this.querybuf.append(" from ");
    this.querybuf.append(props.getProperty(name+".from"));

    String where = props.getProperty(name+".where");
    if( where != null ) {
        this.querybuf.append(" where ");
        this.querybuf.append(where);
    }

    // flds holds the group by clause built above
    this.querybuf.append(flds);
    // Ordering by id$ lets skipRows and getMultiRow walk the result forward one workstation at a
    // time.
    this.querybuf.append(" order by "+computerSystem+".id$");

    if (System.getProperty("Debug.query") != null)
      System.out.println(querybuf.toString());
  }


  /**
   * This function executes the query,
   * @param con The JDBC Connection
   */
  public void execute(Connection     con)
                throws SQLException {
    this.stmt = con.prepareStatement(this.querybuf.toString());
    this.stmt.clearParameters();
    this.rset = this.stmt.executeQuery();
  }

  /**
   * Valid only while the result set is positioned on a row.
   */
  public int getCurrentID() throws java.sql.SQLException{
       return rset.getInt(1);
   }

   /**
    * Extracts the CSV format of the record for the given workstation
    * when the query can return several rows per workstation.
    * @param wsId          The workstation id.
    */
   public StringBuffer getMultiRow(int wsId) throws SQLException {
      Vector v = new Vector();
      StringBuffer recBuf = new StringBuffer("\"");

      // Workstation ids must be requested in ascending order, because skipRows only moves forward.
      skipRows(wsId);
      // The row that ends this loop stays current and is marked unread, so the next nextRow or
      // skipRows call hands it out again.
      while(nextRow()) {
          if(rset.getInt(1) != wsId) {
              haveRow = true;
              break;
          }

          addRowToVector(v);
      }

      // Each field fills ".count" CSV slots; for example, count 3 with two rows gives two values
      // and then the null string.
      for (int k= 0; k<fields.length;k++) {
          String cntStr = props.getProperty(fields[k] + ".count");
          int count = 1;
          if(cntStr != null) {
              // A non-numeric count throws NumberFormatException.
              count = Integer.parseInt(cntStr);
          }

          for (int j=0;j<count; j++) {
              if (j <v.size())
                  recBuf = recBuf.append(((String[])v.elementAt(j))[k]);
              else
                  recBuf = recBuf.append(nulls[k]);
              if( (j+1) < count) {
                  recBuf = recBuf.append("\",\"");
              }
          }

          if( (k+1) < fields.length) {
              recBuf = recBuf.append("\",\"");
          }
      }

      recBuf = recBuf.append("\"");

      return recBuf;
  }

  /**
   * Extracts the CSV format of the current record pointed to.
   * @param app          Query whose last record's id is used, or null to use this query.
   */
  public StringBuffer getRow( GPExportQuery app) throws SQLException {
      int wsId = 0;
      // When another query is given, the id of its last record drives the lookup, so several
      // queries can be read in step by workstation.
      if (app == null) {
          wsId = rowID = getCurrentID();
      }
      else {
          wsId = app.rowID;
      }

      // If any field has a count above 1, the whole record uses the multi-row layout.
      for (int i=0; i<fields.length; i++) {
          String cntStr = props.getProperty(fields[i] + ".count");
          int count = 1;
          if(cntStr != null) {
              count = Integer.parseInt(cntStr);
          }
          if (count > 1)
              return getMultiRow(wsId);
      }

      return getSingleRow(wsId);
  }


  /**
   * Extracts the CSV format of the current record pointed to
   * but the query was for a one-to-one mapping
   * @param wsId          The workstation id.
   */

  public StringBuffer getSingleRow(int wsId) throws SQLException {
      boolean firstTime = true;
      StringBuffer recBuf = new StringBuffer("\"");

      skipRows(wsId);
      if( nextRow() ) {
          int wid = rset.getInt(1);
          // A row for another id means this workstation has no data here. That row stays current
          // for the next lookup, and every field gets its null string.
          if( wid != wsId ) {
              firstTime = false;
          }
      }
      else {
          firstTime = false;
      }

          for (int i=1; i<=fields.length; i++) {
              String value = null;

              if( firstTime == true ) {
                  // With i starting at 1, column i+1 matches field i-1, after the id column.
                  value = rset.getString(i+1);
                  if(value == null || value.equals("null")) {
                      value = nulls[i-1];
                  }
              }
              else {
                  value = nulls[i-1];
              }

              recBuf = recBuf.append(value);

        if( i < fields.length) {
                  recBuf = recBuf.append("\",\"");
              }
          }

          recBuf = recBuf.append("\"");

        return recBuf;
  }

  /**
   * Does a look ahead in reading the next row/record from the Result
   * @return  true if more record and false if done
   */
   public boolean nextRow() throws SQLException {
       // A row held by skipRows is handed out once before the cursor advances.
       if (this.haveRow) {
           this.haveRow = false;
           return true;
       }
       else {
           return rset.next();
       }
   }

   static void setProperties(Properties p) {
       GPExportQuery.props = p;
   }

   /**
    * Advances until the current id is at least wsId, then marks that row as unread. If the rows
    * run out, haveRow stays false. Before the first row the cursor is advanced first. An
    * SQLException, such as reading after the last row, also leaves haveRow false.
    */
   private void skipRows(int wsId) {
       try {
           while(rset.isBeforeFirst() || rset.getInt(1) < wsId) {
               if( !nextRow() ) {
                   return;
               }
           }

           haveRow = true;
       } catch(SQLException se) {
           haveRow = false;
       }
   }

} // GPExportQuery

package com.novell.managewise.rbs.query;

import com.novell.application.rbs.RbsUrl;
import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.cim.schema.CIMObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * <p><code>MW-CIM</code> database.</p>
 */


public class CIMDatabase {

    /**
     * The original URL used to open the database.
     */
    private String                  m_db;

    /**
     * The open database connection.
     */
    private Connection              m_conn;

    /**
     * True if connection was originally set to
     * while using an auto commit policy.
     */
    private boolean                 m_auto;

    /**
     * Transaction nesting count.
     */
    private int                     m_tran;

    /**
     * Immutable class mapping table (id <--> class name)
     */
    private CMT                     m_cmt;

    /**
     * Immutable name mapping table (member name <--> external name).
     */
    private NMT                     m_nmt;

    /**
     * Immutable class mapping table object.
     */
    class CMT {

	/**
	 * Name/Id Entry
	 */
	class Entry {
	    Entry(int classid, int superid, String classname) {
	      id= new Integer(classid);
	      sid= new Integer(superid);
	      name= classname;
	    }
	    Integer id;
	    Integer sid;
	    String name;
	}

	String toClassName_Ex(Integer classId) {
	  String name= toClassName(classId);
	  int unders= name.indexOf('_');
	  if (unders < 0) {
	    return name;
	  }
	  return name.substring(0,unders)+"."+name.substring(unders+1);
	}

        /**
         * Entry table indexed by class id.
         */
        Hashtable       k_id;

        /**
         * Entry table indexed by class name.
         */
        Hashtable       k_name;

        /**
         * Value returned for unknown classes.
         */
        Integer         unknown;

	void addEntry(int id, int sid, String classname) {
	    Entry e= new Entry(id,sid,classname);
	    k_id.put(new Integer(id),e);
	    k_name.put(classname,e);
	}

	String toClassName(Integer classId) {
	    Entry e= (Entry)k_id.get(classId);
	    if (e == null) {
	      return "unknown";
	    } else {
	      return e.name;
	    }
	}

	Integer toClassId(String name) {
	    Entry e= (Entry)k_name.get(name);
	    if (e == null) {
	      return unknown;
	    } else {
	      return e.id;
	    }
	}

	String getSuperClassName(String name) {
	    return(toClassName(getSuperClassId(name)));
	}

	Integer getSuperClassId(String name) {
	    Entry e= (Entry)k_name.get(name);
	    if (e == null) {
	      return unknown;
	    } else {
	      return e.sid;
	    }
	}

	String getSuperClassName(Integer type) {
	    return(toClassName(getSuperClassId(type)));
	}

	Integer getSuperClassId(Integer type) {
	    Entry e= (Entry)k_id.get(type);
	    if (e == null) {
	      return unknown;
	    } else {
	      return e.sid;
	    }
	}

        /**
         * Constructs immutable class mapping table object.
         */
        CMT () {
            k_id= new Hashtable();
            k_name= new Hashtable();
            unknown= new Integer(-1);
        }
    }

    /**
     * Immutable name mapping table object.
     */
    class NMT {

	/**
	 * Name/Id entry
	 */
	class Entry {
	    Entry(String original, String mangled, boolean quote) {
	      this.original= original;
	      this.mangled= mangled;
	      this.quote= quote;
	    }
	    String original;
	    String mangled;
	    boolean quote;
	}

      /**
       * Original name to mangled name.
       */
      Hashtable n_original;

      /**
       * Mangled name to original name.
       */
      Hashtable n_mangled;

      void addEntry(String original, String mangled, boolean quote) {
	  Entry e= new Entry(original, mangled, quote);
	  n_original.put(original,e);
	  n_mangled.put(mangled,e);
      }

      String toMangledName(String original) {
	  Entry e= (Entry)n_original.get(original);
	  if (e == null) {
	    return original;
	  } else {
	    return e.mangled;
	  }
      }

      String toOriginalName(String mangled) {
	  Entry e= (Entry)n_mangled.get(mangled);
	  if (e == null) {
	    return mangled;
	  } else {
	    return e.original;
	  }
      }

      boolean needsQuotes(String mangled) {
	  Entry e= (Entry)n_mangled.get(mangled);
	  if (e == null) {
	    return false;
	  } else {
	    return e.quote;
	  }
      }

      /**
       * Constructs a name mapping table object.
       */
      NMT () {
          n_original= new Hashtable();
          n_mangled= new Hashtable();
      }
  }

/**
 * Query result enumerator.
 */
class QR extends CIMEnumeration {
    Statement           m_stmt;
    ResultSet           m_rslt;
    ResultSetMetaData   m_meta;
    int                 m_cols;
    CIMObject           m_next;
    CIMException        m_error;

    /**
     * Constructs query object.
     */
    QR (String query) throws SQLException {
        m_stmt = m_conn.createStatement();
        m_rslt = m_stmt.executeQuery(query);
        m_meta = m_rslt.getMetaData();
        m_cols = m_meta.getColumnCount();
        m_next = null;
    }

    /**
     * Returns true if more object to iterate over.  This can be used
     * in lieu of an `enumeration.nextElement()' or 
     * `enumeration.next()' call to determine if an Exception
     * will occur.  A row that cannot be read also counts: the
     * following `next()' throws its error.
     */
    public boolean hasMore() {
        if (m_next == null && m_error == null) {
            try {
                if (m_rslt.next()) {
                    try {
                        Integer classId= new Integer(m_rslt.getInt("class$"));
                        String className= m_cmt.toClassName_Ex(classId);
                        m_next = (CIMObject)Class.forName("com.novell.managewise.cim.schema." + className).newInstance ();
                        for (int i = 1; i <= m_cols; ++i) {
                            String mangled= m_meta.getColumnName(i);
                            String name= m_nmt.toOriginalName(mangled);
                            m_meta.getColumnType(i);
                            Object value= m_rslt.getObject(i);
                            if (value != null) {
                                if ((value instanceof BigDecimal) ||
                                    (value instanceof BigInteger)) {
                                    m_next.setProperty(name,new Long
                                      (((Number)value).longValue()));
                                } else {
                                    m_next.setProperty(name,value);
                                }
                            }
                        }
                        m_next.resetChanges();
                    } catch (SQLException sqle) {
                        m_next = null;
                        m_error = new CIMException(sqle);
                    } catch (ClassNotFoundException classnotfound) {
                        m_next = null;
                        m_error = new CIMException(classnotfound);
                    } catch (InstantiationException instantiation) {
                        m_next = null;
                        m_error = new CIMException(instantiation);
                    } catch (IllegalAccessException illegalaccess) {
                        m_next = null;
                        m_error = new CIMException(illegalaccess);
                    } catch (Exception ex) {
                        m_next = null;
                        m_error = new CIMException(ex);
                    }
                }
            } catch (Exception e) {
                m_next= null;
                m_error= new CIMException(e);
            }
        }
        return(m_next != null || m_error != null);
    }

    /**
     * Returns next element in enumeration.  Must precede this call
     * with a call to `hasMore'.
     */
    public CIMObject next() throws CIMException {
        if (! hasMore())
            throw new CIMException ("No more elements");
        if (m_error != null) {
            CIMException err = m_error;
            m_error = null;
            throw err;
        }
        CIMObject obj = m_next;
        m_next = null;
        return (obj);
    }

    /**
     * Closes enumeration.
     */
    public void close() {
	try {
	    m_stmt.close();
	} catch (SQLException e) {
	}
    }
}

    /**
     * Constructs a database object.
     */
    private CIMDatabase (String db) {
        m_db = new String (db);
    }

    /**
     * Open <code>MW-CIM</code> database.
     * @param db URL used to open the database.
     */
    public static synchronized CIMDatabase open (String db) throws CIMException {
	Connection conn;

        CIMDatabase mo = new CIMDatabase (db);

        try {
            // open connection
            RbsUrl rbsUrl= new RbsUrl(db);
            String scheme= rbsUrl.getScheme();
            String user= rbsUrl.getUsername();
            String passwd= rbsUrl.getPassword();
            String host= rbsUrl.getHost();
            String port= rbsUrl.getPort();
            String driverName= rbsUrl.getContext(0);
            String urlSep= rbsUrl.getContext(1);
            String flavor= rbsUrl.getContext(2);
            Class.forName(driverName);
	    String url= scheme+urlSep+host;
	    if (port.length() != 0) {
	      url += ":"+port;
	    }
	    if (flavor != null && flavor.length() != 0) {
	      url += ":"+flavor;
	    }
	    Properties connInfo= new Properties();
	    connInfo.put("user",user);
	    connInfo.put("password",passwd);
	    connInfo.put("JCONNECT_VERSION","3");
            conn= DriverManager.getConnection(url,connInfo);
        } catch (Exception e) {
            throw new CIMException (e);
        }

	// init database
	mo.init(conn);

        return(mo);
    }

    /**
     * Open <code>MW-CIM</code> view database.  The database does
     * not exist, and must be assigned immediately.
     */
    public static synchronized CIMDatabase open () throws CIMException {
        return new CIMDatabase ("");
    }

    /**
     * Manage database connection.  Called when database connection
     * initially opened.
     */
    protected void init(Connection conn) throws CIMException {
        try {
            m_auto = conn.getAutoCommit();
            m_conn = conn;
            conn.setAutoCommit(false);
        } catch (SQLException e) {
            throw new CIMException(e);
        }

	// read primary schema tables
	m_cmt= readCmt();
	m_nmt= readNmt();
    }

    /**
     * Close database.
     */
    public void close() {
        try {
            m_conn.close();
        } catch (SQLException e) {
        }
    }

    /**
     * Read immutable class mapping table.
     */
    private CMT readCmt() throws CIMException {
	CMT cmt= new CMT();
	try {
	    Statement readIt= m_conn.createStatement();
	    ResultSet results= readIt.executeQuery("select * "+
	      "from "+CLASS_MAPPING_TABLE);
	    while(results.next()) {
		cmt.addEntry(results.getInt("Id"),
		  results.getInt("SuperClassId"),
		  results.getString("ClassName"));
	    }
	    readIt.close();
	} catch (SQLException e) {
	    throw new CIMException(e);
	}
	return cmt;
    }

    /**
     * Read immutable name mapping table.
     */
    private NMT readNmt() throws CIMException {
	NMT nmt= new NMT();
	try {
	    Statement readIt= m_conn.createStatement();
	    ResultSet results= readIt.executeQuery("select * "+
	      "from "+NAME_MAPPING_TABLE);
	    while(results.next()) {
		nmt.addEntry(results.getString("Name"),
		  results.getString("MangledName"),
		  results.getBoolean("NeedsQuotes"));
	    }
	    readIt.close();
	} catch (SQLException e) {
	    throw new CIMException(e);
	}
	return nmt;
    }

    /**
     * Begin database transaction.<p>
     *
     * Start of a commit/rollback block.  Changes to a database are
     * not permanent until a call to `commitTransaction' is made.  All
     * changes are roledback if an aborted is made, or if an error
     * occurs, or if the database connection is lost.
     */
    public synchronized void beginTransaction () throws CIMException {
        try {
            m_conn.setAutoCommit (false);
        } catch (SQLException e) {
            throw new CIMException (e);
        }
    }

    /**
     * Commit changes made to the database.
     */
    public synchronized void commitTransaction () throws CIMException {
        try {
            m_conn.commit();
            m_conn.setAutoCommit(m_auto);
        } catch (SQLException e) {
            throw new CIMException (e);
        }
    }

    /**
     * Abort transaction.
     */
    public synchronized void abortTransaction () throws CIMException {
        try {
            m_conn.rollback();
            m_conn.setAutoCommit(m_auto);
        } catch (SQLException e) {
            throw new CIMException (e);
        }
    }

    /**
     * Create OM object.
     * @param type CIM schema class for which to create an object.
     * @return The newly created object.
     */
    public CIMObject create (Class type) throws CIMException {
	try {
	    CIMObject obj= (CIMObject)type.newInstance();
	    String className= obj.getCIMClassName();
	    obj.setProperty("class$",m_cmt.toClassId(className));
            obj.resetChanges();
	    return(obj);
	} catch (InstantiationException e) {
	    throw new CIMException(e);
	} catch (IllegalAccessException e) {
	    throw new CIMException(e);
	}
    }

    /**
     * Create OM object.
     * @param className Class name for which to create an object.
     * @return The newly created object.
     */
    public CIMObject create (String className) throws CIMException {
	Class classObj= null;
	try {
	    classObj= Class.forName("com.novell.managewise.cim.schema." + className);
	} catch (ClassNotFoundException notfound) {
	    throw new CIMException(notfound);
	}
	return create (classObj);
    }

    /**
     * Insert MW-CIM instance into database.  Assigns instance
     * a unique identifier.
     * @param obj MW-CIM instance to insert.
     */
    public synchronized void insert (CIMObject obj) throws CIMException {

	String classFamily= obj.getClassFamily();
	String className= obj.getClassName();
	String mangledName= m_nmt.toMangledName(className);

        // the id comes from the id sequence, the row goes into the class's relation
        String insert = "insert into \""+classFamily+"\".\""+mangledName+"\"(id$";
        String values = ") values(?";
        String[] changes = obj.getChanges();
        for (int i = 0; i < changes.length; ++i) {
            String change= m_nmt.toMangledName(changes[i]);
            insert += "," + change;
            values += ",?";
        }
	insert += values + ")";

	long id;

        try {
            Statement st = m_conn.createStatement();
            ResultSet rs = st.executeQuery("select next value for MW_DBA.s$id");
            rs.next();
            id = rs.getLong(1);
            st.close();
            PreparedStatement cs = m_conn.prepareStatement(insert);
            cs.setLong(1,id);
            for (int i = 0; i < changes.length; ++i) {
                cs.setObject(i+2,obj.getProperty(changes[i]));
                
            }
            cs.execute();
            cs.close ();
        } catch (SQLException e) {
            throw new CIMException(e);
        }

	obj.setProperty("id$",new Long(id));
        obj.resetChanges();

    }

    /**
     * Delete MW-CIM instance from the database.
     * @param obj MW-CIM instance to delete.
     */
    public synchronized void delete (CIMObject obj) throws CIMException {

	String classFamily= obj.getClassFamily();
	String className= obj.getClassName();
	String mangledName= m_nmt.toMangledName(className);

        String delete = "delete from \""+classFamily+"\".\""+mangledName+"\" where id$=?";

        try {
            PreparedStatement cs = m_conn.prepareStatement(delete);
            cs.setObject(1,obj.getId());
            cs.execute();
            cs.close ();
        } catch (SQLException e) {
            throw new CIMException(e);
        }
    }

    /**
     * Delete MW-CIM instances matching an SQL where clause.
     * @param qualifiedName Fully qualified CIM schema class name
     * @param where The SQL where clause specifying the matching
     *        criteria
     */
    public synchronized void delete (String qualifiedName, String where) throws CIMException {

      // gather all objects to delete first
      Vector list= new Vector();
      CIMEnumeration en= list(qualifiedName,where);
      while (en.hasMore()) {
        list.addElement(en.next());
      }
      en.close();

      // delete all objects
      int n= list.size();
      for (int i= 0; i < n; i++) {
        delete((CIMObject)list.elementAt(i));
      }
    }

    /**
     * Update MW-CIM instance within database.
     * @param obj Changed MW-CIM instance to update.
     */
    public synchronized void update (CIMObject obj) throws CIMException {

        String classFamily = obj.getClassFamily ();
	String className= obj.getClassName();
	String mangledName= m_nmt.toMangledName(className);
        String update = "update "+classFamily+"."+mangledName;

        String[] changes = obj.getChanges();
        if (changes.length == 0)
	  return;
        String sep = " set ";
        for (int i = 0; i < changes.length; ++i) {
            Object value= obj.getProperty(changes[i]);
            update = update+sep+m_nmt.toMangledName(changes[i])+"=";
            if (value instanceof String)
              update += "'";
            // string literals have embedded quotes doubled
            update += (value instanceof String) ? ((String)value).replace("'","''") : value;
            if (value instanceof String)
              update += "'";
            sep = ", ";
        }

        update += " where id$="+obj.getId();

        try {
            Statement stmt= m_conn.createStatement();
	    stmt.executeUpdate(update);
            stmt.close ();
        } catch (SQLException e) {
            throw new CIMException(e);
        }

        obj.resetChanges();
    }

    // convert qualified name to family name
    static String toFamilyName(String qualifiedName,char separator) {
        int dot= qualifiedName.indexOf(separator);
        if (dot < 0) {
          return "";
        } else {
          return qualifiedName.substring(0,dot);
        }
    }

    // convert qualified name to class name
    static String toClassName(String qualifiedName,char separator) {
        int dot= qualifiedName.indexOf(separator);
        if (dot < 0) {
          return qualifiedName;
        } else {
          return qualifiedName.substring(dot+1);
        }
    }

    /**
     * List MW-CIM instances matching an SQL where clause.
     * @param qualifiedName Fully qualified CIM schema class name
     * @param where The SQL where clause specifying the matching
     *        criteria
     * @return An enumeration of the matching CIM object instances.
     */
    public synchronized CIMEnumeration list(String qualifiedName, String where) throws CIMException {
	String familyName= toFamilyName(qualifiedName,'.');
	String className= toClassName(qualifiedName,'.');
	String mangledName= m_nmt.toMangledName(className);
        String query = "select * from "+familyName+"."+mangledName;
        if (where != null && where.length() > 0) {
            query += " where "+where;
        }
        try {
            return (CIMEnumeration) new QR(query);
        } catch (SQLException e) {
            throw new CIMException(e);
        }
    }

    /**
     * Fetch MW-CIM instance from the MW-CIM database.
     * @param qualifiedName Fully qualified CIM schema class name
     * @param id Identifier of instance to fetch.
     * @return MW-CIM instance in database matching specified identifier.
     */
    public CIMObject lookup (String qualifiedName, long id) throws CIMException {
	CIMEnumeration result= list(qualifiedName,"id$="+id);
	try {
	  if (! result.hasMore()) {
	    throw new CIMException("No such object["+qualifiedName+","+id+"]");
	  } else {
	    return result.next();
	  }
	} finally {
	  result.close();
	}
    }

    /**
     * Execute an SQL statement.  No result set is returned, in
     * contrast to the <code>list</code> method.
     * @param query The SQL query.
     */
    public void execute(String query) throws CIMException {
        try {
            Statement stmt= m_conn.createStatement();
	    stmt.execute(query);
            stmt.close ();
        } catch (SQLException e) {
            throw new CIMException(e);
        }
    }

    /**
     * Count number of MW-CIM instances matching an SQL where clause.
     * @param qualifiedName Fully qualified CIM schema class name
     * @param where The SQL where clause specifying the matching
     *        criteria
     * @return The number of matching instances.
     */
    public int count(String qualifiedName, String where) throws CIMException {
      return 0;
    }

    // private constants

    private static final String CLASS_MAPPING_TABLE= "MW_DBA.t$Class";
    private static final String NAME_MAPPING_TABLE= "MW_DBA.t$MangledName";
}

package com.novell.managewise.discovery.database;

import com.novell.managewise.cim.schema.CIMException;
import com.novell.managewise.cim.schema.CIMObject;
import com.novell.managewise.rbs.RoleServiceforServer;
import com.novell.managewise.rbs.query.CIMEnumeration;
import com.novell.utility.trace.Tracer;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Hashtable;
import java.util.Properties;

/**
 * A CIMDatabase is object that represents a database containing instances and
 * associations of CIM classes.
 * 
 */

public class CIMDatabase {

  final static String LOCAL_DOMAIN_TOPOLOGY_DATABASE_URL = "mw://localdomain/Topology Database";

  private String m_db;
  private Connection m_conn;
  private CMT m_cmt; // class name table
  private NMT m_nmt; // original name table
  private DIT m_dit; // database info table

  private static final String CLASS_MAPPING_TABLE = "MW_DBA.t$Class";
  private DatabaseMetaData m_dbmeta;

  class CMT {

    class Entry {
      Integer id;
      Integer sid;
      String name;

      Entry(int id, int sid, String name) {
        this.id = new Integer(id);
        this.sid = new Integer(sid);
        this.name = name;
      }
    }

    Hashtable k_id = new Hashtable();
    Hashtable k_name = new Hashtable();
    Integer unknown = new Integer(-1);

    void addEntry(int id, int sid, String name) {
      Entry entry = new Entry(id, sid, name);

      k_id.put(new Integer(id), entry);
      k_name.put(name, entry);
    }

    String toClassName(Integer id) {
      Entry entry = (Entry)k_id.get(id);

      return (entry != null) ? entry.name : "unknown";
    }

    Integer toClassId(String name) {
      Entry entry = (Entry)k_name.get(name);

      return (entry != null) ? entry.id : unknown;
    }

    String toClassName_Ex(Integer id) {
      String name = toClassName(id);
      int pos = name.indexOf('_');
      if (pos < 0)
        return name; // e.g. "unknown"

      StringBuffer buffer = new StringBuffer();
      buffer.append(name.substring(0, pos)).append(".");
      buffer.append(name.substring(pos+1));

      return buffer.toString();
    }

    String getSuperClassName(String name) {
      return toClassName(getSuperClassId(name));
    }

    Integer getSuperClassId(String name) {
      Entry entry = (Entry)k_name.get(name);

      return (entry != null) ? entry.sid : unknown;
    }

    String getSuperClassName(Integer id) {
      return toClassName(getSuperClassId(id));
    }

    Integer getSuperClassId(Integer id) {
      Entry entry = (Entry)k_id.get(id);

      return (entry != null) ? entry.sid : unknown;
    }
  }

  private static final String NAME_MAPPING_TABLE = "MW_DBA.t$MangledName";

  class NMT {
    class Entry {
      String original;
      String mangled;
      boolean quote;

      Entry(String original, String mangled, boolean quote) {
        this.original = original;
        this.mangled = mangled;
        this.quote = quote;
      }
    }

    Hashtable n_original = new Hashtable();
    Hashtable n_mangled = new Hashtable();

    void addEntry(String original, String mangled, boolean quote) {
      Entry entry = new Entry(original, mangled, quote);
      n_original.put(original, entry);
      n_mangled.put(mangled, entry);
    }

    String toMangledName(String original) {
      Entry entry = (Entry)n_original.get(original);

      return (entry != null) ? entry.mangled : original;
    }

    String toOriginalName(String mangled) {
      Entry entry = (Entry)n_mangled.get(mangled);

      return (entry != null) ? entry.original : mangled;
    }

    boolean needsQuotes(String mangled) {
      Entry entry = (Entry)n_mangled.get(mangled);

      return (entry != null) ? entry.quote : false;
    }
  }

  private static final String DB_INFO_TABLE = "MW_DBA.t$DBInfo";

  class DIT {
    String equalSign;

    // equality operator as read from the database info table
    String getEqualSign() {
      return equalSign;
    }
  }

  class QR1 extends CIMEnumeration {
    ResultSetMetaData m_meta;
    Statement m_stmt;
    ResultSet m_rslt;
    CIMObject m_next;
    int m_cols;
    CIMException m_error;

    QR1(String sql) throws SQLException {
      m_stmt = m_conn.createStatement();

      if (debug)
        trace(">>>>>>> executeQuery() begin at "+System.currentTimeMillis());
      m_rslt = m_stmt.executeQuery(sql);
      if (debug)
        trace("<<<<<<< executeQuery() end at "+System.currentTimeMillis());

      m_meta = m_rslt.getMetaData();
      m_cols = m_meta.getColumnCount();

      m_next = null;
    }

    public boolean hasMore() {
      if (m_next == null && m_error == null) {
        try {
          if (m_rslt.next()) {
            Integer ci_id = new Integer(m_rslt.getInt("class$"));
            String c_name	= m_cmt.toClassName_Ex(ci_id);
            StringBuffer buffer = new StringBuffer();
            buffer.append("com.novell.managewise.cim.schema.");
            buffer.append(c_name);

            m_next = (CIMObject)Class
                .forName(buffer.toString()).newInstance();

            for (int i = 1; i <= m_cols; i++) {
              String nm = m_meta.getColumnName(i);
              String onm = m_nmt.toOriginalName(nm);
              int type = m_meta.getColumnType(i);

              // a NoSuchMethodException root cause means the property does
              // not take the value's type; bit/tiny int columns retry as Byte,
              // integer columns as Short, all other columns are skipped
              try {
                switch (type) {
                  case Types.BIT:
                  case Types.TINYINT:
                    try {
                      m_next.setProperty(onm, new Boolean(m_rslt.getBoolean(i)));
                    }
                    catch (CIMException ex) {
                      Throwable th = ex.getRootCause();

                      if (th != null && th instanceof NoSuchMethodException)
                        m_next.setProperty(onm, new Byte(m_rslt.getByte(i)));
                      else
                        throw (CIMException)ex.fillInStackTrace();
                    }
                    break;

                  case Types.BIGINT:
                    m_next.setProperty(onm, new Long(m_rslt.getLong(i)));
                    break;

                  case Types.NULL:
                    break;

                  case Types.NUMERIC:
                  case Types.DECIMAL:
                    m_next.setProperty(onm, new Long(m_rslt.getBigDecimal(i, 0).longValue()));
                    break;

                  case Types.INTEGER:
                    try {
                      m_next.setProperty(onm, new Integer(m_rslt.getInt(i)));
                    }
                    catch (CIMException ex) {
                      Throwable th = ex.getRootCause();

                      if (th != null && th instanceof NoSuchMethodException)
                        m_next.setProperty(onm, new Short(m_rslt.getShort(i)));
                      else
                        throw (CIMException)ex.fillInStackTrace();
                    }
                    break;

                  case Types.SMALLINT:
                    m_next.setProperty(onm, new Short(m_rslt.getShort(i)));
                    break;

                  default:
                    Object v = m_rslt.getObject(i);

                    if (v != null)
                      m_next.setProperty(onm, v);
                    break;
                }
              }
              catch (CIMException ex) {
                Throwable th = ex.getRootCause();

                if (th == null || !(th instanceof NoSuchMethodException))
                  throw (CIMException)ex.fillInStackTrace();
              }
            }

            m_next.resetChanges();
          }
        }
        catch (SQLException ex) {
          m_next = null;
          m_error = new CIMException(ex);
        }
        catch (ClassNotFoundException ex) {
          m_next = null;
          m_error = new CIMException(ex);
        }
        catch (InstantiationException ex) {
          m_next = null;
          m_error = new CIMException(ex);
        }
        catch (IllegalAccessException ex) {
          m_next = null;
          m_error = new CIMException(ex);
        }
        catch (CIMException ex) {
          m_next = null;
          m_error = ex;
        }
      }

      return (m_next != null || m_error != null);
    }

    public CIMObject next() throws CIMException {
      if (hasMore()) {
        if (m_error != null) {
          CIMException err = m_error;
          m_error = null;
          throw err;
        }
        CIMObject r = m_next;
        m_next = null;
        return r;
      }
      else
        throw new CIMException("No more elements");
    }

    public void close() {
      try {
        m_rslt.close();
        m_stmt.close();
      }
      catch (SQLException ex) {
      }
    }
  }

  static Tracer tracer = null;
  static boolean debug = false;

  static {
    tracer = Tracer.getTracer("TopologyDatabase", "TopologyDatabase",
        Tracer.BACKGROUND);
    if (tracer != null)
      debug = tracer.traceEnabled(Tracer.DEBUG10);
  }

  static void trace(String s) {
    tracer.out(Tracer.DEBUG10, s);
  }

  // Initializes the new instance with a connection string
  private CIMDatabase(String url) {
    m_db = new String(url);
  }

  /**
   * Gets the database URL
   */
  public String getUrl() {
    return new String(m_db);
  }

  /**
   * Opens a connection to a database.
   * @param url - the URL of the database
   * @return CIMDatabase
   */
  public static synchronized CIMDatabase open(String url) throws CIMException {
    CIMDatabase dbc = new CIMDatabase(url);
    Connection conn = null;
    String cs = null;

    if (url.equalsIgnoreCase(LOCAL_DOMAIN_TOPOLOGY_DATABASE_URL)) {
      conn = RoleServiceforServer.getInstance().openMWDatabase();

      if (conn == null)
        throw new CIMException("Unable to open "+url);

      cs = url;
    }
    else {
      try {
        CIMUrl cu = new CIMUrl(url);
        String proto = cu.getScheme();
        String user = cu.getUsername();
        String pass = cu.getPassword();
        String host = cu.getHost();
        String port = cu.getPort();
        String cn = cu.getContext(0);
        String sp = cu.getContext(1);
        String driver = cu.getContext(2);

        Class.forName(cn);

        cs = proto+sp+host;
        if (port.length() != 0)
          cs = cs+":"+port;
        if (driver != null && driver.length() != 0)
          cs = cs+":"+driver;

        // JCONNECT_VERSION selects the jConnect driver version
        Properties props = new Properties();
        props.put("user",user);
        props.put("password",pass);
        props.put("JCONNECT_VERSION","3");

        conn = DriverManager.getConnection(cs,props);
      }
      catch (ClassNotFoundException ex) {
        throw new CIMException(ex);
      }
      catch (SQLException ex) {
        throw new CIMException(ex);
      }
      catch (CIMException ex) {
        throw new CIMException(ex);
      }
    }

    try {
      dbc.m_dbmeta = conn.getMetaData();
    }
    catch (SQLException ex) {
      throw new CIMException(ex);
    }

    try {
      conn.setAutoCommit(false); // turn off autocommit
    }
    catch (SQLException ex) {
      throw new CIMException(ex);
    }

    dbc.m_conn = conn;
    dbc.m_db = cs;
    dbc.init();

    return dbc;
  }

  protected void init() throws CIMException {
    createTables(CLASS_MAPPING_TABLE, "/com/novell/managewise/cim/schema/CIMSchema.sql");
    createTables("Maps.t$History", "/com/novell/managewise/discovery/database/MapsHistory.sql");
    beginTransaction();
    m_cmt = readCmt();
    m_nmt = readNmt();
    m_dit = readDit();
    commitTransaction();
  }

  // runs the script that creates the table when the table is absent
  private void createTables(String table, String script) throws CIMException {
    try {
      Statement stmt = m_conn.createStatement();
      try {
        stmt.executeQuery("select count(*) from " + table).close();
      }
      catch (SQLException ex) {
        stmt.execute("runscript from 'classpath:" + script + "'");
        m_conn.commit();
      }
      stmt.close();
    }
    catch (SQLException ex) {
      throw new CIMException(ex);
    }
  }

  /**
   * Close the database connection.
   */
  public void close() {
    try {
      m_conn.close();
      m_conn = null;
      m_db = null;
    }
    catch (SQLException ex) {
    }
  }

  private CMT readCmt() throws CIMException {
    CMT cmt = new CMT();

    try {
      if (debug)
        trace("initializing class table " + CLASS_MAPPING_TABLE);

      Statement stmt = m_conn.createStatement();
      ResultSet rs = stmt.executeQuery("select * from " + CLASS_MAPPING_TABLE);

      while (rs.next()) {
        int id = rs.getInt("Id");
        int sid = rs.getInt("SuperClassId");
        String name = rs.getString("ClassName");

        cmt.addEntry(id, sid, name);
      }

      rs.close();
      stmt.close();
    }
    catch (SQLException ex) {
      throw new CIMException(ex);
    }

    return cmt;
  }

  private NMT readNmt() throws CIMException {
    NMT nmt = new NMT();

    try {
      if (debug)
        trace("initializing name table "+NAME_MAPPING_TABLE);

      Statement stmt = m_conn.createStatement();
      ResultSet rs = stmt.executeQuery("select * from "+NAME_MAPPING_TABLE);

      while (rs.next()) {
        String name = rs.getString("Name");
        String m_name = rs.getString("MangledName");
        boolean quote = rs.getBoolean("NeedsQuotes");

        nmt.addEntry(name, m_name, quote);
      }

      rs.close();
      stmt.close();
    }
    catch (SQLException ex) {
      throw new CIMException(ex);
    }

    return nmt;
  }

  private DIT readDit() throws CIMException {
    DIT dit = new DIT();

    try {
      if (debug)
        trace("initializing database info table "+DB_INFO_TABLE);

      Statement stmt = m_conn.createStatement();
      ResultSet rs = stmt.executeQuery("select * from "+DB_INFO_TABLE);

      if (rs.next()) {
        dit.equalSign = rs.getString("equals");
      }

      rs.close();
      stmt.close();
    }
    catch (SQLException ex) {
      throw new CIMException(ex);
    }

    return dit;
  }

  /**
   * Begin a transaction.
   */
  public synchronized void beginTransaction() throws CIMException {
  }

  /**
   * Commit a transaction in progress.
   */
  public synchronized void commitTransaction() throws CIMException {
    try {
      m_conn.commit();
    }
    catch (SQLException ex) {
      throw new CIMException(ex);
    }
  }

  /**
   * Abort a transaction in progress.
   */
  public synchronized void abortTransaction() throws CIMException {
    try {
      m_conn.rollback();
    }
    catch (SQLException ex) {
      throw new CIMException(ex);
    }
  }

  /**
   * Create an empty CIM object.
   * 
   * @param c - the class of CIM object
   * @return an empty CIM object of the passed class initialized to all default
   *         values
   */
  public CIMObject create(Class c) throws CIMException {
    try {
      CIMObject oop = (CIMObject)c.newInstance();
      String cname = oop.getCIMClassName();

      oop.setProperty("class$", m_cmt.toClassId(cname));
      oop.resetChanges();

      return oop;
    }
    catch (InstantiationException ex) {
      throw new CIMException(ex);
    }
    catch (IllegalAccessException ex) {
      throw new CIMException(ex);
    }
  }

  /**
   *
   * @param family String
   * @param c String
   * @return CIMObject
   * @throws CIMException
   */
  public CIMObject create(String family,
                          String c) throws CIMException {
    StringBuffer buffer = new StringBuffer();

    buffer.append(family);
    buffer.append(".");
    buffer.append(c);

    return create(buffer.toString());
  }

  /**
   *
   * @param s String
   * @return CIMObject
   * @throws CIMException
   */
  public CIMObject create(String s) throws CIMException {
    Class c = null;

    try {
      StringBuffer buffer = new StringBuffer();
      buffer.append("com.novell.managewise.cim.schema.");
      buffer.append(s);

      c = Class.forName(buffer.toString());
    }
    catch (ClassNotFoundException ex) {
      throw new CIMException(ex);
    }

    return create(c);
  }

  /**
   * Insert a new object into the database.
   * 
   * @param obj - the object to be inserted
   */
  public synchronized void insert(CIMObject obj) throws CIMException {
    String fm = obj.getClassFamily();
    String cn = obj.getClassName();
    String mcn = m_nmt.toMangledName(cn);

    String[] cp = obj.getChanges();

    // the id comes from the id sequence, the row goes into the class's relation
    StringBuffer buffer = new StringBuffer();
    buffer.append("insert into \"");
    buffer.append(fm);
    buffer.append("\".\"");
    buffer.append(mcn);
    buffer.append("\"(id$");

    for (int i = 0; i < cp.length; i++) {
      buffer.append(",");
      buffer.append(m_nmt.toMangledName(cp[i]));
    }

    buffer.append(") values(?");
    for (int i = 0; i < cp.length; i++)
      buffer.append(",?");
    buffer.append(")");

    if (debug)
      trace(buffer.toString());

    long tmp$id = -1;
    try {
      Statement stmt = m_conn.createStatement();
      ResultSet rs = stmt.executeQuery("select next value for MW_DBA.s$id");
      rs.next();
      tmp$id = rs.getLong(1);
      stmt.close();

      PreparedStatement cstmt = m_conn.prepareStatement(buffer.toString());
      cstmt.setLong(1, tmp$id);

      for (int i = 0; i < cp.length; i++) {
        Object v = obj.getProperty(cp[i]);

        if (v instanceof Long)
          cstmt.setLong(i+2,((Long)v).longValue());

        if (v instanceof Integer)
          cstmt.setInt(i+2, ((Integer)v).intValue());

        if (v instanceof Short)
          cstmt.setShort(i+2, ((Short)v).shortValue());

        if (v instanceof Byte)
          cstmt.setByte(i+2, ((Byte)v).byteValue());
        else
          cstmt.setObject(i+2, v);
      }

      if (debug)
        trace(">>>>>> execute() begin at "+System.currentTimeMillis());
      cstmt.execute();
      if (debug)
        trace("<<<<<< execute() end at "+System.currentTimeMillis());

      cstmt.close();
    }
    catch (SQLException ex) {
      throw new CIMException(ex);
    }

    obj.setProperty("id$", new Long(tmp$id));
    obj.resetChanges();
  }

  /**
   * Delete an object from the database.
   * 
   * @param obj - the object to be deleted
   */
  public synchronized void delete(CIMObject obj) throws CIMException {
    String fn = obj.getClassFamily();
    String cn = obj.getClassName();
    String mcn = m_nmt.toMangledName(cn);

    StringBuffer buffer = new StringBuffer();
    buffer.append("delete from \"");
    buffer.append(fn);
    buffer.append("\".\"");
    buffer.append(mcn);
    buffer.append("\" where id$=?");

    if (debug)
      trace(buffer.toString());

    try {
      PreparedStatement cstmt = m_conn.prepareStatement(buffer.toString());
      cstmt.setLong(1, obj.getId().longValue());

      if (debug)
        trace(">>>>>> execute() begin at "+System.currentTimeMillis());
      cstmt.execute();
      if (debug)
        trace("<<<<<< execute() end at "+System.currentTimeMillis());

      cstmt.close();
    }
    catch (SQLException ex) {
      throw new CIMException(ex);
    }

    if (debug)
      obj.setProperty("id$", new Long(-1));
    obj.resetChanges();
  }

  /**
   * Delete a set of objects from the database.
   * 
   * @param fn - the family name of the objects to be deleted
   * @param cn - the class name of the objects to be deleted
   * @param rc - restriction clause (part of an SQL select statement, which
   *        follows the where clause of the select statement)
   */
  public synchronized void delete(String fn, String cn,
                                  String rc) throws CIMException {
    CIMEnumeration e = list(fn, cn, rc);

    while (e.hasMore())
      delete(e.next());
  }

  public synchronized void delete(String q) throws CIMException {
    CIMEnumeration e = list(q);

    while (e.hasMore())
      delete(e.next());
  }

  /**
   * 
   * @param cn String
   * @param rc String
   * @throws CIMException
   */
  protected void delete(String cn, String rc) throws CIMException {
    String mfn = toFamilyName(cn, '.');
    String mcn = toClassName(cn, '.');

    delete(mfn, mcn, rc);
  }

  /**
   * 
   * @param obj CIMObject
   */
  public synchronized void update(CIMObject obj) throws CIMException {
    String fn = obj.getClassFamily();
    String cn = obj.getClassName();
    String mcn = m_nmt.toMangledName(cn);

    StringBuffer buffer = new StringBuffer();
    buffer.append("update \"");
    buffer.append(fn);
    buffer.append("\".\"");
    buffer.append(mcn);
    buffer.append("\"");

    String[] cp = obj.getChanges();
    if (cp.length == 0)
      return;

    String es = m_dit.getEqualSign();

    String cm = "";
    buffer.append(" set ");

    Object[] values = new Object[cp.length];

    for (int i = 0; i < cp.length; i++) {
        Object v = obj.getProperty(cp[i]);
        String name = m_nmt.toMangledName(cp[i]);

        buffer.append(cm);
        buffer.append(name);
        buffer.append(es);
        buffer.append("?");

        if (v instanceof String) {
          int size = getColumeSize(fn,mcn,name)/2-1;

          String t = (String) v;
          if (t.length() > size)
            t = t.substring(0,size);

          values[i] = t;
        } else {
          values[i] = v;
        }

        cm = ", ";
    }

    buffer.append(" where id$=?");

    if (debug)
      trace(buffer.toString());

    try {
      PreparedStatement stmt = m_conn.prepareStatement(buffer.toString());

      for (int i = 0; i < values.length; i++) {
        if (values[i] instanceof String)
          stmt.setString(i+1, (String)values[i]);
        else
          stmt.setObject(i+1, values[i]);
      }
      stmt.setLong(values.length+1, obj.getId().longValue());

      if (debug)
        trace(">>>>>>> executeUpdate() begin at "+System.currentTimeMillis());
      stmt.executeUpdate();
      if (debug)
        trace("<<<<<<< executeUpdate() end at "+System.currentTimeMillis());

      stmt.close();
    }
    catch (SQLException ex) {
      throw new CIMException(ex);
    }

    obj.resetChanges();
  }

  /**
   * 
   * @param cp String
   * @param m char
   * @return String The part of cp before the first m, or "" if there is none
   */
  static String toFamilyName(String cp, char m) {
    int i = cp.indexOf(m);

    return ( i < 0 ) ? "" : cp.substring(0, i);
  }

  /**
   * @param cp String
   * @param m char
   * @return String The part of cp after the first m, or cp if there is none
   */
  static String toClassName(String cp, char m) {
    int i = cp.indexOf(m);

    return ( i < 0 ) ? cp : cp.substring(i + 1);
  }

  String buildSql(String rf, String fm, String cn, String rs) {
    String mcn = m_nmt.toMangledName(cn);

    StringBuffer buffer = new StringBuffer();

    buffer.append(rf);
    buffer.append(" from \"");
    buffer.append(fm);
    buffer.append("\".\"");
    buffer.append(mcn);
    buffer.append("\"");

    if (rs != null && rs.length() > 0) {
      buffer.append(" where ");
      buffer.append(rs);
    }

    return buffer.toString();
  }

  public synchronized CIMEnumeration list(String sql) throws CIMException {
    if (debug)
      trace(sql);

    try {
      CIMVector v = new CIMVector();
      CIMEnumeration e = new QR1(sql);

      while (e.hasMore())
        v.addElement(e.next());

      e.close();

      return v.getAll();
    }
    catch (SQLException ex) {
      throw new CIMException(ex);
    }
  }

  /**
   * List the objects belonging to a class.
   * 
   * @param fn - the name of the family of the class of the objects to be listed
   * @param cn - the name of the class of the objects to be listed
   * @param rs - restriction set (part of an SQL select statement, which follows
   *        where)
   */
  public synchronized CIMEnumeration list(String fn, String cn,
                                          String rs) throws CIMException {
    String sql = buildSql("select *", fn, cn, rs);

    return list(sql);
  }

  /**
   * 
   * @param cp String
   * @param rs String
   * @return CIMEnumeration
   * @throws CIMException
   */
  public synchronized CIMEnumeration list(String cp, String rs) throws CIMException {
    String mfn = toFamilyName(cp, '.');
    String mcn = toClassName(cp, '.');

    return list(mfn, mcn, rs);
  }

  protected synchronized CIMEnumeration list_1(String fn, String cn,
                                             String rs) throws CIMException {
	  String sql = buildSql("select *", fn, cn, rs);

    if (debug)
      trace(sql);

    try {
      return new QR1(sql);
    }
    catch (SQLException ex) {
      throw new CIMException(ex);
    }
  }

  /**
   * 
   * @param cp String
   * @param rs String
   * @return CIMEnumeration
   * @throws CIMException
   */
  protected synchronized CIMEnumeration list_1(String cp, String rs) throws CIMException {
    String mfn = toFamilyName(cp, '.');
    String mcn = toClassName(cp, '.');

    return list_1(mfn, mcn, rs);
  }

  /**
   * 
   * @param sql String
   * @throws CIMException
   */
  public void execute(String sql) throws CIMException {
    if (debug)
      trace(sql);

    try {
      Statement stmt = m_conn.createStatement();

      if (debug)
        trace(">>>>>>> execute() begin at "+System.currentTimeMillis());
      stmt.execute(sql);
      if (debug)
        trace("<<<<<<< execute() end at "+System.currentTimeMillis());

      stmt.close();
    }
    catch (SQLException ex) {
      throw new CIMException(ex);
    }
  }

  /**
   * Get the number of objects belonging to a class.
   * 
   * @param fn - the name of the family of the class of the objects to count
   * @param cn - the name of the class of the objects to count
   * @param rs - restriction set (see list)
   */
  public int count(String fn, String cn, String rs) throws CIMException {
    String sql = buildSql("select count(*)", fn, cn, rs);

    return count(sql);
  }

  /**
   * 
   * @param sql String
   * @throws CIMException
   * @return int
   */
  public int count(String sql) throws CIMException {
    if (debug)
      trace(sql);

    int result = 0;

    try {
      Statement stmt = m_conn.createStatement();

      if (debug)
        trace(">>>>>>> executeQuery() begin at "+System.currentTimeMillis());
      ResultSet rs = stmt.executeQuery(sql);
      if (debug)
        trace("<<<<<<< executeQuery() end at "+System.currentTimeMillis());

      if (rs.next()) {
        result = rs.getInt(1);
      }

      rs.close();
      stmt.close();
    }
    catch (SQLException ex) {
      throw new CIMException(ex);
    }

    return result;
  }

  /**
   * 
   * @param q String
   * @return int
   */
  public int getclass$(String q) {
    String fn = toFamilyName(q, '.');
    String cn = toClassName(q, '.');

    return getclass$(fn, cn);
  }

  /**
   * 
   * @param fn String
   * @param cn String
   * @return int
   */
  public int getclass$(String fn, String cn) {
    StringBuffer buffer = new StringBuffer();
    buffer.append(fn);
    buffer.append("_");
    buffer.append(cn);

    return m_cmt.toClassId(buffer.toString());
  }

  /**
   * 
   * @param q String
   * @return String
   */
  public String getclassname(String q) {
    String fn = toFamilyName(q, '.');
    String cn = toClassName(q, '.');

    return getclassname(fn, cn);
  }

  /**
   * 
   * @param fn String
   * @param cn String
   * @return String
   */
  public String getclassname(String fn, String cn) {
    String mcn = m_nmt.toMangledName(cn);

    StringBuffer buffer = new StringBuffer();
    buffer.append(fn);
    buffer.append(".");
    buffer.append(mcn);

    return buffer.toString();
  }

  /**
   * Deletes all objects of the given class.
   * @param q String
   * @throws CIMException
   */
  public void reset(String q) throws CIMException {
    if (debug)
      trace(new StringBuffer().append("removing all records in ")
            .append(q)
            .toString());

    delete(q, "");
  }

  private Hashtable m_colsize;

  /**
   * 
   * @param fn String
   * @param cn String
   * @param clmn String
   */
  int getColumeSize(String fn, String cn, String clmn) throws CIMException {
    ResultSet rs = null;

    if (m_colsize == null) {
      m_colsize = new java.util.Hashtable();
    }

    StringBuffer buffer = new StringBuffer();
    buffer.append(fn);
    buffer.append(".");
    buffer.append(cn);
    String tb = buffer.toString();

    Hashtable clmnsz = (Hashtable)m_colsize.get(tb);

    if (clmnsz == null) {
      clmnsz = new java.util.Hashtable();
      m_colsize.put(tb, clmnsz);
    }

    /* column_size:
        The column size for the given column.
        For numeric data, this is the maximum precision.
        For char or date types, this is the length in characters
        of the data type.
        For binary data, this is the length in bytes.
        For the ROWID data type, this is the length in bytes.
        Null is returned for data types where the column size
        is not applicable.
     */
    String ck = clmn;
    Integer clmnsize = (Integer)clmnsz.get(ck);

    if (clmnsize == null) {
      try {
        rs = m_dbmeta.getColumns("",fn,cn,clmn);

        if (rs.next()) {
          String asize = "COLUMN_SIZE";
          clmnsize = new Integer(rs.getInt(asize));
        }
        else {
          clmnsize = new Integer(Integer.MAX_VALUE);
        }

        clmnsz.put(ck, clmnsize);
      }
      catch (SQLException ex) {
        throw new CIMException(ex);
      }
    }

    return clmnsize.intValue();
  }

}

/*
 * Stand-in for the JDBC driver of the commercial SQL server the code was written for.
 * It accepts jdbc:sybase:Tds:host:port[?ServiceName=db&...] and hands on to H2: one file
 * database per service name ("default" when none is named) in the directory given by the
 * system property sybase.datadir (default <java.io.tmpdir>/sybase). AUTO_SERVER=TRUE lets
 * several processes share a database; identifiers are case-insensitive, VALUE and USER are plain names; a user's own schema,
 * when it exists, is where unqualified names resolve. It translates only what H2 lacks and the
 * code sends: "SELECT FIRST" becomes "SELECT TOP 1", and a call with named arguments
 * {call p(p$a=?, p$b=?)} becomes {call p('p$a,p$b', ?, ?)}, the names first, the values after.
 * A column unequal to the empty string, "A != ''", is compared as text: the original server converts
 * the '' for a number column, which then keeps all its values, where H2 fails to convert it.
 * A procedure that returns rows leaves its OUT parameter n in the session variable @OUTn, which is
 * read when the code asks for parameter n after closing the rows.
 * A duplicate object is reported in the server's words: "ASA Error -110: Item 'X' already exists",
 * and a closed or broken connection with the driver's SQL state JZ0C0.
 * A database is created on first use: when its file does not exist yet and the class path holds
 * the script /sybase/<service name>.sql (a part's schema, shipped with its main code), the new
 * database runs it.
 */
package com.sybase.jdbc;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.*;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SybDriver implements Driver
{
	private static final Pattern FIRST = Pattern.compile("(?i)\\bselect\\s+first\\b");
	private static final Pattern UNEQUAL_EMPTY = Pattern.compile("([\\w$.]+)\\s*!=\\s*''");
	private static final Pattern NAMED_CALL = Pattern.compile("(?is)(\\{\\s*(?:\\?\\s*=\\s*)?call\\s+[^(\\s]+\\s*\\()([^)]*=[^)]*)(\\)\\s*\\})");

	static
	{
		try { DriverManager.registerDriver(new SybDriver()); }
		catch (SQLException e) { throw new ExceptionInInitializerError(e); }
	}

	public boolean acceptsURL(String url)
	{
		return url != null && url.regionMatches(true, 0, "jdbc:sybase:", 0, 12);
	}

	public Connection connect(String url, Properties info) throws SQLException
	{
		if (!acceptsURL(url))
			return null;
		String db = "default", user = null;
		int q = url.indexOf('?');
		if (q >= 0)
			for (String p : url.substring(q + 1).split("&"))
				if (p.regionMatches(true, 0, "servicename=", 0, 12))
					db = p.substring(12);
		if (info != null)
			for (String k : info.stringPropertyNames())
				if (k.equalsIgnoreCase("user"))
					user = info.getProperty(k);
		String dir = System.getProperty("sybase.datadir", new File(System.getProperty("java.io.tmpdir"), "sybase").getPath());
		Properties h2 = new Properties();
		h2.setProperty("user", "sa");
		h2.setProperty("password", "");
		boolean created = !new File(dir, db + ".mv.db").exists() && SybDriver.class.getResource("/sybase/" + db + ".sql") != null;
		Connection c = org.h2.Driver.load().connect("jdbc:h2:file:" + new File(dir, db).getAbsolutePath()
			+ ";AUTO_SERVER=TRUE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;NON_KEYWORDS=VALUE,USER", h2);
		if (created)
			try (Statement s = c.createStatement())
			{
				s.execute("RUNSCRIPT FROM 'classpath:/sybase/" + db + ".sql'");
			}
		if (user != null)
			try (ResultSet r = c.getMetaData().getSchemas(null, user.toUpperCase()))
			{
				if (r.next())
					c.setSchema(r.getString(1));
			}
		return (Connection) wrap(c, Connection.class);
	}

	/** The connection and its statements pass every SQL text through translate and every error through error. */
	private static Object wrap(Object target, Class<?> type)
	{
		return Proxy.newProxyInstance(SybDriver.class.getClassLoader(), new Class<?>[] { type }, (proxy, m, args) -> {
			if (m.getName().equals("equals") && args != null && args.length == 1)
				return proxy == args[0];
			if (args != null && args.length > 0 && args[0] instanceof String
				&& m.getName().matches("prepare.*|execute.*|addBatch|nativeSQL"))
				args[0] = translate((String) args[0]);
			try
			{
				Object r = m.invoke(target, args);
				return r instanceof Statement || r instanceof Connection ? wrap(r, m.getReturnType()) : r;
			}
			catch (InvocationTargetException e)
			{
				// an OUT parameter read after the procedure's rows are closed: the value it left in @OUTn
				if (target instanceof CallableStatement && m.getName().startsWith("get") && args != null && args[0] instanceof Integer
					&& e.getCause() instanceof SQLException && ((SQLException) e.getCause()).getErrorCode() == org.h2.api.ErrorCode.OBJECT_CLOSED)
					try (Statement s = ((Statement) target).getConnection().createStatement(); ResultSet r = s.executeQuery("SELECT @OUT" + args[0]))
					{
						r.next();
						return ResultSet.class.getMethod(m.getName(), int.class).invoke(r, 1);
					}
				throw error(e.getCause());
			}
		});
	}

	static String translate(String sql)
	{
		sql = FIRST.matcher(sql).replaceAll("select top 1");
		sql = UNEQUAL_EMPTY.matcher(sql).replaceAll("CAST($1 AS VARCHAR) != ''");
		Matcher m = NAMED_CALL.matcher(sql);
		if (!m.find())
			return sql;
		StringBuilder names = new StringBuilder(), values = new StringBuilder();
		for (String arg : m.group(2).split(","))
		{
			String[] nv = arg.split("=", 2);
			names.append(names.length() > 0 ? "," : "").append(nv[0].trim());
			values.append(", ").append(nv[1].trim());
		}
		return sql.substring(0, m.start()) + m.group(1) + "'" + names + "'" + values + m.group(3) + sql.substring(m.end());
	}

	private static Throwable error(Throwable t)
	{
		if (t instanceof SQLException && ((SQLException) t).getErrorCode() == org.h2.api.ErrorCode.TABLE_OR_VIEW_ALREADY_EXISTS_1)
		{
			String msg = t.getMessage();
			int a = msg.indexOf('"'), b = msg.indexOf('"', a + 1);
			return new SQLException("ASA Error -110: Item '" + msg.substring(a + 1, b) + "' already exists", ((SQLException) t).getSQLState(), -110, t);
		}
		int code = t instanceof SQLException ? ((SQLException) t).getErrorCode() : 0;
		if (code == org.h2.api.ErrorCode.OBJECT_CLOSED || code == org.h2.api.ErrorCode.CONNECTION_BROKEN_1
			|| code == org.h2.api.ErrorCode.DATABASE_CALLED_AT_SHUTDOWN)
			return new SQLException(t.getMessage(), "JZ0C0", code, t);
		return t;
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
	{
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion()
	{
		return 4;
	}

	public int getMinorVersion()
	{
		return 0;
	}

	public boolean jdbcCompliant()
	{
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException
	{
		throw new SQLFeatureNotSupportedException();
	}
}

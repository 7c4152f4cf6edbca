package com.novell.managewise.util.connectionpool;

import com.novell.managewise.rbs.RoleServiceforServer;

import java.sql.Connection;

/**
 * The connection pools the servers share.
 */
public class MWConnectionPools
{
	private static ConnectionPool rbsServerPool;

	/**
	 * The pool of connections to the topology database that the role service names for this
	 * server; each connection has auto-commit off.
	 */
	public static synchronized ConnectionPool getRBSServerConnectionPool()
	{
		if (rbsServerPool == null)
			rbsServerPool = new ConnectionPool(1, Integer.MAX_VALUE, new ConnectionHandler()
			{
				public Connection createConnection() throws Exception
				{
					Connection c = RoleServiceforServer.getInstance().openMWDatabase();
					if (c != null)
						c.setAutoCommit(false);
					return c;
				}
			});
		return rbsServerPool;
	}
}

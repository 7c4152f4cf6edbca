package com.novell.managewise.util.connectionpool;

import java.sql.Connection;
import java.util.Vector;

/**
 * Keeps released connections for reuse. A connection is opened through the handler when none is
 * free; at most max are out at once, and a caller waits for one to come back. Up to min released
 * connections are kept open, the others are closed.
 */
public class ConnectionPool
{
	private int min;
	private int max;
	private ConnectionHandler handler;
	private Vector free = new Vector();
	private int inUse = 0;
	private boolean shutDown = false;

	public ConnectionPool(int min, int max, ConnectionHandler handler)
	{
		this.min = min;
		this.max = max;
		this.handler = handler;
	}

	public synchronized Connection getConnection() throws Exception
	{
		while (free.isEmpty() && inUse >= max && !shutDown)
			wait();
		if (shutDown)
			throw new IllegalStateException("connection pool shut down");
		Connection c;
		if (free.isEmpty())
			c = handler.createConnection();
		else
		{
			c = (Connection) free.lastElement();
			free.removeElementAt(free.size() - 1);
		}
		inUse++;
		return c;
	}

	public synchronized void releaseConnection(Connection c) throws Exception
	{
		inUse--;
		notifyAll();
		if (shutDown || free.size() >= min || c.isClosed())
			c.close();
		else
			free.addElement(c);
	}

	public synchronized void shutDown()
	{
		shutDown = true;
		for (int i = 0; i < free.size(); i++)
		{
			try
			{
				((Connection) free.elementAt(i)).close();
			}
			catch (Exception e)
			{
			}
		}
		free.removeAllElements();
		notifyAll();
	}
}

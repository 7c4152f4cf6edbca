package com.novell.managewise.discovery.agentManager;

import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * This is a convenience class intended to wrap up the shared Lego data
 * definitions and provide a simple and reusable method interface to do
 * a protocol-independent synchronous data retrieval against an agent's
 * NetWare Connections table.
 *
 * Protocols are selected based on the Properties object passed to
 * the Lego data definitions.
 *
 */
public class NWConnectionTable
{

	/**
	 * The NetWare connections table definition.
	 */
	private TableDataDefinition m_connectionTableDD;

	/**
	 * The user table's names act as a filter. Only connections whose login name appears here are
	 * returned.
	 */
	private TableDataDefinition m_userTableDD;

	/** Constructs an object that represents a NetWare Connection Table.
	 */
	public NWConnectionTable() {
		initializeTableDD();
	}

	/**
	 * Initialize the data definition for the NetWare Connection Table.
	 */
	private void initializeTableDD()
	{
		// Build NetWare Connection Table Data Definition

		m_connectionTableDD = new TableDataDefinition();

		// The order of addColumn calls fixes the getData index used in getConnectionTable: 0 is
		// login name, 1 is transport domain, 2 is transport address and 3 is connection status.
		SnmpIdentifier id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.3.8.1.2", 3);
		DisplayStringDataItem disStrData = new DisplayStringDataItem(id);
		TextDataDefinition textDD = new TextDataDefinition();
		textDD.setDataItem(disStrData);
		Column col = new Column("Login Name");
		m_connectionTableDD.addColumn(col, textDD);

		id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.3.8.1.3", 1);
		IntegerDataItem integer = new IntegerDataItem(id);
		textDD = new TextDataDefinition();
		textDD.setDataItem(integer);
		col = new Column("Transport Domain");
		m_connectionTableDD.addColumn(col, textDD);

		id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.3.8.1.4", 3);
		OctetStringDataItem octetString = new OctetStringDataItem(id);
		textDD = new TextDataDefinition();
		textDD.setDataItem(octetString);
		col = new Column("Transport Address");
		m_connectionTableDD.addColumn(col, textDD);

        id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.3.8.1.12", 1);
        integer = new IntegerDataItem(id);
        textDD = new TextDataDefinition();
        textDD.setDataItem(integer);
        col = new Column("Connection Status");
        m_connectionTableDD.addColumn(col, textDD);

		// The user table has a single column, read as getData(0).
		m_userTableDD = new TableDataDefinition();

		id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.11.1.1.2", 3);
		disStrData = new DisplayStringDataItem(id);
		textDD = new TextDataDefinition();
		textDD.setDataItem(disStrData);
		col = new Column("User Name");
		m_userTableDD.addColumn(col, textDD);
	}

	/**
	 * Retrieve a snapshot of the data from the table by using Lego.
	 * This method blocks until Lego has completed data retrieval.
	 *
	 * @param props A set of Properties describing the computer system
	 *              and it's protocol implementations relevant to this
	 *              data query.
	 * @returns A Vector of NWConnectionTableEntry values.
	 */
	public synchronized Vector getConnectionTable(Properties props) 
						throws LegoException
	{
		// The user table is fetched first. If it reports an error or has no rows, null is returned
		// and the connection table is never queried.
		try{
			m_userTableDD.setProtocolProperties(props);
			m_userTableDD.syncGetAgentData();
			if (m_userTableDD.getErrorStatus() != 0 ||
				m_userTableDD.getRowCount() <= 0)
			{
				m_userTableDD.close();
				return null;
			}

			m_connectionTableDD.setProtocolProperties(props);
			m_connectionTableDD.syncGetAgentData();
		}catch (LegoException e){
			m_userTableDD.close();
			m_connectionTableDD.close();
			System.out.println("NWConnectionTable.getConnectionTable() LegoException Message : "+e.getMessage());
			throw e;
		}

		// An empty or failed connection table gives null, after both definitions are closed.
		if (m_connectionTableDD.getRowCount() <= 0 ||
			m_connectionTableDD.getErrorStatus() != 0)
		{
			// couldn't retrieve agent connection data
			m_userTableDD.close();
			m_connectionTableDD.close();
			return null;
		}


		/*
		 *	Now use the list of valid user names to filter what connections
		 *	should be returned back to the caller.
		 */

		int uc_rows = m_userTableDD.getRowCount();
		// The table is used as a set, with the name as both key and value. Duplicate names
		// collapse into one entry, and capacity is twice the row count.
		Hashtable uc_table = new Hashtable(uc_rows * 2);
		Row uc_row;
		String uc_username;
		String uc_lookup;
		DisplayStringDataItem disStrData;

		for(int i = 0; i < uc_rows; i++){
			uc_row = m_userTableDD.getRow(i);
			uc_username = ((DisplayStringDataItem)uc_row.getData(0)).toString();
			if (uc_username != null)
			{
				uc_lookup = uc_username;
				uc_table.put(uc_lookup, uc_username);
			}
		}

		Row connTableRow;
		// The capacity allows every row, but only the filtered rows are added.
		Vector connTable = new Vector(m_connectionTableDD.getRowCount());
		int ct_transport_type;
		byte[] ct_addr;
		String ct_username;
		String ct_lookup;

		int count = m_connectionTableDD.getRowCount();

		// only IP connections with connection status 2 are reported
		for (int j = 0; j < count; j++)
		{
			connTableRow = m_connectionTableDD.getRow(j);
			// This assumes column 1 holds an IntegerDataItem whose value is an Integer; any other
			// type throws ClassCastException.
			ct_transport_type = ((Integer) (((IntegerDataItem) connTableRow.getData(1)).getValue())).intValue();

			// A row is kept only if its domain is IP_ADDRESS (3), its status is exactly 2 and its
			// login name is in the user table.
			if( ct_transport_type == NWConnectionTableEntry.IP_ADDRESS )
			{
				int connectionStatus = ((Integer)((IntegerDataItem)connTableRow.getData(3)).getValue()).intValue();

				if( connectionStatus != 2 )
					continue;

				disStrData = (DisplayStringDataItem) connTableRow.getData(0);

				ct_username = disStrData.toString();
				if (ct_username != null)
				{
					ct_lookup = ct_username;
					if( uc_table.containsKey(ct_lookup) )
					{
						ct_addr = (byte[]) (((OctetStringDataItem) connTableRow.getData(2)).getValue());
						connTable.addElement(new NWConnectionTableEntry(disStrData.toString(), ct_transport_type, ct_addr, connectionStatus));
					}
				}
			}
		}

		// Cleanup after ourselves.  Notify Lego that we no longer
		// have any interest in these data definitions.
		m_userTableDD.close();
		// Both definitions are closed on every return path that follows a successful fetch.
		m_connectionTableDD.close();

		return connTable;
    }

	/**
	 * A missing or unreadable file yields empty Properties rather than an error.
	 */
	private static Properties getFileProperties( String fileName )
	{
		Properties fileProperties = new Properties();
		try{
			fileProperties.load(new FileInputStream(fileName));
		}catch(IOException e){
			System.out.println("No Protocols.properties file found, using defaults.");
		}
		return fileProperties;
	}

	/**
	 * A standalone run. The first argument replaces "protocol.properties", and System.exit ends
	 * the process even if other threads remain.
	 */
	public static void main(String arg[])
	{
		String propFileName = "protocol.properties";

		if (arg.length > 0)
		{
			propFileName = arg[0];
		}

		Properties pr = getFileProperties(propFileName);
		System.out.println("Properties : "+pr);

		NWConnectionTable ntct = new NWConnectionTable();
		try{
			Vector v = ntct.getConnectionTable(pr);
	
			if( v!=null ){
				for( int i = 0; i<v.size(); i++ )
					System.out.println(i+" : "+v.elementAt(i));
			}else{
				System.out.println("Unable to get data....");
			}
		}catch(LegoException e){
			e.printStackTrace();
		}
		System.exit(0);
	}
}

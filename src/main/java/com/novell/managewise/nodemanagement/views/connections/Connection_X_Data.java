/*
 * Describes an SNMP table of connections for one node and labels each row for a summary view.
 * getTableDataDefinition builds eleven columns, each pairing a localized title from the user-table
 * bundle with a data item read from one SNMP identifier (two for the client address). It records
 * the titles of the last nine columns in displayColumnNames. getColumnNamesToDisplay hands those
 * titles back, so getTableDataDefinition must run first. getIconAndName finds the connection
 * number and login name by the same localized titles, and getPrivilegesHashTable supplies the text
 * for the privileges bit field.
 */
package com.novell.managewise.nodemanagement.views.connections;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lego.BitMappedEnumerationDataItem;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.CounterDataItem;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DateAndTimeDataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TransportAddressDataItem;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.AbstractLeafNodeSummaryView;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;

public class Connection_X_Data extends AbstractLeafNodeSummaryView
{
	/**
	 * Titles of the columns listed for display, in column order; null until getTableDataDefinition
	 * runs, and replaced on each of its calls.
	 */
	Vector displayColumnNames;
	/**
	 * Source of every column title; the same keys are used both to add columns and later to look
	 * them up by index, so a title must match in both places.
	 */
	ResourceBundle m_bundle;
	/**
	 * Node entry given to the two-argument constructor; stays null when the one-argument
	 * constructor is used.
	 */
	private ObjectEntry nodeObjectEntry;

	/**
	 * Constructor Creates this object, passes the shell information to the super
	 * class of which this is derived from and sets the necessary variables to
	 * their initial values.
	 */
	public Connection_X_Data(Shell sh)
	{
		super(sh);
		m_bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.UserTableBundle");
	}
	/**
	 * Besides loading the bundle, this constructor keeps the node entry and calls start() on the
	 * superclass, which the one-argument constructor does not do.
	 */
	public Connection_X_Data(Shell sh, ObjectEntry oe) {
		super(sh, oe);
		nodeObjectEntry = oe;
		m_bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.UserTableBundle");
	    super.start();
	}
	/**
	 * getTableDataDefinition is an overidden method from the super class.
	 * 
	 * @return TableDataDefinition -- the DataDefintion for the snmp table which will
	 * be displayed
	 */
	public TableDataDefinition getTableDataDefinition()
	{
		// A new definition is built on each call, with request identifier CONC and a refresh rate
		// of 60 on every column and on the table itself.
		TableDataDefinition m_tableDD = new TableDataDefinition();
		((DataDefinition)m_tableDD).setRequestIdentifier("CONC");
		// Reset on every call so that repeated calls do not collect duplicate titles.
		displayColumnNames = new Vector();
		
		SnmpIdentifier id = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.28.3.8.1.1", 3);
		IntegerDataItem intDataItem = new IntegerDataItem( id );

		//data definition
		TextDataDefinition tdd = new TextDataDefinition();
		tdd.setDataItem( intDataItem );
		((DataDefinition)tdd).setRefreshRate(60);
		if (m_bundle == null)
			System.out.println("crib : bundle null");
		//column
		Column col = new Column(m_bundle.getString("Connection #"));
		if (m_tableDD == null)
			System.out.println("crib : table null");
		if (col == null)
			System.out.println("crib : table null");
		if (tdd == null)
			System.out.println("crib : table null");
		// The connection number and login name columns are added to the table but not to
		// displayColumnNames; getIconAndName shows them in the row label instead.
		m_tableDD.addColumn( col, tdd );

		// Login ID 
		id = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.28.3.8.1.2", 3);
		DisplayStringDataItem txtDataItem = new DisplayStringDataItem( id );

		//data definition
		tdd = new TextDataDefinition();
		tdd.setDataItem( txtDataItem );
		((DataDefinition)tdd).setRefreshRate(60);

		//column	
		col = new Column(m_bundle.getString("Login Name"));
		m_tableDD.addColumn( col, tdd );

		//Client address
		id = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.28.3.8.1.3", 3);
		SnmpIdentifier id2 = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.28.3.8.1.4", 3);
		// The client address is read from two identifiers, the .3 and .4 entries of the same
		// table, combined into one data item.
		TransportAddressDataItem transportDataItem = new TransportAddressDataItem( id, id2 );
		tdd = new TextDataDefinition();
		tdd.setDataItem( transportDataItem );
		((DataDefinition)tdd).setRefreshRate(60);
		
		String name = m_bundle.getString("Client Address");
		col =new Column(name);
		// From this column on, every title is also recorded for display.
		displayColumnNames.addElement(name);
		m_tableDD.addColumn(col, tdd);

		//Connection time
		id = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.28.3.8.1.5", 3);
		DateAndTimeDataItem dateTimeDataItem = new DateAndTimeDataItem( id );
		tdd = new TextDataDefinition();
		tdd.setDataItem( dateTimeDataItem );
		((DataDefinition)tdd).setRefreshRate(60);
		
		name = m_bundle.getString("Connection time");
		col = new Column(name);
		displayColumnNames.addElement(name);
		m_tableDD.addColumn(col, tdd);
		
		//Privileges
		id = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.28.3.8.1.11", 3);
		// Privileges arrive as a bit field; the hash maps each possible numeric value, as a
		// string, to readable text.
		Hashtable hash = getPrivilegesHashTable();
		EnumerationDataItem enum_DataItem = new EnumerationDataItem( hash,id );
		tdd = new TextDataDefinition();
		tdd.setDataItem( enum_DataItem );
		((DataDefinition)tdd).setRefreshRate(60);
		
		name = m_bundle.getString("Privileges");
		col = new Column(name);
		displayColumnNames.addElement(name);
		m_tableDD.addColumn(col, tdd);

		//Status
		id = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.28.3.8.1.12", 3);
		// Status is decoded as a bit-mapped enumeration whose names come from
		// ConnectionStatusEnumBundle rather than from a prebuilt table.
		BitMappedEnumerationDataItem enumPowerDataItem=new BitMappedEnumerationDataItem
			("com.novell.managewise.nodemanagement.resources.ConnectionStatusEnumBundle", id);
		tdd = new TextDataDefinition();
		tdd.setDataItem( enumPowerDataItem );
		((DataDefinition)tdd).setRefreshRate(60);
		
		name = m_bundle.getString("Status");
		col = new Column(name);
		displayColumnNames.addElement(name);
		m_tableDD.addColumn(col, tdd);

		//Read Bytes
		id = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.28.3.8.1.6", 3);
		CounterDataItem countDataItem = new CounterDataItem( id );
		tdd = new TextDataDefinition();
		tdd.setDataItem( countDataItem );
		((DataDefinition)tdd).setRefreshRate(60);
		
		name = m_bundle.getString("Read Bytes");
		col = new Column(name);
		displayColumnNames.addElement(name);
		m_tableDD.addColumn(col, tdd);

		//Written Bytes
		id = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.28.3.8.1.7", 3);
		countDataItem = new CounterDataItem( id );
		tdd = new TextDataDefinition();
		tdd.setDataItem( countDataItem );
		((DataDefinition)tdd).setRefreshRate(60);

		name = m_bundle.getString("Written Bytes");
		col = new Column(name);
		displayColumnNames.addElement(name);
		m_tableDD.addColumn(col, tdd);

		//NCP Requests
		id = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.28.3.8.1.8", 3);
		countDataItem = new CounterDataItem( id );
		tdd = new TextDataDefinition();
		tdd.setDataItem( countDataItem );
		((DataDefinition)tdd).setRefreshRate(60);
		
		name = m_bundle.getString("NCP Requests");
		col = new Column(name);
		displayColumnNames.addElement(name);
		m_tableDD.addColumn(col, tdd);
        
		//Open Files
		id = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.28.3.8.1.9", 1);
		intDataItem = new IntegerDataItem( id );
		tdd = new TextDataDefinition();
		tdd.setDataItem( intDataItem );
		((DataDefinition)tdd).setRefreshRate(60);
		
		name = m_bundle.getString("Open Files");
		col = new Column(name);
		displayColumnNames.addElement(name);
		m_tableDD.addColumn(col, tdd);

		//Locked Records
		id = new SnmpIdentifier( ".1.3.6.1.4.1.23.2.28.3.8.1.10", 1);
		intDataItem = new IntegerDataItem( id );
		tdd = new TextDataDefinition();
		tdd.setDataItem( intDataItem );
		((DataDefinition)tdd).setRefreshRate(60);
		
		name = m_bundle.getString("Locked Records");
		col = new Column(name);
		displayColumnNames.addElement(name);
		m_tableDD.addColumn(col, tdd);
		((DataDefinition)m_tableDD).setRefreshRate(60);
		return m_tableDD;
	}
	/**
	 * Precondition: getTableDataDefinition must have been called, since displayColumnNames is null
	 * until then; yields the nine titles from Client Address to Locked Records in order.
	 */
	public Enumeration getColumnNamesToDisplay()
	{
		return displayColumnNames.elements();
	}

	public void getIconAndName(Row row, JLabel label)
	{
		// Every row gets the same connections icon, whatever its data.
		Icon icon = NodeSnapin.getAnInstance().getDisplayIcon(NodeSnapin.NAMESPACE_ID, NodeManagement.CONNECTIONS_INSTANCE);
		label.setIcon(icon);
		// Indexes are looked up by localized title, so they follow wherever addColumn placed those
		// columns.
		int connectionIndex = m_tableDD.getColumnIndex(m_bundle.getString("Connection #"));
		int loginNameIndex = m_tableDD.getColumnIndex(m_bundle.getString("Login Name"));
		// With a null row the icon is still set but the text is left unchanged.
		if (row != null)
		{
			// Example: connection 12 with login ADMIN gives "    Connection #12 ; ADMIN".
			label.setText(new StringBuffer("    Connection #").append(row.getData(connectionIndex).toString()).
														 append(" ; ").append(row.getData(loginNameIndex).toString()).toString());
		}
	}
	/**
	 * Builds a table keyed by the decimal string of every value that fits in MAX_POWER+1 bits,
	 * mapping each to the names of its set bits, lowest bit first, joined by the bundle's COMMA
	 * text.
	 */
	private Hashtable getPrivilegesHashTable()
	{
		Hashtable hash = new Hashtable();
		ResourceBundle resources = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.PrivilegesBundle");
		String[] privileges = null;
		// MAX_POWER is the highest bit number; the bundle must also hold keys "0" through
		// MAX_POWER, or getString throws.
		int max_power = Integer.parseInt(resources.getString("MAX_POWER"));
		privileges = new String[max_power+1];
		for (int i=0; i<= max_power; i++)
			privileges[i]= resources.getString(new Integer(i).toString());
		// One entry per bit combination: for MAX_POWER 2 that is 2^3 = 8 entries, keys "0" to "7".
		int numEntries = (int) Math.pow(2, max_power+1);
		StringBuffer privilege = null; 
		String comma = resources.getString("COMMA");
		for (int i = 0; i<numEntries; i++)
		{
			privilege = new StringBuffer("");
			boolean firstEntry = true;
			for (int j=0; j<=max_power; j++)
			{

				// Tests bit j of i; for i = 5 (binary 101) names 0 and 2 are picked, giving name0
				// + COMMA + name2.
				if ((((int)Math.pow(2,j)) & i) != 0) 
				{
					if (firstEntry)
					{
						privilege.append(privileges[j]);
						firstEntry = false;
					}
					else
						privilege.append(comma).append(privileges[j]);
				}
			}
			// Key "0" maps to the empty string, since no bit is set.
			hash.put(new Integer(i).toString(), privilege.toString());
		}
		return hash;
	}
}

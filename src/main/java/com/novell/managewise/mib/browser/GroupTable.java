/*
 * Opens a window listing scalar MIB objects by name, with their values read from an SNMP agent.
 * The constructor turns each readable leaf into a lego data item through dataItem and identifier,
 * then adds a table row and a TextDataDefinition for it and asks the agent once. DataNotification
 * later writes the answer into that row. Rows and definitions are appended together, so a
 * definition's index in definitions is its row number. Closing the window closes every definition
 * and lowers the browser's count of open scalar tables.
 */
package com.novell.managewise.mib.browser;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import com.novell.managewise.lego.CounterDataItem;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.GaugeDataItem;
import com.novell.managewise.lego.IPAddressDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.OIDDataItem;
import com.novell.managewise.lego.OpaqueDataItem;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TimeTicksDataItem;
import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibbutils.MIBBUtility;

/**
 * The scalar table: one row a scalar object (its name and value), read from
 * the agent once when the window opens.
 */
public class GroupTable extends JFrame implements DataListener
{
	private DefaultTableModel model;
	/**
	 * Parallel to the model's rows: element i is the definition whose value fills row i.
	 */
	private Vector definitions = new Vector();

	/** The scalar objects among the group's children. */
	public GroupTable(Properties props, MibNode group)
	{
		this(props, group.getChildNodes());
	}

	/** The given scalar objects. */
	public GroupTable(Properties props, Vector mibNodes)
	{
		ResourceBundle resources = MIBBUtility.getResourceBundle();
		setTitle(resources.getString("ScalarTableWindowTitle"));
		setIconImage(new ImageIcon(getClass().getResource(resources.getString("ScalarTableFrameImage"))).getImage());
		model = new DefaultTableModel(new String[] { resources.getString("TableEntryNameLabel"),
			resources.getString("TableEntryValueLabel") }, 0);
		getContentPane().add(new JScrollPane(new JTable(model)));
		for (int i = 0; i < mibNodes.size(); i++)
		{
			MibNode node = (MibNode) mibNodes.elementAt(i);
			// Nodes that give no data item get neither a row nor a definition, which keeps rows
			// and definitions aligned.
			DataItem item = dataItem(node);
			if (item == null)
				continue;
			model.addRow(new Object[] { node.getName(), "" });
			TextDataDefinition tdd = new TextDataDefinition(item);
			tdd.setProtocolProperties(props);
			tdd.setRefreshRate(0);
			tdd.addDataListener(this);
			// Stored before getAgentData so that a notification arriving during that call already
			// finds its row.
			definitions.addElement(tdd);
			try
			{
				tdd.getAgentData();
			}
			catch (Exception e)
			{
				// A failed read is only reported; the row keeps its empty value and the loop goes
				// on with the next node.
				MIBBUtility.getTracer().report(com.novell.utility.trace.Tracer.INFORMATION,
					com.novell.utility.trace.Tracer.SYNCHRONOUS, resources.getString("DataDefinitionError"));
			}
		}
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e)
			{
				for (int i = 0; i < definitions.size(); i++)
					((DataDefinition) definitions.elementAt(i)).close();
				((MIBBrowser) MIBBUtility.browserFrame).noGroupTableWindows--;
				dispose();
			}
		});
		setSize(400, 300);
		setVisible(true);
	}

	/** The data item that reads the scalar; null for what is no readable scalar. */
	private static DataItem dataItem(MibNode node)
	{
		// Kept are leaves whose access code is below 4 but not 0, or is exactly 6; for example,
		// access 5 returns null.
		if (!node.isLeaf() || node.getAccess() == 0 || node.getAccess() >= 4 && node.getAccess() != 6)
			return null;
		OID oid = new OID("." + node.getOIDString());
		oid.setType(0);
		// The node's ASN.1 type code picks both the data item class and the SNMP type code given
		// to its identifier; any other code yields null, so the node is skipped.
		switch (node.getASN1Type())
		{
			case 4: return new OIDDataItem(identifier(oid, 6));
			case 6: case 17: return new IPAddressDataItem(identifier(oid, 4));
			case 8: return new CounterDataItem(identifier(oid, 5));
			case 9: return new GaugeDataItem(identifier(oid, 8));
			case 10: return new TimeTicksDataItem(identifier(oid, 7));
			case 18: return new DisplayStringDataItem(identifier(oid, 3));
			case 19: return new OpaqueDataItem(identifier(oid, 9));
			case 7: return new IntegerDataItem(identifier(oid, 1));
			default: return null;
		}
	}

	private static SnmpIdentifier identifier(OID oid, int snmpType)
	{
		SnmpIdentifier id = new SnmpIdentifier();
		id.setOID(oid);
		id.setSnmpType(snmpType);
		return id;
	}

	public void DataNotification(DataDefinition dd, int code, int count)
	{
		int row = definitions.indexOf(dd);
		// Only code 0 is taken as a value; a definition not in the list gives row -1 and is
		// ignored.
		if (code == 0 && row >= 0)
		{
			String value = ((TextDataDefinition) dd).getDataItem().toString();
			// The value is read on the notifying thread, but the model is changed on the Swing
			// event thread, whatever thread sends the notification.
			SwingUtilities.invokeLater(() -> model.setValueAt(value, row, 1));
		}
	}
}

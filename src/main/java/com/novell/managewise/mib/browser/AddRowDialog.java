package com.novell.managewise.mib.browser;

import com.novell.managewise.lego.CounterDataItem;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.GaugeDataItem;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.IPAddressDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.OIDDataItem;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TimeTicksDataItem;
import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibbutils.MIBBButton;
import com.novell.managewise.mib.mibbutils.MIBBTable;
import com.novell.managewise.mib.mibbutils.MIBBTableEntry;
import com.novell.managewise.mib.mibbutils.MIBBUtility;
import com.novell.utility.trace.Tracer;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Adds a row to the table of a table window, or modifies the selected one. To add, the index
 * columns (upper table) and the writable columns (lower table) are entered; to modify, the
 * writable non-index columns of the row are shown with their values. Edit opens the AddRowSet
 * dialog of the column's type, which hands the value back through setValue; the entered or
 * changed values are set in the agent in one request.
 */
public class AddRowDialog extends JDialog implements DataListener
{
	private ResourceBundle resources;
	private TableDisplay display;
	private Properties props;
	private MIBBTable indexTable, dataTable;
	/** The table and row being edited. */
	private MIBBTable editTable;
	private int editRow;
	/** The modified row's instance and its values as shown; null when a row is added. */
	private String instance;
	private Vector oldValues = new Vector();
	private MIBBButton okButton, editButton, uncheckButton;

	/** For dialogs that edit through the AddRowSet dialogs in their own way. */
	protected AddRowDialog(Frame owner, boolean modal)
	{
		super(owner, modal);
	}

	/** Adds a row to the table of the node. */
	public AddRowDialog(TableDisplay display, MibNode tableNode, Properties props)
	{
		this(display, tableNode, props, -1, null);
	}

	/** Modifies the selected row of the table window's table. */
	public AddRowDialog(TableDisplay display, MibNode tableNode, Properties props, int selectedRow, JTable table)
	{
		super(display, false);
		this.display = display;
		this.props = props;
		resources = MIBBUtility.getResourceBundle();
		boolean add = table == null;
		MibNode entry = tableNode.getChildNode(0);
		MibNode[] indexes = entry.getIndexInfo();
		indexTable = new MIBBTable(MIBBTableEntry.TITLES, MIBBTableEntry.WIDTHS, MIBBTableEntry.RENDERERS);
		dataTable = new MIBBTable(MIBBTableEntry.TITLES, MIBBTableEntry.WIDTHS, MIBBTableEntry.RENDERERS);
		Vector columns = entry.getChildNodes();
		for (int i = 0; i < columns.size(); i++)
		{
			MibNode column = (MibNode) columns.elementAt(i);
			boolean isIndex = false;
			for (int k = 0; k < indexes.length; k++)
				isIndex |= indexes[k].getName().equals(column.getName());
			int access = column.getAccess();
			String value = add ? "" : String.valueOf(table.getModel().getValueAt(selectedRow, i));
			if (isIndex && add)
				indexTable.addRow(MIBBTableEntry.formMIBBTableEntry(column, value, false), indexTable.getNumRows());
			else if (!isIndex && (access == 2 || access == 3 || access == 6))
			{
				oldValues.addElement(value);
				dataTable.addRow(MIBBTableEntry.formMIBBTableEntry(column, value, false), dataTable.getNumRows());
			}
		}
		if (!add)
			instance = display.formInstance(selectedRow);

		JPanel tables = new JPanel(new GridLayout(add ? 2 : 1, 1));
		if (add)
			tables.add(titled(indexTable, "AddRowDialogUpperTableHeader"));
		tables.add(titled(dataTable, "AddRowDialogLowerTableHeader"));
		JPanel buttons = new JPanel();
		okButton = button(buttons, add ? "AddRowDialogAddRowLabel" : "OKButtonLabel", add ? "AddRowDialogAddRowButtonToolTip" : "modifyOKButtonToolTip");
		button(buttons, "CancelButtonLabel", "AddRowDialogCancelButtonToolTip").addActionListener(e -> dispose());
		editButton = button(buttons, "EditButtonLabel", "AddRowDialogEditButtonToolTip");
		uncheckButton = button(buttons, "UncheckButtonLabel", "AddRowDialogUncheckButtonToolTip");
		button(buttons, "HelpButtonLabel", "AddRowDialogHelpButtonToolTip").addActionListener(
			e -> MIBBUtility.shell.launchHelp(resources.getString("HSFile"), resources.getString("tagAddRow")));
		okButton.addActionListener(e -> set());
		editButton.addActionListener(e -> edit());
		uncheckButton.addActionListener(e -> uncheck());
		getContentPane().add(tables, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setTitle(add ? resources.getString("AddRowDialogTitle") : resources.getString("modifyDialogTitle") + tableNode.getName());
		setSize(Integer.parseInt(resources.getString("AddRowDialogWidth")), Integer.parseInt(resources.getString("AddRowDialogHeight")));
		setLocation(display.getX() + Integer.parseInt(resources.getString("AddRowDialogLocationX")),
			display.getY() + Integer.parseInt(resources.getString("AddRowDialogLocationY")));
		setVisible(true);
	}

	private JScrollPane titled(MIBBTable table, String title)
	{
		JScrollPane pane = new JScrollPane(table);
		pane.setBorder(BorderFactory.createTitledBorder(resources.getString(title)));
		return pane;
	}

	private MIBBButton button(JPanel panel, String label, String toolTip)
	{
		MIBBButton b = new MIBBButton(resources.getString(label), label);
		b.setToolTipText(resources.getString(toolTip));
		panel.add(b);
		return b;
	}

	/** The table with a selected row, the index table first. */
	private MIBBTable selectedTable()
	{
		return indexTable.getSelectedRow() >= 0 ? indexTable : dataTable.getSelectedRow() >= 0 ? dataTable : null;
	}

	/** Opens the AddRowSet dialog of the selected column's type. */
	private void edit()
	{
		editTable = selectedTable();
		if (editTable == null)
			return;
		editRow = editTable.getSelectedRow();
		MibNode node = MIBBTableEntry.getMibNode(editTable.getRowAt(editRow));
		JFrame frame = display;
		int type = node.getASN1Type();
		setButtons(false);
		JDialog dialog = (node.getAttributes() & 2) != 0 ? new AddRowSetEnumDlg(node, props, frame, this, editTable)
			: type == 4 ? new AddRowSetOIDDlg(node, props, frame, this, editTable)
			: type == 6 || type == 17 ? new AddRowSetIpAddressDlg(node, props, frame, this, editTable)
			: type == 18 || type == 19 ? (JDialog) new AddRowSetOctetStringDlg(node, props, frame, this, editTable)
			: new AddRowSetIntegerDlg(node, props, frame, this, editTable);
		dialog.setVisible(true);
	}

	/** The value of the edited column, from its AddRowSet dialog. */
	public void setValue(MIBBTable table, String value)
	{
		table.replaceRow(MIBBTableEntry.formMIBBTableEntry(MIBBTableEntry.getMibNode(table.getRowAt(editRow)), value, false), editRow);
		updateButtons();
	}

	public void setValue(MIBBTable table, int value)
	{
		setValue(table, Integer.toString(value));
	}

	public void setValue(MIBBTable table, long value)
	{
		setValue(table, Long.toString(value));
	}

	/** Called when the AddRowSet dialog closes. */
	public void updateButtons()
	{
		setButtons(true);
		indexTable.clearSelection();
		dataTable.clearSelection();
		indexTable.refresh();
		dataTable.refresh();
	}

	private void setButtons(boolean enabled)
	{
		okButton.setEnabled(enabled);
		editButton.setEnabled(enabled);
		uncheckButton.setEnabled(enabled);
	}

	/** Sets the selected column back: empty when adding, its old value when modifying. */
	private void uncheck()
	{
		MIBBTable table = selectedTable();
		if (table == null)
			return;
		int row = table.getSelectedRow();
		String old = table == dataTable ? (String) oldValues.elementAt(row) : "";
		table.replaceRow(MIBBTableEntry.formMIBBTableEntry(MIBBTableEntry.getMibNode(table.getRowAt(row)), old, false), row);
		updateButtons();
	}

	/** Sets the entered or changed values of the row's instance in the agent. */
	private void set()
	{
		String rowInstance = instance;
		if (rowInstance == null)
		{
			StringBuffer formed = new StringBuffer();
			for (int i = 0; i < indexTable.getNumRows(); i++)
			{
				String value = (String) indexTable.getModel().getValueAt(i, 1);
				if (value.equals(""))
				{
					report("AllIndexesNotSetError");
					return;
				}
				formed.append(indexPart(MIBBTableEntry.getMibNode(indexTable.getRowAt(i)), value));
			}
			rowInstance = formed.toString();
		}
		GroupDataDefinition group = new GroupDataDefinition();
		int count = 0;
		try
		{
			for (int i = 0; i < dataTable.getNumRows(); i++)
			{
				String value = (String) dataTable.getModel().getValueAt(i, 1);
				if (value.equals(oldValues.elementAt(i)))
					continue;
				MibNode node = MIBBTableEntry.getMibNode(dataTable.getRowAt(i));
				group.add(new TextDataDefinition(dataItem(node, "." + node.getOIDString() + rowInstance, value)));
				count++;
			}
		}
		catch (IllegalArgumentException e)
		{
			report("InvalidInputError");
			return;
		}
		if (count == 0)
		{
			report("AtLeastOneError");
			return;
		}
		group.setProtocolProperties(props);
		group.setRefreshRate(0);
		group.addDataListener(this);
		try
		{
			group.setAgentData();
		}
		catch (Exception e)
		{
			report("ProxyNotRespondingSetError");
		}
	}

	/** The part of the instance OID that an index value gives: strings are length-prefixed. */
	private static String indexPart(MibNode node, String value)
	{
		int type = node.getASN1Type();
		if (type != 18 && type != 19)
			return "." + value;
		StringBuffer part = new StringBuffer(".").append(value.length());
		for (int i = 0; i < value.length(); i++)
			part.append('.').append((int) value.charAt(i));
		return part.toString();
	}

	/** The data item of the column's type holding the value for the instance OID. */
	private static DataItem dataItem(MibNode node, String oid, String value)
	{
		DataItem item;
		switch (node.getASN1Type())
		{
			case 4:
				item = new OIDDataItem(new SnmpIdentifier(oid, 1, SnmpIdentifier.OID));
				item.setValue(new OID(value));
				return item;
			case 6: case 17:
				item = new IPAddressDataItem(new SnmpIdentifier(oid, 1, SnmpIdentifier.IP_ADDRESS));
				item.setValue(value);
				return item;
			case 8:
				item = new CounterDataItem(new SnmpIdentifier(oid, 1, SnmpIdentifier.COUNTER));
				break;
			case 9:
				item = new GaugeDataItem(new SnmpIdentifier(oid, 1, SnmpIdentifier.GAUGE));
				break;
			case 10:
				item = new TimeTicksDataItem(new SnmpIdentifier(oid, 1, SnmpIdentifier.TIMETICKS));
				break;
			case 18: case 19:
				item = new OctetStringDataItem(new SnmpIdentifier(oid, 1, SnmpIdentifier.OCTET_STRING));
				item.setValue(value);
				return item;
			default:
				item = new IntegerDataItem(new SnmpIdentifier(oid, 1, SnmpIdentifier.INTEGER));
				item.setValue(Integer.valueOf(value));
				return item;
		}
		item.setValue(Long.valueOf(value));
		return item;
	}

	private void report(String key)
	{
		MIBBUtility.getTracer().report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, resources.getString(key));
	}

	/** The outcome of the set; the dialog closes when it succeeded. */
	public void DataNotification(DataDefinition dataDef, int status, int errorIndex)
	{
		String[] keys = { "SetSuccessFull", "TooBigError", "NoSuchObjectError", "BadValueError", "ReadOnlyError",
			"AgentTimeoutError", "GenericError" };
		report(status == -1 ? "ProxyError" : status >= 0 && status < keys.length ? keys[status] : "UnknownError");
		if (status == 0)
			dispose();
	}
}

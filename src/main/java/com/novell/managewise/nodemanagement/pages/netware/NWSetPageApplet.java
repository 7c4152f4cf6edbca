/*
 * An applet that lists the NetWare SET parameters of one category, read over SNMP, in a two-column
 * read-only table, with a description panel and an Edit button. init loads the shared label bundle
 * and builds the widgets, including the table model that start later refreshes. start reads the
 * parameter rows, sorts them into the Parameters array and schedules a UiUpdater. Selecting a row,
 * or saving a change in the edit dialog, moves currentSetParam and runs UiUpdater again. UiUpdater
 * fetches the parameter's description on first use and shows it. The SNMP reads in start and
 * updateUI repeat as long as the error handler's retry callback sets m_Retry.
 */
package com.novell.managewise.nodemanagement.pages.netware;

import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.FileSnmpPropertiesProvider;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.InternationalDisplayStringDataItem;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.LegoException;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.util.Constraints;
import com.objectspace.jgl.OrderedSet;
import com.objectspace.jgl.OrderedSetIterator;
import com.objectspace.jgl.predicates.LessCollator;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class NWSetPageApplet extends JApplet implements RetryListener{
    private Frame frame;
    /**
     * Supplies the category index that start uses as the instance of the parameter table.
     */
    protected NetWareSetParameter m_Catagory;
    /**
     * Sorted parameters, where table row i is Parameters[i]. Stays null until start reads the
     * first result, and the table model reports zero rows while it is null.
     */
    protected NetWareSetParameter[] Parameters;
    /**
     * Static, so every instance of the applet shares one definition, and each call to start
     * replaces it.
     */
    private static TableDataDefinition ParameterTableDD;
    private ParameterDescription descriptionPanel;
    private JButton editButton;
    private JTable table;
    private JScrollPane m_scrollPane;
    protected ParametersTableModel tableModel;
    /**
     * Kept in step with currentSetParamIndex; the edit handler writes the saved copy back at that
     * index.
     */
    private NetWareSetParameter currentSetParam;
    private int currentSetParamIndex;
    /**
     * Static and loaded once in init; the constructors of the table model and description panel
     * read it, so it must be set before buildUI runs.
     */
    private static ResourceBundle m_labels;
    private transient SnmpPropertiesProvider m_SnmpPropertiesProvider;
    private SelectionListener selectionListener = new SelectionListener(this);
    private transient LegoErrorHandler m_ErrorHandler;
    private ButtonListener actionListener;
    private NWSetPageDialog editDialog;
    private boolean editable = false;
    /**
     * Cleared before each request attempt and set by retry. The do-while loops in start and
     * updateUI repeat the request while it is true.
     */
    private transient boolean m_Retry;

    /**
     * Only stores its arguments; widgets and data wait for init and start.
     */
    public NWSetPageApplet(
            Frame frame,
            NetWareSetParameter catagory,
            SnmpPropertiesProvider snmpPropertiesProvider,
            boolean editable)
    {
        this.frame = frame;
        m_Catagory = catagory;
        m_SnmpPropertiesProvider = snmpPropertiesProvider;
        this.editable = editable;
    }

    /**
     * Used when the applet is created with no arguments: category index 1 and SNMP settings from
     * the file "Protocol.properties", with editing left disabled.
     */
    public NWSetPageApplet() {
        m_Catagory =
            new NetWareSetParameter(1, "Communication");
        m_SnmpPropertiesProvider =
            new FileSnmpPropertiesProvider("Protocol.properties");
    }

    public void init() {
        if (m_labels == null) {
            m_labels =
                ResourceBundle.getBundle(
                    "com.novell.managewise.nodemanagement.resources.NWSetPagesBundle");
        }
        // Must run before start, because start fires events on the tableModel created here.
        buildUI();
    }
    public void start() {
        // Building the columns also creates m_ErrorHandler, which updateUI later reuses.
        ParameterTableDD = new TableDataDefinition();
    	buildParametersTable(ParameterTableDD);
    	int catIndex = m_Catagory.getCatagoryIndex();

        // The category index becomes the table instance, so category 1 gives the instance OID "1".
        ParameterTableDD.setInstance(new OID(Integer.toString(catIndex)));
        do {
            m_Retry = false;
            try {
                ParameterTableDD.setProtocolProperties(m_SnmpPropertiesProvider.getProtocolProperties());
                ParameterTableDD.setHasUI(true);
                ParameterTableDD.syncGetAgentData();
                // The rows replace Parameters only when the error status is 0; otherwise the
                // previous array and selection stay.
                if (ParameterTableDD.getErrorStatus() == 0) {
                    Enumeration paramEntries = ParameterTableDD.getRows();
                    // The set orders parameters with the LessCollator predicate, so the table
                    // shows that order rather than the order the agent returned.
                    OrderedSet orderedParameters = new OrderedSet(new LessCollator());
                    NetWareSetParameter estimateParam;
                    while (paramEntries.hasMoreElements()) {
                        Row row = (Row) paramEntries.nextElement();
                        estimateParam = new NetWareSetParameter(row);
                        orderedParameters.add(estimateParam);
                    }
                    // The array is sized from the set and filled in iteration order, which keeps
                    // row i of the table equal to Parameters[i].
                    Parameters = new NetWareSetParameter[orderedParameters.size()];
                    OrderedSetIterator itor = orderedParameters.begin();
                    int i = 0;
                    while (itor.hasMoreElements()) {
                        Parameters[i] = (NetWareSetParameter) itor.nextElement();
                        i++;
                    }
                    // Each load selects the first parameter, and the scheduled UiUpdater then
                    // fetches its description.
                    currentSetParamIndex = 0;
                    currentSetParam = Parameters[currentSetParamIndex];
                    // A whole-table change event makes the JTable ask getRowCount and getValueAt
                    // again for the new array.
                    tableModel.fireTableChanged(new TableModelEvent(tableModel));
                    SwingUtilities.invokeLater(new UiUpdater(this));
                }
                ParameterTableDD.close();
            }
            catch (ProxyNotRespondingException exception) {}
            catch (LegoException exception) {
                // A LegoException is printed and ends the loop unless retry has set m_Retry.
                // ProxyNotRespondingException is swallowed without output.
                System.out.println("Exception: " + exception.getMessage());
                exception.printStackTrace();
            }
        } while (m_Retry);
    }

    public void stop() {
    }

    public void destroy() {
    }

    /**
     * Called through the LegoErrorHandler that buildParametersTable creates with this applet as
     * its listener. Setting the flag makes the loop that is running repeat its request.
     */
    public void retry(DataDefinition dd, Properties data) {
        m_Retry = true;
    }
    
    private void buildUI() {
    JPanel panel = (JPanel) getContentPane();
    panel.setLayout(new GridBagLayout());

    JLabel label = new JLabel(m_labels.getString("Parameters"));
    Constraints.constrain(
        panel,
        label,
        0,
        0,
        1,
        1,
        8,
        12,
        0,
        0);

    tableModel = new ParametersTableModel(this);
    table = new JTable(tableModel);
    table.getSelectionModel().addListSelectionListener(selectionListener);
    table.setColumnSelectionAllowed(false);
    m_scrollPane = new JScrollPane(table);
    // Fill BOTH with weights 1.0 and 1.0 lets the table take all spare room, while the description
    // panel below fills only horizontally.
    Constraints.constrain(
        panel,
        m_scrollPane,
        0,
        1,
        1,
        1,
        GridBagConstraints.BOTH,
        GridBagConstraints.NORTHWEST,
        1.0,
        1.0,
        0,
        10,
        10,
        8);

    descriptionPanel = new ParameterDescription(this);
    Constraints.constrain(
        panel,
        descriptionPanel,
        0,
        2,
        1,
        1,
        GridBagConstraints.HORIZONTAL,
        GridBagConstraints.NORTHWEST,
        1.0,
        0.0,
        0,
        10,
        10,
        8);

    editButton = new JButton(m_labels.getString("Edit..."));
    // Editing is possible only when the four-argument constructor was given true; the no-arg
    // constructor leaves the button disabled.
    editButton.setEnabled(editable);
    actionListener = new ButtonListener(this);
    editButton.addActionListener(actionListener);
    Constraints.constrain(
        panel,
        editButton,
        1,
        1,
        1,
        1,
        0,
        4,
        0,
        8);
    }

    //------------------------ list selection listener ------------------------

    class SelectionListener
    	implements ListSelectionListener
    {
    	private NetWareSetParameter selectedParam;
    	NWSetPageApplet nwPage;
    	public SelectionListener(NWSetPageApplet page) {
    	    nwPage = page;
    	}
    	
    	/**
    	 * Skips events while the selection is still adjusting, and skips a cleared selection (row
    	 * -1). The description is refreshed only when the selected row holds a different parameter
    	 * than the current one, so clicking the current row again does nothing.
    	 */
    	public void valueChanged(ListSelectionEvent e) {
    		if (e.getValueIsAdjusting() == true) {
    			return;
    		}
    		
    		int i = table.getSelectedRow();
    		// nothing selected
    		if (i < 0) {
    			return;
    		}
    		// The table has no sorter, so the view row index is used directly as the Parameters
    		// index.
    		selectedParam = Parameters[i];
    		if (selectedParam != currentSetParam) {
    		    currentSetParam = selectedParam;
                currentSetParamIndex = i;
                SwingUtilities.invokeLater(new UiUpdater(nwPage));
    		}
    	}
    }
    
    /**
     * Adds nine columns to the table definition, each read from a sub-identifier of the same table
     * entry. Integer items use type 1 and display strings type 3. The last column, labeled Mode,
     * reads sub-identifier 10; sub-identifier 9 is not requested.
     */
    private void buildParametersTable(TableDataDefinition tableDD) {
        SnmpIdentifier snmpIdentifier;
        IntegerDataItem dataItem;
        TextDataDefinition dataDefinition;

        snmpIdentifier = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.10.2.1.1", 1);
        dataItem = new IntegerDataItem(snmpIdentifier);
        dataDefinition = new TextDataDefinition();
        dataDefinition.setDataItem(dataItem);
        Column catagoryIndexColumn = new Column("CatagoryIndex");
        tableDD.addColumn(catagoryIndexColumn, dataDefinition);

        snmpIdentifier = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.10.2.1.2", 1);
        dataItem = new IntegerDataItem(snmpIdentifier);
        dataDefinition = new TextDataDefinition();
        dataDefinition.setDataItem(dataItem);
        Column paramIndexColumn = new Column("ParamIndex");
        tableDD.addColumn(paramIndexColumn, dataDefinition);

        snmpIdentifier = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.10.2.1.3", 3);
        InternationalDisplayStringDataItem stringDataItem2 = new InternationalDisplayStringDataItem(snmpIdentifier);
        TextDataDefinition stringDataDefinition = new TextDataDefinition();
        stringDataDefinition.setDataItem(stringDataItem2);
        Column nameColumn = new Column("Name");
        tableDD.addColumn(nameColumn, stringDataDefinition);

        snmpIdentifier = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.10.2.1.4", 1);
        dataItem = new IntegerDataItem(snmpIdentifier);
        dataDefinition = new TextDataDefinition();
        dataDefinition.setDataItem(dataItem);
        Column typeColumn = new Column("Type");
        tableDD.addColumn(typeColumn, dataDefinition);

        snmpIdentifier = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.10.2.1.5", 1);
        dataItem = new IntegerDataItem(snmpIdentifier);
        dataDefinition = new TextDataDefinition();
        dataDefinition.setDataItem(dataItem);
        Column intValueColumn = new Column("Integer Value");
        tableDD.addColumn(intValueColumn, dataDefinition);

        snmpIdentifier = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.10.2.1.6", 3);
        stringDataItem2 = new InternationalDisplayStringDataItem(snmpIdentifier);
        stringDataDefinition = new TextDataDefinition();
        stringDataDefinition.setDataItem(stringDataItem2);
        Column stringValueColumn = new Column("String Value");
        tableDD.addColumn(stringValueColumn, stringDataDefinition);

        snmpIdentifier = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.10.2.1.7", 1);
        dataItem = new IntegerDataItem(snmpIdentifier);
        dataDefinition = new TextDataDefinition();
        dataDefinition.setDataItem(dataItem);
        Column lowerLimitColumn = new Column("Lower Limit");
        tableDD.addColumn(lowerLimitColumn, dataDefinition);

        snmpIdentifier = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.10.2.1.8", 1);
        dataItem = new IntegerDataItem(snmpIdentifier);
        dataDefinition = new TextDataDefinition();
        dataDefinition.setDataItem(dataItem);
        Column upperLimitColumn = new Column("Upper Limit");
        tableDD.addColumn(upperLimitColumn, dataDefinition);

        snmpIdentifier = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.10.2.1.10", 1);
        dataItem = new IntegerDataItem(snmpIdentifier);
        dataDefinition = new TextDataDefinition();
        dataDefinition.setDataItem(dataItem);
        Column rebootColumn = new Column("Mode");
        tableDD.addColumn(rebootColumn, dataDefinition);

        // The handler gets this applet as its retry listener and is stored in a field, so updateUI
        // can attach the same handler to its description request.
        m_ErrorHandler =
            new LegoErrorHandler(frame, m_SnmpPropertiesProvider, this);
        tableDD.addErrorListener(m_ErrorHandler);
    }

    class ButtonListener implements ActionListener {
    private NWSetPageApplet m_page;

    public ButtonListener(NWSetPageApplet page) {
        m_page = page;
    }

    /**
     * Edits a clone, so closing the dialog without saving leaves the listed parameter untouched.
     * Nothing happens when no parameter is current, for example before start has loaded any data.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == m_page.editButton) {
            if (m_page.currentSetParam == null) {
                return;
            }
            NetWareSetParameter param =
                (NetWareSetParameter) m_page.currentSetParam.clone();
            editDialog =
                new NWSetPageDialog(
                    m_page.frame,
                    param,
                    m_SnmpPropertiesProvider,
                    m_labels);
            editDialog.setLocationRelativeTo(m_page);
            editDialog.show();
            if (editDialog.isChangeSaved()) {
                // A saved change replaces the array entry and the current parameter, and only that
                // row is repainted.
                Parameters[currentSetParamIndex] = param;
                m_page.currentSetParam = param;
                tableModel.fireTableRowsUpdated(
                    currentSetParamIndex,
                    currentSetParamIndex);
                UiUpdater updater = new UiUpdater(m_page);
                // Runs directly instead of through invokeLater, because action events already
                // arrive on the event thread.
                updater.run();
            }
        }
    }
}

	static class JTextPaneExt extends JTextPane {
    private NWSetPageApplet page;

    public JTextPaneExt(NWSetPageApplet page, StyledDocument doc) {
        super(doc);
        this.page = page;
    }

    /**
     * Takes focus only while editable; the description pane is made read-only, so focus traversal
     * skips it.
     */
    public boolean isFocusTraversable() {
        if (isEditable())
        return true;
        else
        return false;
    }
	}

	/**
	 * A "Description" label above a read-only, light gray text pane inside a 100 by 100 scroll
	 * pane. update replaces the text with the current parameter's description.
	 */
	static class ParameterDescription extends JPanel {
    private NWSetPageApplet page;
    NetWareSetParameter m_param;
    JLabel descriptionLabel;
    JTextPane textPane;
    Style stlye;
    DefaultStyledDocument doc;
    JScrollPane scrollPane;

    public ParameterDescription(NWSetPageApplet page) {
        this.page = page;
        setDoubleBuffered(true);
        descriptionLabel = new JLabel(m_labels.getString("Description"));
        descriptionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        StyleContext context = new StyleContext();
        // One unnamed style is used for all inserted text.
        stlye = context.addStyle(null, null);
        doc = new DefaultStyledDocument(context);
        textPane = new JTextPaneExt(page, doc);
        textPane.setBackground(Color.lightGray);
        textPane.setEditable(false);
        scrollPane = new JScrollPane(textPane);
        scrollPane.setPreferredSize(new Dimension(100, 100));
        scrollPane.setMinimumSize(new Dimension(100, 100));
        setLayout(new GridBagLayout());
        Constraints.constrain(
            this,
            descriptionLabel,
            0,
            0,
            1,
            1);
        Constraints.constrain(
            this,
            scrollPane,
            0,
            1,
            1,
            1,
            GridBagConstraints.BOTH,
            1.0,
            1.0);
    }

    public boolean isFocusTraversable() {
        return false;
    }

    private void update() {
        try {
            // Clears the whole document before inserting, so the text of the previous parameter
            // never stays behind.
            doc.remove(0, doc.getLength());
            doc.insertString(0, page.currentSetParam.description, stlye);
        }
        catch (BadLocationException e) {}
        scrollPane.repaint();
	}
	}

  public class UiUpdater implements Runnable {
	NWSetPageApplet m_applet;
    /**
     * Scheduled through invokeLater from start and from the selection listener, and run directly
     * by the edit handler.
     */
    UiUpdater(NWSetPageApplet applet) {
    	super();
    	m_applet = applet;
    }
    public void run() {
        m_applet.updateUI();
        m_applet.validate();
    }
  }

  /**
   * Fetches the description only when the current parameter has none yet. The request column is
   * the description OID with the parameter index appended; for example, index 7 adds 7 to that
   * OID. The text is then stored on the parameter, so selecting it again skips the request. The
   * description panel is refreshed in every case.
   */
  public void updateUI() {
    if (currentSetParam.description == null) {
        Cursor waitCursor = new Cursor(Cursor.WAIT_CURSOR);
        setCursor(waitCursor);

        OID paramDescription = new OID(".1.3.6.1.4.1.23.2.28.10.3.1.4");
        paramDescription.append(currentSetParam.getParameterIndex());
        SnmpIdentifier snmpIdentifier = new SnmpIdentifier(paramDescription.toString(), 3);
        InternationalDisplayStringDataItem descriptionItem = new InternationalDisplayStringDataItem(snmpIdentifier);
        TextDataDefinition descriptionDD = new TextDataDefinition(descriptionItem);
        TableDataDefinition descriptionTable = new TableDataDefinition();
        descriptionTable.setProtocolProperties(m_SnmpPropertiesProvider.getProtocolProperties());
        descriptionTable.addErrorListener(m_ErrorHandler);
        Column column = new Column("Description");
        descriptionTable.addColumn(column, descriptionDD);
        do {
            m_Retry = false;
            try {
                descriptionTable.syncGetAgentData();
                if (descriptionTable.getErrorStatus() == 0) {
                    // The agent may return the description in several rows; they are joined in row
                    // order with no separator.
                    StringBuffer descriptionBuffer = new StringBuffer();
                    Row row;
                    Enumeration rows = descriptionTable.getRows();
                    while (rows.hasMoreElements()) {
                        row = (Row) rows.nextElement();
                        descriptionBuffer.append(row.getData(0).toString());
                    }
                    // Runs only when the error status is 0; after a failure the description stays
                    // null, so the next selection of this parameter tries again.
                    currentSetParam.setDescription(descriptionBuffer.toString());
                }
            }
            catch (ProxyNotRespondingException exception) {}
            catch (LegoException exception) {
                System.out.println("Exception: " + exception.getMessage());
                exception.printStackTrace();
            }
            descriptionTable.close();
            // The wait cursor is cleared after every attempt, including failed ones.
            setCursor(Cursor.getDefaultCursor());
        } while (m_Retry);
    }
    
    descriptionPanel.update();
  }
	
	static Class stringClass;
    /**
     * Reads page.Parameters live for each cell: column 0 is the parameter name and column 1 its
     * formatted value. Every cell is read-only, and setValueAt ignores writes.
     */
    static class ParametersTableModel extends AbstractTableModel
    {
    	private String[] names;
    	private NWSetPageApplet page;
		public ParametersTableModel(NWSetPageApplet page) {
			this.page = page;
			names = new String[2];
			names[0] = m_labels.getString("Name");
			names[1] = m_labels.getString("Value");
		}
    	
		public int getColumnCount() {
			return 2;
		}
		public int getRowCount() {
			if (page.Parameters == null) return 0;
	
			return page.Parameters.length;
		}
		public Object getValueAt(int row, int col) {
			switch (col) {
			case 0:
				return page.Parameters[row].name;
			case 1:
				return page.Parameters[row].formatValue();
			}
			// Any column other than 0 or 1 yields null.
			return null;
		}
		
		public String getColumnName(int col) {
			return names[col];
		}
	
		public Class getColumnClass(int col) {
			// Every column reports String, and the Class object is looked up once and cached in
			// the static field.
			if (stringClass != null) return stringClass;
			stringClass = classForName("java.lang.String");
			return stringClass;
		}
		
		public boolean isCellEditable(int row, int col) {
			return false;
		}
		public void setValueAt(Object val, int row, int col) {
		}
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException is turned into NoClassDefFoundError so that
            // callers need no try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}

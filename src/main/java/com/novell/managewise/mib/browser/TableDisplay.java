/*
 * Shows one SNMP table from a MIB as a live Swing window. The first child of the given node
 * supplies the columns, and each column is bound to a typed data item inside a
 * TableDataDefinition, whose data model backs the on-screen table. The constructor builds that
 * definition before the widgets because the view is created from its model; run then fetches agent
 * data and either shows the window or disposes it. Toolbar buttons, a right-click popup and
 * data-layer callbacks all route into handler methods that suspend, resume, edit rows, print,
 * export, graph a cell or close. Graphing turns the selected row's index columns into an OID
 * instance suffix that is appended to the clicked column's OID.
 */
package com.novell.managewise.mib.browser;

import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.CounterDataItem;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DateAndTimeDataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.ErrorListener;
import com.novell.managewise.lego.GaugeDataItem;
import com.novell.managewise.lego.IPAddressDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.OIDDataItem;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TableDataListener;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TimeTicksDataItem;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.mib.mibapi.MibEnumData;
import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibbutils.MIBBUtility;
import com.novell.managewise.mib.mibbutils.MIBToolBarPanel;
import com.novell.managewise.mib.mibbutils.ToolBarButton;
import com.novell.utility.print.TablePrint;
import com.novell.utility.print.ViewPrint;
import com.novell.utility.table.CsvExporter;
import com.novell.utility.table.ExportDialog;
import com.novell.utility.table.HtmlExporter;
import com.novell.utility.table.MWTable;
import com.novell.utility.trace.Tracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Serves as the Runnable whose run performs the first agent fetch. It is also the table and error
 * listener that initialiseTableDisplay registers on its own TableDataDefinition.
 */
public class TableDisplay extends JFrame  implements Runnable, TableDataListener, ErrorListener {
    private static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.mib.browser.MIBBrowserResources";


  /**
   * Right-button release listener attached by the constructor; a single right-click opens the
   * graphing popup through handleRightClick.
   */
  static private class Listener extends MouseAdapter {
     private TableDisplay display;

     Listener(TableDisplay display)
     {
         this.display = display;
         this.display = display;
     }

     public void mouseReleased(MouseEvent e)
     {
         // Both conditions must hold, so left clicks and multi-clicks with the right button do
         // nothing here.
         if (e.getClickCount() == 1)
            if ( SwingUtilities.isRightMouseButton(e))
                display.handleRightClick(e);
     }

  }

  /**
   * Routes the frame's close box to handleStop, so closing the window also closes the data
   * definition and updates the browser's window bookkeeping.
   */
  static private class WindowEventHandler extends WindowAdapter
    {

        private TableDisplay display;
        WindowEventHandler(TableDisplay wnd)
        {
            this.display = wnd;
        }
      public void windowClosing(WindowEvent e)
      {
         display.handleStop();
      }

    }

  /**
   * One handler class serves the toolbar buttons and the popup menu items: menu items are
   * recognised by their action command, buttons by event source identity.
   */
  private class ToolbarEventHandler implements ActionListener
  {
      public void actionPerformed(ActionEvent e)
      {
        String command = e.getActionCommand();

        // Commands built in handleRightClick look like "addToGraph3". The prefix is ten
        // characters, so substring(10) yields "3", and graphNo 3 is a position in the browser's
        // graph list. An unparsable suffix leaves graphNo at 0. The return keeps the button
        // comparisons below from running.
        if( command.indexOf("addToGraph") != -1)
        {
             int graphNo = 0;
             try{
             graphNo = Integer.parseInt(command.substring(10,command.length()));
             }catch(Exception ee){}
             handleAddToGraph(graphNo);
             return;
        }



        // The popup's Graph item carries this command; its source is a menu item, so none of the
        // button comparisons that follow match afterwards.
        if( command.equals("newGraph"))
            handleNewGraph();
        if (e.getSource() == m_suspendButton)
           handleSuspend(e);
        else if (e.getSource() == m_resumeButton)
           handleResume(e);
        else if (e.getSource() == m_addRowButton)
           handleAddRow(e);
        else if (e.getSource() == m_setButton)
           handleSet(e);
        else if (e.getSource() == m_profilesButton)
           handleProfiles(e);
        else if (e.getSource() == m_printButton)
           handlePrint(e);
        else if (e.getSource() == m_exportButton)
           handleExport(e);
        else if (e.getSource() == m_helpButton)
           handleHelp(e);
      }
  }

  /**
   * Keeps the Set button enabled only while the table has a selected row, rechecked on each mouse
   * release over the table; getSelectedRow returns -1 when nothing is selected.
   */
  private class TableMouseListener implements MouseListener
  {
      public void mouseReleased(MouseEvent e)
      {
        if (e.getSource() == tableUI)
        {
                int selectedRow = ((JTable) tableUI).getSelectedRow() ;
                if (selectedRow > -1)
                        m_setButton.setEnabled(true);
                else
                        m_setButton.setEnabled(false);
        }

      }

        public void mouseClicked(MouseEvent e) { }
        public void mouseEntered(MouseEvent e){ }
        public void mouseExited(MouseEvent e) { }
        public void mousePressed(MouseEvent e) { }

  }
  /**
   * Keyboard counterpart of TableMouseListener: after key navigation in the table, the Set button
   * follows the selection in the same way.
   */
  private class TableKeyListener implements KeyListener
  {
      public void keyReleased(KeyEvent e)
      {
        if (e.getSource() == tableUI)
        {
                int selectedRow = ((JTable) tableUI).getSelectedRow() ;
                if (selectedRow > -1)
                        m_setButton.setEnabled(true);
                else
                        m_setButton.setEnabled(false);
        }

      }

        public void keyPressed(KeyEvent e){ }
        public void keyTyped(KeyEvent e){ }


  }

    private static final ResourceBundle m_resources = MIBBUtility.getResourceBundle();

    /**
     * Parsed once when the class loads, so a missing or non-numeric TableRefreshRate entry makes
     * class initialisation throw.
     */
    private static final int REFRESH_RATE =
        Integer.parseInt(m_resources.getString("TableRefreshRate"));
    private static int noEnums;

    private MibNode m_mibNode;
    private Properties m_protocolProperties;
    private MIBBrowser parent;


    private Tracer tracer;

    private MWTable tableUI;

    private AddRowDialog addRowDialog;

    /**
     * True between handleSuspend and handleResume, mirroring the suspend or resume state last
     * passed to m_table.
     */
    private boolean m_suspend = false;

    private ToolBarButton m_suspendButton;
    private ToolBarButton m_resumeButton;
    private ToolBarButton m_addRowButton;
    private ToolBarButton m_setButton;
    protected ToolBarButton m_profilesButton;
    protected ToolBarButton m_printButton;
    protected ToolBarButton m_exportButton;

    private ToolBarButton m_helpButton;
    /**
     * Created at the start of initialiseTableDisplay, before addComponents builds the Swing table
     * from its data model.
     */
    private TableDataDefinition m_table;
    /**
     * Row last reported by the data layer through rowSelected.
     */
    private Row m_selectedRow;

    private int m_noColumns;
    private AbstractMWTable abstractMWTable;

    /**
     * These four fields are captured by handleRightClick and consumed by handleAddToGraph and
     * handleNewGraph, so a graph action always uses the cell from the most recent graphable
     * right-click.
     */
    private String graphOID;
    private int graphRow;
    private String graphName;
    private int graphSNMPType;

    /**
     * Assigned from outside; handleStop removes it from the browser's profile list when this
     * window is not registered in tableVect.
     */
    public Profile profile; // if exists.

    private synchronized void handleStop(ActionEvent e)
    {
         handleStop();
    }

    /**
     * Synchronized so close requests arriving from the window, the data layer and the error
     * callbacks run one at a time. The data definition is closed first, then the frame is hidden,
     * the browser's bookkeeping is updated, and the frame is disposed last.
     */
    private synchronized void handleStop()
    {
            if (m_table != null )
                m_table.close();
            setVisible(false);
            // A window registered in tableVect is removed from it and the table-window count is
            // decremented. Otherwise the window is treated as profile-backed, and its profile
            // entry and the profile count are updated instead.
            if (parent.tableVect != null && parent.tableVect.contains(this))
            {
                    int row = parent.tableVect.indexOf(this);
                    parent.tableVect.removeElement(this);
                    parent.numOfTDispWindows--;
            }
            else
            {
                    parent.profileVector.removeElement(profile);
                    parent.noProfiles--;
            }                               dispose();
   }



    private void handleSuspend(ActionEvent e)
    {
        handleSuspend();
    }

        /**
         * Reached both from the toolbar and from AgentNotResponding. It stops polling and swaps
         * the buttons so that only Resume is enabled.
         */
        private void handleSuspend()
    {
        m_suspend = true;
        m_table.suspend();

        if ( !m_resumeButton.isEnabled())
            m_resumeButton.setEnabled(true);

        if ( m_suspendButton.isEnabled())
            m_suspendButton.setEnabled(false);



    }

    /**
     * Inverse of handleSuspend: restarts polling and leaves only Suspend enabled. The isEnabled
     * checks only skip redundant setEnabled calls.
     */
    private void handleResume(ActionEvent e)
    {
        m_suspend = false;
            m_table.resume();
            if ( ! m_suspendButton.isEnabled())
                m_suspendButton.setEnabled(true);
            if ( m_resumeButton.isEnabled())
                        m_resumeButton.setEnabled(false);


    }

    private void handleAddRow(ActionEvent e)
    {
        // A new dialog is built only when none exists or the last one has been hidden, so repeated
        // clicks do not stack visible add-row dialogs.
        if (addRowDialog == null || (addRowDialog != null && !addRowDialog.isVisible())){
            addRowDialog = new AddRowDialog(this,m_mibNode,m_protocolProperties);
        }
    }

    /**
     * Opens the same dialog in edit form for the selected view row. With no selection (-1) nothing
     * happens, which matches the Set button being disabled in that state.
     */
    private void handleSet(ActionEvent e)
    {
         int selectedRow = ((JTable) tableUI).getSelectedRow() ;
         if (selectedRow> -1){
            addRowDialog = new AddRowDialog(this, m_mibNode,m_protocolProperties, selectedRow, tableUI);
        }
    }

    /**
     * Both keys go through getResourceString, so a missing entry passes the key text itself to the
     * help launcher.
     */
    private void handleHelp(ActionEvent e)
    {
                String HSFilename = new String(getResourceString("HSFile"));
                String tag = new String(getResourceString("tagTableDisplay"));

                MIBBUtility.shell.launchHelp(HSFilename, tag);
    }

    /**
     * Opens the profile dialog seeded with only this table's OID string.
     */
    private void handleProfiles(ActionEvent e)
    {
            Vector oidStrVect = new Vector();
        oidStrVect.addElement(m_mibNode.getOIDString());
            ProfilesDlg profDialog = new ProfilesDlg(this, null, null,
                2, 0, oidStrVect);
    }

    /**
     * Expects a non-null node and non-null protocol properties; a null argument is reported
     * through the tracer and the frame is disposed. initialiseTableDisplay must run before
     * addComponents because the Swing table is created from m_table's data model. The agent is not
     * queried here; run does that.
     */
    public TableDisplay(MibNode mibNode, Properties protocol, MIBBrowser frame)
    {
                super();
                setResizable(true);
                this.parent = frame;
                tracer=MIBBUtility.getTracer();

                if (mibNode == null) {
                        tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                        getResourceString("InvalidObjectInConstructor"));
                        setVisible(false);
                        dispose();
                }
                m_mibNode = mibNode;
                if (protocol == null) {
                        tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
                        getResourceString("InvalidPropertiesInConstructor"));
                        setVisible(false);
                        dispose();
                }
                m_protocolProperties = protocol;
                initialiseTableDisplay();
                addComponents();

                // The right-click listener can only be attached after addComponents has created
                // tableUI.
                MouseListener listener = new Listener(this);
                ((Component) tableUI).addMouseListener(listener);

    }


    /**
     * Override the run method
     */
    public void run()
    {
        // Blocks on the first fetch from the agent. Each of the three failures disposes the window
        // if it is showing and returns without showing it. Success makes the window visible
        // through the overriding setVisible, which centres it first.
        try {
            m_table.getAgentData();
        } catch (UninitializedDataDefinitionException e1) {
            if (isVisible())
            {
                setVisible(false);
                dispose();
            }
            return;
        } catch (ProxyAddressNotSetException e2) {
            if (isVisible())
            {
                setVisible(false);
                dispose();
            }
            return;
        } catch (ProxyNotRespondingException e2) {
            if (isVisible())
            {
                setVisible(false);
                dispose();
            }
            return;
        }
        setVisible(true);

    }

    private void addComponents()
    {
        // The title joins the localized caption, the node name and the TARGET_ADDRESS property;
        // for example, a node named ifTable gives "<caption>-ifTable(<target>)".
        setTitle(getResourceString("TableDisplayWindowTitle")
                + "-" + m_mibNode.getName() + "("
                + m_protocolProperties.getProperty("TARGET_ADDRESS") + ")");
        int x=0, y=0, defaultOffsetX = 50, defaultOffsetY = 35;
        int width = 0;
              int height = 0;
              // All four entries must parse. A missing key comes back as its own text and fails
              // parseInt, so any bad entry, including a location entry, resets the size to 525 by
              // 375.
              try {
                  width = Integer.parseInt(
                      getResourceString("TableDisplayWindowWidth"));
                  height = Integer.parseInt(
                      getResourceString("TableDisplayWindowHeight"));
                  Integer.parseInt(
                      getResourceString("TableDisplayWindowLocationX"));
                  Integer.parseInt(
                      getResourceString("TableDisplayWindowLocationY"));
              } catch (NumberFormatException nfe) {
                  width = 525;
                  height = 375;
              }
              setSize(width, height);
              // The initial placement is 50 pixels right of and 35 pixels below the browser frame;
              // the overriding setVisible recentres the window when it is shown.
              this.setLocation(MIBBUtility.browserFrame.getLocation().x
                + defaultOffsetX,
                MIBBUtility.browserFrame.getLocation().y
                + defaultOffsetY);

        setBackground(Color.white);
        setResizable(true);

        Container cp = getContentPane();
        cp.setBackground(Color.white);

        MIBToolBarPanel toolBar = new MIBToolBarPanel();
        toolBar.setBackground(Color.lightGray);
        toolBar.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        // Images are resolved through the browser's class, so the resource paths in the bundle are
        // looked up relative to that class.
        Class cls = parent.getClass();
        ImageIcon icon = new ImageIcon(cls.getResource(
            m_resources.getString("TableDisplayFrameImage")));

        setIconImage(icon.getImage());

        // Add toolbar buttons
        icon = new ImageIcon(cls.getResource(
            getResourceString("TableDisplaySuspendButtonEnabledImage")));
        m_suspendButton = new ToolBarButton(icon,null,
            getResourceString("TableDisplaySuspendButtonToolTip"),
            "SuspendButton");

        icon = new ImageIcon(cls.getResource(
            getResourceString("TableDisplayResumeButtonEnabledImage")));
        m_resumeButton = new ToolBarButton(icon,null,
            getResourceString("TableDisplayResumeButtonToolTip"),
            "ResumeButton");

        icon = new ImageIcon(cls.getResource(
            getResourceString("TableDisplayAddRowButtonEnabledImage")));
        m_addRowButton = new ToolBarButton(icon,null,
            getResourceString("TableDisplayAddRowButtonToolTip"),
            "AddRowButton");

        icon = new ImageIcon(cls.getResource(
            getResourceString("TableDisplaySetColumnButtonEnabledImage")));
        m_setButton = new ToolBarButton(icon, null,
            getResourceString("TableDisplaySetColumnButtonToolTip"),
            "SetButton");
                  icon = new ImageIcon(cls.getResource(
                     getResourceString("profileButtonImage")));
                m_profilesButton = new ToolBarButton(icon, null,
                   getResourceString("profileButtonToolTip"), "profilesButton");

                icon = new ImageIcon(cls.getResource(getResourceString("printButtonImage")));
                m_printButton = new ToolBarButton(icon,null,
                   getResourceString("printButtonToolTip"), "printButton");

                icon = new ImageIcon(cls.getResource(getResourceString("exportButtonImage")));
                m_exportButton = new ToolBarButton(icon,null,
                   getResourceString("exportButtonToolTip"), "exportButton");

        icon = new ImageIcon(cls.getResource(
                getResourceString("HelpButtonEnabledImage")));
        m_helpButton = new ToolBarButton(icon,null,
                getResourceString("helpButtonToolTip"),
                "profilesButton");
        // Starting toolbar state: Suspend and Add Row are enabled, Resume stays disabled until a
        // suspend, and Set stays disabled until a row is selected.
        toolBar.add(m_suspendButton);
        toolBar.add(m_resumeButton);
        if ( m_resumeButton.isEnabled())
                m_resumeButton.setEnabled(false);
        toolBar.add(m_addRowButton);
        if ( m_addRowButton.isEnabled())
                        m_addRowButton.setEnabled(true);
        toolBar.add(m_setButton);
        m_setButton.setEnabled(false);
                toolBar.add(m_profilesButton);
                        toolBar.add(m_printButton);
                        toolBar.add(m_exportButton);
        if ( m_setButton.isEnabled())
                m_setButton.setEnabled(true);
        toolBar.add(m_helpButton);

        cp.add("North", toolBar);

        JPanel tablePanel = new JPanel();
        tablePanel.setLayout(new BorderLayout(0, 0));
       // The view shares the data definition's model, so rows fetched by m_table appear directly.
       // Column auto-creation is off, so a structure change in the model does not rebuild the
       // view's columns.
       tableUI = new MWTable(m_table.getDataModel());
        ((JTable) tableUI).setAutoCreateColumnsFromModel(false);

        abstractMWTable = new MIBBAbstractMWTable(this, tableUI);
        abstractMWTable.initializeMWTable();


        // Selection mode 0 is single selection, so getSelectedRow in handleSet and
        // handleRightClick refers to the only selected row.
        JScrollPane scrollPane = new JScrollPane(tableUI);
        ((JTable) tableUI).setShowGrid(true);
        ((JTable) tableUI).setSelectionMode(0);
        MouseListener mouseListener = new TableMouseListener();
        ((Component) tableUI).addMouseListener(mouseListener);
        KeyListener kListener = new TableKeyListener();
        ((Component) tableUI).addKeyListener(kListener);
        scrollPane.getViewport().setBackground(Color.white);
        tablePanel.add(scrollPane, "Center");
        tablePanel.setBackground(Color.white);
        cp.add("Center", tablePanel);

        // One ToolbarEventHandler instance serves all eight buttons and tells them apart by event
        // source.
        addWindowListener(new WindowEventHandler(this));
        ToolbarEventHandler buttonHandler = new ToolbarEventHandler();
        m_suspendButton.addActionListener(buttonHandler);
        m_resumeButton.addActionListener(buttonHandler);
        m_addRowButton.addActionListener(buttonHandler);
        m_setButton.addActionListener(buttonHandler);
        m_profilesButton.addActionListener(buttonHandler);
        m_printButton.addActionListener(buttonHandler);
        m_exportButton.addActionListener(buttonHandler);
        m_helpButton.addActionListener(buttonHandler);
    }

    /**
     * Returns the key itself when the bundle lacks it, giving callers placeholder text instead of
     * an exception. Direct m_resources.getString calls elsewhere still throw on missing keys.
     */
    private String getResourceString(String key)
    {
        ResourceBundle resource = null;
        try
        {
            resource = m_resources;
            return resource.getString(key);
        }catch (MissingResourceException e)
        {
            return key;
        }
    }

    /**
     * Builds the column definitions from the MIB. Child 0 of the table node is used as the entry,
     * and its children become the columns in order. Each column gets a TextDataDefinition whose
     * data item is chosen from the node's ASN.1 type code and bound to "." plus the node's OID. If
     * the entry lookup throws, the frame is disposed and m_table keeps no columns.
     */
    private void initialiseTableDisplay()
    {
        TextDataDefinition textDefinition = null;
        Column column = null;
        DataItem dataItem = null;
        SnmpIdentifier identifier = null;
        boolean isKey = false;

        m_table = new TableDataDefinition();
        m_table.addTableDataListener(this);
        m_table.addErrorListener(this);

        Vector childNodes;
        try {
            MibNode indexedNode = m_mibNode.getChildNode(0);
            childNodes = indexedNode.getChildNodes();
        } catch (Exception ex){
            ex.printStackTrace( System.out );
            setVisible(false);
            dispose();
            return;
        }
        // Counts every child, including those whose type code is not handled by the switch.
        m_noColumns = childNodes.size();

        for (int i = 0; i < childNodes.size(); i++) {
            MibNode node = (MibNode) childNodes.elementAt(i);

            textDefinition = new TextDataDefinition();
            column = new Column(node.getName());
            // an unhandled type keeps the data item of the previous column
            switch (node.getASN1Type()) {
                case 8:
                    identifier = new SnmpIdentifier("." + node.getOIDString(), SnmpIdentifier.COUNTER);
                    dataItem = new CounterDataItem(identifier);
                    break;
                case 9:
                    identifier = new SnmpIdentifier("." + node.getOIDString(), SnmpIdentifier.GAUGE);
                    dataItem = new GaugeDataItem(identifier);
                    break;
                case 6:
                case 17:
                    identifier = new SnmpIdentifier("." + node.getOIDString(), SnmpIdentifier.IP_ADDRESS);
                    dataItem = new IPAddressDataItem(identifier);
                    break;
                case 7:
                    identifier = new SnmpIdentifier("." + node.getOIDString(), SnmpIdentifier.INTEGER);
                    Hashtable bitsetTable = null;
                    Vector enumData = null;
                    // With attribute bit 2 set and enum data present, values are shown through an
                    // EnumerationDataItem built from that list. In every other case, including bit
                    // set but no list, a plain IntegerDataItem is used.
                    if ((node.getAttributes() & 2) != 0) {
                        MibEnumData nodeEnumData = node.getEnumListInfo();
                        if (nodeEnumData != null)
                            enumData = nodeEnumData.getEnumData();

                        if (enumData != null) {
                            Hashtable enumTable = MIBBUtility.createHashtable(enumData);
                            dataItem = new EnumerationDataItem(enumTable,identifier);
                        }
                    }

                    if (enumData == null)
                        dataItem = new IntegerDataItem(identifier);
                  break;
                case 10:
                    identifier = new SnmpIdentifier("." + node.getOIDString(), SnmpIdentifier.TIMETICKS);
                    dataItem = new TimeTicksDataItem(identifier);
                    break;
                // Octet strings with attribute bit 1 are refined by their textual convention. Any
                // name containing "String", or matching DisplayString or OwnerString in any case,
                // gets a DisplayStringDataItem. DateAndTime gets a DateAndTimeDataItem. Anything
                // else falls through to a raw OctetStringDataItem. The inner breaks leave the
                // switch directly.
                case 18:
                      identifier = new SnmpIdentifier("." + node.getOIDString(), SnmpIdentifier.OCTET_STRING);
                      String tcName = null;
                      if ((node.getAttributes() & 1) != 0) {
                          tcName = node.getTextualConvention();
                          if (tcName != null) {
                              if (tcName.equalsIgnoreCase("DisplayString") ||
                                  tcName.equalsIgnoreCase("OwnerString")   ||
                                  tcName.indexOf("String")  != -1) {
                                      dataItem = new DisplayStringDataItem(identifier);
                                      break;
                              }
                              if (tcName.equalsIgnoreCase("DateAndTime")) {
                                      dataItem = new DateAndTimeDataItem(identifier);
                                      break;
                              }
                          }
                      }
                      dataItem = new OctetStringDataItem(identifier);
                      break;
                  case 4:
                      identifier = new SnmpIdentifier("." + node.getOIDString(), SnmpIdentifier.OID);
                      dataItem = new OIDDataItem(identifier);
                default:
                    break;
            }
            // isKey starts false and is only ever reset to false, so every column is added, each
            // with a refresh rate of 20.
            if (isKey == false) {
                textDefinition.setDataItem(dataItem);
                textDefinition.setRefreshRate(20);
                m_table.addColumn(column, textDefinition);
            }
            if (isKey == true)
                isKey = false;
        }
        m_table.setRefreshRate(20);
        // Passes on the same properties that supply TARGET_ADDRESS for the window title.
        m_table.setProtocolProperties(m_protocolProperties);
    }

    /**
     * Every call, including a hide, first centres the frame on the browser window using integer
     * halves. For example, a browser at (100,100) sized 800x600 and this frame at 525x375 give x =
     * 100+400-262 = 238 and y = 100+300-187 = 213.
     */
    public void setVisible(boolean visible)    {

    Dimension parentSize = MIBBUtility.browserFrame.getSize();
    Point parentLocation = MIBBUtility.browserFrame.getLocation();

    Dimension mySize = this.getSize();

    this.setLocation(parentLocation.x + parentSize.width/2 - mySize.width/2,
                     parentLocation.y + parentSize.height/2 - mySize.height/2);


    super.setVisible(visible);
  }


    /**
     * Row data, insert, delete, double-click and status notifications get no handling in this
     * window; only selection and close requests from the data layer are acted on.
     */
    public void rowDataNotification(DataDefinition dataDefinition, Row row, int rowIndex, int columnIndex)
    {
    }

        /**
         * @see TableDataListener. Called when a Row is deleted
         */
    public void rowDeleted(DataDefinition dataDefinition, Row row)
    {
    }

    public void rowInserted(DataDefinition dataDefinition, Row row)
    {
    }

    /**
     * @see TableDataListener.Called when a Row is selected
     */
    public void rowSelected(DataDefinition dataDefinition, Row row)
    {
        // A selection reported by the data layer also enables Set and remembers the row.
        m_setButton.setEnabled(true);
        m_selectedRow = row;
    }

    public void rowDoubleClicked(DataDefinition dataDefinition, Row row)
    {
    }

    public void DataNotification(DataDefinition dataDefinition, int status, int state)
    {
    }

     /**
      * @see TableDataListener.
      */
     public void closeTable()
     {
         // A close request from the data layer takes the same path as the close box.
         handleStop();
     }


     /**
     * To handle the right mouse click event for graphing
     */
    private void handleRightClick(MouseEvent e) {

        // The row stays a view index, while the column is converted to a model index because view
        // columns can be reordered.
        int row = ((JTable) tableUI).getSelectedRow() ;
        int col = ((JTable) tableUI).convertColumnIndexToModel(((JTable) tableUI).getSelectedColumn()) ;
        MibNode mibNode = null;

        try {
            // The selected column's model index is the child position under the entry node.
            mibNode = m_mibNode.getChildNode(0).getChildNode(col);
            // A failed or null lookup leaves graphName and graphSNMPType as set by an earlier
            // right-click.
            if (mibNode != null) {
                graphName= mibNode.getName();
                graphSNMPType = mibNode.getASN1Type();
            }
         } catch (Exception ee){ }

        JPopupMenu rightPopUpMenu = new JPopupMenu();
        // Menu labels use m_resources.getString directly, so these keys must exist in the bundle
        // or the popup throws MissingResourceException.
        JMenu addToGraph = new JMenu(m_resources.getString("Add to..."));
        ToolbarEventHandler menuHandler= new ToolbarEventHandler();
        addToGraph.addActionListener(menuHandler);
        addToGraph.setActionCommand("AddToMenuItem");

        JMenu newGraph = new JMenu(m_resources.getString("New..."));
        newGraph.addActionListener(menuHandler);
        newGraph.setActionCommand("NewMenuItem");
        rightPopUpMenu.add(newGraph);

        MIBBrowser parent = (MIBBrowser)MIBBUtility.browserFrame;

        // The menu is only filled and shown when the browser reports the clicked column's node as
        // graphable; otherwise the right-click shows nothing. The OID and row for later graph
        // actions are captured here.
        if (parent.isGraphable(mibNode)){

            graphOID = mibNode.getOIDString();
            graphRow = row;

            JMenuItem graph = new JMenuItem(m_resources.getString("Graph"));
            graph.addActionListener(menuHandler);
            graph.setActionCommand("newGraph");
            newGraph.add(graph);

        if (parent.m_graphList!=null && parent.m_graphList.size()!=0){

            //add to graph submenu
            for (int i=0; i<parent.m_graphList.size(); i++){
                // Each existing graph gets an item whose command carries its list position i,
                // while its label shows that graph's own graphNo plus one; the two numbers can
                // differ.
                String actionCommand = "addToGraph";
                String text = m_resources.getString("Graph -");
                StringBuffer theCommand = new StringBuffer(actionCommand);
                StringBuffer theText = new StringBuffer(text);
                theCommand.append(i);
                theText.append(((GraphDisplay)parent.m_graphList.elementAt(i)).graphNo+1);
                JMenuItem item = new JMenuItem(theText.toString());
                item.addActionListener(menuHandler);
                item.setActionCommand(theCommand.toString());
                addToGraph.add(item);
                }
            }
        // "Add to..." is attached only when at least one existing graph was listed.
        if (addToGraph.getMenuComponentCount() > 0)
            rightPopUpMenu.add(addToGraph);

        rightPopUpMenu.show((Component)e.getSource(), e.getX(), e.getY());
        }

    }


    /**
     * Losing the proxy traces a message and closes the window.
     */
    public void ProxyNotResponding(Properties p)
    {
        tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
        getResourceString("ProxyNotRespondingError"));

        handleStop();
    }

    /**
     * An unresponding agent only suspends polling and leaves the window open, so the user can
     * resume from the toolbar.
     */
    public void AgentNotResponding(DataDefinition column)
    {
        tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
        getResourceString("AgentNotRespondingError_Suspend"));

        handleSuspend();
    }

    /**
     * NoSuchName and TooBig trace a message and close the window, while BadValue, ReadOnly and
     * GenericError are ignored here.
     */
    public void NoSuchName(DataDefinition column, int index)
    {
        tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
        getResourceString("NoSuchObjectError"));
        handleStop();
    }

    public void BadValue(DataDefinition column, int index)
    {

    }

    public void ReadOnly(DataDefinition column, int index)
    {
    }

    public void GenericError(DataDefinition column, int index)
    {

    }

    public void TooBig(DataDefinition column, int index)
    {
        tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS,
        getResourceString("TooBigError_FromTable"));
        handleStop();
    }

    /**
     * Private routine to add item to graph via menu
     */
    private void handleAddToGraph(int graphNo){

        // Appends the right-clicked row's instance suffix to the stored column OID; for example,
        // column OID 1.2.3 and row suffix .7 give ".1.2.3.7". graphNo must be a valid position in
        // m_graphList.
        MIBBrowser parent = (MIBBrowser)MIBBUtility.browserFrame;
        StringBuffer actualInstance = new StringBuffer("."+graphOID);
        actualInstance.append(formInstance(graphRow));
        GraphDisplay graphObject = (GraphDisplay)parent.m_graphList.elementAt(graphNo);
        graphObject.handleAddNewItem(actualInstance.toString(), graphName, graphSNMPType);
    }

    /**
     * Private method to create a new Graph
     */
    private void handleNewGraph(){
         // Builds the graph window and its first item before taking the lock. It then registers
         // the window under the parent's monitor, so list creation and both counters change
         // together; the list is created on first use with capacity 5. The wait cursor covers the
         // whole build.
         MIBBrowser parent = (MIBBrowser)MIBBUtility.browserFrame;
         StringBuffer actualInstance = new StringBuffer("."+graphOID);
         actualInstance.append(formInstance(graphRow));
         JPanel pan = MIBBUtility.showWaitCursor(this);
         GraphDisplay grp = new GraphDisplay(parent);
         grp.handleAddNewItem(actualInstance.toString(), graphName, graphSNMPType);

         synchronized (parent) {
           if (parent.m_graphList == null){
             parent.m_graphList = new Vector(5);
           }

                 parent.m_graphList.addElement( grp );
                 parent.noGraphWindows++;
                 parent.maxGraphNo++;
         }

                 MIBBUtility.hideWaitCursor(pan);
    }

    /**
     *Constructs an instance value from the mibnode and the
     *selected row.
     */
      public String formInstance(int row) {
        // Builds the OID instance suffix for a view row by reading each index column's displayed
        // value and re-encoding it. Each index in the entry's index order adds one ".part".
        int i=0;
        int subId=0;
        MibNode[] indexInfo = null;
        try {
            indexInfo = m_mibNode.getChildNode(0).getIndexInfo();
        } catch (Exception ex) {}
        boolean isStringIndex = false;
        StringBuffer fullInstance = new StringBuffer("");
        StringBuffer instance = new StringBuffer("");
        String val = "";
        String realVal = "";
        NumberFormat numberFormatter1 = NumberFormat.getInstance(
                                                Locale.getDefault());
        Number n = null;
        for (i=0; i<indexInfo.length ;i++) {
          // to find out the index of a particular column.
          MibNode indexNode = indexInfo[i];
          // The index node's sub-identifier is used as its column position, so sub-identifier 1
          // reads model column 0. This matches columns added in child order starting at
          // sub-identifier 1.
          subId = (int) indexNode.getSubIdentifier();
          Object s1 =((JTable) tableUI).getModel().getValueAt(row, subId-1 );
          String s11 = s1.toString();

          // Integer index text is parsed with the default locale; for example, "1,234" under a
          // comma-grouping locale gives "1234". If parsing fails and attribute bit 2 is set, the
          // text is treated as an enum name and mapped back to its number. A -1 result leaves val
          // as the previous index set it, and with the bit clear val becomes "0".
          switch (indexNode.getASN1Type()) {
          case 7:
              try {
                // this is local to machine
                int val2 = numberFormatter1.parse(s11).intValue();
                Integer val3 = new Integer(val2);
                val = val3.toString();
              } catch (Exception ne) {
               // this is english values.
                int theRealVal = indexNode.getAttributes() & 2;
                if (theRealVal != 0){
                        MibEnumData enumData = indexNode.getEnumListInfo();
                        theRealVal = enumData.getNumber(s11);
                }
                if (theRealVal != -1) {
                  val = new Integer(theRealVal).toString();
                }
              }
              break;
          // An index whose textual convention contains "String", "STRING" or "string" is used as
          // displayed text. Otherwise the display is read as whitespace-separated hex bytes and
          // encoded as a length followed by decimal bytes: "0a ff" becomes "2.10.255". A non-hex
          // token stops the encoding and leaves val as it was.
          case 18:
            // to check whether the textual convention is a string type.
            int theRealVal = indexNode.getAttributes() & 1;
            if (theRealVal != 0) {
              String tcName = null;
              tcName = indexNode.getTextualConvention();
              if (tcName != null) {
                int index = tcName.indexOf("String");
                if (index == -1)
                  index = tcName.indexOf("STRING");
                if (index == -1)
                  index = tcName.indexOf("string");

                if (index != -1) {
                  // text displaystring
                  val = s11;
                  break;
                }
              }// end of tcName.
            }
            // got a octetstring
            StringTokenizer str = new StringTokenizer(s11);
            StringBuffer dispValue = new StringBuffer("");
            try {
              int linesize = 0;
              while (str.hasMoreTokens()) {
                linesize++;
                String subStr = str.nextToken();
                int hexstring = Integer.parseInt(subStr,16);
                dispValue.append(new StringBuffer(".").append(
                                  hexstring).toString());
              }
              try {
                // Inserting the count at offset 0 puts it before the first byte's dot, giving
                // "2.10.255"; an empty value gives "0".
                dispValue.insert(0,linesize);
              } catch (StringIndexOutOfBoundsException Se) {}
            } catch (NumberFormatException ne) {
              break;
            }
            val = dispValue.toString();
            break;
            default :
             val = s11;
          }// end of switch
          // Every part, even an empty one, contributes a leading dot, so two indexes "3" and
          // "2.10.255" give ".3.2.10.255".
          realVal = new StringBuffer(".").append(val).toString();
          fullInstance.append(realVal);
        }// end of for loop for indexes of a particular mibnode.
        return fullInstance.toString();
      }

      /**
       * Prints the current table view under the window title, using the fixed page settings passed
       * to ViewPrint; any exception from setup or printing is discarded.
       */
      private void handlePrint(ActionEvent e)
      {
         try {
             ViewPrint vp = new ViewPrint (this,"Table Display", 12, 0.25, 0.25, 0.25, 0.25);
             vp.setPrintObject (new TablePrint(tableUI, getTitle()));
             vp.printJob();
         } catch (Exception ee){}

    }
    /**
     * Reads the user's choice directly after the dialog is constructed. Type 1 writes
     * comma-separated, 2 HTML, 3 tab-separated and 4 space-separated output from the view's model,
     * and any other type writes nothing. Each exporter's run executes on the calling thread.
     */
    private void handleExport(ActionEvent event)
    {
        ExportDialog ex = new ExportDialog(this);

        if (!ex.wasCanceled())
        {
            if (ex.getType() == 1)
            {
               CsvExporter csv = new CsvExporter(((JTable) tableUI).getModel(), ex.getFile(), ",");
               csv.run();
            }
            else
             if (ex.getType() == 2)
             {
               HtmlExporter html = new HtmlExporter(((JTable) tableUI).getModel(), ex.getFile());
               html.run();
             }
             else
             if (ex.getType() == 4)
             {
               CsvExporter csv = new CsvExporter(((JTable) tableUI).getModel(), ex.getFile(), " ");
               csv.run();
             }
             else
             if (ex.getType() == 3)
             {
               CsvExporter csv = new CsvExporter(((JTable) tableUI).getModel(), ex.getFile(), "\t");
               csv.run();
             }
        }
    }
}

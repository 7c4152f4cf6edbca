/*
 * Builds the detail view for an inventory tree in a split pane: selecting or expanding an
 * InventoryNode fetches its records through an inventory query object and shows them as a sortable
 * table, a configuration-file panel, a package panel or an empty panel on the right side. The
 * query object is created lazily by getDatabaseConnection on the first selection or expansion that
 * needs it. Fetched data is cached on each node (summary, longest strings, column widths, package
 * array), so later selections redraw from the node without querying again. getSummary turns
 * attribute records into label/value rows using the attribute bundle for labels, enumerated values
 * and size units, and records the longest label and value in maxString, which valueChanged resets
 * and then uses to size columns. Copy, select all, clear selection and printing act on whichever
 * component the split pane currently shows.
 */
package com.novell.managewise.desktop.inventory.summary;

import com.novell.managewise.desktop.inventory.api.KyotoInventoryQuery;
import com.novell.managewise.desktop.inventory.api.MWDTTypeValue;
import com.novell.managewise.desktop.inventory.api.TypeValues;
import com.objectspace.jgl.Array;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class TreeHandlerForInventory extends ComponentAdapter implements TreeSelectionListener, TreeExpansionListener
{
  /**
   * Machine identifier passed to the query object and to registerMachine, and shown in the frame
   * title.
   */
  private	String		dn;
  private	String		treeName;
  private	String		dbIPAddress;
  /**
   * Connection handed to every query object that getDatabaseConnection creates.
   */
  private	Connection	conn;
  /**
   * One table reused by every tabular node; only its data and headers change between selections.
   */
  private   JTable      table;
  /**
   * Split pane whose right component this handler swaps; its divider position and width are also
   * used to work out the space left for the table.
   */
  private   JSplitPane    sp;
  /**
   * Owner of dialogs and cursors; valueChanged casts it to InfoDialogUI to switch menus, so on
   * that path it must be one.
   */
  private   JFrame      parentFrame;
  /**
   * Shown when there is nothing to display; it holds the not-found label only after
   * setEmptyPanel(false).
   */
  private   JPanel      emptyPanel;
  private   JLabel      noobjectfoundLabel;
  /**
   * Read-only model wrapped by tableSorter; each branch of valueChanged replaces its rows and
   * headers with setDataVector.
   */
  private   DefaultTableModel tableModel;
  /**
   * Headers for the two-column label/value tables.
   */
  private   String[]	stdHeader;
  private ResourceBundle	resource;
  /**
   * Maps attribute names to display labels, enumerated value texts, units and the delimiter, as
   * read by getSummary and the constructor.
   */
  private ResourceBundle	attrresource;
  /**
   * Null until getDatabaseConnection succeeds, and set back to null when that method hits an
   * SQLException; most handlers create it on demand while it is null.
   */
  private KyotoInventoryQuery inv = null;
  /**
   * True when the last scan-time summary had entries; refresh registers the machine first while
   * this is false.
   */
  private  boolean      isRegistered = false;
  private  JScrollPane  tablePane;
  /**
   * Headers for the list of configuration files: name, size and date.
   */
  private  Object[]       confHeader;
  /**
   * Longest label (index 0) and longest value (index 1) seen since the last reset; their rendered
   * widths become the minimum column widths.
   */
  private String[]        maxString;
  private boolean        getFromUser = true;
  private DataFlavor    dataflavor;
  /**
   * Sits between tableModel and the table and handles header clicks; the model is set on it again
   * after every data change.
   */
  private InventoryTableSorter tableSorter;
  /**
   * The package panel shown most recently; copyFromTable reads its selection.
   */
  private PackagePanel        pgpanel;
  /**
   * Set from the event source on each selection; componentResized reads its selection only while
   * the table is showing, which happens only after a selection.
   */
  private JTree		   tree;
  private	Cursor				waitCursor;
  private	Cursor				defaultCursor;
  /**
   * Defaults that the constructor replaces with the first entry of matching attribute-bundle keys;
   * the unit strings are compared case-insensitively in getSummary.
   */
  String				delimiter = "|";
  String				mbString = "MB";
  String				kbString = "Kb";
  String				gbString = "GB";
  String				tbString = "TB";
  String title = null;
  private boolean forPalomar = false;

  /**
   * Sets up the table, sorter, headers, cursors and unit strings; no database work happens here. A
   * missing bundle or key throws MissingResourceException out of the constructor.
   */
  public TreeHandlerForInventory(JFrame f, JSplitPane split, String dn,String t, String ip, Connection conn)
  {
    super();
    resource = ResourceBundle.getBundle("com.novell.managewise.desktop.inventory.summary.InventoryInfoBundle");
    attrresource = ResourceBundle.getBundle ("com.novell.managewise.desktop.inventory.summary.AttributeNameInfoBundle");
    maxString = new String[2];
    maxString[0] = new String("");
    maxString[1] = new String("");
    table = new JTable();
    tableModel = new DefaultTableModel()
                               {
                                 // Cells are read-only so editing can never change the summaries
                                 // cached on nodes.
                                 public boolean isCellEditable(int row, int column) {return false;}
                               };
    table.setColumnSelectionAllowed(true);
    table.setRowSelectionAllowed(true);
    table.setBorder(new EtchedBorder());
    // Automatic resizing is off because column widths are set by resizeTable and the width loops
    // in valueChanged; a table wider than the pane scrolls sideways.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    sp = split;
    parentFrame = f;
    tablePane = new JScrollPane();
    emptyPanel = new JPanel();
    noobjectfoundLabel = new JLabel(resource.getString("Key_String_NoObjectFound"));
    noobjectfoundLabel.setFont (new java.awt.Font("Serif", 1, 25));
    stdHeader = new String[2];
    stdHeader[0] = new String(resource.getString("Key_String_Component"));
    stdHeader[1] = new String(resource.getString("Key_String_Value"));
    this.dn = dn;
    treeName = t;
    this.conn = conn;
    confHeader = new Object[3];
    confHeader[0] = new String (resource.getString("Key_String_ConfFileName"));
    confHeader[1] = new String (resource.getString("Key_String_ConfFileSize"));
    confHeader[2] = new String (resource.getString("Key_String_ConfFileDate"));
    // The table displays the sorter, not tableModel itself, so header clicks reorder rows through
    // the sorter.
    tableSorter = new InventoryTableSorter (tableModel);
    tableSorter.addMouseListenerToHeaderInTable (table);
    table.setModel (tableSorter);

    waitCursor = new Cursor(Cursor.WAIT_CURSOR);
    defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);

    // Each of these keys holds an array and only its first entry is used.
    delimiter = attrresource.getStringArray ("Key_String_Delimiter")[0];
    mbString = attrresource.getStringArray ("Key_String_MB")[0];
    kbString = attrresource.getStringArray ("Key_String_KB")[0];
    gbString = attrresource.getStringArray ("Key_String_GB")[0];
    tbString = attrresource.getStringArray ("Key_String_TB")[0];
  }

  /**
   * Joins two label/value arrays with a blank row between them and moves a trailing "ClassName"
   * row of the second array to the front of its part. A null on either side returns the other
   * unchanged, so a merge loop can start from null. Example: 3 rows plus 4 rows ending with
   * ClassName gives 8 rows: the 3 copied, a blank at index 3, ClassName at 4, and the other three
   * at 5 to 7.
   */
  private Object[][] appendSummary (Object[][] summArray, Object[][] configSummary)
  {
    if (configSummary == null)
      return summArray;
    if (summArray == null)
      return configSummary;
    int k = 0;
    int len = summArray.length;
    // One extra row is reserved for the blank separator.
    Object[][] tempSummary = new Object[len+configSummary.length+1][2];
    for (int i = 0; i < len; i++, k++)
    {
      tempSummary[k][0] = summArray[i][0];
      tempSummary[k][1] = summArray[i][1];
    }
    tempSummary[k][0] = "";
    tempSummary[k][1] = "";
    k++;
    len = configSummary.length;
    // The only caller passes summaries built from non-empty records, so the second array has at
    // least one row here.
    if (configSummary[len-1][0].equals ("ClassName"))
    {
      tempSummary[k][0] = configSummary[len-1][0];
      tempSummary[k][1] = configSummary[len-1][1];
      k++;
      // The ClassName row is already copied, so the loop below stops one row short.
      len--;
    }
    for (int i = 0; i < len; i ++, k++)
    {
      tempSummary[k][0] = configSummary[i][0];
      tempSummary[k][1] = configSummary[i][1];
    }
    return tempSummary;

  }



  /**
   * Clears the selection in the configuration panel or the table, and beeps when the right side
   * shows anything else.
   */
  public void clearSelection()
  {
    if (sp.getRightComponent() instanceof ConfigurationFilePanel)
    {
      ConfigurationFilePanel panel = (ConfigurationFilePanel)sp.getRightComponent();
      panel.deselectAll();
    }
    else if (sp.getRightComponent() == tablePane)
    {
      table.clearSelection();
    }
    else
      Toolkit.getDefaultToolkit().beep();
  }


  /**
   * inv is not set back to null here, so reOpenConnection, which reconnects only while inv is
   * null, will not build a new query object after this call.
   */
  public void closeConnection()
  {
    if (inv != null)
      inv.closeConnection();
  }
  /**
   * Refits the table to the new size only while the table is shown and an InventoryNode is
   * selected, using the widths cached on that node.
   */
  public void componentResized(ComponentEvent c)
  {
    if (sp.getRightComponent() == tablePane)
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
      if (node instanceof InventoryNode)
        resizeTable ((InventoryNode)node);
    }
  }

  /**
   * Copies the current selection to the system clipboard; the configuration panel does its own
   * copy. For the table, each cell is prefixed with a space and rows are joined with newlines, so
   * rows ("CPU","2") and ("RAM","64 MB") become " CPU 2\n RAM 64 MB". It beeps and copies nothing
   * when no table row is selected or an unsupported component is shown.
   */
  public void copyFromTable()
  {
    Clipboard clip;
    String data = "";
    if (sp.getRightComponent() instanceof PackagePanel)
    {
        data = pgpanel.getSelectedString();
    }
    else if (sp.getRightComponent() instanceof ConfigurationFilePanel)
    {
      ConfigurationFilePanel panel = (ConfigurationFilePanel)sp.getRightComponent();
      panel.copy();
      return;
    }
    else if (sp.getRightComponent() == tablePane)
    {
        int[] selRow = table.getSelectedRows();
        int cols = table.getColumnCount();
        if (selRow.length == 0)
        {
          Toolkit.getDefaultToolkit().beep();
          return;
        }
        for (int i = 0; i < selRow.length; i++)
        {
          for (int j = 0; j < cols; j++)
          {
            // A null cell casts without error and appends " null".
            data += new String (" " + (String)table.getValueAt (selRow[i], j));
          }
          if (i != selRow.length-1)
            data += new String ("\n");
        }
    }
    else
    {
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    try
    {
      StringSelection ss = new StringSelection(data);

      clip = Toolkit.getDefaultToolkit().getSystemClipboard();

      // The selection is registered as its own clipboard owner.
      clip.setContents(ss, ss);

      Transferable content  = clip.getContents(this);

      if (content == null)
        System.out.println ("");
      else
      {
        String s = (String)content.getTransferData (DataFlavor.stringFlavor);
      }

    }

    catch (Exception e)
    {
      // Any clipboard failure is printed and nothing is copied.
      System.out.println (e);
    }
  }


  /**
   * Keeps, in row order, the value of every row whose label is not "contents" (case-insensitive);
   * valueChanged stores one such vector per configuration file.
   */
  private Vector filter (Object[][] summArray)
  {
    Vector confValueString = new Vector();
    for (int i = 0, len = summArray.length; i < len; i++)
    {
      if (!summArray[i][0].toString().equalsIgnoreCase
         ("contents"))
        confValueString.addElement (summArray[i][1]);
    }
    return confValueString;
  }


  /**
   * Creates the query object when UserName reports a connection, reads the last scan-time summary
   * to set isRegistered and the frame title, and returns true; it returns false without creating
   * anything when UserName is not connected. On SQLException inv is cleared and a dialog is shown,
   * with the invalid-user message for two SQL states and a general database message otherwise. Any
   * other exception returns false without a message.
   */
  public boolean getDatabaseConnection()
  {
    try
    {
      if (UserName.isConnected())
      {

        String username = UserName.getUserName();
        String password = UserName.getPassword();

        // The wait cursor covers only the construction of the query object.
        parentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        inv = new KyotoInventoryQuery(dn, treeName, conn);

        System.out.println ("Creating the default cursor...");
        parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        Vector scan = inv.getLastScanTimeSummary();
        if (scan == null || scan.size() == 0)
        {
        	// No scan entries means the machine has not been registered yet, and refresh will
        	// register it.
        	isRegistered = false;
        }
        else
			isRegistered = true;

		// The title shows the identifier and the first value of the first scan record, or the text
		// "null" when the scan vector is empty.
		parentFrame.setTitle ("Server Inventory ["+dn+"]" + ", " + getTime (scan));
		System.out.println ("connected");

		// The credentials read before the query was created are stored back into UserName.
		UserName.setUserAndPass(username, password);

		try
		{
		InfoDialogUI dlg = (InfoDialogUI)parentFrame;
		}
		catch (ClassCastException cce)
		{
		}
		return true;
      }
      return false;
    }
    catch (SQLException sqle)
    {
      inv = null;
      System.out.println (sqle + " " + sqle.getSQLState());
        	if (sqle.getSQLState().equals("28000"))
          JOptionPane.showMessageDialog(parentFrame, resource.getString("Key_String_InvalidUser"),
                              resource.getString("Key_String_Inventory"), JOptionPane.ERROR_MESSAGE);
        	else if (sqle.getSQLState().equals("JZ004"))
          JOptionPane.showMessageDialog(parentFrame, resource.getString("Key_String_InvalidUser"),
                              resource.getString("Key_String_Inventory"), JOptionPane.ERROR_MESSAGE);
        	else
          JOptionPane.showMessageDialog(parentFrame,resource.getString("Key_String_DatabaseProblem"),
                                     resource.getString("Key_String_Inventory"), JOptionPane.ERROR_MESSAGE);

			return false;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /**
   * Scans for the first row labelled "id$" (case-insensitive) with a non-null value and parses
   * that value, trimmed, as an int, so " 42 " gives 42. If no such row exists, the loop runs off
   * the array end and 0 is returned. A non-numeric value throws NumberFormatException to the
   * caller.
   */
  private int getID (InventoryNode n, Object[][] s)
  {
    int i = 0;

    try
    {
      while (!((String)s[i][0]).equalsIgnoreCase("id$") || s[i][1] == null)
      {
        i++;
      }
    }
    catch (ArrayIndexOutOfBoundsException aioobe)
    {
      return 0;
    }
    return (Integer.parseInt (s[i][1].toString().trim()));
  }

  /**
   * Walks rows until one labelled "Registered DMI class" with a value, returning the first
   * non-null value found before it whose label matches the bundle's name or volume-name label.
   * Example: rows (name label, "Disk0") then ("Registered DMI class", "Disk") give "Disk0";
   * without the name row the result is "Disk". If neither appears, the loop runs off the end and
   * the node's own text is returned.
   */
  private String getName (InventoryNode n, Object[][] s)
  {
    int i = 0;

    try
    {
      while (!((String)s[i][0]).equalsIgnoreCase("Registered DMI class") || s[i][1] == null)
      {
        // The label is compared with the first entry of the bundle key, which is the text
        // getSummary uses as the label when that entry has no delimiter.
        if ((((String)s[i][0]).equalsIgnoreCase (attrresource.getStringArray
                                  ("Key_String_NAME")[0])))
        {
          if (s[i][1] != null)
            return (String)s[i][1];
        }
        if ((((String)s[i][0]).equalsIgnoreCase (attrresource.getStringArray
                                  ("Key_String_VOLUMENAME")[0])))
        {
          if (s[i][1] != null)
            return (String)s[i][1];
        }
        i++;
      }
    }
    catch (ArrayIndexOutOfBoundsException aioobe)
    {
      return n.toString();
    }
    return ((String)s[i][1]);
  }

  /**
   * Builds one PackageInfo per record, in order, from attributes named Vendor, Name, Version,
   * WebSite, y2kdate, y2kstatus and y2kversion (case-insensitive), using only the first value of
   * each. Other attributes are ignored, and a repeated attribute overwrites the earlier one. Every
   * element of v must be a TypeValues.
   */
  private Array getPackageInfo (Vector v)
  {
    Array pgarray = new Array();
    int len = v.size();

    for (int i = 0; i < len; i++)
    {
      Vector attr = ((TypeValues)v.elementAt(i)).getmwdtObjects();
      PackageInfo info = new PackageInfo();
      int len2 = attr.size();
      for (int j = 0; j < len2; j++)
      {
        MWDTTypeValue value = (MWDTTypeValue) attr.elementAt(j);
        if (value.getAttrName().equalsIgnoreCase("Vendor"))
        {
          info.setVendor(value.getValue()[0]);
        }
        else if (value.getAttrName().equalsIgnoreCase("Name"))
        {
          info.setName(value.getValue()[0]);
        }
        else if (value.getAttrName().equalsIgnoreCase("Version"))
        {
          info.setVersion(value.getValue()[0]);
        }
        else if (value.getAttrName().equalsIgnoreCase("WebSite"))
        {
          info.setY2KWebSite(value.getValue()[0]);
        }
        else if (value.getAttrName().equalsIgnoreCase("y2kdate"))
        {
          info.setY2KDate(value.getValue()[0]);
        }
        else if (value.getAttrName().equalsIgnoreCase("y2kstatus"))
        {
          info.setY2KStatus(value.getValue()[0]);
        }
        else if (value.getAttrName().equalsIgnoreCase("y2kversion"))
        {
          info.setY2KVersion(value.getValue()[0]);
        }
      }
      pgarray.add(info);
    }
    return pgarray;
  }

  /**
   * Turns one record's attributes into rows of label and display value, one row per attribute in
   * order. The label is the first entry of the bundle array "Key_String_" plus the upper-cased
   * attribute name, and any text after the delimiter in it is a unit. Extra array entries supply
   * texts for enumerated values, and Kb or MB units are scaled by powers of 1024. Attributes
   * without a bundle key keep their raw name and value.
   */
  private Object[][] getSummary (Vector v)
  {
    int keysize;
    boolean found;
    String unit;
    Object[][] summArray =  new Object[v.size()][2];
    int summIndex = 0;

    for (int i = 0, len = v.size(); i < len; i++)
    {
      found = false;
      // keysize stays 1 for every row: it is the index of the value column.
      keysize = 1;
      unit = "";

      MWDTTypeValue value = (MWDTTypeValue) v.elementAt(i);
      try
      {
        // For an attribute named "size" the key looked up is "Key_String_SIZE".
        String resourcestring = new StringBuffer ("Key_String_").append (
                     value.getAttrName().toUpperCase()).toString();
        String[] keyh = attrresource.getStringArray
                                 (resourcestring);

        String keyheader = keyh[0];
        if (keyh.length > 1)
        {

          try
          {
            // enumerated values: entry n of the resource array holds the text for value n-1
            if (Integer.parseInt (value.getValue()[0].trim()) >= 0)
            {
              // Entry n+1 holds the text for value n, so with entries [label, "Off", "On"] the
              // value "1" shows "On". A value past the end, a negative value or a non-number
              // leaves found false and the raw value is shown.
              summArray[summIndex][keysize] = keyh[Integer.parseInt (value.getValue()[0].trim()) + 1];
              found = true;
            }
          }
          catch (ArrayIndexOutOfBoundsException e)
          {
              ;
          }
          catch (NumberFormatException ne)
          {
              ;
          }
        }
        // With delimiter "|", the bundle text "Total|Kb" gives label "Total" and unit "Kb".
        int orgindex = keyheader.indexOf (delimiter);
        if (orgindex == -1)
        {
          summArray[summIndex][0] = keyheader;
        }
        else
        {
          summArray[summIndex][0] = keyheader.substring(0, orgindex);
          unit = keyheader.substring(orgindex+1, keyheader.length());
          try
          {
            if (unit.length() > 1)
              System.out.println ("unit: " + unit);
            // Only Kb and MB units are scaled; any other unit is just appended to the raw value
            // below.
            if (unit.equalsIgnoreCase (kbString) || unit.equalsIgnoreCase(mbString))
            {
              // An enumerated text set above is scaled in place of the raw value.
              if (summArray[summIndex][keysize] == null)
                summArray[summIndex][keysize] = value.getValue()[0];
              // Integer.parseInt rejects fractions and values beyond int range; the
              // NumberFormatException is caught below and the raw value plus unit is shown.
              double temp1 = Integer.parseInt (summArray[summIndex][keysize].toString().trim());
              double temp = temp1;
              // Example: unit Kb and value 3145728 give 3072 MB after one division and 3 GB after
              // the second, so the row shows "3 GB". Values of 1024 or less never enter the loop,
              // leave found false, and show as raw value, two spaces and unit, such as "512  Kb".
              while (temp > (double)1024)
              {
                temp = temp/1024;
                if (unit.equalsIgnoreCase (kbString))
                  unit = mbString;
                else if (unit.equalsIgnoreCase (mbString))
                  unit = gbString;
                else
                  unit = tbString;
                // The number is formatted in the default locale with at most three decimals, so
                // grouping separators may appear.
                NumberFormat numberformat = NumberFormat.getInstance();
                numberformat.setMaximumFractionDigits(3);
                summArray[summIndex][keysize] = numberformat.format(temp) + " " + unit;
                temp1 = (int) temp;
                found = true;
              }
            }
          }
          catch (NumberFormatException ne)
          {
          }
        }
      }
      catch (MissingResourceException me)
      {
        // Without a bundle key the raw attribute name is the label and unit stays empty.
        summArray[summIndex][0] = value.getAttrName();
      }
      if (!found)
      {
        // Value, two spaces and unit; with no unit the two trailing spaces remain.
        summArray[summIndex][keysize] = value.getValue()[0]+"  "+unit;
      }
      // maxString is only reset in valueChanged, so across every record of one fetch it keeps the
      // overall longest label and value.
      if (maxString[0].length() < ((String)summArray[summIndex][0]).length())
          maxString[0] = (String) summArray[summIndex][0];
      if (maxString[1].length() < ((String)summArray[summIndex][1]).length())
          maxString[1] = (String) summArray[summIndex][1];

      summIndex++;
    }
    return summArray;
  }

  /**
   * Returns the first value of the first attribute of the first scan record, or null for an empty
   * vector.
   */
  private String getTime (Vector scan)
  {

		if (scan.size()!=0)
		{
			TypeValues tmpVal = (TypeValues)scan.elementAt(0);
			Vector objs = tmpVal.getmwdtObjects();
			MWDTTypeValue time = (MWDTTypeValue) objs.elementAt(0);
			String datestr = (time.getValue())[0];
			return datestr;
		}
		else
		{
			return null;
		}
  }


  /**
   * Calls the public no-argument method of the query object with this name through reflection and
   * returns the Vector it gives. Reflection failures print a line and return null, which callers
   * treat like an empty result. When the called method throws an SQLException, a dialog matching
   * its SQL state is shown and the exception is rethrown so the caller abandons the selection. inv
   * must be non-null.
   */
  private Vector getValues (String methodname) throws SQLException
  {
    java.lang.Class clas;
    java.lang.Class[] classbool = new java.lang.Class[1];
    Vector vec = null;

    try
    {
      clas = inv.getClass();
      classbool[0] = (Class) Class.forName ("java.lang.Boolean").getDeclaredField
                                               ("TYPE").get(null);
      // A null parameter-type array selects the method with no parameters, and the null argument
      // array below calls it with none.
      Method method = clas.getMethod (methodname,null);
      vec = ((Vector)method.invoke (inv, null));
    }
    catch (ClassNotFoundException c)
    {
      System.out.println("Class Not found");
    }
    catch (NoSuchFieldException c)
    {
      System.out.println("Field Not found");
    }
    catch (NoSuchMethodException e)
    {
        System.out.println (" not found "+ methodname);
    }
    catch (IllegalArgumentException in)
    {
        System.out.println (" illegal argument exception ");
    }
    catch (IllegalAccessException ni)
    {
    }
    catch (SecurityException se)
    {
    }
    catch (InvocationTargetException e)
    {
        System.out.println (" invocation target exception ");
        Throwable targete = e.getTargetException();
        if (targete instanceof SQLException)
        {
          SQLException sqle = (SQLException) targete;
          System.out.println (  sqle + "code: " + sqle.getSQLState());
      		if (sqle.getSQLState().equals("JZ006") || sqle.getSQLState().equals("JZ0C0"))
        	{
          	JOptionPane.showMessageDialog(parentFrame, resource.getString("Key_String_ConnectionTerminated"),
                              resource.getString("Key_String_Inventory"), JOptionPane.ERROR_MESSAGE);
			InfoDialogUI dlg = (InfoDialogUI)parentFrame;
        	}
        	else if (sqle.getSQLState().equals("08W03"))
          	JOptionPane.showMessageDialog(parentFrame,resource.getString("Key_String_TooManyConnections"),
                                     resource.getString("Key_String_Inventory"), JOptionPane.ERROR_MESSAGE);
        	else
          	JOptionPane.showMessageDialog(parentFrame,resource.getString("Key_String_DatabaseProblem"),
                                     resource.getString("Key_String_Inventory"), JOptionPane.ERROR_MESSAGE);
          // Callers catch this, restore the cursor and return without changing the right side.
          throw sqle;
        }
    }
    return vec;
  }

  /**
   * Prints one page with a heading, the current date and time, and the table pane drawn 20 points
   * right and 60 down. getPrintJob returns null when the print dialog is cancelled, and then
   * nothing is printed.
   */
  public void printInventory()
  {
		PrintJob pj = Toolkit.getDefaultToolkit().getPrintJob(parentFrame, "Inventory", new Properties());
		if (pj == null)
			return;
		Graphics g = pj.getGraphics();
		try {
		Dimension size = table.getSize();
		Dimension pjsize = pj.getPageDimension();
		g.drawString( "Inventory Summary", 20, 40 );
		Date today = new Date( System.currentTimeMillis() );
		// The pattern gives day name, month, day of month, time and year.
		SimpleDateFormat date = new SimpleDateFormat( "EE MMM dd  HH:mm:ss yyyy" );
		g.drawString( date.format( today ), pjsize.width/2 + 100, 40 );
		g.translate( 20, 60 );
		tablePane.print( g );
		g.dispose();
		} finally {
    // The job is ended even if painting throws.
    pj.end();
		}
  }

  /**
   * Restores the default cursor and reconnects only while inv is null, which is before the first
   * connection or after an SQLException in getDatabaseConnection; the result of reconnecting is
   * not checked.
   */
  public void reOpenConnection()
  {
		parentFrame.setCursor(defaultCursor);

    if (inv == null)
    {
      System.out.println ("Getting database connection again");
      getDatabaseConnection();
    }
  }

	/**
	 * With a query object present, registers the machine if isRegistered is false, re-reads the
	 * scan summary, retitles the frame, blanks the right side and updates isRegistered, returning
	 * true. An SQLException shows a dialog matched to its SQL state and returns false. Without a
	 * query object it returns false and does not try to connect.
	 */
	public boolean refresh()
	{
		if(inv != null)
		{
			try
			{
					//if the machine is not registered then register the machine, then collect the scan
					//time summary.
					if(!isRegistered)
						inv.registerMachine(dn,treeName);
						// Only the registerMachine call depends on isRegistered; this line and
						// those below run every time.
						Vector scan = inv.getLastScanTimeSummary();
						parentFrame.setTitle ("Server Inventory ["+dn+"]" + ", " +getTime(scan));
						// A blank panel replaces whatever was shown, since the displayed data may
						// be out of date after a new scan.
						setEmptyPanel (true);
						if (scan == null || scan.size() == 0)
							isRegistered = false;
						else
							isRegistered = true;
						return true;
			}
			catch(SQLException sqle)
			{

        		if (sqle.getSQLState().equals("JZ006") || sqle.getSQLState().equals("JZ0C0"))
          		JOptionPane.showMessageDialog(parentFrame, resource.getString("Key_String_ConnectionTerminated"),
              			                resource.getString("Key_String_Inventory"), JOptionPane.ERROR_MESSAGE);
				else if (sqle.getSQLState().equals("08W03"))
          		JOptionPane.showMessageDialog(parentFrame, resource.getString("Key_String_TooManyConnections"),
                                resource.getString("Key_String_Inventory"), JOptionPane.ERROR_MESSAGE);
        		else
          		JOptionPane.showMessageDialog(parentFrame,resource.getString("Key_String_DatabaseProblem"),
                                 resource.getString("Key_String_Inventory"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
			catch(Exception e)
			{
				return false;
			}
		}
		else
			return false;

	}

  /**
   * Widens columns to fill the space right of the divider. Target widths are the node's cached
   * widths if it has any, otherwise each column's current minimum. Example: 600 pixels free and
   * widths 150 and 250 give 100 extra each, so minimums become 250 and 350. When the table does
   * not fit, minimums go back to the cached widths and the pane scrolls sideways.
   */
  private void resizeTable (InventoryNode node)
  {
    int panesize = sp.getLeftComponent().getSize().width;
    int col = table.getModel().getColumnCount();
    int tablesize = 0;
    int i;
    // Cached widths on a node must cover at least as many columns as the table has.
    TableColumn column[] = new TableColumn[col];
    for (i=0; i<col; i++)
    {
      column[i] = table.getColumnModel().getColumn(i);
      if (node == null || node.getColumnWidth() == null)
        tablesize += column[i].getMinWidth();
      else
        tablesize += node.getColumnWidth()[i];
    }

    // Divider position plus divider size plus an 8-pixel margin, the same space setEmptyPanel
    // allows for.
    int left = sp.getDividerLocation() + sp.getDividerSize();
    left += 8;

    panesize = sp.getSize().width - left;
    if (tablesize < panesize)
    {
      // Integer division drops the remainder, so 101 spare pixels over two columns add 50 to each.
      int increase = (panesize - tablesize)/col;
      for (i = 0; i<col; i++)
      {

        if (node == null || node.getColumnWidth() == null)
          column[i].setMinWidth(column[i].getMinWidth()+increase);
        else
        {
          column[i].setMinWidth(node.getColumnWidth()[i]+increase);
          // With cached widths, the last column is also capped so it does not grow beyond its
          // share.
          if (i == col-1)
            column[i].setMaxWidth(node.getColumnWidth()[i]+increase);
        }
        table.sizeColumnsToFit(i);
      }
    }
    else
    {
      for (i = 0; i<col; i++)
      {
        if (node == null || node.getColumnWidth() == null)
        {
        }
        else
          column[i].setMinWidth(node.getColumnWidth()[i]);
        table.sizeColumnsToFit(i);
      }
    }
    table.revalidate();
    table.repaint();
  }


  /**
   * For the table, selects rows 0 to rowCount-1, so it expects at least one row; the configuration
   * panel selects its own contents, and anything else beeps.
   */
  public void selectAll()
  {
    if (sp.getRightComponent() instanceof ConfigurationFilePanel)
    {
      ConfigurationFilePanel panel = (ConfigurationFilePanel)sp.getRightComponent();
      panel.selectAll();
    }
    else if (sp.getRightComponent() == tablePane)
    {
      table.addRowSelectionInterval(0, table.getRowCount() - 1 );
    }
    else
      Toolkit.getDefaultToolkit().beep();
  }

  /**
   * With good true shows a blank panel; with false shows the centered not-found label, dropping
   * the font from 25 to 15 points when the text plus 10 pixels is wider than the space right of
   * the divider. It always restores the default cursor, which is why many error paths end with it.
   */
  private void setEmptyPanel (boolean good)
  {
    if (!good)
    {
      noobjectfoundLabel.setFont(new java.awt.Font("Serif", 1, 25));
      Font font = noobjectfoundLabel.getFont();
      FontMetrics fm = noobjectfoundLabel.getFontMetrics(font);
      int stringlenpixels = fm.stringWidth (resource.getString("Key_String_NoObjectFound"));
      int left = sp.getDividerLocation() + sp.getDividerSize();
      left += 8;

      if ((stringlenpixels+10) > (sp.getSize().width - left))
        noobjectfoundLabel.setFont(new java.awt.Font("Serif", 1, 15));
      emptyPanel.setLayout(new BorderLayout());
      noobjectfoundLabel.setHorizontalAlignment (SwingConstants.CENTER);
      // Adding the same label again leaves one copy, since a component has only one parent.
      emptyPanel.add(noobjectfoundLabel, BorderLayout.CENTER);
    }
    else
      emptyPanel.removeAll();
    sp.setRightComponent(emptyPanel);
    parentFrame.setCursor(defaultCursor);
  }


  public void setValue()
  {
    getFromUser = false;
  }

  /**
   * Nothing happens on collapse; children already fetched stay under the node.
   */
  public void treeCollapsed(TreeExpansionEvent e)
  {
  }
  /**
   * Acts only on the component-ID group node, matched by the bundle text and not itself a
   * ComponentIDNode. It connects if needed, fetches the records once while isFetched() is false,
   * adds one ComponentIDNode per non-empty record named by getName and numbered by getID, and
   * tells the tree model. valueChanged has the same logic, so whichever runs first fills the node.
   */
  public void treeExpanded(TreeExpansionEvent e)
  {
    // This local tree shadows the field; expansion does not update the field.
    JTree tree = (JTree)e.getSource();
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
    if (! (node instanceof InventoryNode))
        return;
    InventoryNode knode = (InventoryNode) node;
    if (knode.toString().equals(resource.getString("Key_String_ComponentID")) &&
        ! (knode instanceof ComponentIDNode))
    {
      if (inv == null)
      {
        if (!getDatabaseConnection())
          return;
      }
      if (!knode.isFetched())
      {
        Vector kvec = null;
        try
        {
          kvec = getValues (knode.getAPIName());
        }
        catch (SQLException s)
        {
          // getValues has already shown a dialog for the failure.
          return;
        }

        if (kvec == null || kvec.size() == 0)
        {
          setEmptyPanel(false);
          return;
        }
        for (int i=0, len = kvec.size(), pos = 0; i < len; i++)
        {
          Vector attrvec = ((TypeValues)kvec.elementAt(i)).getmwdtObjects();
          //If the the vector size is NULL or 0 then don't add that node
          if (attrvec == null || attrvec.size() == 0)
          {
            continue;
          }
          Object[][] summArray = getSummary(attrvec);
          String name = getName (knode, summArray);
          JLabel label = knode.label;
          ComponentIDNode mcn = new ComponentIDNode(name, (ImageIcon)label.getIcon());
          // The fixed API name "jhj" keeps getAPIName() non-null, so valueChanged does not treat
          // the child as a node without data.
          mcn.setAPIName ("jhj");
          // A record with no usable "id$" row gives ID 0.
          mcn.setCompID (getID(knode, summArray));

          // Children are inserted in record order, so they keep the query's order.
          knode.insert (mcn,pos++);
        }
        ((DefaultTreeModel)tree.getModel()).nodeStructureChanged(knode);
        // Marks the group as fetched so a later expansion or selection skips the query.
        knode.hasFetched = true;
      }
      setEmptyPanel(true);
    }
  }

  /**
   * Handles a tree selection: ignores anything not an InventoryNode, connects if needed, resets
   * maxString, then picks a branch by the node's text and its parent's text compared with bundle
   * strings. The branches cover the configuration-file group, one configuration file, packages,
   * the component-ID group, one component under it, server connections or adapters, the two-column
   * lists, and any other node. Each branch fetches once, caches the result on the node and fills
   * the right side. The edit menu is switched through InfoDialogUI.
   */
  public void valueChanged (TreeSelectionEvent e)
  {
    tree = (JTree)e.getSource();
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();

    if (! (node instanceof InventoryNode))
      return;
	// The wait cursor covers only connecting and is restored on both success and failure.
	parentFrame.setCursor(waitCursor);

    if (inv == null)
    {
      if (!getDatabaseConnection())
			{
				parentFrame.setCursor(defaultCursor);
				return;
			}
    }
	parentFrame.setCursor(defaultCursor);

	InfoDialogUI dlg = (InfoDialogUI)parentFrame;
    // A new array rather than clearing the old one, because nodes fetched earlier keep the
    // previous array through setMax.
    maxString = new String[2];
    maxString[0] = new String ("");
    maxString[1] = new String ("");
    InventoryNode knode = (InventoryNode) node;
    Object[][] summArray;
    // A node without an API name has no data of its own: blank panel and edit menu off.
    if (knode.getAPIName() == null)
    {
      setEmptyPanel(true);
    	dlg.disableEditMenu();
      return;
    }
    dlg.enableSelectDeselectMenu();
    // Configuration-file group: one child per file and a list of all files in the table under
    // confHeader.
    if (knode.toString().equals(resource.getString("Key_String_Cfgfile")))
    {
      dlg.disableEditMenu();
      Vector kvec = null;
      int nochild = knode.getChildCount();
      DefaultTreeModel dtm = (DefaultTreeModel)tree.getModel();

      if (!knode.isFetched())
      {
        Vector configSummaries = new Vector();
   		  summArray = null;
        try
        {
          kvec = getValues (knode.getAPIName());
        }
        catch (SQLException s)
        {
  				parentFrame.setCursor(defaultCursor);
          return;
        }
        if (kvec == null || kvec.size() == 0)
        {
          setEmptyPanel(false);
          return;
        }
        for (int i=0; i < kvec.size(); i++)
        {
          Vector attrvec = ((TypeValues)kvec.elementAt(i)).getmwdtObjects();
          if (attrvec == null || attrvec.size() == 0)
            continue;
          summArray = getSummary(attrvec);
          String name = getName (knode, summArray);
          JLabel label = knode.label;
          // Each child is built already marked fetched with its own summary, so selecting it
          // reaches the single-file branch without a query.
          InventoryNode mcn = new InventoryNode (name, (ImageIcon)label.getIcon());
          mcn.hasFetched = true;
  				mcn.setAPIName (knode.getAPIName());
  				mcn.setSummary (summArray);
          knode.add (mcn);

          // The per-file value lists are stored on the group through setConfStr below.
          configSummaries.addElement(filter (summArray));
        }

        knode.setFetched (true);
        knode.setConfStr(configSummaries);
        dtm.nodeStructureChanged(knode);
        tree.revalidate();
      }
			dlg.enableEditMenu();
      tableModel.setDataVector (knode.getSummary(), confHeader);
      tableSorter.setModel (tableModel);
      table.repaint();

      if(sp.getRightComponent() != tablePane)
      {
				tablePane.getViewport().add(table);
				sp.setRightComponent(tablePane);
				// Moving the divider to the full height gives the table all the room it can have.
				int h = sp.getSize().height;
				  sp.setDividerLocation(h);
				sp.revalidate();
      }
      resizeTable (knode);
				parentFrame.setCursor(defaultCursor);
    }
    else if (knode.getParent() != null && knode.getParent().toString().equals(
             resource.getString("Key_String_Cfgfile")))
    {
      // One configuration file: a new ConfigurationFilePanel is built from the file's cached
      // summary on every selection, with the divider at half height.
      sp.remove(sp.getRightComponent());
        ConfigurationFilePanel panel = new ConfigurationFilePanel
                                 (knode.getSummary());
        sp.setRightComponent(panel);
        int h = sp.getSize().height;
          sp.setDividerLocation(h/2);

        sp.revalidate();
				parentFrame.setCursor(defaultCursor);
				dlg.enableEditMenu();
    }
    else
    {
		dlg.disableEditMenu();
      // Package group: package details are fetched once and cached on the node as a package array,
      // then shown in a new PackagePanel.
      if (knode.toString().equals(resource.getString("Key_String_Package")))
      {
        System.out.println("Disable Edit Menu - Jordan");
		dlg.disableEditMenu();
		((InfoDialogUI)parentFrame).disableSelectDeselectMenu();
        Vector vec = new Vector();
        Vector kvec = null;
        // A null package array means the packages have not been fetched yet.
        if (knode.getPackageArray() == null)
        {
          try
          {
            kvec = getValues(knode.getAPIName());
          }
          catch (SQLException s)
          {
  				parentFrame.setCursor(defaultCursor);
            return;
          }

          if (kvec == null || kvec.size() == 0)
          {
				parentFrame.setCursor(defaultCursor);
            setEmptyPanel(false);
            return;
          }

          int len = kvec.size();

				parentFrame.setCursor(new Cursor(Cursor.WAIT_CURSOR));

		  for (int i=0; i < len ; i++)
          {
              Vector attrvec = ((TypeValues)kvec.elementAt(i)).getmwdtObjects();
              // Each attribute value of each record is used as a key for a details query, and the
              // first record it returns is kept. An empty result is skipped, and an SQLException
              // is printed and skipped, so one failed lookup does not stop the list.
              for (int j=0, len2 = attrvec.size(); j< len2; j++)
              {
                MWDTTypeValue value = (MWDTTypeValue) attrvec.elementAt(j);
                try
                {
                  vec.addElement(inv.getPackageDetailsSummary(value.getValue()[0]).elementAt(0));
                }
                catch (ArrayIndexOutOfBoundsException aioobe)
                {
                }
                catch (SQLException sqle)
                {
      	            	System.out.println (" exception in package details summaryb " + sqle);
                }
        }
        }


				parentFrame.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
         // If every lookup failed or came back empty, the not-found panel is shown.
         if (vec.size() == 0)
         {
           setEmptyPanel(false);
           return;
         }
        knode.setPackageArray(getPackageInfo(vec));
				}

        System.out.println("Enable Edit Menu - Jordan");
		dlg.enableEditMenu();

        sp.remove(sp.getRightComponent());
        // copyFromTable reads the selection of this newest panel through pgpanel.
        pgpanel = new PackagePanel (knode.getPackageArray(), parentFrame);
        sp.setRightComponent(pgpanel);
            int h = sp.getSize().height;
            pgpanel.setDividerLocation(h);
            sp.revalidate();
            pgpanel.requestFocus();
				parentFrame.setCursor(defaultCursor);
        return;

      }
      else if (knode.toString().equals(resource.getString
               ("Key_String_ComponentID")) && ! (knode instanceof
               ComponentIDNode))
      {
		// Component-ID group: the same one-time fetch of ComponentIDNode children as treeExpanded,
		// then a blank right side.
		dlg.disableEditMenu();

        if (!knode.isFetched())
        {
          Vector kvec = null;
          try
          {
            kvec = getValues (knode.getAPIName());
          }
          catch (SQLException s)
          {
  		  parentFrame.setCursor(defaultCursor);
            return;
          }

          if (kvec == null || kvec.size() == 0)
          {
            setEmptyPanel(false);
            return;
          }

          for (int i=0, len = kvec.size(), pos = 0; i < len; i++)
          {
            Vector attrvec = ((TypeValues)kvec.elementAt(i)).getmwdtObjects();
            if (attrvec == null || attrvec.size() == 0)
            {
              continue;
            }
             summArray = getSummary(attrvec);
            String name = getName (knode, summArray);
            JLabel label = knode.label;

          ComponentIDNode mcn = new ComponentIDNode(name, (ImageIcon)label.getIcon());
          mcn.setAPIName ("jhj");
          mcn.setCompID (getID(knode, summArray));

            knode.insert (mcn,pos++);
          }
          ((DefaultTreeModel)tree.getModel()).nodeStructureChanged(knode);
          knode.hasFetched = true;
        }
		setEmptyPanel (true);
		dlg.enableEditMenu();
        return;

      }
      else if (knode.getParent() != null && knode.getParent().toString().equals
      (resource.getString("Key_String_ComponentID")) && !knode.toString().equals
      (resource.getString("Key_String_OtherComponentID")))
      {
		// One component under the component-ID group, except the "other" entry. Nodes here are
		// ComponentIDNode, since both fetch paths build them that way, and their ID selects the
		// complete summary.
		dlg.disableEditMenu();
        if (!knode.isFetched())
        {
          try
          {
            Vector mappedSummary =
            inv.getCompleteComponentSummary(((ComponentIDNode)knode).getCompID());
          int len = mappedSummary.size();
            summArray = null;
          for (int i=0; i < len; i++)
          {
            Vector attrvec = ((TypeValues)mappedSummary.elementAt(i)).getmwdtObjects();
            if (attrvec == null || attrvec.size() == 0)
              continue;
            // Every non-empty record is merged into one array, with a blank row between records.
            summArray = appendSummary(summArray, getSummary(attrvec));
          }
          // If every record was empty the summary stays null and the check below shows the
          // not-found panel.
          knode.setSummary(summArray);
          // The longest strings are kept on the node so column widths can be worked out again on
          // later selections.
          knode.setMax (maxString);
          knode.hasFetched = true;
          }
          catch (SQLException s)
          {
            // Dialog matched to the SQL state, then the not-found panel.
            if (s.getSQLState().equals("JZ006") || s.getSQLState().equals("JZ0C0"))
              JOptionPane.showMessageDialog(parentFrame, resource.getString("Key_String_ConnectionTerminated"),
                                  resource.getString("Key_String_Inventory"), JOptionPane.ERROR_MESSAGE);
						else if (s.getSQLState().equals("08W03"))
              JOptionPane.showMessageDialog(parentFrame,resource.getString("Key_String_TooManyConnections"),
                                         resource.getString("Key_String_Inventory"), JOptionPane.ERROR_MESSAGE);
            else
              JOptionPane.showMessageDialog(parentFrame,resource.getString("Key_String_DatabaseProblem"),
                                     resource.getString("Key_String_Inventory"), JOptionPane.ERROR_MESSAGE);
            setEmptyPanel(false);
			dlg.disableEditMenu();
            return;
          }
          catch (Exception ex)
          {
          }
        }
        // Any other failure above, such as a null result, ends up here with a null summary and
        // shows the not-found panel.
        Object[][] fooSum = knode.getSummary();
        if (fooSum == null)
        {
          setEmptyPanel(false);
          return;
        }

        tableModel.setDataVector (fooSum, stdHeader);
        tableSorter.setModel (tableModel);
        table.repaint();

        if(sp.getRightComponent() != tablePane)
        {
          sp.remove(sp.getRightComponent());

          tablePane.getViewport().add(table);
          sp.setRightComponent(tablePane);
            sp.revalidate();
        }
           // For each of the two columns, renders the node's longest string with the default
           // renderer and uses its preferred pixel width as the column minimum, so the longest
           // label and value fit. The widths are cached on the node for resizeTable and
           // componentResized.
           int x=0, y=0;
        int col;
        TableColumn column = null;
        Component comp = null;
        int cellWidth;
        col = 2;
        int width[] = new int[2];
        for(int i =0; i < col; i++)
        {
          column = table.getColumnModel().getColumn(i);
          // DefaultTableModel reports Object for every column, so this is the renderer for Object.
          comp = table.getDefaultRenderer(tableModel.getColumnClass(i)).
                 getTableCellRendererComponent(table, knode.getMax()[i],
                 false, false, 0,i);
         cellWidth = comp.getPreferredSize().width;
         column.setMinWidth(cellWidth);
         width[i] = column.getMinWidth();
         table.sizeColumnsToFit(i);
        }
        knode.setColumnWidth (width);

        resizeTable (knode);

				parentFrame.setCursor(defaultCursor);
		dlg.enableEditMenu();
        return;
      }
      else if ((knode.toString().equals
      (resource.getString("Key_String_ServerConnection")) || (knode.toString().equals
      (resource.getString("Key_String_Adapter")))))
      {
		// Server connections or adapters: a one-column table of server names or card names.
		dlg.disableEditMenu();
        String[] column1 = new String[1];
        if (knode.toString().equals (resource.getString
                                ("Key_String_ServerConnection")))
        {
          column1[0] = new String (resource.getString
                                    ("Key_String_ServerName"));
        }
        else
        {
          column1[0] = new String (resource.getString
                                    ("Key_String_CardName"));
        }
        if (!knode.isFetched())
        {
          Vector kvec = null;
          try
          {
            kvec = getValues (knode.getAPIName());
          }
          catch (SQLException s)
          {
  				  parentFrame.setCursor(defaultCursor);
            return;
          }
          if (kvec == null || kvec.size() == 0)
          {
            setEmptyPanel(false);
            return;
          }

        // One single-cell row per record.
        Object[][] tableArray = new Object[kvec.size()][];
        TypeValues tmpVal;
        for (int i=0,l=kvec.size(); i<l; i++)
        {
          tmpVal = (TypeValues) kvec.elementAt(i);
          Vector lkvec = tmpVal.getmwdtObjects();
          tableArray[i] = new Object[1];
          for (int j=0,l1=lkvec.size(); j<l1; j++)
          {
            MWDTTypeValue value = (MWDTTypeValue) lkvec.elementAt(j);
            // Name and Description both fill the same cell, so whichever comes later in the record
            // wins.
            if(value.getAttrName().equalsIgnoreCase("Name"))
            {
              tableArray[i][0] = value.getValue()[0];
            }
            else if (value.getAttrName().equalsIgnoreCase("Description"))
            {
              tableArray[i][0] = value.getValue()[0];
            }
          }
        }
        knode.setSummary (tableArray);
        knode.hasFetched = true;
        }
        Object[][] fooSum = knode.getSummary();
        if (fooSum == null)
        {
          setEmptyPanel(true);
          return;
        }

		dlg.enableEditMenu();
        tableModel.setDataVector (knode.getSummary(), column1);
        tableSorter.setModel (tableModel);
        table.repaint();

        if(sp.getRightComponent() != tablePane)
        {
          sp.remove(sp.getRightComponent());
          tablePane.getViewport().add(table);
          sp.setRightComponent(tablePane);
  				int h = sp.getSize().height;
            sp.setDividerLocation(h/2);
            sp.revalidate();
        }

        // This branch uses a fixed 200-pixel minimum instead of measured widths, and it does not
        // call setColumnWidth.
        table.getColumnModel().getColumn(0).setMinWidth(200);
        table.sizeColumnsToFit(0);
        resizeTable (knode);
				parentFrame.setCursor(defaultCursor);
        return;
      }
      else if ((knode.toString().equals
      (resource.getString("Key_String_Environment"))) || (knode.toString().equals
      (resource.getString("Key_String_Driver"))) || (knode.toString().equals
      (resource.getString("Key_String_NTServices"))) || knode.toString().equals
      (resource.getString("Key_String_MappedDrive")))
      {
		dlg.disableEditMenu();
        // Environment variables, drivers, services or mapped drives: a two-column table whose
        // headers depend on the node.
        String[] column1 = new String[2];
        if (knode.toString().equals (resource.getString
                                ("Key_String_Environment")))
        {
          column1[0] = new String (resource.getString
                                    ("Key_String_Variable"));
          column1[1] = new String (resource.getString
                                    ("Key_String_Value"));
        }
        else if (knode.toString().equals (resource.getString
                                ("Key_String_Driver")))
        {
          column1[0] = new String (resource.getString
                                    ("Key_String_Name"));
          column1[1] = new String (resource.getString
                                    ("Key_String_Address"));
        }
        else if (knode.toString().equals (resource.getString
                                ("Key_String_NTServices")))
        {
          column1[0] = new String (resource.getString
                                    ("Key_String_Name"));
          column1[1] = new String (resource.getString
                                    ("Key_String_Status"));
        }
        else if (knode.toString().equals (resource.getString
                                ("Key_String_MappedDrive")))
        {
          column1[0] = new String (resource.getString
                                    ("Key_String_Name"));
          column1[1] = new String (resource.getString
                                    ("Key_String_Path"));
        }
        if (!knode.isFetched())
        {
          Vector kvec = null;
          try
          {
            kvec = getValues (knode.getAPIName());
          }
          catch (SQLException s)
          {
  				  parentFrame.setCursor(defaultCursor);
            return;
          }
          if (kvec == null || kvec.size() == 0)
          {
            setEmptyPanel(false);
            return;
          }


          // getSummary is not used here, so maxString is updated directly while filling the cells.
          Object[][] tableArray = new Object[kvec.size()][];
          TypeValues tmpVal;
          for (int i=0,l=kvec.size(); i<l; i++)
          {
            tmpVal = (TypeValues) kvec.elementAt(i);
            Vector lkvec = tmpVal.getmwdtObjects();
            tableArray[i] = new Object[2];
            for (int j=0,l1=lkvec.size(); j<l1; j++)
            {
              MWDTTypeValue value = (MWDTTypeValue) lkvec.elementAt(j);
              // NAME fills the first column; Value, Address, Status and RemoteDirectoryPath all
              // fill the second, and a later match in the same record overwrites an earlier one.
              if(value.getAttrName().equalsIgnoreCase("NAME"))
              {
                tableArray[i][0] = value.getValue()[0];
                if (maxString[0].length() < value.getValue()[0].length())
                    maxString[0] = value.getValue()[0];
              }
              if (value.getAttrName().equalsIgnoreCase("Value"))
              {
                tableArray[i][1] = value.getValue()[0];
                if (maxString[1].length() < value.getValue()[0].length())
                    maxString[1] = value.getValue()[0];
              }
              if (value.getAttrName().equalsIgnoreCase("Address"))
              {
                tableArray[i][1] = value.getValue()[0];
                if (maxString[1].length() < value.getValue()[0].length())
                    maxString[1] = value.getValue()[0];
              }
              if (value.getAttrName().equalsIgnoreCase("Status"))
              {
                tableArray[i][1] = value.getValue()[0];
                if (maxString[1].length() < value.getValue()[0].length())
                    maxString[1] = value.getValue()[0];
              }
              if (value.getAttrName().equalsIgnoreCase("RemoteDirectoryPath"))
             {
               tableArray[i][1] = value.getValue()[0];
                if (maxString[1].length() < value.getValue()[0].length())
                    maxString[1] = value.getValue()[0];
             }
            }
          }
          knode.setSummary (tableArray);
          knode.setMax (maxString);
          knode.hasFetched = true;
        }
        Object[][] fooSum = knode.getSummary();
        if (fooSum == null)
        {
          setEmptyPanel(true);
          return;
        }
	dlg.enableEditMenu();
        tableModel.setDataVector (knode.getSummary(), column1);
        tableSorter.setModel (tableModel);
        table.repaint();

        if(sp.getRightComponent() != tablePane)
        {
          sp.remove(sp.getRightComponent());
          tablePane.getViewport().add(table);
          sp.setRightComponent(tablePane);
  				int h = sp.getSize().height;
            sp.setDividerLocation(h/2);
            System.out.println ("Jordan w:" + h/2);
            sp.revalidate();
        }
        int x=0, y=0;
        int col;
        TableColumn column = null;
        Component comp = null;
        int cellWidth;
        col = 2;
        int width[] = new int[2];
        for(int i =0; i < col; i++)
        {
          column = table.getColumnModel().getColumn(i);
          comp = table.getDefaultRenderer(tableModel.getColumnClass(i)).
                 getTableCellRendererComponent(table, knode.getMax()[i],
                 false, false, 0,i);
         cellWidth = comp.getPreferredSize().width;
         column.setMinWidth(cellWidth);
         width[i] = column.getMinWidth();
         table.sizeColumnsToFit(i);
        }
        knode.setColumnWidth (width);

        resizeTable (knode);

				parentFrame.setCursor(defaultCursor);
        return;
      }
      else if (knode.isFetched ())
      {
	// Already-fetched node: nothing is queried, the cached summary is shown below and the edit
	// menu ends enabled.
	dlg.disableEditMenu();
	dlg.enableEditMenu();
      }
      else
      {
	// Any other node not yet fetched: its records are queried and either kept as its own summary
	// or turned into child nodes.
	dlg.disableEditMenu();
        Vector kvec = null;
        try
        {
          kvec = getValues (knode.getAPIName());
        }
        catch (SQLException s)
        {
  				parentFrame.setCursor(defaultCursor);
          return;
        }
        if (kvec == null || kvec.size() == 0)
        {
          // The scanned-inventory node with no data gets a blank panel instead of the not-found
          // label.
          if (knode.toString().equals(resource.
                                 getString("Key_String_ScannedInventory")))
            setEmptyPanel(true);
            else
           setEmptyPanel(false);
          return;
        }

        // Several records become one child per record with its own summary; the group node gets no
        // summary here, so the check below shows a blank panel when getSummary() is null.
        if (kvec.size() != 1)
        {
		dlg.enableEditMenu();
          int len = kvec.size();
          for (int i=0; i < len; i++)
          {
            summArray = null;
            Vector attrvec = ((TypeValues)kvec.elementAt(i)).getmwdtObjects();

            if (attrvec == null || attrvec.size() == 0)
            {
              continue;
            }
            summArray = getSummary(attrvec);
            String name = getName (knode, summArray);
            JLabel label = knode.label;
            InventoryNode mcn = new InventoryNode (name, (ImageIcon)label.getIcon());
            mcn.hasFetched = true;
            mcn.setAPIName (knode.getAPIName());
            mcn.setSummary (summArray);
            // All children of this fetch share one maxString array holding the longest strings
            // across all their records.
            mcn.setMax (maxString);

            knode.add (mcn);
          }
          knode.setFetched (true);
        }
        else
        {

          // A single record is shown as the node's own summary.
          Vector attrvec = ((TypeValues)kvec.elementAt(0)).getmwdtObjects();
          if (attrvec == null || attrvec.size() == 0)
          {
            setEmptyPanel(false);
            return;
          }
		dlg.enableEditMenu();
          knode.setSummary (getSummary(attrvec));
          knode.setFetched (true);
          knode.setMax (maxString);
        }
      }
      // Every branch that falls through to here shows the node's cached summary in the two-column
      // table.
      summArray = knode.getSummary();
      if (summArray == null)
      {
        setEmptyPanel(true);
        return;
      }

      tableModel.setDataVector (summArray, stdHeader);
      tableSorter.setModel (tableModel);
      table.repaint();

      if(sp.getRightComponent() != tablePane)
      {
        sp.remove(sp.getRightComponent());
        tablePane.getViewport().add(table);
        sp.setRightComponent(tablePane);
  			int h = sp.getSize().height;
          sp.setDividerLocation(h/2);
          sp.revalidate();
      }

      // Same width measurement as in the single-component branch, using the longest strings stored
      // on the node.
      int x=0, y=0;
      int col;
      TableColumn column = null;
      Component comp = null;
      int cellWidth;
      col = 2;
      int width[] = new int[2];
      for(int i =0; i < col; i++)
      {
        column = table.getColumnModel().getColumn(i);
        comp = table.getDefaultRenderer(tableModel.getColumnClass(i)).
               getTableCellRendererComponent(table, knode.getMax()[i],
               false, false, 0,i);
       cellWidth = comp.getPreferredSize().width;
       column.setMinWidth(cellWidth);
       width[i] = column.getMinWidth();
       table.sizeColumnsToFit(i);
      }
      knode.setColumnWidth (width);

      resizeTable (knode);

		parentFrame.setCursor(defaultCursor);
    }
  }

  /**
   * Copies the selected table rows to the clipboard in the same format as copyFromTable, whichever
   * component the right side shows. As an inner class it reads the handler's table directly; it
   * beeps when no row is selected.
   */
  class KeyStrokeHandler implements ActionListener
  {
    public void actionPerformed (ActionEvent e)
    {
      Clipboard clip;
      String data = "";
      try
      {
        int[] selRow = table.getSelectedRows();
        int cols = table.getColumnCount();
        if (selRow.length == 0)
        {
          Toolkit.getDefaultToolkit().beep();
          return;
        }
        for (int i = 0; i < selRow.length; i++)
        {
          for (int j = 0; j < cols; j++)
          {
            data += new String (" " + (String)table.getValueAt (selRow[i], j));
          }
          if (i != selRow.length-1)
            data += new String ("\n");
        }

        StringSelection ss = new StringSelection(data);

        clip = Toolkit.getDefaultToolkit().getSystemClipboard();



        clip.setContents(ss, ss);

        Transferable content  = clip.getContents(this);

        if (content == null)
          System.out.println ("");
        else
        {
          String s = (String)content.getTransferData (DataFlavor.stringFlavor);
        }
      }
      catch (Exception ex)
      {
        // Any failure, including one from the clipboard, is printed and nothing is copied.
        System.out.println (ex);
      }
    }
  }
}

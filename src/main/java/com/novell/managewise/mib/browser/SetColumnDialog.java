/*
 * Lets the user edit the writable, non-index column values of one selected table row and send the
 * changed values to the agent in a single group request. initializeDialog fills the table from the
 * child nodes of the table node's first child, and keeps each original value in
 * m_writableObjectValues at the same index as its table row. Editing starts from the Edit button
 * or a double click. That step detaches the table listeners and opens an editor chosen by the
 * column's ASN.1 type. The editor calls back into setValue or updateButtons, which replace the
 * row, re-enable the buttons and reattach the listeners. Set sends only the rows whose text
 * differs from the saved original, and the outcomes are reported through the tracer in
 * DataNotification.
 */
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
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TimeTicksDataItem;
import com.novell.managewise.mib.mibapi.MibNode;
import com.novell.managewise.mib.mibbutils.MIBBButton;
import com.novell.managewise.mib.mibbutils.MIBBGui;
import com.novell.managewise.mib.mibbutils.MIBBTable;
import com.novell.managewise.mib.mibbutils.MIBBTableEntry;
import com.novell.managewise.mib.mibbutils.MIBBUtility;
import com.novell.utility.trace.Tracer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleContext;

/**
 * Serves as the ActionListener for its own five buttons and as the DataListener registered on
 * every TextDataDefinition that handleSetButton builds.
 */
public class SetColumnDialog extends AddRowDialog implements ActionListener,DataListener {
  private MibNode m_mibNode;
  private Properties m_protocolProperties;
  /**
   * Shows the user the proxy error and each status reported to DataNotification, using
   * Tracer.INFORMATION in synchronous mode.
   */
  private Tracer tracer;
  /**
   * Column 1 of each row holds the value as a String, and row i matches element i of
   * m_writableObjectValues.
   */
  private MIBBTable m_table;
  /**
   * Kept in a field so the edit path can remove this exact instance and setValue or updateButtons
   * can add it back.
   */
  ListenerOfListSelection listListener;
  ListenerOfMouse mouseListener;
  /**
   * Its getInstance OID is appended to every column OID on Set, and its getData supplies each
   * column's starting value.
   */
  private Row m_selectedRow;
  private int m_noColumns;
  /**
   * Original value strings in table row order; Set compares against them to find changed rows, and
   * Uncheck copies them back.
   */
  private Vector m_writableObjectValues;
  private MIBBButton m_setButton;
  private MIBBButton m_cancelButton;
  private MIBBButton m_editButton;
  private MIBBButton m_uncheckButton;
  private MIBBButton m_helpButton;
  private JTextPane  m_descriptionTextArea;

  // Closing the window acts like the cancel button.
  private static class ListenerOfWindow extends WindowAdapter {
    private SetColumnDialog dialog;
    public void windowClosing(WindowEvent e) {
      dialog.handleCancelButton();
    }
    ListenerOfWindow(SetColumnDialog dialog) {
      this.dialog = dialog;
    }
  }

  private static class ListenerOfMouse extends MouseAdapter{
    private SetColumnDialog dialog;
    public void mouseClicked(MouseEvent e) {
      // A double click opens the same editors as the Edit button. This path leaves the buttons as
      // they are but detaches the listeners, which the edit dialog restores when it calls back.
      if (e.getClickCount() == 2) {
        if(e.getSource() == dialog.m_table) {
          if(e.getSource() instanceof MIBBTable) {
            dialog.m_table.getSelectionModel().removeListSelectionListener(dialog.listListener);
            dialog.m_table.removeMouseListener(dialog.mouseListener);
            dialog.handleEditButton((MIBBTable)e.getSource());
          }
        }
      }
    }
    ListenerOfMouse(SetColumnDialog dialog) {
      this.dialog = dialog;
    }
  }

  private class ListenerOfListSelection implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent e) {
      // clearSelection in setValue and Uncheck also fires this listener with no row selected;
      // getSelectedRow then returns -1 and the event is ignored.
      int index = m_table.getSelectedRow();
      if (index >= 0)
        handleRowSelected(m_table, index);
    }
  }

  /**
   * Shared with m_descriptionTextArea, so insertString and clear change what the pane shows.
   */
  private StyleContext styles = new StyleContext();
  private DefaultStyledDocument doc =
    new DefaultStyledDocument(styles);

  /**
   * Stays -1 until a row is selected; handleRowSelected, handleEditButton and handleUncheckButton
   * write it, and the setValue callbacks read it to know which row to replace.
   */
  private int m_rowIndex = -1;

  private ResourceBundle m_resources;

  private static final String RESOURCE_BUNDLE_NAME =
    "com.novell.managewise.mib.browser.MIBBrowserResources";

  /**
   * Method to set on String value
   */
  public void setValue(MIBBTable table, String value) {
	  // The node is read back from the row being replaced, so the new entry keeps the same column
	  // and only its value changes.
	  MibNode selectedNode = MIBBTableEntry.getMibNode(table.getRowAt(m_rowIndex));

    if(m_rowIndex >= 0)
      table.replaceRow(MIBBTableEntry.formMIBBTableEntry(selectedNode, value,false),
                       m_rowIndex);

    // Restores the buttons that the Edit path disabled; Edit and Uncheck stay off until
    // handleRowSelected runs for a new selection.
    m_setButton.setEnabled(true);
    m_cancelButton.setEnabled(true);
    m_helpButton.setEnabled(true);
    // The listeners were removed when editing began, so adding them here makes the table respond
    // to clicks and selection again.
    m_table.getSelectionModel().addListSelectionListener(listListener);
    m_table.addMouseListener(mouseListener);
    // Leaves no row selected, which matches Edit and Uncheck being disabled.
    table.clearSelection();
    table.refresh();
  }
  /**
   * Method to set on integer value
   */
  public void setValue(MIBBTable table, int value) {
	  MibNode selectedNode = MIBBTableEntry.getMibNode(table.getRowAt(m_rowIndex));

    // The number is stored as decimal text, e.g. 42 becomes "42", because the table and the change
    // check in handleSetButton work only with Strings.
    String v=Integer.toString(value);

    if(m_rowIndex >= 0)
      table.replaceRow(MIBBTableEntry.formMIBBTableEntry(selectedNode, v, false),
                       m_rowIndex);

    m_setButton.setEnabled(true);
    m_cancelButton.setEnabled(true);
    m_helpButton.setEnabled(true);
    m_table.getSelectionModel().addListSelectionListener(listListener);
    m_table.addMouseListener(mouseListener);
    table.clearSelection();
    table.refresh();
  }

  /**
   * Method to set on long value
   */
  public void setValue(MIBBTable table, long value) {
	  MibNode selectedNode = MIBBTableEntry.getMibNode(table.getRowAt(m_rowIndex));

    // Same as the int overload, e.g. 4294967295L becomes "4294967295" before the row is replaced.
    String v=Long.toString(value);

    if(m_rowIndex >= 0)
      table.replaceRow(MIBBTableEntry.formMIBBTableEntry(selectedNode, v, false),
                       m_rowIndex);

    m_setButton.setEnabled(true);
    m_cancelButton.setEnabled(true);
    m_helpButton.setEnabled(true);
    m_table.getSelectionModel().addListSelectionListener(listListener);
    m_table.addMouseListener(mouseListener);
    table.clearSelection();
    table.refresh();
  }

  /**
   * Restores the same button and listener state as setValue without touching any row;
   * handleEditButton calls it when no editor opens.
   */
  public void updateButtons() {
    m_setButton.setEnabled(true);
    m_cancelButton.setEnabled(true);
    m_helpButton.setEnabled(true);
    m_table.getSelectionModel().addListSelectionListener(listListener);
    m_table.addMouseListener(mouseListener);
    m_table.clearSelection();
    m_table.refresh();
  }

  /**
   * A non-null text clears the pane first, and the text is then appended, so the pane shows one
   * description at a time.
   */
  private void updateDescriptionArea(
    JTextPane descriptionLabel,String text) {
    if(text != null) {
      this.clear();
    }
    this.insertString(text);
  }

  /**
   * Appends the string under a new unnamed style, makes that style the logical style of the
   * paragraph holding the last character, and ends with a newline.
   */
  public void insertString(String str) {
    try {
      Style style = styles.addStyle(null,null);
      doc.insertString(doc.getLength(),str,style);
      doc.setLogicalStyle(doc.getLength()-1,style);
      doc.insertString(doc.getLength(),"\n",null);
    } catch (BadLocationException badLoc) {
      System.err.println("Internal error: " + badLoc);
    }
  }

  /**
   * Removes text from offset 0; a BadLocationException is only printed to standard error.
   */
  public void clear() {
    try {
      doc.remove(0, doc.getLength()-1);
    } catch (BadLocationException badLoc) {
      System.err.println("Internal error: " + badLoc);
    }
  }

  /**
   * Sends the changed column values of the selected row to the agent.
   */
  private void handleSetButton() {
      MibNode childMibNode = null;
    String mibValue = null;
    GroupDataDefinition groupDef = new GroupDataDefinition();
    TextDataDefinition textDef = null;
    Long value = null;
    DataItem dataItem = null;
    // These stay disabled while the request is out and are re-enabled here only if setAgentData
    // throws one of the proxy exceptions.
    m_setButton.setEnabled(false);
    m_editButton.setEnabled(false);
    m_uncheckButton.setEnabled(false);

    // Form the instance part of the OID
    OID instance = m_selectedRow.getInstance();
    textDef = new TextDataDefinition();

    // The same properties supply TARGET_ADDRESS for the title, and the group is given them so it
    // can address the request.
    groupDef.setProtocolProperties(m_protocolProperties);
    textDef.addDataListener(this);
    groupDef.setRefreshRate(0);

    // Walks every table row; the indexes line up with m_writableObjectValues because
    // initializeDialog added both together.
    for(int i = 0;i < m_table.getNumRows();i++) {
      childMibNode = MIBBTableEntry.getMibNode(m_table.getRowAt(i));
      mibValue = (String)m_table.getModel().getValueAt(i,1);
      // Only edited values are sent; e.g. an original "10" still reading "10" is skipped, while
      // "10" changed to "20" builds an item.
      if(!mibValue.equals((String)(m_writableObjectValues.elementAt(i))) ) {
        dataItem = null;
        // build the data item according to the ASN.1 type of the column
        switch(childMibNode.getASN1Type()) {
          case 4:
            // The target identifier is a dot, then the column's OID string, then the row instance,
            // so each value goes to this row's cell of that column.
            SnmpIdentifier oid = new SnmpIdentifier("."+childMibNode.getOIDString()+instance,
			     1, 6);
            dataItem = new OIDDataItem(oid);
	    dataItem.setValue(new OID(mibValue));
	    break;

          // Codes 6 and 17 both build an IPAddressDataItem from the raw string, the same grouping
          // handleEditButton uses to open the IP address editor.
          case 6:
            SnmpIdentifier ipad = new SnmpIdentifier("."+childMibNode.getOIDString()+instance,
			      1, 4);
	    dataItem = new IPAddressDataItem(ipad);
	    dataItem.setValue(mibValue);
	    break;

          case 17:
            SnmpIdentifier ipadi = new SnmpIdentifier("."+childMibNode.getOIDString()+instance,
			       1, 4);
	    dataItem = new IPAddressDataItem(ipadi);
	    dataItem.setValue(mibValue);
	    break;

          // Text that does not parse, e.g. "abc", breaks out with dataItem still null, so that
          // column is silently left out of the request.
          case 7:
            Integer integer;
	    try {
              integer = new Integer(mibValue);
	    } catch (NumberFormatException e) {
	      break;
	    }
            SnmpIdentifier integerid = new SnmpIdentifier("."+childMibNode.getOIDString()+instance,
			      1, 1);
	    dataItem = new IntegerDataItem(integerid);
	    dataItem.setValue(integer);
	    break;

          // Codes 8, 9 and 10 parse the text as a Long into the shared value variable; a parse
          // failure drops the column the same way as code 7.
          case 8:
	    try {
              value = new Long(mibValue);
	    } catch (NumberFormatException e) {
	      break;
	    }
            SnmpIdentifier counterid = new SnmpIdentifier("."+childMibNode.getOIDString()+instance,
			       1, 5);
	    dataItem = new CounterDataItem(counterid);
	    dataItem.setValue(value);
	    break;

          case 9:
	    try {
              value = new Long(mibValue);
	    } catch (NumberFormatException e) {
	      break;
	    }
            SnmpIdentifier unsignedid = new SnmpIdentifier("."+childMibNode.getOIDString()+instance,
			        1, 8);
	    dataItem = new GaugeDataItem(unsignedid);
	    dataItem.setValue(value);
	    break;

          case 10:
	    try {
              value = new Long(mibValue);
	    } catch (NumberFormatException e) {
	      break;
	    }
            SnmpIdentifier timeticks = new SnmpIdentifier("."+childMibNode.getOIDString()+instance,
			        1, 7);
	    dataItem = new TimeTicksDataItem(timeticks);
	    dataItem.setValue(value);
	    break;

          // Codes 18 and 19 send the text unchanged as an OctetStringDataItem.
          case 18:
          case 19:
            SnmpIdentifier osid = new SnmpIdentifier("."+childMibNode.getOIDString()+instance,
			      1, 3);
	    dataItem = new OctetStringDataItem(osid);
            dataItem.setValue(mibValue);
	    break;

	  // Any other type leaves dataItem null, so the column is not sent even when its text changed.
	  default:
	      break;
        }
     // A new TextDataDefinition is given each changed row's item and added to the group once
     // per changed column.
     if (dataItem != null) {
       textDef = new TextDataDefinition();
       textDef.addDataListener(this);
       textDef.setDataItem(dataItem);
       groupDef.add(textDef);
     }
    }
   }
  try {
    // All changed columns go out in one call; each TextDataDefinition has this dialog as its
    // DataListener, so per-request outcomes arrive through DataNotification.
    groupDef.setAgentData();
  } catch (ProxyAddressNotSetException | ProxyNotRespondingException ex) {
    // Reports the proxy failure and turns the buttons back on so the user can retry.
    tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("ProxyError"));
    m_setButton.setEnabled(true);
    m_editButton.setEnabled(true);
    m_uncheckButton.setEnabled(true);
  }
}

  /**
   * Sends nothing; the window-closing listener also uses this path.
   */
  private void handleCancelButton() {
  this.setVisible(false);
  this.dispose();
  }


  /**
   * Opens the editor that matches the column's ASN.1 type and passes it this dialog and the table,
   * so it can call setValue or updateButtons when it finishes.
   */
  private void handleEditButton(MIBBTable t ) {
	   MibNode mibNode = null;

    // The cast requires the dialog's owner to be a JFrame, although the constructor accepts any
    // Frame.
    JFrame parent = (JFrame)this.getParent();
    Vector row = t.getSelectedRowVector();
    // The caller already detached the listeners and disabled buttons, so with nothing selected
    // they must be restored here.
    if (row == null) {
      updateButtons();
      return;
    }
    // Recorded so that the editor's setValue callback replaces this row.
    m_rowIndex = t.getSelectedRow();
    mibNode = MIBBTableEntry.getMibNode(row);

    int nodeAttributes;
    switch (mibNode.getASN1Type()) {
    case 4 :
      AddRowSetOIDDlg dlg = new AddRowSetOIDDlg(mibNode,m_protocolProperties,parent,this,t);
      dlg.setVisible(true);
      break;

    // Codes 9, 8 and 10 fall through to the integer editor, matching the Long parsing these codes
    // get on Set.
    case 9 :

    case 8:

    case 10:
      AddRowSetIntegerDlg dlg1 = new AddRowSetIntegerDlg(mibNode,m_protocolProperties,parent,this,t);
      dlg1.setVisible(true);
      break;

    case 6 :

    case 17 :
      AddRowSetIpAddressDlg ipDlg = new AddRowSetIpAddressDlg(mibNode,m_protocolProperties,parent,this,t);
      ipDlg.setVisible(true);
      break;

    case 7 :
       nodeAttributes = mibNode.getAttributes();
     // Bit value 2 of the attributes picks the editor, e.g. attributes 3 gives 3 & 2 = 2 and opens
     // the enum editor, while 1 gives 0 and opens the integer editor.
     if ((nodeAttributes  & 2) == 2) {
       // show enums
       AddRowSetEnumDlg dlg2 = new AddRowSetEnumDlg(mibNode,m_protocolProperties,parent,this,t);
       dlg2.setVisible(true);
     } else {
       // Do not have the enums
       AddRowSetIntegerDlg dlg3 = new AddRowSetIntegerDlg(mibNode,m_protocolProperties,parent,this,t);
       dlg3.setVisible(true);
     }
     break;

    case 18 :

    case 19 :
         AddRowSetOctetStringDlg octDlg = new AddRowSetOctetStringDlg(mibNode,m_protocolProperties,parent,this,t);
       octDlg.setVisible(true);
      break;

    default:
      // No editor exists for this type, so the UI is restored at once.
      updateButtons();
      break;
    }
  }
  /**
   * undo the edits done and set the value to original value
   */
  private void handleUncheckButton(MIBBTable t) {
	   MibNode mibNode = null;
    Vector row = t.getSelectedRowVector();
    // With no selection it returns, and Edit and Uncheck, which actionPerformed disabled, stay off
    // until the next row selection.
    if(row == null)
      return;
    m_rowIndex = t.getSelectedRow();
    mibNode =MIBBTableEntry.getMibNode(row);
  // Rebuilds the row from the saved original at the same index, which makes the next Set skip this
  // column.
  t.replaceRow(MIBBTableEntry.formMIBBTableEntry(mibNode, (String)m_writableObjectValues.elementAt(m_rowIndex),false),
                       m_rowIndex);
    t.clearSelection();
    t.refresh();
  }

  private void handleHelpButton() {

    String n=new String(getResourceString("HSFile"));
    String tag=new String(getResourceString("tagSet"));

  }

  /**
   * handle the selection in the table and this will give a
   * detailed description of the selected OID.
   */
  private  void handleRowSelected(MIBBTable source, int index) {
    Vector row = null;
    MibNode mibNode = null;
    // Any selection enables Edit and Uncheck and records the row for later callbacks.
    m_editButton.setEnabled(true);
    m_uncheckButton.setEnabled(true);
    m_rowIndex = index;
    row = source.getRowAt(index);
    if(row != null)
      mibNode = MIBBTableEntry.getMibNode(row);
    if(mibNode != null) {
      // The node's tag information replaces whatever description the pane showed before.
      String description = mibNode.toTagMibInformation();
      //To update the descriptionArea
      updateDescriptionArea(m_descriptionTextArea, description);
    }

  }

  // Constructor
  public SetColumnDialog(Frame mainFrame, MibNode mibTableNode, Properties props,
                         Row selectedRow,int noColumns) {
    super(mainFrame, true);
    m_protocolProperties=props;
    // The bundle and tracer must be set before addComponents, which reads resource strings for the
    // title, labels and sizes.
    m_resources = MIBBUtility.getResourceBundle();
    tracer=MIBBUtility.getTracer();
    m_mibNode = mibTableNode;
    m_selectedRow = selectedRow;
    m_noColumns = noColumns;
    addWindowListener(new ListenerOfWindow(this));
    // Components are built before initializeDialog because that method fills m_table and disables
    // buttons created here.
    this.addComponents(mainFrame);
    setResizable(false);
    this.initializeDialog();
  }

  private void addComponents(Frame parent) {
    // The title combines the resource text, the table node's name and the TARGET_ADDRESS protocol
    // property.
    this.setTitle(getResourceString("SetColumnDialogTitle")+ " of " +m_mibNode.getName()+ "(" +m_protocolProperties.getProperty("TARGET_ADDRESS")+")");
    int width = 0;
    int height = 0;
    int locationX = 0;
    int locationY = 0;
    // A missing key comes back as the key text and fails to parse. Any single failure resets all
    // four values to 400x325 at offset 75,50, even ones that parsed already.
    try {
      width = Integer.parseInt(getResourceString("SetColumnDialogWidth"));
      height = Integer.parseInt(getResourceString("SetColumnDialogHeight"));
      locationX = Integer.parseInt(getResourceString("SetColumnDialogLocationX"));
      locationY = Integer.parseInt(getResourceString("SetColumnDialogLocationY"));
    } catch (NumberFormatException e) {
      width = 400;
      height = 325;
      locationX = 75;
      locationY = 50;
    }
this.setSize(width,height);
    // The offsets are added to the parent frame's position, so the dialog opens relative to its
    // owner.
    this.setLocation(parent.getLocation().x + locationX,
                     parent.getLocation().y + locationY);

    Container contentPane = this.getContentPane();
    contentPane.setLayout(new BorderLayout(0, 10));
    GridBagConstraints gbc = new GridBagConstraints();

    JPanel tablePanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    tablePanel.setBorder(new TitledBorder(LineBorder.createBlackLineBorder(),
                                          getResourceString("SetColumnDialogTableHeader")));

   contentPane.add("Center",tablePanel);
   contentPane.add("South", buttonPanel);

   tablePanel.setLayout(new BorderLayout());
   m_table= new MIBBTable(MIBBTableEntry.TITLES, MIBBTableEntry.WIDTHS, MIBBTableEntry.RENDERERS);
   m_table.setDoubleBuffered(true);

   JScrollPane spane = new JScrollPane(m_table);
   spane.setPreferredSize(new Dimension(350, 120));
   // The fixed preferred heights, 120 for the table and 50 for the description, set how the
   // vertical split divides the space at first.
   JPanel p = new JPanel() {
     public Dimension getPreferredSize() {
       return new Dimension(350,50);
     }
   };
   // Built on the shared document, and not editable, so it changes only through insertString and
   // clear.
   m_descriptionTextArea = new JTextPane(doc);
   m_descriptionTextArea.setEditable(false);

   p.setLayout(new BorderLayout(0,0));

   p.add("Center",m_descriptionTextArea);
   p.setBackground(Color.white);
   JSplitPane pane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,spane,p);
   tablePanel.add(pane);

   buttonPanel.setLayout(new GridBagLayout());

   JPanel set = new JPanel();
   JPanel cancel = new JPanel();
   JPanel edit = new JPanel();
   JPanel uncheck = new JPanel();
   JPanel help = new JPanel();

   m_setButton = new MIBBButton(
     getResourceString("SetColumnDialogSetColumnLabel"), "Set Column Button");
   m_setButton.setToolTipText(getResourceString(
     "SetColumnDialogSetColumnButtonToolTip"));
   m_setButton.setMnemonic('S');
   set.add(m_setButton);

   m_cancelButton = new MIBBButton( getResourceString("CancelButtonLabel"), "CancelButton");
   m_cancelButton.setToolTipText(getResourceString("SetColumnDialogCancelButtonToolTip"));
   m_cancelButton.setMnemonic('C');
   cancel.add(m_cancelButton);

   m_editButton = new MIBBButton( getResourceString("EditButtonLabel"), "EditButton");
   m_editButton.setToolTipText(getResourceString("SetColumnDialogEditButtonToolTip"));
   m_editButton.setMnemonic('E');
   edit.add(m_editButton);

   m_uncheckButton = new MIBBButton(
     getResourceString("UncheckButtonLabel"), "UncheckButton");
   m_uncheckButton.setToolTipText(getResourceString("SetColumnDialogUncheckButtonToolTip"));
   m_uncheckButton.setMnemonic('U');
   uncheck.add(m_uncheckButton);

   m_helpButton = new MIBBButton( getResourceString("HelpButtonLabel"), "HelpButton");
   m_helpButton.setToolTipText(getResourceString("SetColumnDialogHelpButtonToolTip"));
   m_helpButton.setMnemonic('H');
   help.add(m_helpButton);

   MIBBGui.addComponent(buttonPanel, set , gbc,
                     0, 0, 1, 1, 1.0, 1.0,
                     GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                     new Insets(0,0,0,0));

   MIBBGui.addComponent(buttonPanel, cancel , gbc,
                     1, 0, 1, 1, 1.0, 1.0,
                     GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                     new Insets(0,0,0,0));

   MIBBGui.addComponent(buttonPanel, edit , gbc,
                     2, 0, 1, 1, 1.0, 1.0,
                     GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                     new Insets(0,0,0,0));

   MIBBGui.addComponent(buttonPanel, uncheck , gbc,
                     3, 0, 1, 1, 1.0, 1.0,
                     GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                     new Insets(0,0,0,0));

   // An empty panel at grid column 4 separates Help at column 5 from the four action buttons at
   // columns 0 to 3.
   MIBBGui.addComponent(buttonPanel, new JPanel() , gbc,
                     4, 0, 1, 1, 1.0, 1.0,
                     GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                     new Insets(0,0,0,0));

   MIBBGui.addComponent(buttonPanel, help , gbc,
                     5, 0, 1, 1, 1.0, 1.0,
                     GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                     new Insets(0,0,0,0));

   // Created after m_table exists and stored in the fields the edit path removes and the callbacks
   // re-add.
   listListener  =new ListenerOfListSelection();
   mouseListener=new ListenerOfMouse(this);
   m_table.addMouseListener(mouseListener);
   m_table.getSelectionModel().addListSelectionListener(listListener);
   m_setButton.addActionListener(this);
   m_cancelButton.addActionListener(this);
   m_editButton.addActionListener(this);
   m_uncheckButton.addActionListener(this);
   m_helpButton.addActionListener(this);
              }

  /*
   *Method to return the resource string corresponding to the given key
   */
  private String getResourceString(String key) {
    String resource = null;
    try {
      resource = m_resources.getString(key);
    } catch (MissingResourceException e) {
      resource = key;
    }
    return resource;
  }

  /**
   * Initialize the dialog
   */
  private void initializeDialog() {
   MibNode[] m_indexInfo = null;
    // Edit and Uncheck start disabled because no row is selected yet.
    m_editButton.setEnabled(false);
    m_uncheckButton.setEnabled(false);
    Vector childNodes;
 try {
    // The table node's first child supplies the column nodes; any exception, e.g. when it has no
    // child, hides and disposes the dialog.
    MibNode childMibNode = m_mibNode.getChildNode(0);
    childNodes = childMibNode.getChildNodes();
 } catch (Exception e) {
    // if the mib information is not available, close the dialog and return
          this.setVisible(false);
          this.dispose();
          return;
 }
    try {
    // The index columns come from the same first child and are used below to keep index columns
    // out of the editable list.
    m_indexInfo = m_mibNode.getChildNode(0).getIndexInfo();
    } catch (Exception e) {
	 // if the mib information is not available, close the dialog and return
         this.setVisible(false);
         this.dispose();
         return;
    }
    for(int i=0;i<m_indexInfo.length;i++) {

    }

    // Filled in step with the table rows, so index j in this vector always matches table row j.
    m_writableObjectValues = new Vector();
    for(int j=0;j< childNodes.size();j++) {
      MibNode   childMibNode = null;
      childMibNode = (MibNode)childNodes.elementAt(j);
      // Only access codes 2 and 3 are listed, and every other column is skipped.
      switch (childMibNode.getAccess()) {
       case 2:
       case 3:
         boolean isIndexInfo = false;
	 // need to include only non-index columns of this
	 // table
	 for(int k=0;k<m_indexInfo.length;k++) {
           if(childMibNode.getName().equals(m_indexInfo[k].getName())) {
             isIndexInfo = true;
	     break;
	   }
	 }
	 if(isIndexInfo == false) {
      // The starting value is read at subidentifier minus one, e.g. a column with subidentifier 3
      // reads getData(2), so the row's data must be ordered by subidentifier.
      String nodeValue = new String(m_selectedRow.getData((int)(childMibNode.getSubIdentifier()-1)).toString());
           m_writableObjectValues.addElement(nodeValue);
           m_table.addRow(MIBBTableEntry.formMIBBTableEntry(childMibNode,nodeValue,false),
                          m_table.getNumRows());
	 }
         break;
      default:
      // just ignore them;
         break;
      }
    }
  }

  /**
   * Both sizes are fixed at 400x400 whatever size the resources set.
   */
  public Dimension getMinimumSize() {
    return new Dimension(400,400);
  }

  public Dimension getPreferredSize() {
    return new Dimension(400,400);
  }

  /**
   * Each check compares the source with one button, so exactly one handler runs per button event.
   */
  public void actionPerformed(ActionEvent e) {
    if(e.getSource() == m_setButton)
      this.handleSetButton();
    if(e.getSource() == m_cancelButton)
      this.handleCancelButton();
    if(e.getSource() == m_editButton) {
      // Every button but Help is disabled and the table listeners are detached until the editor
      // calls setValue or updateButtons.
      m_editButton.setEnabled(false);
      m_uncheckButton.setEnabled(false);
      m_setButton.setEnabled(false);
      m_cancelButton.setEnabled(false);
      m_table.getSelectionModel().removeListSelectionListener(listListener);
      m_table.removeMouseListener(mouseListener);
      handleEditButton(m_table);
    }
    if(e.getSource() == m_uncheckButton) {
      // Both stay disabled until handleRowSelected runs again, because Uncheck clears the
      // selection.
      m_editButton.setEnabled(false);
      m_uncheckButton.setEnabled(false);
      this.handleUncheckButton(m_table);
    }
    if(e.getSource() == m_helpButton) {
      this.handleHelpButton();
    }
  }

  /**
   * Maps each status to a resource key shown through the tracer; statuses not listed, e.g. 7,
   * report UnknownError, and the buttons disabled by Set are not re-enabled here.
   */
  public void DataNotification(DataDefinition dataDef, int status, int errorIndex) {
    switch(status) {
     case -1:
       tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("ProxyError"));
       break;
     case 6:
       tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("GenericError"));
       break;
     case 0:
       tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("SetSuccessFull"));
       break;
     case 2:
       tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("NoSuchObjectError"));
       break;
     case 5:
       tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("AgentTimeoutError"));
       break;
     case 4:
       tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("ReadOnlyError"));
       break;
     case 3:
       tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("BadValueError"));
       break;
     case 1:
       tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("TooBigError"));
       break;
     default:
       tracer.report(Tracer.INFORMATION, Tracer.SYNCHRONOUS, getResourceString("UnknownError"));
    }
  }
}

/*
 * Builds a read-only summary panel for one table row: a bold name label on top, then a label and a
 * value field for each column that the subclass lists. Subclasses supply the TableDataDefinition,
 * the column names, and how a row sets the name label. The one-argument constructor wires the data
 * definition, error dialog and UI at once; the two-argument one only stores the shell and object
 * entry, so start() must run before setInstance, getData or getPanel, which all use m_tableDD or
 * panel. getData registers a MyDataListener and requests agent data, and the listener fills the
 * value fields when a notification arrives.
 */
package com.novell.managewise.nodemanagement.views;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Stoppable;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.LegoErrorHandler;
import com.novell.managewise.lego.LegoErrorStatusDialog;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TableListenerAdapter;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

public abstract class AbstractLeafNodeSummaryView implements RetryListener, Stoppable {

public abstract TableDataDefinition getTableDataDefinition ();
public abstract Enumeration getColumnNamesToDisplay();
public abstract void getIconAndName( Row row ,JLabel label);
    private JPanel panel;
    private JTextField dummyTF;
public Object rowInstance;
JLabel nameLabel;
Box innerViewBox, iconBox;
JPanel viewBox;
Box labelBox, textFieldBox;

/**
 * The TableDataDefinition whose data this view will display
 */
protected TableDataDefinition m_tableDD = null;
    private Enumeration columnNames;
    private Vector dataFields;
    boolean DEBUG = GlobalVariables.DEBUG;
    Shell shell;
    ObjectEntry oe_temp;

public AbstractLeafNodeSummaryView(Shell sh){
    if (DEBUG)
        System.out.println("AbstractLeafNodeSummaryView - Constructor");
    shell = sh;
    // getTableDataDefinition runs here, before the subclass constructor body, so an implementation
    // cannot rely on subclass fields set in that body.
    m_tableDD = getTableDataDefinition();
    if(m_tableDD == null)
        System.out.println(  "Orla In Abstrat leaf Tabular view m_tableDD is null ........\n");
    LegoErrorStatusDialog m_listener = new LegoErrorStatusDialog(shell.getShellFrame());
    ((DataDefinition)m_tableDD).addErrorListener(m_listener);
    setupUIStructure();
}

public AbstractLeafNodeSummaryView(Shell sh,ObjectEntry currentObjectEntry){
    if (DEBUG)
        System.out.println("AbstractLeafNodeSummaryView - Constructor");
    shell = sh;
    oe_temp = currentObjectEntry;
}


public void refresh() {
}

public void stop() {
    close();
}

public boolean canStopNow() {
    return true;
}

public void start()
{
    m_tableDD = getTableDataDefinition();
    // The error handler gets the properties provider of the node entry derived from oe_temp, so
    // oe_temp must be set by the two-argument constructor; this view is its RetryListener, and
    // retry() does nothing.
    LegoErrorHandler m_listener = new LegoErrorHandler (shell.getShellFrame() , NodeSnapin.getSnmpPropertiesProvider(NodeSnapin.getNodeObjectEntry(oe_temp)) , this);
    ((DataDefinition)m_tableDD).addErrorListener(m_listener);
    setupUIStructure();
}

/**
 * Lays out viewBox with the icon/name row on top across the full width, and below it the label
 * column and the value column side by side with equal horizontal weight; panel is assigned only at
 * the end.
 */
private void setupUIStructure()
{
    if (DEBUG)
        System.out.println ("SetupUIStructure");

    iconBox = new Box(BoxLayout.X_AXIS);
    labelBox = new Box(BoxLayout.Y_AXIS);
    textFieldBox = new Box(BoxLayout.Y_AXIS);

    viewBox = new JPanel();
    GridBagLayout grd1 = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    viewBox.setLayout(grd1);

    // General view properties
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    c.gridx = 1;
    c.gridy = 0;
    c.gridwidth = GridBagConstraints.REMAINDER; // end row
    grd1.setConstraints(iconBox,c);
    viewBox.add (iconBox);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    c.gridx = 1;
    c.gridy = 2;
    c.gridwidth = 1; // Label
    grd1.setConstraints(labelBox, c);
    viewBox.add(labelBox);
    // Value
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    c.gridx = 2;
    c.gridy = 2;
    c.gridwidth = 1;
    grd1.setConstraints(textFieldBox, c);
    viewBox.add(textFieldBox);

    // A hidden placeholder textfield placed next to the name label.
    dummyTF = new JTextField("");
    dummyTF.setVisible(false);

    // The boxes are filled here, before panel points at viewBox, so getPanel sees a complete
    // layout.
    setDisplayFields();
        panel = viewBox;
}

/**
 * Clears and rebuilds the three boxes, so it can be called again; it also replaces nameLabel and
 * dataFields, and the listener reads both from the view when a notification arrives, so later
 * updates go to the new components.
 */
public void setDisplayFields()
{
    labelBox.removeAll(); textFieldBox.removeAll(); iconBox.removeAll();

    Border empty = BorderFactory.createEmptyBorder();

    nameLabel = new JLabel();
    Font font = nameLabel.getFont();
    Font boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
    nameLabel.setFont(boldFont);
    iconBox.add(nameLabel);

    iconBox.add(dummyTF);

    // dataFields is built in the same order as these names, and DataNotification pairs them again
    // by position, so getColumnNamesToDisplay must return the same names in the same order on
    // every call.
    columnNames = getColumnNamesToDisplay();
    dataFields = new Vector();
    while(columnNames.hasMoreElements())
    {
        String name = (String)columnNames.nextElement();
        JTextField labelTF, textField;

        // The blank text gives the value field its starting width before any data arrives.
        textField = new JTextField("                   ");
        textField.setEditable(false);
        textField.setEnabled(false);
        textField.setBorder(empty);

        labelTF = new JTextField(" " + name + "   :");
        labelTF.setBorder(empty);
        labelTF.setEditable(false);
        labelTF.setEnabled(false);
        labelBox.add(labelTF);
        textFieldBox.add(textField);

        dataFields.addElement(textField);
        // A 20-pixel strut follows each label and each value, so the two columns stay level row
        // for row: for columns "Name" and "State", both boxes hold field, strut, field, strut.
        labelBox.add(Box.createVerticalStrut(20));
        textFieldBox.add(Box.createVerticalStrut(20));
    }
}
public void setProtocolProperties(Properties pp) {
    ((DataDefinition)m_tableDD).setProtocolProperties(pp);
}

public void setRowInstance(OID instance)
{
 m_tableDD.setInstance(instance);
}

public OID getStartInstance() {
  return m_tableDD.getStartInstance();
}

static class MyDataListener extends TableListenerAdapter {

    private AbstractLeafNodeSummaryView view;

    MyDataListener(AbstractLeafNodeSummaryView view){
        this.view = view;
    }

/**
 * The errorStatus argument is only logged; the data definition's own error status decides whether
 * to return without touching any field.
 */
public void DataNotification(DataDefinition DD, int errorStatus, int errorIndex) {
    String reqIdentifier = (String)DD.getRequestIdentifier();
    if( view.DEBUG)
        System.out.println("AbstractXView - DataNotification()");
    if(errorStatus != 0) {
        System.out.println("Orla DataNotification's value " +errorStatus + "....errorIndex   "+errorIndex);
    }

    TableDataDefinition dd = (TableDataDefinition) DD;
    if(((DataDefinition)dd).getErrorStatus() != 0) {
            if (view.DEBUG)
                System.out.println("DD.getError Status returned an error");
        return;
    }
    int i=0;
    JTextField textField = null;
    String name = null;
    Enumeration rows = null;
    int noOfRows = dd.getRowCount();
    Row row = null;
    // A row is used only when the count is exactly 1; otherwise row stays null, and the loop below
    // only widens the fields and keeps their previous text.
    if (noOfRows == 1) {
        rows = dd.getRows();
        
        if(rows != null && rows.hasMoreElements()) {
                if (view.DEBUG)
                    System.out.println("There is some data returned :-) " + noOfRows + "rows");
            row = (Row)rows.nextElement();
            if(row != null)  
                view.getIconAndName(row, view.nameLabel);
        }
        else {
            if(view.DEBUG)
                System.out.println("There is no data returned :-(");
        }
    }
    else {
        if (view.DEBUG)
            System.out.println("Num rows  != 1 , some error");
    }
    // A fresh enumeration is needed because setDisplayFields already used up the earlier one.
    view.columnNames = view.getColumnNamesToDisplay();
    Enumeration displayFields = view.dataFields.elements();
    while(view.columnNames.hasMoreElements() ) {
        String str = null;
        JTextField tstr = null;
        Dimension dim = null;
        name = (String)view.columnNames.nextElement();
        try {
            textField = (JTextField)displayFields.nextElement();
            textField.setColumns(40);
        }
        catch(NoSuchElementException e){
        }
        if(row != null) {
            // The column index is looked up by display name, so each name from
            // getColumnNamesToDisplay is also used as the table's column name.
            String text=row.getData(dd.getColumnIndex(name)).toString();
            textField.setText(text);
            if (view.DEBUG)
                System.out.println("Row data : " + text);
        }
    }
}
    
    }
 
public void retry(DataDefinition datadefinition, Properties properties) {
}

/**
 * Start and end instance are set to the same OID, so the requested range begins and ends at that
 * instance, which matches the listener's one-row case.
 */
public void setInstance(OID instanceOID) {
    m_tableDD.setStartInstance(instanceOID);
    m_tableDD.setEndInstance(instanceOID);
}


/**
 * Each call registers another MyDataListener on m_tableDD before asking for data.
 */
public void getData(){
    if(DEBUG)
        System.out.println ("AbstractXView- getData()");

    m_tableDD.addTableDataListener(new MyDataListener(this));
   try {
        if (DEBUG)
        System.out.println ("AbstractXView- Will call syncGetAgentData()");
        m_tableDD.getAgentData();
   }
   catch (UninitializedDataDefinitionException e){
       System.out.println(e.getMessage());
   }
   catch (ProxyAddressNotSetException e){
       System.out.println(e.getMessage());
   }
   catch (ProxyNotRespondingException e){
       System.out.println(e.getMessage());
   }
   catch (NoSuchElementException nsee) {
       // A NoSuchElementException is shown to the user in a message box, with its message as both
       // title and text; other failures are only printed.
       NMsgBox info = new NMsgBox(
             shell.getShellFrame(), nsee.getMessage(),
                nsee.getMessage() , 3);
     info.launch();
   }
   catch (Exception e )
   {
        System.out.println(  "Orla finally coming to last Exception.........\n");
   }
}


/**
 * This method will return abstract JPanel which must be put on the
 * panel.
 */
public JPanel getPanel() {
    // Wraps panel in a new scroll pane inside a one-cell GridLayout, so the view fills the space
    // it is given and scrolls when space is short; calling this again moves panel into the newer
    // wrapper, since a Swing component has only one parent.
    JPanel dummy = new JPanel();
    dummy.setLayout(new GridLayout(1,1));
    JScrollPane jsp = new JScrollPane(panel);
    dummy.add(jsp);
    panel.setBackground(Color.white);
    dummy.setBackground(Color.white);
    return dummy;
}

public void shutDown(){
    if(DEBUG)
        System.out.println("AbstractXView - shutDown()");
    if(m_tableDD != null){
            m_tableDD.close();
    }
}

public void close(){
    if(m_tableDD != null){
        m_tableDD.close();
    }
}

}

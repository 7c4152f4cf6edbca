/*
 * Shows disk cache counters for one managed node in a read-only Swing form. Setup builds a group
 * of polled SNMP data definitions and a list of localized field names. It then builds one label
 * and one value field per name. A data listener copies each fetched item into the value field at
 * the same position. Callers set protocol properties, then call getData, and they call close when
 * done. The item order and the field order are kept the same only by the order in which
 * setupDataDefinitions adds them.
 */
package com.novell.managewise.nodemanagement.views.memory;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoErrorStatusDialog;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TextUI;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.nodemanagement.views.GlobalVariables;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class CacheData
{

    private JPanel panel;
    private JTextField dummyTF;
    JLabel nameLabel;
    Box viewBox;
    Box innerViewBox;
    Box iconBox;
    Box labelBox;
    Box textFieldBox;
    /**
     * Localized captions, one per data definition, in the order the definitions are added to the
     * group; setUpDisplayFields creates one row per entry.
     */
    Vector displayColumnNames;
    protected TableDataDefinition m_tableDD;
    private Enumeration columnNames;
    /**
     * Value fields in caption order. The listener pairs the group's i-th data item with the i-th
     * field here, so this list must have at least as many entries as the group has items.
     */
    private  Vector dataFields;
    TextDataDefinition tdd1;
    TextDataDefinition tdd2;
    TextDataDefinition tdd3;
    TextDataDefinition tdd4;
    TextDataDefinition tdd5;
    TextDataDefinition tdd6;
    TextDataDefinition tdd7;
    TextDataDefinition tdd8;
    TextDataDefinition tdd9;
    TextDataDefinition tdd10;
    TextDataDefinition tdd11;
    TextDataDefinition tdd12;
    /**
     * Owns every polled definition. Protocol properties, fetching, error listeners and close all
     * go through this one object.
     */
    public GroupDataDefinition m_groupDD;
    boolean DEBUG = GlobalVariables.DEBUG;
    private Shell shell;
    private ResourceBundle m_Bundle;
    private JLabel statusBarLabel;

    /**
     * The label is only stored here and is not used by any method in this class.
     */
    public CacheData (Shell sh, JLabel label){
        if (DEBUG) System.out.println ("CacheData - Constructor");

        shell = sh;
        statusBarLabel = label;
        m_Bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.VMResource");

        // Order matters: setupDataDefinitions reads captions from m_Bundle, which must already be
        // loaded, and setupUIStructure builds rows from the captions it produces.
        setupDataDefinitions();
        setupUIStructure();

        // Errors reported by the group are shown in a dialog owned by the shell's frame, so the
        // shell passed in must not be null.
        LegoErrorStatusDialog m_listener = new LegoErrorStatusDialog
                (shell.getShellFrame());
        m_groupDD.addErrorListener(m_listener);
    }

    private void setupUIStructure(){
        if (DEBUG) System.out.println ("SetupUIStructure");
        // viewBox stacks a 15-pixel gap, the title row (iconBox), a 20-pixel gap, and then
        // innerViewBox, which puts the caption column to the left of the value column.
        iconBox = new Box(BoxLayout.X_AXIS);
        innerViewBox = new Box(BoxLayout.X_AXIS);
        viewBox = new Box(BoxLayout.Y_AXIS);
        labelBox = new Box(BoxLayout.Y_AXIS);
        textFieldBox = new Box(BoxLayout.Y_AXIS);
        innerViewBox.add(labelBox);
        innerViewBox.add(textFieldBox);
        viewBox.add(Box.createVerticalStrut(15));
        viewBox.add(iconBox);
        viewBox.add(Box.createVerticalStrut(20));
        viewBox.add(innerViewBox);

        // Hidden and empty, this field is placed in the title row next to the bold name label.
        dummyTF = new JTextField("");
        dummyTF.setVisible(false);
        JScrollPane scrollPane = new JScrollPane(viewBox);
        scrollPane.setBorder (BorderFactory.createEmptyBorder());
        panel = new JPanel();
        // A 1x1 GridLayout makes the scroll pane fill the whole panel.
        panel.setLayout (new GridLayout(1,1));
        panel.add(scrollPane);
        setUpDisplayFields();
    }

    private void setUpDisplayFields(){

        // Clearing all three boxes first means a repeat call rebuilds the rows instead of adding
        // to them.
        labelBox.removeAll();
        textFieldBox.removeAll();
        iconBox.removeAll();
        Border empty = BorderFactory.createEmptyBorder();
        nameLabel = new JLabel();
        Font font = nameLabel.getFont();
        // Bold version of the label's default font, at the same size.
        Font boldFont = new Font (font.getName(), Font.BOLD, font.getSize());
        nameLabel.setFont (boldFont);
        iconBox.add(nameLabel);
        iconBox.add(dummyTF);

        columnNames = getColumnNamesToDisplay();
        dataFields = new Vector();
        // Both columns receive the same sequence, a field followed by a 20-pixel strut, so each
        // caption stays level with its value.
        while (columnNames.hasMoreElements()){
            String name = (String) columnNames.nextElement();
            // The run of spaces gives the empty field a usable preferred width until the first
            // value replaces it.
            JTextField textField = new JTextField("              ");
            textField.setEnabled(false);
            textField.setBorder(empty);

            JTextField labelTF = new JTextField(name);
            labelTF.setEnabled(false);
            labelTF.setBorder(empty);

            labelBox.add(labelTF);
            textFieldBox.add(textField);
            dataFields.addElement(textField);
            labelBox.add(Box.createVerticalStrut(20));
            textFieldBox.add(Box.createVerticalStrut(20));
        }
    }

    /**
     * Adds one caption and one TextUI value row to the columns, using the same 20-pixel spacing as
     * setUpDisplayFields, and returns the value component to the caller; the result is not stored
     * in dataFields.
     */
    private TextUI setUpDataField(String name){
        TextUI textField = new TextUI();
        textField.setEnabled(false);

        JTextField labelTF = new JTextField(name);
        labelTF.setBorder(BorderFactory.createEmptyBorder());
        labelBox.add(labelTF);
        textFieldBox.add(textField);
        labelBox.add(Box.createVerticalStrut(20));
        textFieldBox.add(Box.createVerticalStrut(20));
        return textField;
    }

    public void setProtocolProperties(Properties pp){
        m_groupDD.setProtocolProperties(pp);
    }

    /**
     * Asks the group for a blocking fetch. The three fetch failures are only printed and are not
     * thrown on, so the caller always returns normally. Fields change only when the data listener
     * runs.
     */
    public void getData() {
        if(DEBUG) System.out.println("Cache - getData()");
        try{
            m_groupDD.syncGetAgentData();
        }catch (UninitializedDataDefinitionException exception){
            System.out.println(exception.getMessage());
       }catch (ProxyAddressNotSetException exception){
            System.out.println(exception.getMessage());
        }catch (ProxyNotRespondingException exception){
            System.out.println(exception.getMessage());
        }
        // A nonzero status after the fetch is only logged. In that case the listener also returns
        // early, so the fields keep their old text.
        if (m_groupDD.getErrorStatus() != 0){
            System.out.println("Error retrieving data");
        }
    }

    /**
     * Each call wraps the same panel in a new scroll pane and a new 1x1 host panel, and sets both
     * to white.
     */
    public JPanel getPanel(){
        JPanel dummy = new JPanel();
        dummy.setLayout(new GridLayout(1,1));
        JScrollPane jsp = new JScrollPane(panel);
        dummy.add(jsp);
        panel.setBackground(Color.white);
        dummy.setBackground(Color.white);
        return dummy;
    }

    /**
     * Guarded because close can be called on an instance whose group was never created.
     */
    public void close(){
        if(m_groupDD != null)
            m_groupDD.close();
    }

    /**
     * Returns a fresh enumeration each time, so every caller walks the captions from the start.
     */
    public Enumeration getColumnNamesToDisplay(){
        return displayColumnNames.elements();
    }

    /**
     * Each block adds one integer definition, polled at rate 10, to the group and appends its
     * caption, so the definition and caption lists grow in step. Eleven definitions are added;
     * tdd5 is never assigned. Adding a counter means adding its definition and its caption
     * together here, in the same position.
     */
    private void setupDataDefinitions(){
        m_groupDD = new GroupDataDefinition();

        displayColumnNames = new Vector();
        // For example, this first definition becomes group item 0, and its caption becomes caption
        // 0, which is therefore shown in dataFields element 0.
        SnmpIdentifier id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.5.1", 1);
        IntegerDataItem intDataItem = new IntegerDataItem(id);
        tdd1 = new TextDataDefinition (intDataItem);
        tdd1.setRefreshRate(10);
        m_groupDD.add(tdd1);
        String name = m_Bundle.getString("ShortTermCacheHits");
        displayColumnNames.addElement(name);

        id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.5.2", 1);
        intDataItem = new IntegerDataItem(id);
        tdd2 = new TextDataDefinition (intDataItem);
        tdd2.setRefreshRate(10);
        m_groupDD.add(tdd2);
        name = m_Bundle.getString("ShortTermCacheDirtyHits");
        displayColumnNames.addElement(name);

        id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.5.3", 1);
        intDataItem = new IntegerDataItem(id);
        tdd3 = new TextDataDefinition (intDataItem);
        tdd3.setRefreshRate(10);
        m_groupDD.add(tdd3);
        name = m_Bundle.getString("LongTermCacheHits");
        displayColumnNames.addElement(name);

        id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.5.4", 1);
        intDataItem = new IntegerDataItem(id);
        tdd4 = new TextDataDefinition (intDataItem);
        tdd4.setRefreshRate(10);
        m_groupDD.add(tdd4);
        name = m_Bundle.getString("LongTermCacheDirtyHits");
        displayColumnNames.addElement(name);

        id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.5.6", 1);
        intDataItem = new IntegerDataItem(id);
        tdd6 = new TextDataDefinition (intDataItem);
        tdd6.setRefreshRate(10);
        m_groupDD.add(tdd6);
        name = m_Bundle.getString("AllocateBlockCount");
        displayColumnNames.addElement(name);

        id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.5.7", 1);
        intDataItem = new IntegerDataItem(id);
        tdd7 = new TextDataDefinition (intDataItem);
        tdd7.setRefreshRate(10);
        m_groupDD.add(tdd7);
        name = m_Bundle.getString("AllocateFromAvailableList");
        displayColumnNames.addElement(name);

        id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.5.8", 1);
        intDataItem = new IntegerDataItem(id);
        tdd8 = new TextDataDefinition (intDataItem);
        tdd8.setRefreshRate(10);
        m_groupDD.add(tdd8);
        name = m_Bundle.getString("AllocateFromLRU");
        displayColumnNames.addElement(name);

        id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.5.9", 1);
        intDataItem = new IntegerDataItem(id);
        tdd9 = new TextDataDefinition (intDataItem);
        tdd9.setRefreshRate(10);
        m_groupDD.add(tdd9);
        name = m_Bundle.getString("AllocateStillWaiting");
        displayColumnNames.addElement(name);

        id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.5.10", 1);
        intDataItem = new IntegerDataItem(id);
        tdd10 = new TextDataDefinition (intDataItem);
        tdd10.setRefreshRate(10);
        m_groupDD.add(tdd10);
        name = m_Bundle.getString("AllocateWait");
        displayColumnNames.addElement(name);

        id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.5.11", 1);
        intDataItem = new IntegerDataItem(id);
        tdd11 = new TextDataDefinition (intDataItem);
        tdd11.setRefreshRate(10);
        m_groupDD.add(tdd11);
        name = m_Bundle.getString("TooManyDirtyBlocks");
        displayColumnNames.addElement(name);

        id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.5.12", 1);
        intDataItem = new IntegerDataItem(id);
        tdd12 = new TextDataDefinition (intDataItem);
        tdd12.setRefreshRate(10);
        m_groupDD.add(tdd12);
        name = m_Bundle.getString("CacheReCheckBlockCount");
        displayColumnNames.addElement(name);

        // The group has its own refresh rate, separate from the rate of 10 set on each definition
        // above.
        m_groupDD.setRefreshRate(5);
        // Copies each fetched value into the matching display field
        m_groupDD.addDataListener(new DataListener(){
            // On any nonzero error status the fields are left untouched.
            public void DataNotification(DataDefinition dd,int errorStatus, int errorIndex){
                if(errorStatus != 0){
                    return;
                }
                if(DEBUG) System.out.println("Cache Data Notification called");
                // The group's items come back in the order they were added, which is the order the
                // fields were created in.
                Vector rows = (Vector) m_groupDD.getDataItems();
                Enumeration enumeration = rows.elements();
                columnNames = getColumnNamesToDisplay();
                Enumeration displayFields = dataFields.elements();

                // The loop is driven by the item count and advances the field enumeration once per
                // item, so item i's text goes into field i.
                while(enumeration.hasMoreElements()){
                    DataItem di = (DataItem) enumeration.nextElement();
                    JTextField textField = (JTextField) displayFields.nextElement();
                    textField.setText(di.toString());
                }
                // Invalidating and then validating makes Swing lay the panel out again after the
                // text changes, which can change field widths.
                panel.invalidate();
                panel.validate();
            }
        });
    }
}

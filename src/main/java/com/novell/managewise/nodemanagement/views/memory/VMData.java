/*
 * Builds a memory-statistics panel for one node. Nine SNMP-backed values are registered in a group
 * data definition, and each is paired with a label and a read-only text field laid out in two
 * aligned columns. The constructor sets up the data definitions first, because the display rows
 * are created from the column-name list those definitions fill. It then builds the Swing boxes and
 * registers an error dialog on the group. Callers pass protocol properties, call getData for a
 * synchronous fetch and embed the result of getPanel. Each successful data notification writes the
 * items, in order, into the text fields.
 */
package com.novell.managewise.nodemanagement.views.memory;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoErrorStatusDialog;
import com.novell.managewise.lego.MathDataItem;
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

public class VMData
{

   /**
    * Holds the scroll pane around viewBox; getPanel wraps it again rather than handing it out
    * directly.
    */
   private JPanel panel;
   private JTextField dummyTF;//to hide the top of the panel
   JLabel nameLabel;//to display the object entry for this panel
   Box viewBox;//A box to scroll panel
   Box innerViewBox;//Box to hold labels and JTextFields
   Box iconBox;//A box to hold nameLabel;
   Box labelBox;//A box to hold labels
   Box textFieldBox;//A box to hold textfields
   /**
    * Filled in setupDataDefinitions in the same order as the items are added to m_groupDD; the
    * notification handler relies on that positional match between names, fields and items.
    */
   Vector displayColumnNames; //Holds only names of columns to display
   protected TableDataDefinition m_tableDD;
   private Enumeration columnNames;//for all the data items
   /**
    * Rebuilt by setUpDisplayFields with one field per display name, and filled by position in the
    * notification handler.
    */
   private Vector dataFields; //JTextFields to hold actual data
   //the following textdatadefinition capture actual data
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
    * Owns all nine text data definitions; protocol properties, the synchronous fetch, error
    * status, the data listener and close all go through it.
    */
   public GroupDataDefinition m_groupDD;
   boolean DEBUG = GlobalVariables.DEBUG;
   private Shell shell;
   private ResourceBundle m_Bundle;
   private JLabel statusBarLabel;

   public VMData(Shell sh, JLabel label)
   {
      if (DEBUG)
         System.out.println("VMData - Constructor");
      shell = sh;
      statusBarLabel = label;
      m_Bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.VMResource");
      // Must run before setupUIStructure, which creates one row per entry in displayColumnNames;
      // it also creates m_groupDD, which the error listener below is attached to.
      setupDataDefinitions();
      setupUIStructure();
      //Register an error listener with groupDD
      LegoErrorStatusDialog m_listener = new LegoErrorStatusDialog(shell.getShellFrame());
      ((DataDefinition)m_groupDD).addErrorListener(m_listener);
   }

   private void setupUIStructure()
   {
      if (DEBUG)
         System.out.println("SetupUIStructure");

      //Contains the icon and the name
      iconBox = new Box(BoxLayout.X_AXIS);
      innerViewBox = new Box(BoxLayout.X_AXIS);
      viewBox = new Box(BoxLayout.Y_AXIS);
      labelBox = new Box(BoxLayout.Y_AXIS);
      textFieldBox = new Box(BoxLayout.Y_AXIS);

      // The label column and the value column sit side by side, so the nth label lines up with the
      // nth value as long as both boxes receive the same sequence of components.
      innerViewBox.add(labelBox);
      innerViewBox.add(textFieldBox);

      //add the icon and labels(and later textfields)
      viewBox.add(Box.createVerticalStrut(15));
      viewBox.add(iconBox);
      viewBox.add(Box.createVerticalStrut(20));
      viewBox.add(innerViewBox);

      // Must be created before setUpDisplayFields, which adds it to iconBox after nameLabel.
      dummyTF = new JTextField("");
      dummyTF.setVisible(false); //to hide the top row of the panel
      //The outermost box is a scroll pane that has viewBox in it.
      JScrollPane scrollPane = new JScrollPane(viewBox);
      scrollPane.setBorder(BorderFactory.createEmptyBorder());
      panel = new JPanel();
      panel.setLayout(new GridLayout(1,1));
      panel.add(scrollPane);
      setUpDisplayFields();
   }

   private void setUpDisplayFields()
   {
      // Clearing the three boxes first means a repeated call rebuilds the rows instead of
      // appending a second set.
      labelBox.removeAll();
      textFieldBox.removeAll();
      iconBox.removeAll();
      Border empty = BorderFactory.createEmptyBorder();
      nameLabel = new JLabel();
      Font font = nameLabel.getFont();
      Font boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
      nameLabel.setFont(boldFont);
      iconBox.add(nameLabel); //add an empty JLabel to begin with
      iconBox.add(dummyTF);
      columnNames = getColumnNamesToDisplay();
      // A fresh vector replaces any earlier fields, so later notifications write only into the
      // rows built here.
      dataFields = new Vector(); //Holds the textfields with actual data

      while (columnNames.hasMoreElements())
      {
         String name = (String)columnNames.nextElement();
         // The run of spaces gives the empty, disabled value field a width before any data
         // arrives.
         JTextField textField = new JTextField("              ");
         textField.setEnabled(false);
         textField.setBorder(empty);

         // Labels are also disabled, borderless text fields, so they match the value fields in
         // height.
         JTextField labelTF = new JTextField(name);
         labelTF.setEnabled(false);
         labelTF.setBorder(empty);
         labelBox.add(labelTF);
         textFieldBox.add(textField);
         dataFields.addElement(textField);

         // Both columns get the same 20-pixel strut after every row, which keeps labels and values
         // vertically aligned.
         labelBox.add(Box.createVerticalStrut(20));
         textFieldBox.add(Box.createVerticalStrut(20));
      }
   }

   private TextUI setUpDataField(String name)
   {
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

   /**
    * Passes the protocol properties to the data definitions.
    *
    * @param pp property list
    */
   public void setProtocolProperties(Properties pp)
   {
      ((DataDefinition)m_groupDD).setProtocolProperties(pp);
   }

   /**
    * Blocks on a synchronous fetch through the group; VMView passes protocol properties in before
    * calling this.
    */
   public void getData()
   {
      if (DEBUG)
         System.out.println("Cache - getData()");
      // The three exceptions are only printed and not passed on, so the caller cannot tell that
      // the fetch failed.
      try
      {
         ((DataDefinition)m_groupDD).syncGetAgentData();
      } catch (UninitializedDataDefinitionException e)
      {
         System.out.println(e.getMessage());
      } catch (ProxyAddressNotSetException e2)
      {
         System.out.println(e2.getMessage());
      } catch (ProxyNotRespondingException e3)
      {
         System.out.println(e3.getMessage());
      }

      // The group's status is checked after the call whether or not an exception was caught; a
      // nonzero value only logs a message.
      if (((DataDefinition)m_groupDD).getErrorStatus() != 0)
      {
         System.out.println("Error retrieving data");
      }
   }

   /**
    * Each call builds a new wrapper and scroll pane and adds panel to it; Swing removes a
    * component from its old parent when it is added to a new one, so only the latest wrapper shows
    * it.
    */
   public JPanel getPanel()
   {
      JPanel dummy = new JPanel();
      dummy.setLayout(new GridLayout(1,1));
      JScrollPane jsp = new JScrollPane(panel);
      dummy.add(jsp);
      panel.setBackground(Color.white);
      dummy.setBackground(Color.white);
      return dummy;
   }

   public void close()
   {
      // Guards against close running when no group was created.
      if (m_groupDD != null)
         m_groupDD.close();
   }

   /**
    * Returns a new enumeration over the vector on each call, so every caller iterates from the
    * first name.
    */
   public Enumeration getColumnNamesToDisplay()
   {
      return displayColumnNames.elements();
   }

   //setup all data definitions with necessary ids and transformations
   private void setupDataDefinitions()
   {
      m_groupDD = new GroupDataDefinition();

      displayColumnNames = new Vector(); //to hold only displayable names

      String name;//temp variable to read from resource bundle

      // Total Page-in requests
      SnmpIdentifier firstId = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.7.1.1", 1);
      IntegerDataItem intDataItem = new IntegerDataItem(firstId);
      tdd1 = new TextDataDefinition(intDataItem);
      tdd1.setRefreshRate(5);
      m_groupDD.add(tdd1);
      name = m_Bundle.getString("TotalPage-inRequests");
      displayColumnNames.addElement(name);

      // Page in requests / second
      MathDataItem mathDataItem = new MathDataItem("( v0 - h0 )");
      SnmpIdentifier secondId = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.7.1.2", 1);
      mathDataItem.addDataIdentifier(firstId);
      mathDataItem.addDataIdentifier(secondId);
      tdd2 = new TextDataDefinition(mathDataItem);
      tdd2.setRefreshRate(5);
      m_groupDD.add(tdd2);
      name = m_Bundle.getString("Page-inRequests/Second");
      displayColumnNames.addElement(name);

      // Total Page-out requests
      firstId = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.7.1.3", 1);
      intDataItem = new IntegerDataItem(firstId);
      tdd3 = new TextDataDefinition(intDataItem);
      tdd3.setRefreshRate(5);
      m_groupDD.add(tdd3);
      name = m_Bundle.getString("TotalPage-outRequests");
      displayColumnNames.addElement(name);

      // Page-out requests / second
      mathDataItem = new MathDataItem("( v0 - h0 )");
      secondId = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.7.1.4", 1);
      mathDataItem.addDataIdentifier(firstId);
      mathDataItem.addDataIdentifier(secondId);
      tdd4 = new TextDataDefinition(mathDataItem);
      tdd4.setRefreshRate(5);
      m_groupDD.add(tdd4);
      name = m_Bundle.getString("Page-outRequests/Second");
      displayColumnNames.addElement(name);

      // Total swap pages
      SnmpIdentifier id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.7.1.5", 1);
      intDataItem = new IntegerDataItem(id);
      tdd5 = new TextDataDefinition(intDataItem);
      // This value alone is set to refresh rate 1; every other definition and the group use 5.
      tdd5.setRefreshRate(1);
      m_groupDD.add(tdd5);
      name = m_Bundle.getString("TotalSwapPages");
      displayColumnNames.addElement(name);

      // Free Swap Pages
      id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.7.1.6", 1);
      intDataItem = new IntegerDataItem(id);
      tdd6 = new TextDataDefinition(intDataItem);
      tdd6.setRefreshRate(5);
      m_groupDD.add(tdd6);
      name = m_Bundle.getString("FreeSwapPages");
      displayColumnNames.addElement(name);

      // Reserved Swap pages
      id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.7.1.7", 1);
      intDataItem = new IntegerDataItem(id);
      tdd7 = new TextDataDefinition(intDataItem);
      tdd7.setRefreshRate(5);
      m_groupDD.add(tdd7);
      name = m_Bundle.getString("ReservedSwapPages");
      displayColumnNames.addElement(name);

      // Total Page Faults
      firstId = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.7.1.8", 1);
      intDataItem = new IntegerDataItem(firstId);
      tdd8 = new TextDataDefinition(intDataItem);
      tdd8.setRefreshRate(5);
      name = m_Bundle.getString("TotalPageFaults");
      displayColumnNames.addElement(name);
      m_groupDD.add(tdd8);

      // Page Faults / Second
      mathDataItem = new MathDataItem("( v0 - h0 )");
      secondId = new SnmpIdentifier(".1.3.6.1.4.1.23.2.79.7.1.9", 1);
      mathDataItem.addDataIdentifier(firstId);
      mathDataItem.addDataIdentifier(secondId);
      tdd9 = new TextDataDefinition(mathDataItem);
      tdd9.setRefreshRate(5);
      m_groupDD.add(tdd9);
      name = m_Bundle.getString("PageFaults/Second");
      displayColumnNames.addElement(name);
      m_groupDD.setRefreshRate(5);

      // Runs when the group reports data; a nonzero errorStatus leaves the fields showing their
      // previous text.
      m_groupDD.addDataListener(new DataListener()
      {
         public void DataNotification(DataDefinition dd, int errorStatus, int errorIndex)
         {
            if (errorStatus == 0)
            {
               if(DEBUG)
                  System.out.println("VM Data Notification called");
               Vector rows = (Vector)m_groupDD.getDataItems();
               Enumeration enumeration = rows.elements();
               columnNames = getColumnNamesToDisplay();
               Enumeration displayFields = dataFields.elements();
               // Pairs the nth data item with the nth text field. If there were more items than
               // fields, nextElement on displayFields would throw NoSuchElementException.
               while (enumeration.hasMoreElements())
               {
                  DataItem di = (DataItem)(enumeration.nextElement());
                  JTextField textField = (JTextField)(displayFields.nextElement());
                  textField.setText(di.toString());
               }
               // Re-runs layout so the longer or shorter text is reflected in the panel's size.
               panel.invalidate();
               panel.validate();
            }
         }
      });
   }
}

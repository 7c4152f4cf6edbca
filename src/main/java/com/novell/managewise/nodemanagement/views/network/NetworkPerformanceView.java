package com.novell.managewise.nodemanagement.views.network;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.CounterDataItem;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.ImageDataDefinition;
import com.novell.managewise.lego.ImageDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoTableDataProvider;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.OctetStringDataItem;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.utility.legotable.AbstractLegoTabularView;
import com.novell.utility.table.AbstractMWTabularView;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JTable;

public class NetworkPerformanceView extends AbstractLegoTabularView {
      
      /**
       * Loaded once when the class is initialized; a missing bundle fails class loading, and a
       * missing key makes getString throw MissingResourceException.
       */
      private static final ResourceBundle m_bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NetworkViewBundle");
      private ResourceBundle m_labels;
      
      /**
       * Identifies the file that is used to save and load the
       * Attributes for the table.
       */
	  public String getSerializeFileName() {
	      // Using the fully qualified class name gives each subclass its own attribute file.
	      return getClass().getName();
	  }
	  
      public TableDataDefinition m_tableDD;

      public boolean enableClearCounters() {
          return true;
      }
      
      public LegoTableDataProvider getLegoTableDataProvider() {
          // Built lazily on first request; until then the public m_tableDD field is null.
          if (m_tableDD == null)
              buildDataDefinitions();  // lazy initialization
          return m_tableDD;
      }
      
      /**
       * Full credentialling from the parent NodeSnapin
       */
      public Properties getProtocolProperties(ObjectEntry entry) {
          // Credentials come from the owning node entry, resolved from whatever entry is passed
          // in, so row entries share the node's protocol settings.
          return NodeSnapin.getProtocolProperties(NodeSnapin.getNodeObjectEntry(entry));
      }
      
      /**
       * This is the Snapin name shown int the Scope Pane.
       */
      public String getMWTableSnapinName() {
          return m_bundle.getString("Network Performance View Snapin Name");
      }
      
      /**
       * This is the name of the view that shows up under the View
       * menu when a MWTable snapin is the active snapin.
       */
      public String getMWTableViewMenuName() {
          return m_bundle.getString("Network Performance View Menu Name");
      }
      
      /**
       * This is the description of the snapin
       */
      public String getSnapinDescription() {
          return m_bundle.getString("Network Performance View Description");
      }
      
      /**
       * Return the unique guid that represents the parent context in which
       * this snapin's ObjectEntries are global and can be saved/read from disk.
       * This is needed for global attribute serialization.
       */
      public String getParentUniqueID() {
          // This string also forms the read-task name in getSnapins and doSnapinsExist, and keys
          // the saved global attributes, so changing it changes both the security task and the
          // stored settings.
          return "NetworkPerformanceView";
      }
      
      /**
       * Return the snapins for the given context.
       * In a view context the snapins are only returned if the node passes the
       * read task security check and instruments the HOST-RESOURCES-MIB;
       * otherwise null is returned.
       */
      public Snapin[] getSnapins(Scope scope, SnapinContext context) {
          Snapin[] snapins = null;
          // Contexts other than a view context skip both the security and the MIB checks.
          if (context instanceof ViewSnapinContext) {
              // check task security
              ObjectEntry nodeOE = NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)context).getObjectEntry());
              String task = NodeSnapin.READ_ONLY + getParentUniqueID();
              // Both checks must pass: read-task permission on the node, and an exact-name match
              // of HOST-RESOURCES-MIB in the node's instrumented MIB list.
              if ( (NodeSnapin.isTabularViewReadTaskAllowed(nodeOE,task)) &&
                   (NodeSnapin.getInstrumentedMibs(nodeOE).contains("HOST-RESOURCES-MIB" )) )
                   snapins = super.getSnapins(scope, context);
          } else
                  snapins = super.getSnapins(scope, context);
          return snapins;
      }
      
      /**
       * The condition must stay identical to the one in getSnapins, or the console can report
       * snapins that then come back null.
       */
      public boolean doSnapinsExist(Scope scope, SnapinContext context) {
          if (context instanceof ViewSnapinContext) {
              ObjectEntry nodeOE = NodeSnapin.getNodeObjectEntry(((ViewSnapinContext)context).getObjectEntry());
              String task = NodeSnapin.READ_ONLY + getParentUniqueID();
              if ( (NodeSnapin.isTabularViewReadTaskAllowed(nodeOE,task)) &&
                   (NodeSnapin.getInstrumentedMibs(nodeOE).contains("HOST-RESOURCES-MIB" )) )
                   return true;
              else return false;
          }
          else
              return true;      
      }
      
      /**
       * Define the data collected by this tabular view.
       * The data definition includes the Column Name you want to appear
       * in the MW Table, the data type of that column (Integer, String, Date, etc),
       * and the SNMP OID from which to collect the data.
       */
       public void buildDataDefinitions() {
              
              m_tableDD = new TableDataDefinition();
              
              // Object Type
              ImageDataItem icDI = new ImageDataItem();
              // The icon is that of LOGICAL_BOARD_INSTANCE, the same object type given to row
              // entries in createOEForRow.
              icDI.setValue(NodeSnapin.getAnInstance().getDisplayIcon(NodeSnapin.NAMESPACE_ID,NodeManagement.LOGICAL_BOARD_INSTANCE));
              TextDataDefinition iconDD = new ImageDataDefinition();
              iconDD.setDataItem(icDI);
              // The Icon header comes from the shared tabular-view bundle, not from m_bundle.
              Column iconColumn = new Column(AbstractMWTabularView.m_TabularViewBundle.getString("Icon"));
              m_tableDD.addColumn(iconColumn, iconDD);  
              
              // Frame Type
              SnmpIdentifier frameTypeIdentifier = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.3",1);
              // The enumeration maps interface type numbers to names through
              // NetworkTypeEnumBundle, a separate bundle from m_bundle.
              EnumerationDataItem frameTypeDI = new EnumerationDataItem("com.novell.managewise.nodemanagement.resources.NetworkTypeEnumBundle", frameTypeIdentifier);
              TextDataDefinition frameTypeDD = new TextDataDefinition();
              frameTypeDD.setDataItem(frameTypeDI);
              frameTypeDD.setRefreshRate(60);
              Column frameTypeColumn = new Column(m_bundle.getString("Frame Type"));
              // Frame Type is kept available because createOEForRow reads this column for each
              // row's label.
              frameTypeColumn.setAlwaysAvailable(true);
              m_tableDD.addColumn(frameTypeColumn, frameTypeDD);
              
              // Description
              SnmpIdentifier descriptionIdentifier = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.2",3);
              DisplayStringDataItem descriptionDI = new DisplayStringDataItem(descriptionIdentifier);
              TextDataDefinition descriptionDD = new TextDataDefinition();
              descriptionDD.setDataItem(descriptionDI);
              descriptionDD.setRefreshRate(60);
              Column descriptionColumn = new Column(m_bundle.getString("Description"));                    
              m_tableDD.addColumn(descriptionColumn, descriptionDD);              
              //            Mac Address
               SnmpIdentifier macAddressIdentifier = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.6",3);
               OctetStringDataItem macAddressDI = new OctetStringDataItem(macAddressIdentifier);
               TextDataDefinition macAddressDD = new TextDataDefinition();
               macAddressDD.setDataItem(macAddressDI);
               macAddressDD.setRefreshRate(60);
               Column macAddressColumn = new Column(m_bundle.getString("MAC Address"));
               m_tableDD.addColumn(macAddressColumn, macAddressDD);
              //            MTU
               SnmpIdentifier mtuIdentifier = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.4",1);
               IntegerDataItem mtuDI = new IntegerDataItem(mtuIdentifier);
               TextDataDefinition mtuDD = new TextDataDefinition();
               mtuDD.setDataItem(mtuDI);
               mtuDD.setRefreshRate(60);
               Column mtuColumn = new Column(m_bundle.getString("MTU"));
               m_tableDD.addColumn(mtuColumn, mtuDD);  
              //            Admin Status
               SnmpIdentifier adminStatusIdentifier = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.7",1);
               // Admin and Oper Status take their value names from NetworkViewBundle, the same
               // bundle as m_bundle, so it must hold both the column labels and the status value
               // entries.
               EnumerationDataItem adminStatusDI = new EnumerationDataItem("com.novell.managewise.nodemanagement.resources.NetworkViewBundle", adminStatusIdentifier);
               TextDataDefinition adminStatusDD = new TextDataDefinition();
               adminStatusDD.setDataItem(adminStatusDI);
               adminStatusDD.setRefreshRate(60);
               Column adminStatusColumn = new Column(m_bundle.getString("Admin Status"));
               m_tableDD.addColumn(adminStatusColumn, adminStatusDD);                 
              //            Oper Status
               SnmpIdentifier operStatusIdentifier = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.8",1);
               EnumerationDataItem operStatusDI = new EnumerationDataItem("com.novell.managewise.nodemanagement.resources.NetworkViewBundle", operStatusIdentifier);
               TextDataDefinition operStatusDD = new TextDataDefinition();
               operStatusDD.setDataItem(operStatusDI);
               operStatusDD.setRefreshRate(60);
               Column operStatusColumn = new Column(m_bundle.getString("Oper Status"));
               m_tableDD.addColumn(operStatusColumn, operStatusDD);                
              //            In Octets
               SnmpIdentifier inOctetsIdentifier = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.10",1);
               // The In and Out traffic and error columns use CounterDataItem rather than
               // IntegerDataItem, matching enableClearCounters returning true.
               CounterDataItem inOctetsDI = new CounterDataItem(inOctetsIdentifier);
               TextDataDefinition inOctetsDD = new TextDataDefinition();
               inOctetsDD.setDataItem(inOctetsDI);
               inOctetsDD.setRefreshRate(60);
               // The key is spelled "In OCtets" with a capital C; the bundle entry must match that
               // spelling exactly or getString throws MissingResourceException.
               Column inOctetsColumn = new Column(m_bundle.getString("In OCtets"));
               m_tableDD.addColumn(inOctetsColumn, inOctetsDD);     
              //            In Ucast Pkts
               SnmpIdentifier inUcastPktsIdentifier = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.11",1);
               CounterDataItem inUcastPktsDI = new CounterDataItem(inUcastPktsIdentifier);
               TextDataDefinition inUcastPktsDD = new TextDataDefinition();
               inUcastPktsDD.setDataItem(inUcastPktsDI);
               inUcastPktsDD.setRefreshRate(60);
               Column inUcastPktsColumn = new Column(m_bundle.getString("In Ucast Pkts"));
               m_tableDD.addColumn(inUcastPktsColumn, inUcastPktsDD);  
              //            In NUcastPkts
               SnmpIdentifier inNUcastPktsIdentifier = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.12",1);
               CounterDataItem inNUcastPktsDI = new CounterDataItem(inNUcastPktsIdentifier);
               TextDataDefinition inNUcastPktsDD = new TextDataDefinition();
               inNUcastPktsDD.setDataItem(inNUcastPktsDI);
               inNUcastPktsDD.setRefreshRate(60);
               Column inNUcastPktsColumn = new Column(m_bundle.getString("In NUcast Pkts")); 
               m_tableDD.addColumn(inNUcastPktsColumn, inNUcastPktsDD);                              
              //            In Discards
               SnmpIdentifier inDiscardsIdentifier = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.13",1);
               CounterDataItem inDiscardsDI = new CounterDataItem(inDiscardsIdentifier);
               TextDataDefinition inDiscardsDD = new TextDataDefinition();
               inDiscardsDD.setDataItem(inDiscardsDI);
               inDiscardsDD.setRefreshRate(60);
               Column inDiscardsColumn = new Column(m_bundle.getString("In Discards"));
               m_tableDD.addColumn(inDiscardsColumn, inDiscardsDD);      
              //            In Errors
               SnmpIdentifier inErrorsIdentifier = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.14",1);
               CounterDataItem inErrorsDI = new CounterDataItem(inErrorsIdentifier);
               TextDataDefinition inErrorsDD = new TextDataDefinition();
               inErrorsDD.setDataItem(inErrorsDI);
               inErrorsDD.setRefreshRate(60);
               Column inErrorsColumn = new Column(m_bundle.getString("In Errors"));
               m_tableDD.addColumn(inErrorsColumn, inErrorsDD);                 
              //            In Unknown Protos
               SnmpIdentifier inUnknownProtosIdentifier = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.15",1);
               CounterDataItem inUnknownProtosDI = new CounterDataItem(inUnknownProtosIdentifier);
               TextDataDefinition inUnknownProtosDD = new TextDataDefinition();
               inUnknownProtosDD.setDataItem(inUnknownProtosDI);
               inUnknownProtosDD.setRefreshRate(60);
               Column inUnknownProtosColumn = new Column(m_bundle.getString("In Unknown Protos"));
               m_tableDD.addColumn(inUnknownProtosColumn, inUnknownProtosDD);                   
              //            Out Octets
               SnmpIdentifier outOctetsIdentifier = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.16",1);
               CounterDataItem outOctetsDI = new CounterDataItem(outOctetsIdentifier);
               TextDataDefinition outOctetsDD = new TextDataDefinition();
               outOctetsDD.setDataItem(outOctetsDI);
               outOctetsDD.setRefreshRate(60);
               Column outOctetsColumn = new Column(m_bundle.getString("Out Octets"));
               m_tableDD.addColumn(outOctetsColumn, outOctetsDD);  
              //            Out Ucast Pkts
               SnmpIdentifier outUcastPktsIdentifier = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.17",1);
               CounterDataItem outUcastPktsDI = new CounterDataItem(outUcastPktsIdentifier);
               TextDataDefinition outUcastPktsDD = new TextDataDefinition();
               outUcastPktsDD.setDataItem(outUcastPktsDI);
               outUcastPktsDD.setRefreshRate(60);
               Column outUcastPktsColumn = new Column(m_bundle.getString("Out Ucast Pkts"));
               m_tableDD.addColumn(outUcastPktsColumn, outUcastPktsDD); 
              //            Out NUcastPkts
               SnmpIdentifier outNUcastPktsIdentifier = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.18",1);
               CounterDataItem outNUcastPktsDI = new CounterDataItem(outNUcastPktsIdentifier);
               TextDataDefinition outNUcastPktsDD = new TextDataDefinition();
               outNUcastPktsDD.setDataItem(outNUcastPktsDI);
               outNUcastPktsDD.setRefreshRate(60);
               Column outNUcastPktsColumn = new Column(m_bundle.getString("Out NUcast Pkts"));
               m_tableDD.addColumn(outNUcastPktsColumn, outNUcastPktsDD); 
              //            Out Discards
               SnmpIdentifier outDiscardsIdentifier = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.19",1);
               CounterDataItem outDiscardsDI = new CounterDataItem(outDiscardsIdentifier);
               TextDataDefinition outDiscardsDD = new TextDataDefinition();
               outDiscardsDD.setDataItem(outDiscardsDI);
               outDiscardsDD.setRefreshRate(60);
               Column outDiscardsColumn = new Column(m_bundle.getString("Out Discards"));
               m_tableDD.addColumn(outDiscardsColumn, outDiscardsDD);
              //            Out Errors
               SnmpIdentifier outErrorsIdentifier = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.20",1);
               CounterDataItem outErrorsDI = new CounterDataItem(outErrorsIdentifier);
               TextDataDefinition outErrorsDD = new TextDataDefinition();
               outErrorsDD.setDataItem(outErrorsDI);
               outErrorsDD.setRefreshRate(60);
               Column outErrorsColumn = new Column(m_bundle.getString("Out Errors"));
               m_tableDD.addColumn(outErrorsColumn, outErrorsDD);                                  
                      
              // The whole table uses the same refresh rate of 60 as each column, so a different
              // rate on one column only takes effect if this value allows it.
              m_tableDD.setRefreshRate(60);
      }
      
      /**
       * This method is used to build an SNMPObjectEntry for the specific row in the table.
       * Every TableRow consists of an OID instance which uniquely identifies the row.
       * The SNMPOjectEntry is built with a label, Object Type, parent, and OID.
       * The parent specifies the scope-entry path where this OE came from.
       * The Object Type determines what property pages the OE will contain.
       * The OID identifies the row this OE is related to.
       * The label for this node will come from the row at the Frame Type column.
       *
       * @param row The row of the table from which the label will be obtained
       * to build the label for the NOE
       * @return A NOE for this row in the table
       */
       public ObjectEntry createOEForRow(int row) {
              ((JTable)mwTable).getColumnModel();
              // The column is found by its localized header, so this key must be the same one used
              // to build the Frame Type column in buildDataDefinitions; if either side changes
              // alone, the lookup no longer finds the column.
              int columnIndex = m_tableDD.getColumnIndex(m_bundle.getString("Frame Type"));
              // The row label is the displayed Frame Type value, not the raw SNMP number, and the
              // cell must hold a value, since toString is called on it directly.
              String label = m_tableDD.getDataModel().getValueAt(row, columnIndex).toString();
              ObjectType objectType = NodeSnapin.getObjectType(NodeManagement.LOGICAL_BOARD_INSTANCE);
              // The row's OID instance is what ties the new entry back to its table row; the label
              // alone need not be unique across rows.
              OID oid = m_tableDD.getRow(row).getInstance();
              // m_ParentOE records the scope path the entry came from; the object type decides
              // which property pages it gets.
              return new SNMPObjectEntry(label, objectType, m_ParentOE, oid);
       }
              
}

/*
 * Shows a polled table of the resource tags held by one selected module entry, read over SNMP from
 * columns under a fixed base OID. In view contexts it is offered only when the node's MIB list has
 * "NetWare-Monitor-MIB". The table definition m_tableDD is built lazily and shared by
 * createAppModel, getLegoTableDataProvider and createOEForRow. Its instance comes either from the
 * entry's instance OID or, for commands 3 and 4, from the length-prefixed bytes of the entry name.
 * createOEForRow turns a selected row into a child entry named by its Description.
 */
package com.novell.managewise.nodemanagement.views.nlms;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.ImageDataDefinition;
import com.novell.managewise.lego.ImageDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.LegoTableDataProvider;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.managewise.nodemanagement.views.ViewID;
import com.novell.utility.legotable.AbstractLegoTabularView;
import com.novell.utility.table.AbstractMWTabularView;

import java.awt.Component;
import java.awt.Label;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class NLM_X_ResourceTagView extends AbstractLegoTabularView 
{
   /**
    * Null until buildDataDefinitions runs, which happens lazily from createAppModel or
    * getLegoTableDataProvider; createOEForRow expects it to be built already.
    */
   public TableDataDefinition m_tableDD;
   
   public String getSerializeFileName() {
           return this.getClass().getName();
   }
    public boolean enableSuspendResume() {
	return true;
    }

   public TableModel createAppModel(TableColumnModel tcm, int command){

       if (m_tableDD == null)
           buildDataDefinitions();

        ObjectEntry currentEntry = super.getParentOE();
        // When the parent entry is not an SNMPObjectEntry, no model is built and null is returned.
        if( !(currentEntry instanceof SNMPObjectEntry) )
            return null;

	String modName = currentEntry.getName();

        System.out.println("The full name which he is giving is "+ modName);
	

        // Only commands 3 and 4 re-point the table at the module: the definition is closed first
        // and then given a new instance. Other commands keep whatever instance it already has.
        if(command == 3 ||
           command == 4){

            m_tableDD.close();

            int modlen = modName.length();

            // instance is the length-prefixed module name
            OID oid = new OID();
            // getBytes uses the platform default charset. For example, the name "AB" has length 2
            // and gives the instance [2, 65, 66].
            byte[] ba = modName.getBytes();
            int[] ia = new int[modlen + 1];
            ia[0] = modlen;
            for (int i=0;i<modlen;i++) 
               ia[i+1] = ba[i];
            oid.setOID(ia);
            m_tableDD.setInstance(oid);
         	    
            System.out.println("the instance that is set is "+oid.toString());
	}
        
	return super.createAppModel(tcm, command);
   }
   public String getMWTableSnapinName(){
           return m_bundle.getString("NetWare NLM X Resource Tag Snapin Name");
   }
   
   public String getMWTableViewMenuName(){
           return m_bundle.getString("NetWare NLM X Resource Tag Menu Name");
   }
   
   public String getSnapinDescription(){
           return m_bundle.getString("NetWare NLM X Resource Tag Description");
   }

   /**
    * Non-view contexts defer to the base class. A view context gets the base snapins only when the
    * node lists "NetWare-Monitor-MIB", and null otherwise.
    */
   public Snapin[] getSnapins(Scope theScope, SnapinContext theContext) {
        Snapin[] mySnapins = null;
       Vector mibList = null;
       if ( theContext instanceof ViewSnapinContext) {
            ObjectEntry object = ((ViewSnapinContext)theContext).getObjectEntry();
            ObjectEntry NodeObjectEntry = NodeSnapin.getNodeObjectEntry(object);
            mibList = NodeSnapin.getInstrumentedMibs(NodeObjectEntry);

            if(mibList.contains("NetWare-Monitor-MIB"))
            {
               mySnapins = super.getSnapins(theScope, theContext);
            }
        } else {
        mySnapins = super.getSnapins(theScope, theContext);
        }
        return mySnapins;
   }

   /**
    * Returns true for any non-view context without consulting the base class.
    */
   public boolean doSnapinsExist(Scope theScope, SnapinContext theContext) {
        if ( theContext instanceof ViewSnapinContext) {
            ObjectEntry object = ((ViewSnapinContext)theContext).getObjectEntry();
            ObjectEntry NodeObjectEntry = NodeSnapin.getNodeObjectEntry(object);
            Vector mibList = NodeSnapin.getInstrumentedMibs(NodeObjectEntry);
            if(mibList.contains("NetWare-Monitor-MIB"))
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        return true;
   }
   
   public String getParentUniqueID(){
       return ViewID.NLM_X_RESOURCETAG_VIEW;
   }

   /**
    * The extra status-bar item is the fixed description label.
    */
   protected Component getAdditionalStatusBarItems(){
        return statusBar;
   }

    public LegoTableDataProvider getLegoTableDataProvider() {
	// Only the first call builds the definition and sets its instance from the entry's instance
	// OID. If the parent is not an SNMPObjectEntry, this call returns null but the definition
	// stays built, so a later call returns it without an instance set here.
	if (m_tableDD == null) {
   	        buildDataDefinitions();
                ObjectEntry currentEntry = super.getParentOE();
                if( !(currentEntry instanceof SNMPObjectEntry) )
                    return null;
		m_tableDD.setInstance( ((SNMPObjectEntry)currentEntry).getInstanceOID());
	}
	return m_tableDD;
    }

    /**
     * Properties come from the node entry enclosing oe, so every entry below a node shares that
     * node's settings.
     */
    public Properties getProtocolProperties(ObjectEntry oe) {
            ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(oe);

            return NodeSnapin.getProtocolProperties(nodeObjectEntry);
    }       

   public void buildDataDefinitions(){

        // Each call replaces m_tableDD with a fresh definition.
        m_tableDD = new TableDataDefinition();

	// baseOid is common to all dataIdentifiers of this TableDataDefinition
	String baseOid = ".1.3.6.1.4.1.23.2.79.4.2.1.";

	// The table rate applies to Number in use as well, while the description, type and address
	// columns are set to the slower rate of 100.
	m_tableDD.setRefreshRate(5);

        // The icon column shows the same fixed namespace image on every row instead of agent data.
        ImageDataItem idi = new ImageDataItem();
        idi.setValue(NodeSnapin.getAnInstance().getDisplayIcon(
                                        NodeSnapin.NAMESPACE_ID,
                                        NodeManagement.RESOURCE_TAG));
        ImageDataDefinition idd = new ImageDataDefinition();
	idd.setDataItem(idi);
        Column col = new Column(
	     AbstractMWTabularView.m_TabularViewBundle.getString("Icon"));
        m_tableDD.addColumn(col, idd);

        //dataIdentifier of Description
        SnmpIdentifier id =  new SnmpIdentifier(baseOid+"3",
                0, 3);
        DisplayStringDataItem txtDataItem = new DisplayStringDataItem(id);
        TextDataDefinition tdd = new TextDataDefinition();
        tdd.setDataItem(txtDataItem);
	tdd.setRefreshRate(100);
        col = new Column(m_bundle.getString("Description"));
	// Description is flagged always available, and createOEForRow locates it by this same title.
	col.setAlwaysAvailable(true);
        m_tableDD.addColumn(col, tdd);

        //dataIdentifier of Number in use
        id =  new SnmpIdentifier(baseOid+"6", 3);
        IntegerDataItem intDataItem = new IntegerDataItem(id);
        tdd = new TextDataDefinition();
        tdd.setRefreshRate(5);
        tdd.setDataItem(intDataItem);
        col = new Column(m_bundle.getString("Number in use"));
        m_tableDD.addColumn(col,tdd);

        //dataIdentifier of ResourceType
        id =  new SnmpIdentifier(baseOid+"5", 3);
        txtDataItem = new DisplayStringDataItem(id);
        tdd = new TextDataDefinition();
	tdd.setRefreshRate(100);
        tdd.setDataItem(txtDataItem);
        col = new Column(m_bundle.getString("ResourceType"));
        m_tableDD.addColumn(col,tdd);

        //dataIdentifier of AddressSpace
        id =  new SnmpIdentifier(baseOid+"4", 3);
        txtDataItem = new DisplayStringDataItem(id);
        tdd = new TextDataDefinition();
	tdd.setRefreshRate(100); 
        tdd.setDataItem(txtDataItem);
        col = new Column(m_bundle.getString("AddressSpace"));
        m_tableDD.addColumn(col,tdd);

   }

   public ObjectEntry createOEForRow(int rowIndex){
        mwTable.getColumnModel();

        // The lookup is by localized title, so this key must match the one used in
        // buildDataDefinitions.
        int column = m_tableDD.getColumnIndex
				(m_bundle.getString("Description"));

        TableModel tm = m_tableDD.getDataModel();

        // Description will be the node name
        String name = tm.getValueAt(rowIndex,column).toString();
      
        ObjectType objectType = NodeSnapin.getObjectType(NodeManagement.RESOURCE_TAG);


	// The child's OID is rebuilt from the row instance's string form, so it is a new object
	// separate from the row's.
	OID instanceOID = new OID( 
		m_tableDD.getRow(rowIndex).getInstance().toString(), 1);

        // The new entry's parent is the view's parent entry, m_ParentOE.
        return new SNMPObjectEntry(name, objectType, m_ParentOE, instanceOID);
   }



    /**
     * Instance field initializers run in textual order, so m_bundle is set before the statusBar
     * initializer below reads it.
     */
    private ResourceBundle m_bundle =
        ResourceBundle.getBundle(
          "com.novell.managewise.nodemanagement.resources.NLM_X_Resources");

    private String moduleName;
    /**
     * The label text is fixed when the object is constructed and is returned by
     * getAdditionalStatusBarItems.
     */
    public Label statusBar = new Label(
	m_bundle.getString("NetWare NLM X Resource Tag Description"));
}

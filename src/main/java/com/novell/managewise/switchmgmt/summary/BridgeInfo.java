/*
 * Fills a seven-row panel of read-only text fields with SNMP values describing a bridge. The
 * constructor builds the label and field pairs into a NodeInfoPanel, so getComponent works before
 * any data arrives. start() must then be given the port-to-ifIndex table and protocol properties;
 * it builds three data definitions (a group of scalars, the interfaces table and the forward
 * table), attaches one listener to each and starts polling. Each listener writes into fixed slots
 * of displayItems and revalidates the panel, and stop() closes the three definitions only if
 * start() got polling going.
 */
package com.novell.managewise.switchmgmt.summary;

import com.novell.application.console.snapin.MainShell;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.GroupDataDefinition;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TableListenerAdapter;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.TimeTicksDataItem;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.switchmgmt.common.PortIfIndexTable;

import java.awt.Component;
import java.awt.Toolkit;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * This class is responsible for retrieving the data items for the panel displaying
 * Bridge information -
 * [Vendor],[Up Time], [Bridge Type],
 * [# of Bridge Ports], [# of Active Ports], [# of Learnt Addresses], [Forward Table Overflow Count]
 */

public class BridgeInfo {

  protected GroupDataDefinition gdd;
  protected TableDataDefinition ifTableTDD;
  protected TableDataDefinition fwdTableTDD;
  protected PortIfIndexTable portIfIndexTable;
	protected NodeInfoPanel infoPanel;

  protected Properties legoProperties;
  /**
   * Both arrays are indexed 0 to 6, and displayItems[i].component is the same JTextField as
   * guiComponents[i]; the listeners write to these slots by hard-coded index.
   */
  protected PanelDisplayItem[] displayItems;
  protected JTextField[] guiComponents  ;

  class GDDListener implements DataListener {

    /**
     * The total port count is captured once, as text, when the listener is built; start() sets
     * totalPortCount before creating this listener, so the text reflects the port table passed to
     * start().
     */
    GDDListener(){
      this.totalPortCountStr = String.valueOf(BridgeInfo.this.totalPortCount);
    }

    public void DataNotification(DataDefinition id, int notificationType, int idx) {

      // Only notification type 0 updates the fields; every other type is ignored.
      if (notificationType != 0)
        return;
        
      GroupDataDefinition tmp = (GroupDataDefinition)id;
      // Indices 0 to 3 follow the order in which buildAllDD adds items to gdd: vendor, up time and
      // bridge type go to slots 0 to 2, and the fourth item goes to slot 6. Slot 3 shows the
      // cached total port count rather than a polled value.
      Vector values = (Vector)tmp.getDataItems();
      ((JTextField)BridgeInfo.this.displayItems[0].component ).setText( values.elementAt(0).toString() );
      ((JTextField)BridgeInfo.this.displayItems[1].component ).setText( values.elementAt(1).toString() );
      ((JTextField)BridgeInfo.this.displayItems[2].component ).setText( values.elementAt(2).toString() );
      ((JTextField)BridgeInfo.this.displayItems[3].component ).setText( this.totalPortCountStr );
      ((JTextField)BridgeInfo.this.displayItems[6].component ).setText( values.elementAt(3).toString() );      
      // Revalidate so the panel lays itself out again around the new field text.
      BridgeInfo.this.infoPanel.revalidate();
    }

      private String totalPortCountStr;
  }

  /**
   * A table data listener on the bridge Forward Table. This is responsible for maintaining the
   * # of Forward Entries whose status is 3.
   */
  static class FwdTblListener extends TableListenerAdapter {
    private BridgeInfo parent;

    /**
     * Static nested class, so it reaches the owning BridgeInfo only through this explicit parent
     * reference.
     */
    FwdTblListener(BridgeInfo parent){

      super();
      this.parent = parent;
    }

    public void DataNotification(DataDefinition id, int notificationType, int idx) {
      if (notificationType != 0)
        return;

      TableDataDefinition tdd=(TableDataDefinition)id;

      int rows=tdd.getRowCount();
      int fwdTblCount =0;


      // The count is rebuilt from zero on every notification. For example, rows whose first column
      // holds 3, 1 and 3 give a count of 2.
      for ( int r=0; r<rows; r++) {
        Row mibRow=tdd.getRow(r);

        // fwdTbl status
        IntegerDataItem fwdTblStatusDataItem=(IntegerDataItem)mibRow.getData(0);
        Integer fwdTblStatusValue=(Integer)fwdTblStatusDataItem.getValue();

        if (fwdTblStatusValue.intValue()==3)  {
          fwdTblCount++;
        }
      }

      // The count is stored on the parent and shown in slot 5, the learnt-address row.
      this.parent.fwdTblEntryCount  = fwdTblCount;
      ((JTextField)this.parent.displayItems[5].component).setText("" + this.parent.fwdTblEntryCount);
      this.parent.infoPanel.revalidate();
    }
  }

  /**
   * A table data listener on Interfaces Table. This is responsible for maintaining a count
   * of the # of Active Ports. A port is considered active if it is 'Up' and is a Bridge Port
   * (i.e., its ifIndex is present in PortIfIndexTable).
   */
  static class IfTblListener extends TableListenerAdapter {
    private BridgeInfo parent;

    IfTblListener(BridgeInfo parent){
      super();
      this.parent=parent;
    }

    public void DataNotification(DataDefinition id, int notificationType, int idx) {

      if (notificationType != 0)
        return;

      TableDataDefinition tdd=(TableDataDefinition)id;
      int rows=tdd.getRowCount();
      int ifTblCount =0;

      for ( int r=0; r<rows; r++) {
        Row mibRow=tdd.getRow(r);

        // ifIndex
        IntegerDataItem index=(IntegerDataItem)mibRow.getData(0);
        Integer portIfIndexValue=(Integer)index.getValue();

        // oper status
        IntegerDataItem stat=(IntegerDataItem)mibRow.getData(1);
        Integer stateValue=(Integer)stat.getValue();

        // A row counts only if its second column equals 1 and its ifIndex maps to a bridge port.
        // For example, up interfaces with ifIndex 1, 2 and 5, where the port table knows only 1
        // and 2, give 2 because getPortNumber(5) returns -1.
        if (stateValue.intValue()==1)  {
          int portNumber=this.parent.portIfIndexTable.getPortNumber( portIfIndexValue.intValue());
          if (portNumber != -1)  {
            ifTblCount++;
          }
        }
      }

      // This replaces the initial value of 1 and is shown in slot 4.
      this.parent.activePortCount  = ifTblCount;
      ((JTextField)this.parent.displayItems[4].component).setText("" + this.parent.activePortCount);
      this.parent.infoPanel.revalidate();
    }
  }

  /**
   * Pairs a caption label, optionally with an icon, with the component that shows its value.
   */
  class PanelDisplayItem  {
    public PanelDisplayItem(String label, Component component, Icon icon) {
      this.label=new JLabel(label);
      this.label.setIcon(icon);
      this.component=component;
    }

    public PanelDisplayItem(String label, Component component) {
      this.label=new JLabel(label);
      this.component=component;
    }

    public void addIcon(Icon icon) { this.label.setIcon(icon); }

    protected JLabel label;
    protected Icon icon;
    protected Component component;
  }

  /**
   * Sizes both arrays; the listeners and buildDisplayItemList assume exactly these seven slots.
   */
  protected int numOfDisplayItems=7;
  protected int fwdTblEntryCount;

  /**
   * getActivePortCount returns this initial 1 until the interfaces listener has run once.
   */
  protected int activePortCount=1;
  protected ResourceBundle resource;
  protected boolean dataRetrievalStarted = false;

  protected int totalPortCount;
  /**
   * The group and the interfaces table use this rate, and the forward table uses twice it (20).
   */
  protected int refreshRate = 10;
  BridgeSummaryView.BridgeSummaryViewErrorListener errorListener;
  /**
   * Needs MainShell to already have a shell frame, since the panel is built from that frame's
   * toolkit.
   */
  public BridgeInfo(ResourceBundle resource, BridgeSummaryView.BridgeSummaryViewErrorListener el){
    Toolkit tk = MainShell.getInstance().getShellFrame().getToolkit();
		infoPanel = new NodeInfoPanel(tk);
    this.resource=resource;
    this.errorListener=el;
    buildDisplayItemList();

  }

  public void start(PortIfIndexTable portIfIndexTable, Properties properties){

    this.legoProperties = properties;
    gdd  = new GroupDataDefinition();

    ifTableTDD = new TableDataDefinition();
    fwdTableTDD = new TableDataDefinition();

    this.portIfIndexTable = portIfIndexTable;
    this.totalPortCount = this.portIfIndexTable.getPortCount();

    // build all data definitions
    buildAllDD();

    // Each definition gets its listener, the shared error listener, the same protocol properties
    // and a refresh rate before polling begins.
    gdd.addDataListener(new GDDListener());
    gdd.addErrorListener(errorListener);
    gdd.setProtocolProperties(this.legoProperties);
    gdd.setRefreshRate(this.refreshRate);

    fwdTableTDD.addTableDataListener(new FwdTblListener(this));
    fwdTableTDD.addErrorListener(errorListener);
    fwdTableTDD.setProtocolProperties(this.legoProperties);
    fwdTableTDD.setRefreshRate(this.refreshRate * 2);

    ifTableTDD.addTableDataListener(new IfTblListener(this));
    ifTableTDD.addErrorListener(errorListener);
    ifTableTDD.setProtocolProperties(this.legoProperties);
    ifTableTDD.setRefreshRate(this.refreshRate);

    // dataRetrievalStarted becomes true only after all three getAgentData calls return. A proxy
    // that does not respond is reported to the error listener, while the other two exceptions are
    // absorbed without action.
    try {
      gdd.getAgentData();
      ifTableTDD.getAgentData();
      fwdTableTDD.getAgentData();
      this.dataRetrievalStarted = true;
    } catch (UninitializedDataDefinitionException e) {
    } catch (ProxyAddressNotSetException e) {
    } catch (ProxyNotRespondingException e) {
      this.errorListener.ProxyNotResponding(this.legoProperties);
    }
  }

  /**
   * Must run after infoPanel exists. The fields are made non-editable and borderless so they read
   * as plain values.
   */
  private void buildDisplayItemList(){
    this.displayItems=new PanelDisplayItem[this.numOfDisplayItems];
    this.guiComponents = new JTextField[this.numOfDisplayItems];
    for (int i=0; i<this.numOfDisplayItems; i++){
      this.guiComponents[i]=new JTextField();
      this.guiComponents[i].setEditable(false);
      this.guiComponents[i].setBorder(new EmptyBorder(0,0,0,0));
    }

    this.displayItems[0]=new PanelDisplayItem(this.resource.getString("VENDOR"),
                                              this.guiComponents[0]);
    this.displayItems[1]=new PanelDisplayItem(this.resource.getString("UP_TIME"),
                                              this.guiComponents[1]);
    this.displayItems[2]=new PanelDisplayItem(this.resource.getString("BRIDGE_TYPE"),
                                              this.guiComponents[2]);
    this.displayItems[3]=new PanelDisplayItem(this.resource.getString("NUMBER_OF_PORTS"),
                                              this.guiComponents[3]);
    this.displayItems[4]=new PanelDisplayItem(this.resource.getString("ACTIVE_PORT_COUNT"),
                                              this.guiComponents[4]);
    this.displayItems[5]=new PanelDisplayItem(this.resource.getString("LEARNT_ADDR_COUNT"),
                                              this.guiComponents[5]);

    this.displayItems[6]=new PanelDisplayItem(this.resource.getString("FWDTBL_OVERFLOW_COUNT"),
                                              this.guiComponents[6]);
    // Rows are added to the panel in slot order, so the captions appear in the order 0 to 6.
    for (int i=0; i<this.displayItems.length; i++)
      this.infoPanel.add(this.displayItems[i].label,
                                (JComponent)this.displayItems[i].component);
  }

  public Component getComponent() {
    return this.infoPanel.getComponent();
  }

  /**
   * Skipped when polling never started, which includes the case where start() was never called and
   * the definitions are still null.
   */
  public void stop(){
    if (this.dataRetrievalStarted){
      this.gdd.close();
      this.ifTableTDD.close();
      this.fwdTableTDD.close();
    }
  }

  public int getActivePortCount() { return this.activePortCount; }

  /**
   * Each scalar is wrapped in a TextDataDefinition with its own refresh rate of 5. The four
   * scalars go into gdd in the order GDDListener reads them, and the columns go into the two table
   * definitions.
   */
  private void buildAllDD() {

    /*
     * Vendor - sysObjectID
     */
    SnmpIdentifier sysObjectId  = new SnmpIdentifier(".1.3.6.1.2.1.1.2.0",1,6);
    VendorNameDataItem vendorNameId= new VendorNameDataItem(sysObjectId);
    TextDataDefinition vendorNameDD=new TextDataDefinition();
    vendorNameDD.setDataItem(vendorNameId);
    vendorNameDD.setRefreshRate(5);
    gdd.add(vendorNameDD);

    /*
     * Up time
     */
    SnmpIdentifier upTimeId  = new SnmpIdentifier(".1.3.6.1.2.1.1.3.0",1,7);
    TimeTicksDataItem upTimeDataItem= new TimeTicksDataItem(upTimeId);
    TextDataDefinition upTimeDD=new TextDataDefinition();
    upTimeDD.setDataItem(upTimeDataItem);
    upTimeDD.setRefreshRate(5);
    gdd.add(upTimeDD);
    /*
     * Bridge Type.
     */
    SnmpIdentifier bIdType  = new SnmpIdentifier(".1.3.6.1.2.1.17.1.3.0",1,1);
    EnumerationDataItem bIdItem = new EnumerationDataItem("com.novell.managewise.switchmgmt.summary.BridgeTypeBundle", bIdType);
    TextDataDefinition bIdDD=new TextDataDefinition();
    bIdDD.setDataItem(bIdItem);
    bIdDD.setRefreshRate(5);
    gdd.add(bIdDD);

    /*
     * Forward table overflow count
     */
    SnmpIdentifier numOfPortsId  = new SnmpIdentifier(".1.3.6.1.2.1.17.4.1.0",1,1);
    IntegerDataItem numOfPortsItem= new IntegerDataItem(numOfPortsId);
    TextDataDefinition numOfPortsDD=new TextDataDefinition();
    numOfPortsDD.setDataItem(numOfPortsItem);
    numOfPortsDD.setRefreshRate(5);
    // As the fourth item added to gdd, this value is read as element 3 and shown in slot 6.
    gdd.add(numOfPortsDD);


    /*
     * # of Bridge Learnt Addresses
     */
    SnmpIdentifier numOfFwdId = new SnmpIdentifier(".1.3.6.1.2.1.17.4.3.1.3", 1);
    IntegerDataItem numOfFwdItem=new IntegerDataItem(numOfFwdId);
    TextDataDefinition numOfFwdDD=new TextDataDefinition();
    numOfFwdDD.setDataItem(numOfFwdItem);
    numOfFwdDD.setRefreshRate(5);
    // The forward table has this single column, which FwdTblListener reads as getData(0) and
    // compares against 3.
    fwdTableTDD.add(numOfFwdDD);

    // ifIndex column of the interfaces table
    SnmpIdentifier iid1 = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.1", 1);
    IntegerDataItem i1=new IntegerDataItem(iid1);
    TextDataDefinition ifIndexDD=new TextDataDefinition();
    ifIndexDD.setDataItem(i1);
    ifIndexDD.setRefreshRate(5);
    // Added first, so IfTblListener reads ifIndex as getData(0).
    ifTableTDD.add(ifIndexDD);

    // oper status column of the interfaces table
    SnmpIdentifier iid2 = new SnmpIdentifier(".1.3.6.1.2.1.2.2.1.8", 1);
    IntegerDataItem operStats=new IntegerDataItem(iid2);    
    TextDataDefinition operStatsDD=new TextDataDefinition();    
    operStatsDD.setDataItem(operStats);
    operStatsDD.setRefreshRate(5);
    // Added second, so IfTblListener reads this column as getData(1) and tests it for 1.
    ifTableTDD.add(operStatsDD);
  }
}

/*
 * Describes the summary table of a NetWare volume as a set of columns, each bound to an SNMP
 * column under the "VOL" request and labelled from NWVolumeBundle, with one extra column computed
 * from two others. getTableDataDefinition builds the definition and at the same time fills
 * m_bundle and displayColumnNames. getColumnNamesToDisplay and getIconAndName read those two
 * fields, so both depend on getTableDataDefinition having run first; before that they are null.
 * getIconAndName draws a row with the volume icon and the text of the volume-name column.
 */
package com.novell.managewise.nodemanagement.views.volume;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lego.BitMappedEnumerationDataItem;
import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DisplayStringDataItem;
import com.novell.managewise.lego.EnumerationDataItem;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.MathDataItem;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.AbstractLeafNodeSummaryView;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * This is the Summary View of the <tt>NW Volume X</tt> leaf.
 *
 */
public class NWVolumeXSummaryData extends AbstractLeafNodeSummaryView {

    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves it null.
     */
    private ObjectEntry nodeObjectEntry;

    /**
     * Loaded on each call to getTableDataDefinition; until then it is null.
     */
    ResourceBundle m_bundle;
    /**
     * Labels of the columns to show, in the order they were added; it is rebuilt from empty on
     * each call to getTableDataDefinition.
     */
    Vector displayColumnNames;

    /**
     * Public Constructor.
     */
    public NWVolumeXSummaryData(Shell sh) {
      // Calling super constructor.
      super(sh);
    }

    public NWVolumeXSummaryData(Shell sh, ObjectEntry oe) {
    	// Calling super constructor.
    	super(sh, oe);
    	// The entry is stored before super.start() so that anything start triggers can already see
    	// it.
    	nodeObjectEntry = oe;
        super.start();
    }

    /**
     * <tt>getTableDataDefinition</tt> builds the default
     * <tt>TableDataDefinition</tt> for this view.
     *
     * @return default <tt>TableDataDefinition</tt> for the table.
     */
    public TableDataDefinition getTableDataDefinition() {

      // A local variable, so it hides any inherited field of the same name; the finished
      // definition leaves this method only as the return value.
      TableDataDefinition m_tableDD = new TableDataDefinition();
      m_bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NWVolumeBundle");
      // A new vector is made here, so calling this method again replaces the list instead of
      // adding duplicate labels.
      displayColumnNames = new Vector();
      // Set the request identifier (required for the table).
      m_tableDD.setRequestIdentifier("VOL"); //NetWare-Server-MIB.volume

      // Volume Name
	  SnmpIdentifier id =
	       new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.2", 3);

      DisplayStringDataItem txtDataItem = new DisplayStringDataItem(id);
      TextDataDefinition tdd = new TextDataDefinition();
      tdd.setDataItem(txtDataItem);
      Column col = new Column(m_bundle.getString("VolumeName"));
      // The name column is marked always available and is left out of displayColumnNames;
      // getIconAndName reads its value by the same "VolumeName" label.
      col.setAlwaysAvailable(true);
      m_tableDD.addColumn(col, tdd);

      //Volume Size
	  id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.3", 1);
      IntegerDataItem intDataItem = new IntegerDataItem(id);
      tdd = new TextDataDefinition();
      tdd.setDataItem(intDataItem);
      // Each label comes from the bundle, so the column names are in the localized text and not in
      // these keys.
      String name = m_bundle.getString("Size (KB)");
      col = new Column(name);
      displayColumnNames.addElement(name);
      m_tableDD.addColumn(col, tdd);

      //Unused
	   id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.4", 1);
      intDataItem = new IntegerDataItem(id);
      tdd = new TextDataDefinition();
      tdd.setDataItem(intDataItem);
      name = m_bundle.getString("Unused (KB)");
      col = new Column(name);
      displayColumnNames.addElement(name);
      m_tableDD.addColumn(col, tdd);

      //Used = Size - Unused
      MathDataItem mathDataItem = new MathDataItem("v0 - v1");
      // These are the same two SNMP columns as the Size and Unused columns above; they are listed
      // again so the math item can read them itself.
      mathDataItem.addDataIdentifier(new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.3", 1));
      mathDataItem.addDataIdentifier(new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.4", 1));

	  tdd = new TextDataDefinition();
      tdd.setDataItem(mathDataItem);
      name = m_bundle.getString("Used (KB)");
      col = new Column(name);
      displayColumnNames.addElement(name);
      m_tableDD.addColumn(col, tdd);

      //Volume Status
	  id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.8", 4);
      // The raw status value is turned into text through VolumeStatusEnumBundle and is not shown
      // as a number.
      EnumerationDataItem enumDataItem =
	   new EnumerationDataItem("com.novell.managewise.nodemanagement.resources.VolumeStatusEnumBundle", id);
      tdd = new TextDataDefinition();
      tdd.setDataItem(enumDataItem);
      name = m_bundle.getString("Status");
      col = new Column(name);
      displayColumnNames.addElement(name);
      m_tableDD.addColumn(col, tdd);

      //Volume Name Spaces
	  id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.10", 4);
      // The name-space value is decoded through VolumeNameSpaceEnumBundle by the bit-mapped item
      // rather than by a plain enumeration lookup.
      BitMappedEnumerationDataItem enumPowerDataItem =
	    new BitMappedEnumerationDataItem("com.novell.managewise.nodemanagement.resources.VolumeNameSpaceEnumBundle", id);
      tdd = new TextDataDefinition();
      tdd.setDataItem(enumPowerDataItem);
      name = m_bundle.getString("Name Spaces");
      col = new Column(name);
      displayColumnNames.addElement(name);
      m_tableDD.addColumn(col, tdd);

      //Volume Attributes
	  id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.9", 4);
      enumPowerDataItem =
	   new BitMappedEnumerationDataItem("com.novell.managewise.nodemanagement.resources.VolumeAttributesEnumBundle", id);
      tdd = new TextDataDefinition();
      tdd.setDataItem(enumPowerDataItem);
      name = m_bundle.getString("Attributes");
      col = new Column(name);
      displayColumnNames.addElement(name);
      m_tableDD.addColumn(col, tdd);

      //# Logical Segments
	  id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.13", 1);
      intDataItem = new IntegerDataItem(id);
      tdd = new TextDataDefinition();
      tdd.setDataItem(intDataItem);
      name = m_bundle.getString("# Logical Segment");
      col = new Column(name);
      displayColumnNames.addElement(name);
      m_tableDD.addColumn(col, tdd);

      //DS Name
	  id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.14", 3);
      txtDataItem = new DisplayStringDataItem(id);
      tdd = new TextDataDefinition();
      tdd.setDataItem(txtDataItem);
      name = m_bundle.getString("DS Name");
      col = new Column(name);
      displayColumnNames.addElement(name);
      m_tableDD.addColumn(col, tdd);

      //Purgeable
	  id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.5", 1);
      intDataItem = new IntegerDataItem(id);
      tdd = new TextDataDefinition();
      tdd.setDataItem(intDataItem);
      // This column is added to the table, but its label is not put in displayColumnNames, unlike
      // the columns around it.
      col = new Column(m_bundle.getString("Purgeable"));
      m_tableDD.addColumn(col, tdd);

      //Non-Purgeable
	  id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.6", 1);
      intDataItem = new IntegerDataItem(id);
      tdd = new TextDataDefinition();
      tdd.setDataItem(intDataItem);
      name = m_bundle.getString("Non-Purgeable");
      col = new Column(name);
      displayColumnNames.addElement(name);
      m_tableDD.addColumn(col, tdd);

      //Block Size
	  id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.7", 1);
      intDataItem = new IntegerDataItem(id);
      tdd = new TextDataDefinition();
      tdd.setDataItem(intDataItem);
      col = new Column(m_bundle.getString("Block Size"));
      name = m_bundle.getString("Block Size");
      // The Column built on the previous line is replaced here, so only this one is added to the
      // table.
      col = new Column(name);
      displayColumnNames.addElement(name);
      m_tableDD.addColumn(col, tdd);

      //Dir Slots
	 id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.11", 1);
      intDataItem = new IntegerDataItem(id);
      tdd = new TextDataDefinition();
      tdd.setDataItem(intDataItem);
      name = m_bundle.getString("Dir Slots");
      col = new Column(name);
      displayColumnNames.addElement(name);
      m_tableDD.addColumn(col, tdd);

      //Used Directory Slots
	 id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.12", 1);
      intDataItem = new IntegerDataItem(id);
      tdd = new TextDataDefinition();
      tdd.setDataItem(intDataItem);
      name = m_bundle.getString("Used Dir Slots");
      col = new Column(name);
      displayColumnNames.addElement(name);
      m_tableDD.addColumn(col, tdd);

      //Filesystem Name
	  id = new SnmpIdentifier(".1.3.6.1.4.1.23.2.28.2.14.1.16", 3);
      txtDataItem = new DisplayStringDataItem(id);
      tdd = new TextDataDefinition();
      tdd.setDataItem(txtDataItem);
      name = m_bundle.getString("File System Name");
      col = new Column(name);
      displayColumnNames.addElement(name);
      m_tableDD.addColumn(col, tdd);

      return m_tableDD;
    }

	/**
	 * Returns an enumeration over the current vector, so it depends on getTableDataDefinition
	 * having filled displayColumnNames first.
	 */
	public Enumeration getColumnNamesToDisplay()
	{
		return displayColumnNames.elements();
	}

  /**
   * <tt>getIconAndName</tt> is called to get the node icon and name.
   *
   * @param row        Row of data
   * @param label      JLabel whose icon and text are to be set
   */
  public void getIconAndName(Row row, JLabel label)
  {
	// Every row gets the same icon, the one NodeSnapin gives for a volume instance.
	Icon icon = (NodeSnapin.getAnInstance()).getDisplayIcon(
				NodeSnapin.NAMESPACE_ID, NodeManagement.VOLUME_INSTANCE);
    label.setIcon( icon );

    // Finds the name column by the same bundle label that was used when it was created; this
    // depends on m_bundle having been loaded by getTableDataDefinition.
    int columnIndex = m_tableDD.getColumnIndex(m_bundle.getString("VolumeName"));
    // Uses toString on the cell value, so the row must hold data at that column index.
    label.setText((row.getData(columnIndex)).toString());
  }


}

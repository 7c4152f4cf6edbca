package com.novell.managewise.nodemanagement.views.volume;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.AbstractLeafNodeSummaryView;
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.managewise.nodemanagement.views.ViewID;

import java.awt.Component;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * This class implements the <tt>swing</tt> data table version of the NetWare <tt>NW Volume X</tt> snapin
 */
public class NWVolumeXSummaryView implements ViewSnapin, DynamicSnapin {
    /**
     * Read once when the snapin is created, so later changes to GlobalVariables.DEBUG do not reach
     * this instance.
     */
    private boolean DEBUG = GlobalVariables.DEBUG;
    private JPanel panel;
    private NWVolumeXSummaryData nlmxData;
    private ObjectEntry currentObjectEntry;
    private Shell shell;
    /**
     * Loaded in the field initializer, so a missing bundle makes construction itself fail with
     * MissingResourceException.
     */
    ResourceBundle m_Bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NWVolumeBundle");

	/**
	 * Method getSnapinName
	 * @returns the name of this snapin
	*/
	public java.lang.String getSnapinName() {
		return m_Bundle.getString("ViewSnapinName");
	}

	/**
	 * Method getViewMenuName
	 * @returns the name of the View menu item for this snapin.
	*/
	public java.lang.String getViewMenuName() {
		return m_Bundle.getString("ViewMenuName");
	}

	/**
	 * Method getSnapinDescription
	 * @returns the description of this snapin
	*/
	public java.lang.String getSnapinDescription() {
		return m_Bundle.getString("ViewDescription");
	}

	/**
	 * Method getUniqueID
	 * @returns the unique id of this snapin
	 */
	public java.lang.String getUniqueID() {
		return ViewID.VOLUME_X_SUMMARY_VIEW;
	}

	/**
	 * getSnapins
	 * Returns this snapin if the selected object is an SNMP object whose
	 * node instruments the NetWare-Server-MIB, otherwise null.
	 *
	 * @param theScope the current scope
	 * @param theContext holds the associated <tt>ObjectEntry</tt>.
	 */
	public Snapin[] getSnapins(Scope theScope, SnapinContext theContext)
	{
		// These checks must stay the same as in doSnapinsExist, so that the existence test and the
		// snapin list agree.
		Snapin ret_val[] = null;
		ObjectEntry object = null;
		if (theContext instanceof ViewSnapinContext)
		{
			object = ((ViewSnapinContext)theContext).getObjectEntry();

			if ((object instanceof SNMPObjectEntry) == false)
			{
				if(DEBUG)
				{
				   System.out.println("NWVolXSumm : getSnapins : OE not SNMPOE");
				}
				return null;
			}

			// The MIB list is read from the owning node, not from the selected entry. A null list
			// counts as the MIB not being present.
			ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(object);
			Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);

			if((mibList != null) && (mibList.contains("NetWare-Server-MIB")))
			{
			   // Returns a one-element array holding this same instance.
			   ret_val = new Snapin[1];
     		   ret_val[0] = this;
			}
			else
			{
			   System.out.println("NW_Vol_X_Summ : getSnapins : Implementation not running");
			   return null;
			}
			return ret_val;
		}
		System.out.println("NWVolXSumm : getSnapins: context not view");
		return null;
	}

	/**
	 * doSnapinsExist
	 * Same checks as <tt>getSnapins</tt>, answering whether this snapin applies.
	 */
	public boolean doSnapinsExist(Scope theScope, SnapinContext theContext)
	{
		ObjectEntry object = null;
		if (theContext instanceof ViewSnapinContext)
		{
			object = ((ViewSnapinContext)theContext).getObjectEntry();

			if ((object instanceof SNMPObjectEntry) == false)
			{
				if(DEBUG) {
					System.out.println("NWVolXSumm : doSnapinsExist : OE not SNMPOE");
				}
				return false;
			}

			// Same rules as getSnapins: the entry must be an SNMPObjectEntry and its node must
			// list NetWare-Server-MIB.
			ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry(object);
			Vector mibList = NodeSnapin.getInstrumentedMibs(nodeObjectEntry);

			if((mibList != null) && (mibList.contains("NetWare-Server-MIB"))) {
			   return true;
			} else {
			   System.out.println("NW_Vol_X_Summ : doSnapinsExist : Implementation not running");
			   return false;
			}
		}
		System.out.println("NWVolXSumm : doSnapinsExist : context not view");
		return false;
	}

	/**
	 * Method initSnapin
	 * Stores the shell of the snapin.
	 * @returns always true
	 */
	public boolean initSnapin(InitSnapinInfo info) {
	    // getView passes this shell into each new data object, so initSnapin has to run before
	    // getView.
	    shell = info.getShell();
		return true;
	}

	/**
	 * Method shutdown
	 * Shuts down the current summary data, if any.
	 */
	public void shutdownSnapin() {
	  	// call shutdown on the AbstractLeafNodeSummaryView.
    	if ( nlmxData != null )
      	(( AbstractLeafNodeSummaryView ) nlmxData).shutDown();
	}

	/**
	 * Method getView
	 * Creates the view for the object entry of the given context.
	 * @param context The context of this snapin
	 * @returns Component a view that can be displayed.
	 */
	public Component getView(ViewSnapinContext context) {
	    ObjectEntry nodeObjectEntry = null;
		// The previous data object is closed before it is replaced, so at most one stays open per
		// snapin.
		if ( nlmxData != null )
	      ((AbstractLeafNodeSummaryView) nlmxData).close();

	    this.currentObjectEntry = context.getObjectEntry();

	    nodeObjectEntry = NodeSnapin.getNodeObjectEntry(this.currentObjectEntry);

	    Properties pp = NodeSnapin.getProtocolProperties(nodeObjectEntry);

    	// Protocol properties and the instance OID are set on the new object before getData is
    	// called.
    	nlmxData = new NWVolumeXSummaryData(shell, nodeObjectEntry);
    	(( AbstractLeafNodeSummaryView ) nlmxData).setProtocolProperties(pp);

		// The SNMPObjectEntry casts below depend on getSnapins having admitted only
		// SNMPObjectEntry. Any other entry type throws ClassCastException here.
		if(DEBUG)
	        System.out.println(currentObjectEntry.toString());
	    currentObjectEntry.getName();

	    (( AbstractLeafNodeSummaryView ) nlmxData).setInstance( (( SNMPObjectEntry ) currentObjectEntry).getInstanceOID() ) ;
	    (( AbstractLeafNodeSummaryView ) nlmxData).getData();
	    if(DEBUG)
			System.out.println((( SNMPObjectEntry ) currentObjectEntry).getInstanceOID());

	    return (( AbstractLeafNodeSummaryView ) nlmxData).getPanel();

	}

	/**
	 * Method setInactive
	 * Does nothing.
	 * @param component the view that was active.
	 */
	public void setInactive(Component component) {
	}

	/**
	 * Method getDisplayName
	 * @param entry the object entry to get the display name for
	 * @returns the part of the entry name after the first comma, or the whole name if there is none.
	 */
	public java.lang.String getDisplayName(com.novell.application.console.snapin.ObjectEntry entry)
	{
		// Drops everything up to and including the first comma: "a,b,c" gives "b,c", ",x" gives
		// "x", and "vol" is returned unchanged.
		String entryName = entry.getName();

		int firstIndex = entryName.indexOf(',');
		if (firstIndex >= 0)
		{
			return entryName.substring(firstIndex + 1);
		}
		return entryName;
	}

	/**
	 * getDisplayName
	 * @returns the given type
	 */
	public java.lang.String getDisplayName(java.lang.String namespace, java.lang.String type) {
		return type;
	}

	/**
	 * @return an empty <tt>ObjectEntry</tt> array.
	 */
	public com.novell.application.console.snapin.ObjectEntry[] getSelectedObjects() {
		// This view never reports a selection.
		return new ObjectEntry[0];
	}

	/**
	 * refresh
	 * Does nothing.
	 */
	public void refresh() {

	}

	/**
	 * isBusy
	 * @returns always false
	 */
	public boolean isBusy() {
	  	return false;
	}
}

/*
 * Provides a console view of one printer's summary data, offered in a view context only when the
 * selected entry's node instruments the NetWare-Host-Ext-MIB. initSnapin must run before getView,
 * because getView uses the stored shell to parent its error dialog. Each getView call closes the
 * previous Printer_X_Data and builds a new one for the node. It then finds the printer's device
 * index by matching the entry name against the node's device list, fetches that row's data and
 * returns the panel. shutdownSnapin shuts down the last data object built.
 */
package com.novell.managewise.nodemanagement.views.printer;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lego.LegoErrorStatusDialog;
import com.novell.managewise.lego.OID;
import com.novell.managewise.nodemanagement.namespace.DeviceRecord;
import com.novell.managewise.nodemanagement.namespace.NodeManagement;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.AbstractLeafNodeSummaryView;
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.managewise.nodemanagement.views.ViewID;

import java.awt.Component;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

public class Printer_X_SummaryView implements ViewSnapin
{
    /**
     * Copied once from the global flag when the instance is created, so later changes to
     * GlobalVariables.DEBUG do not reach this view.
     */
    private boolean DEBUG = GlobalVariables.DEBUG;
    private JPanel panel;
    /**
     * Holds the data object from the latest getView call; it is closed before being replaced and
     * shut down in shutdownSnapin.
     */
    private Printer_X_Data printerxData;
    private ObjectEntry currentObjectEntry;
    /**
     * Set by initSnapin; getView dereferences it, so calling getView first throws a
     * NullPointerException.
     */
    private Shell shell;
    ResourceBundle m_Bundle = ResourceBundle.getBundle(
        "com.novell.managewise.nodemanagement.resources.PrinterBundle");

    /** Returns the Snapin Name 
      */

    public String getSnapinName()
    {
        return m_Bundle.getString("PrinterSummaryViewSnapinName");
    }
	
    /** Returns the Snapin Menu
      */
	
    public String getViewMenuName()
    {
        return m_Bundle.getString("PrinterSummaryViewMenuName");
    }

    /** Returns Snapin Description
      */
	
    public String getSnapinDescription()
    {
        return m_Bundle.getString("PrinterSummaryViewSnapinDesc");
    }

    /** Returns a Unique ID representing a Snapin in Nodemanagement 
      */
	
    public String getUniqueID()
    {
        return ViewID.PRINTER_X_SUMMARY_VIEW;
    }

    /** Returns a Summary View Snapin
      * PrinterSummaryView
      */
	
    public Snapin[] getSnapins( Scope theScope, SnapinContext theContext )
    {
        Snapin[] mySnapins = null;
        ObjectEntry currentObjectEntry = null;

        // Outside a view context the snapin is always offered; inside one it is offered only when
        // the node reports the MIB, and null is returned otherwise.
        if( theContext instanceof ViewSnapinContext )
        {
            currentObjectEntry = ((ViewSnapinContext)theContext).getObjectEntry();
            // The MIB list belongs to the node that owns the selected entry, not to the printer
            // entry itself.
            ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry( currentObjectEntry );

            Vector mibList = NodeSnapin.getInstrumentedMibs( nodeObjectEntry );

            if( mibList.contains("NetWare-Host-Ext-MIB") )
            {
                /* 1 snapin */

                mySnapins = new Snapin [1];

                mySnapins[0] = this;
            }
        }
        else
        {
            /* 1 snapin */

            mySnapins = new Snapin [1];

            mySnapins[0] = this;
        }

        return mySnapins;
    }

    /** In a view context, returns true only if the node
      * supports the NetWare-Host-Ext-MIB
      */
	
    public boolean doSnapinsExist( Scope theScope, SnapinContext theContext )
    {
        ObjectEntry currentObjectEntry = null;

        // Uses the same test as getSnapins, so the two methods agree on when the view exists.
        if( theContext instanceof ViewSnapinContext )
        {
            currentObjectEntry = ((ViewSnapinContext)theContext).getObjectEntry();
            ObjectEntry nodeObjectEntry = NodeSnapin.getNodeObjectEntry( currentObjectEntry );

            Vector mibList = NodeSnapin.getInstrumentedMibs( nodeObjectEntry );

            if( mibList.contains("NetWare-Host-Ext-MIB") )
                return true;

            return false;
        }

        // Any non-view context counts as supported, matching getSnapins, which returns this snapin
        // there.
        return true;
    }

    /** Initiates the Snapin
      */
	
    public boolean initSnapin( InitSnapinInfo info )
    {
        shell = info.getShell();

        return true;
    }

    /** Shuts down the Snapin
      */
	
    public void shutdownSnapin()
    {
        /* Must clean up here */
	
        if( printerxData != null )
        {
            ((AbstractLeafNodeSummaryView)printerxData).shutDown();
        }
    }

    /** Builds the printer data panel for the selected object
      */
	
    public Component getView( ViewSnapinContext context )
    {
        /* The view also needs to get the selected object. */
		
        if( DEBUG )
            System.out.println( "Printer X:getView " );
		
        ObjectEntry nodeObjectEntry = null;
	
        // Releases the data object built for the previously shown entry before a new one replaces
        // it.
        if( printerxData != null )
        {
            ((AbstractLeafNodeSummaryView)printerxData).close();
        }

        if( DEBUG )
            System.out.println( "Printer X:assigning OE " );

        currentObjectEntry = context.getObjectEntry();

        nodeObjectEntry = NodeSnapin.getNodeObjectEntry( currentObjectEntry );
	
        // The data object is bound to the node entry; the particular printer row is selected later
        // through setInstance.
        printerxData = new Printer_X_Data( shell, nodeObjectEntry );

        Properties pp = NodeSnapin.getProtocolProperties( nodeObjectEntry );

        ((AbstractLeafNodeSummaryView)printerxData).setProtocolProperties(pp);

        if( DEBUG )
            System.out.println( "Printer X: "+currentObjectEntry.toString() );

        String entryName = currentObjectEntry.getName();

        int index = -1;

        // Errors while reading the device list are reported through a dialog parented to the shell
        // frame.
        Vector allDevices = NodeSnapin.getDevicesList( nodeObjectEntry, new LegoErrorStatusDialog( shell.getShellFrame()) );

        if( ( allDevices == null ) && ( DEBUG ) )
        {
            System.out.println( "Printer X:No devices" );
        }

        // A null device list is treated as empty, so no device matches and index stays -1.
        int length = ( allDevices == null ) ? 0 : allDevices.size();

        for( int i=0; i< length; i++ )
        {
            DeviceRecord currentDevice = (DeviceRecord)allDevices.elementAt(i);

            // A device matches when it is a printer instance whose description equals the entry
            // name; the loop does not stop at a match, so if two printers named "P1" have indexes
            // 3 and 5, index ends as 5.
            if( (currentDevice.m_type == NodeManagement.PRINTER_INSTANCE) &&
                (currentDevice.m_description.equals(entryName)) )
            {
                index = currentDevice.m_index;
            }
        }

        // Wraps the device index as a one-component instance; for example, index 5 becomes an
        // instance OID built from {5}.
        int[] indexArray = {index};

        // Data is fetched only when a matching printer was found, for the printer's row (the
        // printer table is indexed by the device index). Otherwise the panel is returned without
        // fetched data.
        if( index != -1 )
        {
            ((AbstractLeafNodeSummaryView)printerxData).setInstance(new OID(indexArray, 1));
            ((AbstractLeafNodeSummaryView)printerxData).getData();
        }
	
        return ((AbstractLeafNodeSummaryView)printerxData).getPanel();
    }
	
    public void setInactive( Component component )
    {
        return;
    }

    public ObjectEntry[] getSelectedObjects()
    {
        // An empty array means this view exposes no selected objects to the console.
        return new ObjectEntry[0];
    }

    public void refresh()
    {
        return;
    }

    public boolean isBusy()
    {
        // Always reports idle, so the console never waits on this view.
        return false;
    }
}

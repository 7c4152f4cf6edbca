/*
 * Registers a console view that shows a connection summary for an SNMPObjectEntry. The console
 * asks doSnapinsExist and getSnapins whether the view applies; both accept only a
 * ViewSnapinContext whose entry is an SNMPObjectEntry. getView then builds a Connection_X_Data for
 * the node that owns the entry, configures it, loads its data and returns its panel, using the
 * shell stored by initSnapin. The latest data object is kept so that shutdownSnapin can stop it.
 */
package com.novell.managewise.nodemanagement.views.connections;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;
import com.novell.managewise.nodemanagement.views.GlobalVariables;
import com.novell.managewise.nodemanagement.views.SNMPObjectEntry;
import com.novell.managewise.nodemanagement.views.ViewID;

import java.awt.Component;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class Connection_X_SummaryView implements ViewSnapin, ViewSnapinRev2, DynamicSnapin {

	/**
	 * Gates the trace prints in the methods below.
	 */
	private boolean DEBUG = GlobalVariables.DEBUG;
    	
	private JPanel panel;
	private Connection_X_Data connectionxData;

	private ObjectEntry currentObjectEntry;
	/**
	* Shell represents the snapin container.
	*
	*/
	private Shell shell;
	/**
	 * Supplies the view's name, menu name and description.
	 */
	ResourceBundle m_Bundle = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.Connection_X_Resources");
	/**
	 * Protocol properties of the node shown last; set by getView.
	 */
	Properties pp;

	public String getSnapinName()
	{
		return m_Bundle.getString("ViewSnapinName");
	}

	public String getViewMenuName()
	{
		return m_Bundle.getString("ViewMenuName");
	}

	public String getSnapinDescription()
	{
		return m_Bundle.getString("ViewDescription");
	}

	public String getUniqueID()
	{
		return ViewID.CONNECTION_X_SUMMARY_VIEW;
	}
	public boolean initSnapin( InitSnapinInfo isi )
	{

		if ( DEBUG )
		 	System.out.println("Conn_X_Summ : initSnapin called");
		// A dynamic registration returns early without keeping the shell; only the other
		// registration stores it, and getView passes that shell on.
		if ( isi.getSnapinType()==Shell.SNAPIN_DYNAMIC )
			return true;
		shell=isi.getShell();
		return true;
	}
	/**
		* doSnapinsExist.
		*  from DynamicSnapin.
	*/
	public boolean doSnapinsExist( Scope theScope, SnapinContext theContext )
	{

		// Only view contexts qualify; any other context means this view does not apply.
		if ( theContext instanceof ViewSnapinContext )
		{
			if ( DEBUG )
			 	System.out.println("Conn_X_Summ : doSnapinsExist : context is instanceof ViewSnapinContext");


			ObjectEntry nodeObjectEntry = null;
			SNMPObjectEntry currentObjectEntry = null;


			// Same test as in getSnapins; the two must stay in step so the console never gets a
			// different answer from each.
			if ( ((ViewSnapinContext)theContext).getObjectEntry() instanceof SNMPObjectEntry )
			{
				if ( DEBUG )
				 	System.out.println("Conn_X_Summ : doSnapinsExist : OE is instanceof SNMPOE");

					return true;

		 	}else
			{
					if ( DEBUG )
				 		System.out.println("Conn_X_Summ : doSnapinsExist : OE is not an instanceof SNMPOE");
					return false;
			}


		}
		else
		{
			if ( DEBUG )
		 		System.out.println("Conn_X_Summ : doSnapinsExist : context is not an instanceof ViewSnapinContext");
			return false;
		}

	}

	/**
	* getSnapins.
	*
	* returns this snapin when the context holds an SNMP object entry.
	*/
	public Snapin[] getSnapins(Scope theScope, SnapinContext theContext)
	{

		if ( theContext instanceof ViewSnapinContext )
		{
			if ( DEBUG )
			 	System.out.println("Conn_X_Summ : getSnapins : context is instanceof ViewSnapinContext");


			ObjectEntry nodeObjectEntry = null;
			SNMPObjectEntry currentObjectEntry = null;


			if ( ((ViewSnapinContext)theContext).getObjectEntry() instanceof SNMPObjectEntry )
			{
				if ( DEBUG )
				 	System.out.println("Conn_X_Summ : getSnapins : OE is instanceof SNMPOE");


		 		// A one-element array holding this instance; when the entry does not qualify, null
		 		// is returned rather than an empty array.
		 		Snapin[] snap = new Snapin[1];
		 		snap[0]=this;
		 		return snap;

		 	}else
			{
				if ( DEBUG )
		 			System.out.println("Conn_X_Summ : getSnapins : OE is not an instanceof SNMPOE");
				return null;
			}


		}
		else
		{
			if ( DEBUG )
		 		System.out.println("Conn_X_Summ : getSnapins : context is not an instanceof ViewSnapinContext");
			return null;
		}
	}

	public void shutdownSnapin()
	{

		// Only the data object from the most recent getView is shut down; earlier ones were
		// replaced by later calls.
		if(connectionxData != null)
			connectionxData.shutDown();
			
	}

	public Component getView(ViewSnapinContext context)
	{

		ObjectEntry nodeObjectEntry = null;
			SNMPObjectEntry currentObjectEntry = null;


		if ( context.getObjectEntry() instanceof SNMPObjectEntry )
		{
			if ( DEBUG )
			 	System.out.println("Conn_X_Summ : getView : OE is instanceof SNMPOE");


			currentObjectEntry  =  (SNMPObjectEntry)context.getObjectEntry();
			nodeObjectEntry = NodeSnapin.getNodeObjectEntry(currentObjectEntry);
			System.out.println("Conn X Summ : getView() : context = " + context +
							 ", ObjectEntry from context = " + currentObjectEntry +
							 ", NodeSnapin.getObjectEntry() returned " + nodeObjectEntry);
			// Each call creates and starts a new data object for the owning node, replacing the
			// reference to any earlier one.
			connectionxData = new Connection_X_Data(shell,  nodeObjectEntry);
			connectionxData.setInstance(currentObjectEntry.getInstanceOID());
			pp = NodeSnapin.getProtocolProperties(nodeObjectEntry);
		     	
			connectionxData.setProtocolProperties(pp);

			// getData runs only after the instance OID of the selected entry and the node's
			// protocol properties are set on the new object.
			connectionxData.getData();

			return connectionxData.getPanel();
		}
		else
		{
			if ( DEBUG )
		 		System.out.println("Conn_X_Summ : getView : OE is not an instanceof SNMPOE");
			return null;

		}
	}

	public void setInactive( Component comp )
	{
	}

	public ObjectEntry[] getSelectedObjects()
	{
		// An empty array rather than null: this view never reports a selection.
		ObjectEntry[] objE = {};
		return objE;
	}
	public void refresh()
	{
	}
	public boolean isBusy()
	{
		// Always reports idle.
		return false;
	}
}

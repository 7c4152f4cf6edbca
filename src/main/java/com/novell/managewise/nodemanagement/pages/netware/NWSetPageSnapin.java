/*
 * Supplies one console page for one set-parameter category. The constructor receives the category
 * and the SnmpPropertiesProvider, initSnapin records the shell and the single selected object, and
 * getPage builds an NWSetPageApplet whose content pane becomes the page. The host must call
 * initSnapin before getPage, and getPage before setActive or killActive, because those methods use
 * the applet field that getPage fills. The category's toString supplies both the snapin name and
 * the menu name.
 */
package com.novell.managewise.nodemanagement.pages.netware;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JApplet;

public class NWSetPageSnapin implements PageSnapin
{
	private boolean hasHelp;
	private String tabName;
	private String tabID;
	private String menuName;
	private PropertyBook propertyBook;
	private Shell theShell;
	private NWSetPageApplet applet;
	protected NetWareSetParameter	m_Catagory;
	private transient SnmpPropertiesProvider	m_SnmpPropertiesProvider;
    private ObjectEntry m_selectedObject;
	/**
	 * Shared by all instances; NetWareSetParameter loads the same bundle name, and the tab text
	 * and help keys below are all read from it.
	 */
	private static ResourceBundle m_labels = ResourceBundle.getBundle("com.novell.managewise.nodemanagement.resources.NWSetPagesBundle");

	/**
	 * NWSetProxy.getSnapins calls this once per category, passing a category-only
	 * NetWareSetParameter, so m_Catagory.toString() is just the category label.
	 */
	public NWSetPageSnapin(NetWareSetParameter	catagory, SnmpPropertiesProvider	snmpPP)
	{
		this.m_Catagory = catagory;
		this.m_SnmpPropertiesProvider = snmpPP;
		hasHelp = false;
	}

	public String getSnapinDescription()
	{
		return "NetWare Set Page";
	}

	public String getSnapinName()
	{
		return m_Catagory.toString();
	}

	public boolean initSnapin(InitSnapinInfo info)
	{
		theShell = info.getShell();
		// The visible tab text is localized, while tabID keeps the fixed key so the ID is the same
		// in every locale.
		tabName = m_labels.getString("Set Parameters");
		tabID = "Set Parameters";
		menuName = m_Catagory.toString();
		SnapinContext theContext = info.getSnapinContext();
		PageSnapinContext theSnapinContext = (PageSnapinContext)theContext;
		ObjectEntryCollection activeContext = theSnapinContext.getObjectCollection();
		// Only a single selection is supported; with none or several, initSnapin returns false and
		// m_selectedObject is left unset, and getPage reads that field.
		if (activeContext.hasSingleElement())
		{
		   m_selectedObject = activeContext.getFirstElement();
		   return true;
		}
		return false;
	}
	
	public void shutdownSnapin()
	{
		if (applet != null)
			applet.destroy();
	}
	
	public boolean canSave()
	{
		return true;
	}
	
	public String getMenuName()
	{
		return menuName;
	}
	
	public Component getPage()
	{
		// Write permission is checked against the node entry for the selection, not the selection
		// itself, and the result is passed to the applet's constructor.
		ObjectEntry nodeObject = NodeSnapin.getNodeObjectEntry(m_selectedObject);
		boolean hasTask = NodeSnapin.isWriteTaskAllowed(nodeObject, NodeSnapin.EDIT_NETWARE_SERVER_CONFIGURATION);
		// A new applet replaces the field on every call; init runs before the content pane is
		// handed to the console, and start and stop are driven later by setActive and killActive.
		applet = new NWSetPageApplet(theShell.getShellFrame(), m_Catagory, m_SnmpPropertiesProvider, hasTask);
		applet.init();
		return ((JApplet)applet).getContentPane();
	}
	
	public String getTabID()
	{
		return tabID;
	}

	public String getTabName()
	{
		return tabName;
	}

	public boolean hasHelp()
	{
		return true;
	}

	public void setActive(boolean active)
	{
		// Only activation starts the applet; deactivation goes through killActive, which stops it
		// and always lets the page be left.
		if (active)
			applet.start();
	}
	
	public boolean killActive()
	{
		applet.stop();
		return true;
	}
	
	public boolean saveData()
	{
		return true;
	}

	public void showHelp()
	{
		// Both the help-set name and the topic are read from the resource bundle, and the shell
		// frame is passed to launchHelp.
		theShell.launchHelp(m_labels.getString("novellsvrmgmt.hs"), m_labels.getString("setparams"), theShell.getShellFrame());
	}
}

package com.novell.managewise.rbs;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.rbs.RbsException;
import com.novell.application.rbs.RbsName;
import com.novell.application.rbs.RbsStore;
import com.novell.application.rbs.RbsStoreSet;
import com.novell.application.rbs.RbsUrl;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JPanel;

public class MwScopeProps extends AdminPageSnapin 
{
	/**
	 * Loaded by whichever method first needs it, since getSnapinName or getSnapinDescription may
	 * run before initSnapin.
	 */
	private static ResourceBundle Resource = null;
	private Shell shell;

	protected static final String RESOURCE_BUNDLE_NAME
                                = "com.novell.managewise.rbs.resource.RoleResource";

	protected int proxyID;
	protected ObjectEntryCollection theObjects;
	protected PropertyBook thePropertyBook;
	protected boolean hasHelp = false;
	protected String tabName;
	protected String tabID;
	protected String menuName;
	protected JPanel  thePanel;

	private MwScope	mwScope;
	private RbsStore rbsStore;

	//--tracer attributes
	private static String ID = "MwScopeProps";
	private static String NAME = "MwScopeProps";

	Tracer tracer = Tracer.getTracer(ID, NAME);

	public void setInstanceData(Object instanceData)
	{
		// Takes the number after the last dot, so "a.b.0" gives 0 and "3" gives 3; non-numeric
		// text throws NumberFormatException.
		int idx = ((String)instanceData).lastIndexOf('.');
		if (idx != -1) {
			proxyID = Integer.parseInt(((String)instanceData).substring(idx+1));
		}
		else {
			proxyID = Integer.parseInt((String)instanceData);
		}
	}

	public void ChangeLocale()
	{
		// Needs shell, which initSnapin sets; calling this earlier dereferences null.
		Resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, shell.getLocale());
	}

	public boolean initSnapin(InitSnapinInfo Info)
	{
		tracer.out(Tracer.DEBUG10, "(->) initSnapin()");

		// Returns before touching super.info if the base class could not initialise.
		if (super.initSnapin(Info) == false) 
			return false;
		shell = super.info.getShell();

		if (Resource == null)
			Resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);

		thePropertyBook = ((PageSnapinContext)super.info.getSnapinContext()).getPropertyBook();

		ObjectEntry oe = super.nsObj.getObjectEntry();
		StringBuffer scopeUrl = new StringBuffer("nds://");
		scopeUrl.append(oe.getFullName());
		try {
            RbsUrl url = new RbsUrl(scopeUrl.toString());
            RbsName rbsName = new RbsName(url.getContext(), true);
            RbsStoreSet storeSet = MwStoreSet.getInstance();
			StringBuffer storeName = new StringBuffer("nds://");
			String host = url.getHost();
			storeName.append(host);

            rbsStore = storeSet.lookup(storeName.toString());
			// The cast assumes the object found under that name is an MwScope.
			mwScope = (MwScope)rbsStore.lookup(rbsName.getName());
		} catch (RbsException _ex) {
			// On failure the error is traced and printed and false is returned, leaving rbsStore
			// or mwScope unset.
			tracer.out(Tracer.BRIEF, new StringBuffer("  (.)initSnapin failed, ").append(_ex).toString(), _ex);
			_ex.printStackTrace();
			return false;
		}

		// Any proxyID other than 0 leaves the tab name, tab ID, menu name and panel null, yet
		// still returns true.
		switch(proxyID) {
			case 0:
				tabName = Resource.getString("MwScope Page Tab");
				tabID = Resource.getString("MwScope Page Tab ID");
				menuName = Resource.getString("MwScope Page Menu");
				hasHelp = false;
				// The page is built eagerly here, so getPage only builds one if this branch did
				// not run.
				thePanel = new MwScopePage(super.info, this, super.nsObj);
				((MwScopePage)thePanel).initMwScopePage(shell.getShellFrame(), shell, mwScope, rbsStore, this);
				break;
		}
		return true;
	}


	public String getSnapinName() 
	{
		tracer.out(Tracer.DEBUG10, "(->) getSnapinName()");

		if (Resource == null)
			Resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);

		String name = null;
         	switch (proxyID)
         	{
		 case 0:
			name = Resource.getString("MwScope Page Snapin");
			break;
		}
		return name;
	}

	public void setModifiedFlag(boolean state) 
	{
		setModified(state);
	}                                                 

	public void setModified(boolean state) 
	{
		// Before initSnapin sets the property book, the flag is silently dropped.
		if (thePropertyBook != null) 
		{
			thePropertyBook.setModified(state, this);
		}
	}

	public String getSnapinDescription()
	{
		tracer.out(Tracer.DEBUG10, "(->) getSnapinDescription()");

		if (Resource == null)
			Resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);

		String description = null;
         	switch (proxyID)
         	{
		 case 0:
			description = Resource.getString("MwScope Page Snapin Description");
			break;
		}
		return description;
	}
			          
	/**
	 * Clean up before Snapin is closed.
	 */
	public void shutdownSnapin() 
	{        
	}

	/**
	 * General function that is called to hide/show data content.
	 */
	public void setActive(boolean active)
	{
	}
	          
	/**
	 * The current page of snapin is about to communicate information back to eDirectory.   
	 * Return true if it is ok to save, otherwise false.
	 */
	public boolean killActive() 
	{
		return true;          
	}
	  
	/**
	 * Save current page data that snapin holds back to eDirectory.  
	 */
	public boolean saveData() 
	{
		// Hands the save to the page for proxy 0; the result is true whether or not anything was
		// saved.
		switch(proxyID) {
			case 0:
				((MwScopePage)thePanel).saveData();
				break;
		}
		return true;          
	}
	                    
	/**
	 * Are there data to be saved?
	 */  
	public boolean canSave() 
	{
		return true;          
	}

	/**
	 * Does this snapin has help item
	 */  
	public boolean hasHelp() 
	{
		return hasHelp;          
	}

	/**
	 * Can this snapin close?
	 */  
	public boolean canClose() 
	{
		return true;          
	}

	/**
	 * Show help method
	 */  
	public void showHelp() 
	{
	}

	/**
	 * Get tab name of this snapin
	 */  
	public String getTabName() 
	{
		return tabName;
	}

	/**
	 * Get page component of this snapin
	 */
	public Component getPage()
	{
		switch(proxyID) {
			case 0:
				// Builds and initialises the page on demand with the same arguments initSnapin
				// uses, so it needs shell, mwScope and rbsStore already set.
				if (thePanel == null) {
					thePanel = new MwScopePage(super.info, this, super.nsObj);
					((MwScopePage)thePanel).initMwScopePage(shell.getShellFrame(), shell, mwScope, rbsStore, this);
				}
				break;
		}
		return thePanel;
	}

	/**
	 * Get tab ID of this snapin
	 */  
	public String getTabID() 
	{
		return tabID;
	}

	/**
	 * Get menu name of this snapin
	 */
	public String getMenuName()
	{
		return menuName;
	}
}

/*
 * Property page for a single segment object that lists the segment's LANZ agents and lets the user
 * choose the preferred one. initSnapin accepts only a single selected object that the cache allows
 * for View_LANZ_Agents, then createPanel builds either an error label or, through PrefLanzPanel,
 * the agent table inside a titled border. The table's selection listener calls enableApplyButton,
 * which sets needToSave and marks the property book modified. canSave and saveData act only while
 * needToSave is true. getPage starts the panel each time it is shown, and close releases it.
 */
package com.novell.managewise.lsm.preferredLanz;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.PageSnapin;
import com.novell.application.console.snapin.PropertyBook;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.PageSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.ObjInfo;
import com.novell.utility.trace.Tracer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.TitledBorder;

/**
 * Property page snapin showing the preferred LANZ agents of a segment.
 */

public class ObjectDataBasePage implements PageSnapin, DynamicSnapin
{
	/**
	 * Tab and menu titles, read from the resource bundle in the constructor.
	 */
	private String tabName;
	private String menuName;
	/**
	 * Set to true by createPanel whichever panel it ends up building.
	 */
	private boolean hasHelp;

	private ObjectEntryCollection oeCollection;
	private JPanel thePanel, prefLanzPanel;
	private PropertyBook thePageHost;
   	private Shell theShell;
    private JTable table;
	/**
	 * Taken from pagePanel once it is built. saveData and canSave read these two fields.
	 */
	private PrefLanzDefDataModel myModel;
	/**
	 * Set in initSnapin and passed to the property book as the page whose modified state changes.
	 */
	private ObjectDataBasePage thispage;
	private PrefLanzPanel pagePanel;
    private long segID;
	private String segName;
	private static final String TRACER_ID = "Pref_Lanz";
	/**
	 * Static bundle shared by all pages. The constructor and the name and description getters read
	 * it.
	 */
	public static ResourceBundle rb =
		ResourceBundle.getBundle("com.novell.managewise.lsm.preferredLanz.PrefLanzResourceBundle");
	private LSMCache lsmCache;
	private Tracer tracer;
	/**
	 * True after a row other than the primary agent is selected. Cleared by saveData and
	 * disableApplyButton.
	 */
	private boolean needToSave = false;


	/**
	 * snapin constructor
	 */
	public ObjectDataBasePage() 
	{
		// Titles and the tracer are set up here, so every later method can trace before initSnapin
		// runs.
		tabName = (String)rb.getObject("preflanz_tab_title");
		menuName = (String)rb.getObject("preflanz_menu_title");
		tracer = Tracer.getTracer(TRACER_ID, rb.getString("tracer_name"));
	}

	/**
	*  Returns true if the snapin should be added
	*/
	public boolean doSnapinsExist(Scope theScope,
								SnapinContext theContext) 
	{
		tracer.out(LSMUtilities.TRACER_DEBUG, "ObjectDataBasePage: doSnapinsExist called");
		// Always offers the page; the real checks happen in initSnapin.
		return true;
	}

	/**
	 * Returns an array of Snapin containing only this object.
	 */
	public Snapin[] getSnapins(Scope theScope,
							   SnapinContext theContext) 
	{
		tracer.out(LSMUtilities.TRACER_DEBUG, "ObjectDataBasePage: getSnapins called");
		// The page itself is the only snapin handed back.
		Snapin[] newSnapin = new Snapin[1];
		newSnapin[0] = this;

		return newSnapin;
	}

	/**
	 * This method creates panel.
	 */
    private void consolidatePropertyPages()
	{
		BorderLayout panelLayout = new BorderLayout();
		thePanel  = new JPanel(panelLayout);
		int flag = 1;
		BorderLayout mainLayout = new BorderLayout();
		JPanel tempPanel = new JPanel(mainLayout);

		if (flag != 0) 
		{
			// prefLanzPanel must already be built by createPrefLanzPanel, or the border wraps
			// nothing.
			tempPanel.setBorder(new TitledBorder((String)rb.getObject("preflanz_border_title")));
			tempPanel.add(prefLanzPanel, BorderLayout.CENTER);
        }
		thePanel.add(tempPanel,BorderLayout.CENTER);
		tracer.out(LSMUtilities.TRACER_DEBUG, "ObjectDataBasePage::consolidatePropertyPages() - entering");

    }

	private void createPrefLanzPanel()
    {
		if(lsmCache == null)
			System.out.println("devuser : ObjectdataBasePage:: createPrefLanzPanel(), lsmCache is null");

		// The table is built for segID, which createPanel sets first. This page is passed in so
		// row selection can enable Apply.
		pagePanel = new PrefLanzPanel(segID, theShell, this, lsmCache, tracer);
        prefLanzPanel = pagePanel.getPanel();
		table = pagePanel.getTableHandle();
		myModel = pagePanel.getTableModel();
	}

    public String getTabID() 
	{
		return tabName;
    }

    public boolean killActive() 
	{
		tracer.out(LSMUtilities.TRACER_DEBUG, "ObjectDataPage::killActive()");
		return true;
    }

	public void setActive(boolean flag) 
	{
    }

	public void setInstanceData(Object contextblock) 
	{
	}
	

    public String getSnapinName() 
	{
		return rb.getString("snapin_name");
	}
	

    public String getSnapinDescription()
	{
		return rb.getString("snapin_description");
	}


	public boolean initSnapin(InitSnapinInfo isi) 
	{
		theShell = isi.getShell();
		thispage = this;
		tracer.out(LSMUtilities.TRACER_DEBUG, "ObjectDataBasePage: initSnapin called");
		
		// A dynamic-type initialization returns here without reading a page context, so no panel
		// is built.
		if( isi.getSnapinType() == Shell.SNAPIN_DYNAMIC)
			return true;
		
		PageSnapinContext pageContext = (PageSnapinContext)isi.getSnapinContext();
		oeCollection = pageContext.getObjectCollection();

		// The page is offered only when exactly one object is selected.
		if (oeCollection.hasMultipleElements()) 
			return false;
		
		ObjectEntry oe = oeCollection.getFirstElement();

		if (isSnapinAllowed(oe) == false)
			return false;
		
		thePageHost  = pageContext.getPropertyBook();
		createPanel(oe);

		return true;
	}
 

    private boolean isSnapinAllowed(ObjectEntry obj)
    { 
      
		boolean allowed = false;

		// Without a cache handle for the object, the page is not allowed.
		LSMCache lsmHandle = LSMCache.getLSMCacheReference(theShell, obj);

		if (lsmHandle == null) 
		{	
			return allowed;
		}
		allowed = lsmHandle.isSnapinAllowed(obj, "View_LANZ_Agents", 2);
		return allowed;
    }

    private void createPanel(ObjectEntry obj)
	{
		try 
		{	
			lsmCache = LSMCache.getLSMCacheReference(theShell, obj);
			if(lsmCache == null)
				System.out.println("devuser : ObjectdataBasePage:: createPanel(), lsmCache is null");
			// The cache is built for the object before its info is read, so getSelectedLSMObjects
			// has data to return.
			lsmCache.buildCache(obj);
			ObjInfo objInfo = lsmCache.getSelectedLSMObjects(obj);

			// A nonzero status shows an error message and a label instead of the table. pagePanel
			// stays null, so getPage and close skip it.
			if(objInfo.objectStatus != 0) 
			{
				LSMUtilities.displayErrorMessage(objInfo.objectStatus, tracer);
				JLabel errLabel = new JLabel(LSMUtilities.getErrorMessageForStatusBar(objInfo.objectStatus),JLabel.CENTER);
				thePanel = new JPanel();
				thePanel.setLayout(new BorderLayout());
				JScrollPane jscroller = new JScrollPane(errLabel);
				thePanel.add(jscroller,BorderLayout.CENTER);
			} 		
			else if( objInfo.isMonitored != true)
			{
				// The object is reachable but not monitored, so a message is reported and a label
				// is shown in place of the table.
				tracer.reportAsync(theShell.getShellFrame(),Tracer.ERROR,(objInfo.objName + LSMUtilities.getErrorString("ERR_NOT_MONITORED")));
				JLabel errLabel = new JLabel((objInfo.objName + LSMUtilities.getErrorString("SB_NOT_MONITORED")),JLabel.CENTER);
				thePanel = new JPanel();
				thePanel.setLayout(new BorderLayout());
				JScrollPane jscroller = new JScrollPane(errLabel);
				thePanel.add(jscroller,BorderLayout.CENTER);
			}
			else
			{
				// segID must be set before createPrefLanzPanel, because the table is built for
				// that segment.
				segID = objInfo.objId;
				segName = objInfo.objName;
				createPrefLanzPanel();
				consolidatePropertyPages();	
			}
		} 
		catch(Exception ex) 
		{
			// Any exception while building gives a generic error label, so getPage still has a
			// panel to return.
			thePanel = new JPanel();
			JLabel errLabel = new JLabel(LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"),JLabel.CENTER);
			JScrollPane jscroller = new JScrollPane(errLabel);
			thePanel.add(jscroller,BorderLayout.CENTER);
		}
		hasHelp = true;

	}
   
	public void disableApplyButton()
	{
		// Calls made before initSnapin has set the host and page are ignored.
		if(thePageHost != null && thispage != null)
		{
			needToSave = false;
			thePageHost.setModified(false, thispage);
		}
	}
    
	public void enableApplyButton()
	{
		if(thePageHost != null && thispage != null)
		{
			needToSave = true;
			thePageHost.setModified(true, thispage);
		}
	}

	public void shutdownSnapin()
	{
		tracer.out(LSMUtilities.TRACER_DEBUG, "ObjectDataBasePage::shutDownSnapin()");
		this.close();
	}

	public void showHelp()
	{
		LSMUtilities.launchHelp(theShell,"prefrmon");
	}
	
	// start implementation of PageSnapin Interface



    /**
     * Saves the selected row as the new primary agent.
     */
    public boolean saveData()
    {
	   // With nothing changed, Apply succeeds without touching the model.
	   if(!needToSave)
		   return true;

	   needToSave = false;
		// Makes the selected row the primary agent and records it in the cache. For example,
		// selecting row 3 while row 1 is primary moves the flag from row 1 to row 3.
		myModel.selectionChanged(table.getSelectedRow());
       return true;
    }

    /**
     *  This method is called before anything is 'Applied'. If an Apply
     *  is to continue, any Page that returns false will be given focus and
     *  the Apply will be canceled.
     */
    public boolean canSave()
    {
        // we can return true if there are no errors to fix, false otherwise
	    if(!needToSave)
		   return true;
		// With a change pending but no row selected (-1), returning false cancels the Apply.
		if(table.getSelectedRow() == -1)
			return false;
		else
			return true;
    }

    public boolean canChange()
    {
        return true;
    }

    public void close()
    {
		tracer.out(LSMUtilities.TRACER_DEBUG, "ObjectDataPage::close()");
		// pagePanel may be null when an error panel was shown. Setting it to null afterwards keeps
		// a second close or a later getPage from using it again.
		if(pagePanel != null)
			pagePanel.releaseResources();
		pagePanel = null;
    }

    public java.awt.Component  getPage()
    {
		tracer.out(LSMUtilities.TRACER_DEBUG, "ObjectDataPage::getPage()");
		// The panel is started each time the page is fetched.
		if(pagePanel != null)
			pagePanel.start();
        return thePanel;
    }

    public boolean hasHelp()
    {
        return hasHelp;
    }

    public String getTabName()
    {
        return tabName;
    }

    public String getMenuName()
    {
		return "";
    }

	// end of implementation of PageSnapin Interface


	// start of implementation of the DynamicSnapin Interface

	/*
	* This function is from the DynamicSnapin interface.
	*/
    public boolean canClose() 
	{
		tracer.out(LSMUtilities.TRACER_DEBUG, "ObjectDataPage::canClose()");
		return true;
    }
}

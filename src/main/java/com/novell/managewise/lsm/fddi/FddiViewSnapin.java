/*
 * Shows the stations of an FDDI segment as a console table view. getSnapins offers the view only
 * when doSnapinsExist passes the cache permission check and the data-link type check, and the type
 * check stores initializationResult, which getView later reads. getView builds the status bar
 * panel and a FddiViewController, which then supplies the table model and the object entry for
 * each row. setInactive shuts the controller down, stop and refresh suspend and resume it, and the
 * running flag they keep is what canStopNow reports.
 */
package com.novell.managewise.lsm.fddi;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.utils.StatusTextField;
import com.novell.utility.table.AbstractMWTabularView;
import com.novell.utility.table.MWTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/* View snapin listing the stations of an FDDI segment
 */

public class FddiViewSnapin extends AbstractMWTabularView
	implements FDDIConstants, ViewSnapinRev2, Stoppable
{
	/**
	 * Static and replaced by every constructor; PrintHelper reads it to name its tracer, so a
	 * snapin must be constructed before anything traces.
	 */
	public static transient ResourceBundle	rb = null;
	private transient		String	statusPrefix;
	private transient		String	lanzNamePrefix;
	/**
	 * The default is overwritten by each constructor with the localized name, and all instances
	 * share it.
	 */
	private static transient String viewName = "FDDI Stations";
	private	transient 		JTextField	statusInfo;
	private transient 		JTextField	lanalyzerAgent;
	private transient 		JPanel		myStatusBarComponent;
	private transient 		SnapinContext	snapinContext;
	/**
	 * Stays 0 until isItAFddiSegment runs, then holds 8000 or 8002; getView shows the not_fddi
	 * label only for 8002.
	 */
	private transient		int		initializationResult;
	private transient FddiViewController	controller;
	/**
	 * True from getView or refresh until stop or setInactive; canStopNow returns it.
	 */
	private transient boolean	running=false;

//============================================================================================
	public FddiViewSnapin ()
	{
		rb = ResourceBundle.getBundle("com.novell.managewise.lsm.fddi.FDDIResourceBundle");
		viewName = rb.getString("FDDIViewName");
		statusPrefix = rb.getString("Status");
		lanzNamePrefix = rb.getString("lanzServer");

		statusInfo 	  = new StatusTextField(statusPrefix+"           ");
		lanalyzerAgent = new StatusTextField (lanzNamePrefix+"                  ");


	}
//============================================================================================
// Overridden so that we can do our own check as to whether snapins exist or not
	public Snapin[] getSnapins (Scope scope, SnapinContext snapinContext)
	{
		// Returning null instead of the parent's array means no snapin is offered for this scope.
		if (!doSnapinsExist(scope, snapinContext))
			return null;
		return super.getSnapins(scope, snapinContext);
	}
//============================================================================================
    public Component getAdditionalStatusBarItems ()
	{
		PrintHelper.println("FDDI View: getAdditionalStatusBarItems()");
		return getMyStatusBarItem ();
	}
//============================================================================================
	private Component getMyStatusBarItem ()
	{
		// The cast needs the shell's current view snapin to be an FddiViewSnapin, and the panel
		// returned is that instance's, not necessarily this one's.
		FddiViewSnapin	vs = (FddiViewSnapin) super.shell.getCurrentViewSnapin();
		PrintHelper.println("FDDI View: getMyStatusBarItem()");
		return (vs.getStatusBarComponent());
	}
//============================================================================================
	public void createStatusBarItem()
	{
		PrintHelper.println("FDDI View: createStatusBarItem()");
		// Builds the panel only once per instance; setInactive clears the field so the next
		// getView builds a new one.
		if (myStatusBarComponent != null)
			return;

		// The shared control color is also used as the selection color, so selected text shows no
		// highlight in these read-only fields.
		Color stdBackgroundColor   = SystemColor.control;
		Border border1             = new BevelBorder(BevelBorder.LOWERED);
		Border border2             = new EmptyBorder(2,3,0,6);

		lanalyzerAgent.setBackground(stdBackgroundColor);
		lanalyzerAgent.setSelectionColor(stdBackgroundColor);
		lanalyzerAgent.setEditable(false);
		lanalyzerAgent.setBorder(new CompoundBorder(border1,border2));

		statusInfo.setBackground(stdBackgroundColor);
		statusInfo.setSelectionColor(stdBackgroundColor);
		statusInfo.setEditable(false);
		statusInfo.setBorder(new CompoundBorder(border1,border2));

		GridBagLayout gridBag = new GridBagLayout();
		myStatusBarComponent  = new JPanel(gridBag);
		GridBagConstraints c  = new GridBagConstraints();

		// Status text
		c.gridx 	= 0;
		c.gridy 	= 0;
		c.gridwidth = 1;
		c.gridheight= 1;
		// GridBagLayout splits extra width by weight, so with weights 5 and 1 an extra 60 pixels
		// gives 50 to the status field and 10 to the agent field.
		c.weightx 	= 5;  // make it 5 times as wide as the agent field
		c.fill		= GridBagConstraints.HORIZONTAL;
		gridBag.setConstraints(statusInfo, c);
        myStatusBarComponent.add(statusInfo);

		// agent text
		c.gridx 	= 1;
		c.gridy 	= 0;
		c.gridwidth = 1;
		c.gridheight= 1;
		c.weightx 	= 1;
		c.fill		= GridBagConstraints.HORIZONTAL;
		gridBag.setConstraints(lanalyzerAgent, c);
        myStatusBarComponent.add(lanalyzerAgent);

	}
//============================================================================================
	public Component getStatusBarComponent()
	{
		PrintHelper.println("FDDI View: getStatusBarComponent()");
		// If the panel is missing, the current view snapin is asked to build its own, and this
		// instance's field is returned; it is filled only when that snapin is this instance,
		// otherwise null comes back.
		if (myStatusBarComponent != null)
			return myStatusBarComponent;

		FddiViewSnapin vs = ((FddiViewSnapin) super.shell.getCurrentViewSnapin());
		vs.createStatusBarItem();
		return( myStatusBarComponent );
	}
//======================================================================================
	public TableModel createAppModel(TableColumnModel colModel, int numRows)
	{
		// Dereferences controller, so getView must already have run; the controller's model is
		// reused when it has one, else an empty FDDITableModel is returned.
		if (controller.getTableModel() != null)
			return controller.getTableModel();

		PrintHelper.println("SENJI: DeSerialization has created a null TableModel object...");
		return(new FDDITableModel ());
	}
//======================================================================================
	public ObjectEntry createOEForRow(int r)
	{
		return controller.createOEForRow(r);
	}
//============================================================================================
	public boolean doSnapinsExist(Scope scope, SnapinContext context)
	{
		// The context must be a ViewSnapinContext or the cast throws; the cache is looked up for
		// the selected object.
		ObjectEntry oe = ((ViewSnapinContext)context).getObjectEntry();
	 	LSMCache	cache = LSMCache.getLSMCacheReference(super.shell, oe);
		// Both the "VIEW_SEGMENT_STATIONS" permission and the data-link type must pass before the
		// parent's check decides; if the permission fails, initializationResult keeps its previous
		// value.
		if (cache.isSnapinAllowed(oe, "VIEW_SEGMENT_STATIONS",
			2))
		{
			if (isItAFddiSegment(oe, cache))
				 return super.doSnapinsExist(scope, context);
			return false;
		}

		return false;
	}
//============================================================================================
	private boolean isItAFddiSegment (ObjectEntry oe, LSMCache cache)
	{
   		// Besides answering, this sets initializationResult, so doSnapinsExist must run before
   		// getView for the not-FDDI label to appear.
   		if (cache.getDataLinkType(oe) == 12005)
		{
			initializationResult = 8000;
			return true;
		}
		else
		{
			initializationResult = 8002;
			return false;
		}
	}
//======================================================================================
	public synchronized Component getView (ViewSnapinContext context)
	{
		ObjectEntry	oe;
		JLabel		status;

		if (initializationResult == 8002)
		{
			String label = (String) rb.getObject ("not_fddi");
			status = new JLabel (label);
			return status;
		}
		// A null object entry yields a label, and no controller is created.
		if ((oe =  context.getObjectEntry()) == null)
		{
			status = new JLabel ((String) rb.getObject ("oe_null"));
 			return status;
		}

		// The panel is built first because the controller receives it; the controller is assigned
		// before the parent view is built, since createAppModel and createOEForRow delegate to it.
		createStatusBarItem();
		controller = new FddiViewController (10, oe,
				myStatusBarComponent, super.shell);
		running = true;
		return super.getView(context);
	}
//======================================================================================
	public String getSerializeFileName()
	{
		return("FddiView.ser");
	}
//======================================================================================
	public String getMWTableSnapinName()
	{
		// The same localized name serves as snapin name, menu name, description and parent unique
		// ID.
		return (viewName);
	}
//======================================================================================
	public String getMWTableViewMenuName()
	{
		return (viewName);
	}
//======================================================================================
	public String getSnapinDescription()
	{
		return (viewName);
	}
//======================================================================================
	public String getParentUniqueID()
	{
		return (viewName);
	}

//======================================================================================
	public boolean isPrintable()
	{
		return true;
	}
//======================================================================================
    public synchronized void setInactive (java.awt.Component parent)
	{
		// Only an existing controller is shut down, and the panel is dropped with it; running is
		// cleared in either case.
		if (controller != null)
		{
			controller.shutDown();

			controller = null;
			myStatusBarComponent = null;
		}
		running = false;
	}
//======================================================================================
	public MWTable getMWTable() {
		return super.getMWTable();
	}
//======================================================================================
	public synchronized boolean canStopNow()
	{
		return running;
	}
//======================================================================================
	public boolean isBusy()
	{
		return super.isBusy();
	}
//======================================================================================
	public synchronized void stop()
	{
		// Running is cleared only when there is a controller to suspend, but the suspended text is
		// shown either way.
		if (controller != null)
		{
			running = false;
			controller.suspend();
		}
		statusInfo.setText(statusPrefix+LSMUtilities.getErrorString("SB_SUSPENDED"));
	}
//======================================================================================
	public synchronized void refresh()
	{
		// The resumed text is shown even without a controller, and running is set only when a
		// controller is resumed.
		statusInfo.setText(statusPrefix+LSMUtilities.getErrorString("SB_RESUMED"));
		if (controller != null)
		{
			controller.resume();
			running = true;
		}
	}

}

/*
 * Provides the segment alarm settings page for the console's property book, and registers itself
 * as a dynamic snapin that returns itself as its only snapin. initSnapin records the shell. For a
 * page, it also stores the property book and the single selected segment, and it accepts only if
 * the segment's cache permits the page. getPage then builds an AlarmSettingsController, which
 * supplies the panel and does validation and saving, and calls back into the Apply-button and
 * wait-cursor helpers here. The string bundle is static and shared by all instances, and each name
 * getter reloads it and the tracer if they are null. shutdownSnapin closes the controller and
 * clears these references.
 */
package com.novell.managewise.lsm.setsegalarms;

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
import com.novell.utility.trace.ReportLevel;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Cursor;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
*
* This is the main entry point for the AlarmSettings page.
*
*/

public class SegmentAlarmsPageSnapin implements
		PageSnapin, Constants, DynamicSnapin
{
	/**
	* The shell in which the snapin runs
	*/
	private Shell shell;

	/**
	* The page book
	*/
	private PropertyBook propertyBook;

	/**
	* The ResourceBundle for all strings
	*/
	static private ResourceBundle strings = null;

	/**
	* The alarm settings controller
	*/
	private AlarmSettingsController controller;

	/**
	 * Filled by initSnapin from the page context; selSeg is the one selected segment and is handed
	 * to the controller in getPage.
	 */
	private ObjectEntryCollection selSegs;
	private ObjectEntry selSeg;

    private JPanel panel;

	   /**
     * does this snapin have an help button?
     */
    private boolean hasHelp = true;

	/**
	* The Tracer
	*/
	private Tracer tracer;

	private String previousTitle;

	/**
	* Remember if killActive has been called
	*/
	private boolean alive = true;

	/**
	 * Default initialization
	 */
	public SegmentAlarmsPageSnapin()
	{
        // Because strings is static, each construction reloads the bundle shared with other
        // instances.
        strings = ResourceBundle.getBundle(
  			"com.novell.managewise.lsm.setsegalarms.SetSegAlarmsStrings");
        tracer = Tracer.getTracer(
                    "Set_Seg_Alarms",
                    strings.getString("tracer_module_name"));
	}

	/**
	 * Always reports a snapin, and getSnapins offers this same instance.
	 */
	public boolean doSnapinsExist(Scope scope, SnapinContext snapinContext)
	{
		return true;
	}

	public Snapin [] getSnapins(Scope scope, SnapinContext snapinContext)
	{
	   	return new Snapin[] { this };
	}

	public boolean initSnapin(final InitSnapinInfo initSnapinInfo)
	{
        shell = initSnapinInfo.getShell();

        // strings is static and may have been cleared by shutdownSnapin on any instance, so it is
        // reloaded before use.
        if (strings == null)
        {
            strings = ResourceBundle.getBundle(
        			"com.novell.managewise.lsm.setsegalarms.SetSegAlarmsStrings");
        }
        if (tracer == null)
        {
            tracer = Tracer.getTracer(
                        "Set_Seg_Alarms",
                        strings.getString("tracer_module_name"));
        }

	   	// The dynamic registration has no page context, so it returns before the cast below.
	   	if ( initSnapinInfo.getSnapinType() == Shell.SNAPIN_DYNAMIC)
        {
	       	return true;
        }

	    PageSnapinContext pageContext =
	    	(PageSnapinContext) initSnapinInfo.getSnapinContext();

	    propertyBook = pageContext.getPropertyBook();
	    selSegs = pageContext.getObjectCollection();
	    // The page is refused when more than one object is selected, because it edits the alarms
	    // of a single segment.
	    if (selSegs.hasMultipleElements())
	    {
	    	return false;
	    }
	    selSeg = selSegs.getFirstElement();

		if (isSnapinAllowed(shell, selSeg))
		{
	        return true;
		}

		return false;
	}

	private boolean isSnapinAllowed(Shell shell, ObjectEntry seg)
	{
		// Without a cache for the segment the page is not allowed; otherwise the cache decides for
		// this page key and level 2.
		LSMCache cache = LSMCache.getLSMCacheReference(shell, seg);
		if (cache == null)
		{
			return false;
		}

		return cache.isSnapinAllowed(
							seg,
							"View_Segment_Alarms",
							2
						);
	}

	protected JFrame getShellFrame()
	{
		return shell.getShellFrame();
	}

	protected Shell getShell()
	{
		return shell;
	}

	public Component getPage()
	{
        // Each call builds a new controller and replaces any earlier one. selSeg and propertyBook
        // must already be set by initSnapin on the page path.
        controller = new AlarmSettingsController ( this, selSeg, strings, tracer, propertyBook);
		panel = controller.getPanel();
		return panel;
	}

    /**
    * Return the tab name
    */
    public String getTabID()
    {
        // The tab ID is the same as the localized tab name.
        return getTabName();
    }

    public String getTabName()
    {
        if (strings == null)
        {
            strings = ResourceBundle.getBundle(
                        "com.novell.managewise.lsm.setsegalarms.SetSegAlarmsStrings");
        }

        if (tracer == null)
        {
            tracer = Tracer.getTracer(
                        "Set_Seg_Alarms",
                        strings.getString("tracer_module_name"));
        }

        return strings.getString("tab_name");
    }

	/**
	 * An empty menu name.
	 */
	public String getMenuName()
	{
		return "";
	}

	public boolean killActive()
	{
        tracer.out(LSMUtilities.TRACER_DEBUG, "killActive called");
        // Clearing alive stops showErrorDialog from reporting while the page is inactive;
        // setActive turns reporting back on.
        alive = false;
		return true;
	}

	public void setActive(boolean value)
	{
        tracer.out(LSMUtilities.TRACER_DEBUG, "setActive called");
        alive = true;
	}

    public void showErrorDialog(ReportLevel level, String message)
    {
        if (alive)
        {
            // The report is made asynchronously on the shell frame.
            tracer.reportAsync(shell.getShellFrame(), level, message);
        }
    }

    public String getSnapinName()
    {
        if (strings == null)
        {
            strings = ResourceBundle.getBundle(
                        "com.novell.managewise.lsm.setsegalarms.SetSegAlarmsStrings");
        }

        if (tracer == null)
        {
            tracer = Tracer.getTracer(
                        "Set_Seg_Alarms",
                        strings.getString("tracer_module_name"));
        }

        return strings.getString("snapin_name");
    }

    public String getSnapinDescription()
    {
        if (strings == null)
        {
            strings = ResourceBundle.getBundle(
                        "com.novell.managewise.lsm.setsegalarms.SetSegAlarmsStrings");
        }

        if (tracer == null)
        {
            tracer = Tracer.getTracer("Set_Seg_Alarms",
                        strings.getString("tracer_module_name")
                        );
        }

		return strings.getString("snapin_description");
    }

	public void shutdownSnapin()
	{
        // The controller is shut down before the references it was given are dropped.
        if (controller != null)
        {
            controller.shutDown();
            controller = null;
        }

        shell = null;
        propertyBook = null;
        panel = null;
        tracer = null;
        // This clears the bundle for every instance, which is why the name getters reload it when
        // it is null.
        strings = null;
	}

    public boolean hasHelp()
    {
        return hasHelp;
    }

    public void showHelp()
    {
        LSMUtilities.launchHelp(shell, "segalarm");
    }

    protected void disableApplyButton()
    {
        try
        {
            // setModified(false) disables the Apply button for this page; a failure is traced
            // rather than passed to the caller.
            propertyBook.setModified(false, this);
        }
        catch (Exception e)
        {
            tracer.out(LSMUtilities.TRACER_TESTING, "Error", e);
        }
    }

    protected void enableApplyButton()
    {
        try
        {
            propertyBook.setModified(true, this);
        }
        catch (Exception e)
        {
            tracer.out(LSMUtilities.TRACER_TESTING, "Error", e);
        }
    }

    public boolean saveData()
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "saveData called");
        // The controller does the saving, and this method returns true regardless of the outcome.
        controller.processSaveButtonPressed();
        return true;
    }

    public boolean canSave()
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "canSave called");
       // The property book may save only when the controller's validation passes.
       return controller.ValidateUserSaving();
    }

    public void setWaitState()
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "setWaitState Called");
        // The change runs later on the Swing event thread, so callers on any thread may use it.
        // The null check covers a shutdown that clears propertyBook before the task runs.
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (propertyBook != null)
                    {
                        propertyBook
                            .getComponent()
                            .setCursor(new Cursor(Cursor.WAIT_CURSOR));

                        propertyBook.getComponent().setEnabled(false);
                    }
                }
            }
        );
    }

    public void setReadyState()
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "setReadyState Called");
        // Undoes setWaitState by restoring the default cursor and re-enabling the book, with the
        // same thread handling and null check.
        SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (propertyBook != null)
                    {
                        propertyBook
                            .getComponent()
                            .setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

                        propertyBook.getComponent().setEnabled(true);
                    }
                }
            }
        );
    }

}

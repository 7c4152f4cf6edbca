package com.novell.managewise.lsm.protocoldistribution;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.ViewSnapin;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Cursor;
import java.util.ResourceBundle;

/**
 * <p>The statistics View.  It is used to gather information about the selected
 * object.  The snapin implements the ViewSnapin interface, which
 * allows it to display the information in the manner appropriate for the
 * selected object.
 *
 * @see com.novell.application.console.snapin.ViewSnapin
 */

public class ProtocolDistView implements DynamicSnapin, 
                                  ViewSnapin, 
                                  ProtocolDistConstants,
                                  Stoppable,
                                  ViewSnapinRev2
{

  private Tracer tracer;
  private ResourceBundle distBundle = ProtocolDistResources.loadDistBundle();
  private ProtocolDistController distController;
  private Shell shell;
  private boolean busy = false;
  private String snapinEventIdentifier;
  private ObjectEntry currentObjectEntry;
  // lock values: 1 = initializing, 4 = suspended, 8 = deactivated
  private ProtocolDistLockObject lockObject = new ProtocolDistLockObject(1); 
  // Status and agent name shown in the console status bar
  private String initialStatus, initialAgentName;
  /**
   * Replaced on every doesRmon2AgentExist and getView call with the cache for the current object
   * entry.
   */
  private LSMCache lsmCache;


  public ProtocolDistView()
  {
    tracer = Tracer.getTracer("ProtocolDistribution",
                              distBundle.getString("tracer_name"));
  }


  /** DynamicSnapin interface methods
   */
  public boolean doSnapinsExist(Scope scope, SnapinContext context)
  {
    // Stores the entry as a side effect and expects a ViewSnapinContext; a null entry means no
    // view.
    currentObjectEntry = ((ViewSnapinContext)context).getObjectEntry();
    if (currentObjectEntry == null)
      return false;
    return doesRmon2AgentExist();
  }

  public Snapin[] getSnapins(Scope scope, SnapinContext context)
  {
    currentObjectEntry = ((ViewSnapinContext)context).getObjectEntry();
    if (currentObjectEntry == null)
      return null;

    // ensure Rmon2 agent exists, otherwise return null
    if(doesRmon2AgentExist())
    {
      Snapin[] snapins = new Snapin[1];
      // A new instance is returned so each view gets its own lock object, controller and status.
      // This instance only acts as the factory.
      snapins[0] = new ProtocolDistView();
      return snapins;
    }
    else
    {
      return null;
    }
  }

  /*
   * Gets the view.
   *
   * @param viewContext The context from which the view is being accessed.
   * @return Component Returns a Swing compnent or collection of components
   *         for the specified context.
   */
  public Component getView(ViewSnapinContext viewContext)
  {
    // Holding the lock keeps stop, refresh, setInactive and printData out while the controller is
    // replaced. Needs initSnapin to have set shell.
    synchronized (lockObject)
    {
      if(distBundle == null)
        distBundle = ProtocolDistResources.loadDistBundle();

      if(tracer == null)
      {
        tracer = Tracer.getTracer("ProtocolDistribution",
                                  distBundle.getString("tracer_name"));
      }

      // Must match the identifier built in ProtocolDistStatusBarSnapin.getStatusBarItem for status
      // events to reach the status bar.
      String hashText = String.valueOf(shell.getShellFrame().hashCode());
      snapinEventIdentifier = new StringBuffer("ProtocolDist_").append(hashText).toString();

      // Get the object entry
      currentObjectEntry = viewContext.getObjectEntry();

      // Initialize and update LSMCache object
      lsmCache = LSMCache.getLSMCacheReference(shell, currentObjectEntry);
      // The cache is built before the controller that is handed it is created.
      lsmCache.buildCache(currentObjectEntry);
    
      // reset the lock object to indicate we are initializing
      lockObject.setValue(1);

      // create the controller and hand it the context
      distController = new ProtocolDistController(tracer, distBundle, shell,
                                                 currentObjectEntry, lsmCache, this, lockObject);
    
      Component returnComponent = distController.buildGUI();
      // The view is returned with the default cursor rather than any busy cursor.
      returnComponent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      return returnComponent;
    }
  }

  /**
   *<p>Gets the ObjectEntryCollection of the selected ObjectEntries. 
   * The snapin uses this information to gather the information for 
   * the selected objects on the page.  This call is also used by the 
   * print operation.</p>
   *
   * @return ObjectEntryCollection - a list of the selected objects.
   */
  public ObjectEntryCollection getSelectedObjects()
  {
    // No Children, return null
    return null;
  }

  /**
   * This stops all activity and shuts down all threads. 
   * This is called when the user has navigated away from the object.
   */
  public void setInactive(Component c)
  {
    synchronized (lockObject)
    {
      // Overwrites every bit, so a suspended flag is cleared too. Later stop, refresh and
      // printData calls do nothing until getView resets the value to 1.
      lockObject.setValue(8);
      if(distController != null)
      {
        distController.shutDown();
        distController = null;
      }
      // Single blanks clear both status bar fields. These calls take the same lock again, which
      // Java allows because monitors are reentrant.
      setStatusText(" ");
      setAgentName(" ");
    }
  }

  /**
   * This restarts activity.  When this occurs we call the controller to
   * restart its operations.
   */
  public void refresh()
  {
    synchronized (lockObject)
    {
      int lockValue = lockObject.getValue();
      // Ignored once deactivated. Only the suspended bit is cleared: for example 5 (1|4) becomes
      // 1.
      if ((lockValue & 8) == 0)
      {
        if(distController != null)
        {
          lockObject.setValue(lockValue & ~4);
          shell.postSnapinEvent(new ProtocolDistSnapinEvent(this, snapinEventIdentifier, 8193, LSMUtilities.getErrorString("SB_RESUMED")));
          setBusyState(false);
          distController.restartOperations();
        }
      }
    }
  }



  // Stoppable

      /**
       * This determines wether the snapin is doing anything.  If the snapin
       * is not busy, the shell will allow the user to remove focus from the
       * snapin.  If the snapin is busy, the doing the action that causes the
       * the snapin to be busy, should result in the canceling of the action.
       */
    public boolean isBusy() 
    {
      return getBusyState();
    }


      /**
       * Indicates that the view can be printed.
       */
    public boolean isPrintable()
    {
      return true;
    }


      /**
       *<p>Suspends the view's operations.</p>
       *<p>The stop method is called when a snapin is busy and creates an action
       * that should cancel the busy snapin state.</p>
       */
    public void stop()
    {
      synchronized(lockObject)
      {
        int lockValue = lockObject.getValue();
        // Acts only when neither suspended nor deactivated. For example 1 becomes 5, so a second
        // stop does nothing.
        if ((lockValue & (4 | 8)) == 0)
        {
          if(distController != null)
          {
            lockObject.setValue(lockValue | 4);
            shell.postSnapinEvent(new ProtocolDistSnapinEvent(this, snapinEventIdentifier, 8193, LSMUtilities.getErrorString("SB_SUSPENDED")));
            setBusyState(false);
            distController.stopOperations();
          }
        }
      } 
    }

      /**
       *<p>Returns a boolean to indicate if it is ok to stop the action.</p>
       * @return boolean indicating if it is ok to stop the action.
       */
    public boolean canStopNow()
    {
      synchronized(lockObject)
      {
        // The view can be stopped only while it is neither suspended (4) nor deactivated (8).
        if ((lockObject.getValue() & (4 | 8)) == 0)
          return true;
        else
          return false; 
      }
    }

    /**
     *<p>Set the busy state.</p>
     * @param busy A boolean indicating whether or not the snapin is busy.
     */
    public void setBusyState(boolean busy)
    {
      this.busy = busy;
    }

    /**
     *<p>Get the Busy state.</p>
     * @return boolean A boolena indicating whether or not the 
     * snapin is busy.
     */
    public boolean getBusyState()
    {
      return busy;
    }


  /** 
   * Get the unique identifier for the snapin, the snapin's package name.
   */
  public String getUniqueID()
  {
    return("com.novell.managewise.lsm.protocoldistribution");
  }

  /** 
   * Get the name of the snapin that should appear in teh View Menu.
   */
  public String getViewMenuName()
  {
    // shutdownSnapin nulls the bundle and tracer, and this can be called before initSnapin, so
    // both are reloaded on demand.
    if(distBundle == null) 
      distBundle = ProtocolDistResources.loadDistBundle();

    if(tracer == null)
      tracer = Tracer.getTracer("ProtocolDistribution",
                                distBundle.getString("tracer_name"));

    return distBundle.getString("view_menu_name");
  }

  /** 
   * Return the description string for the snapin. 
   */
  public String getSnapinDescription()
  {
    if(distBundle == null) 
      distBundle = ProtocolDistResources.loadDistBundle();

    if(tracer == null)
      tracer = Tracer.getTracer("ProtocolDistribution",
                                distBundle.getString("tracer_name"));

    return (distBundle.getString("view_snapin_description"));
  }

  public boolean initSnapin(InitSnapinInfo initInfo)
  {
    if(distBundle == null) {
      distBundle = ProtocolDistResources.loadDistBundle();
    }

    if(tracer == null)
    {
      tracer = Tracer.getTracer("ProtocolDistribution",
                                distBundle.getString("tracer_name"));
    }

    shell = initInfo.getShell();

    return true;
  }

  public void shutdownSnapin()
  {
    // The controller and lock object are left as they are; setInactive is what shuts the
    // controller down.
    shell = null;
    tracer = null;
    lsmCache = null;
    distBundle = null;
    snapinEventIdentifier = null;
    currentObjectEntry = null;
    initialStatus = null;
    initialAgentName = null;
  }

  public String getSnapinName()
  {
    if(distBundle == null) 
    {
      distBundle = ProtocolDistResources.loadDistBundle();
    }

    if(tracer == null)
    {
      tracer = Tracer.getTracer("ProtocolDistribution",
                                distBundle.getString("tracer_name"));
    }

    return (distBundle.getString("view_snapin_name"));
  }

  /**
   * Uses shell, so initSnapin must have run first. A missing cache means no view is offered for
   * the entry.
   */
  private boolean doesRmon2AgentExist()
  {
    // Look for Protocol Distribution Resources
    lsmCache = LSMCache.getLSMCacheReference(shell, currentObjectEntry);
    if (lsmCache == null)
      return false;

    return lsmCache.isSnapinAllowed(currentObjectEntry,
                                    "View_Segment_Protocol_Distribution",
                                    2);

  }
  /**
   * This will print the contents of the tables.
   */
  public void printData()
  {
    // Printing is skipped after deactivation and when no controller has been built.
    synchronized(lockObject)
    {
      if((lockObject.getValue() & 8) == 0)
      {
        if(distController != null)
          distController.printTables();
      }
    }
  }


  /** 
   *<p> Sets a status message to be displayed on the status line 
   *    in the main console view</p>
   */
  public void setStatusText(String statusText)
  {
    synchronized (lockObject)
    {
      // The text is kept so a status bar built later can read it through getCurrentStatus; the
      // event updates any existing one.
      initialStatus = statusText;
      shell.postSnapinEvent(new ProtocolDistSnapinEvent(this, snapinEventIdentifier,
                  8193, statusText));
    }
  }

  /** 
   *<p> Sets the agent name to be displayed on the status line 
   *    in the main console view</p>
   */
  public void setAgentName(String agentName)
  {
    synchronized (lockObject)
    {
      initialAgentName = agentName;
      shell.postSnapinEvent(new ProtocolDistSnapinEvent(this, snapinEventIdentifier,
                8194, agentName));

    }
  }

  /**
   * Returns null until setStatusText is first called; the status bar then shows an initializing
   * text instead.
   */
  public String getCurrentStatus()
  {
    synchronized (lockObject)
    {
      return initialStatus;
    }
  }

  public String getAgentName()
  {
    synchronized (lockObject)
    {
      return initialAgentName;
    }
  }

}

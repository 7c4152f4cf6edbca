package com.novell.managewise.lsm.rmonhomepage;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.application.rbs.RbsException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.rbs.RoleService;
import com.novell.utility.table.AbstractMWTabularView;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Container;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * MWTabularView extension class that provides
 * Rmon Homepage functionality.
 * All the construction logic lives in getView, so please make sure to put
 * all the heavy construction logic in getView.
 */
public class Rmonhp extends AbstractMWTabularView implements SnapinListener, DynamicSnapin, RmonHpConstants,
        ListSelectionListener, ViewSnapinRev2, Stoppable {

    private transient LSMCache lsmCache;
    private transient ObjectEntry oe;

    private transient RmonHpController controller;

    static transient Tracer tracer = Tracer.getTracer("Rmon_Homepage", "RMON Homepage");

    static transient ResourceBundle resourceBundle;
    private transient ResourceTableDataModel tableDataModel;
    private transient StatusBar statusBar;
    private transient String latestStatus = "";
    private transient boolean actionListenerAdded = false;
    transient ResourceTable resourceTable;
    private boolean canEnable=true;
    private transient String[] IdArray;

    /* Unique ID of this snapin. */
    private transient String RMONHP_ID = "Rmonhp";

    private boolean isStoppable;

    private static transient String rmonhpStatusStr_;
    static {
        try {
            resourceBundle = ResourceBundle.getBundle("com.novell.managewise.lsm.rmonhomepage.RmonHpProperties");
            if (resourceBundle != null) {
                rmonhpStatusStr_ = resourceBundle.getString("RMONHP_STATUS_PREFIX");
            }
        } catch (MissingResourceException MRE) {
            tracer.out(LSMUtilities.TRACER_DEBUG, "ResourceBundle not found");
        }
    }


    /**
     * Besides answering, this stores the node's cache and object entry in lsmCache and oe. It
     * returns false when there is no cache, no node entry, the "View_RMON_Summary" task is not
     * allowed, or RMON is not available on the node.
     */
    public boolean doSnapinsExist(Scope arg1, SnapinContext arg2) {
        //Add checks to get the LSMCache instances and check if snapin is allowed
        // for the object entry. If Object entry is not there
        // return false
        ObjectEntry currNodeOE = ((ViewSnapinContext)arg2).getObjectEntry();

        this.lsmCache = LSMCache.getLSMCacheReference(this.shell, currNodeOE);
        if(lsmCache==null) {
            tracer.out(LSMUtilities.TRACER_DEBUG, "Received null LSMCache instance");
            return false;
        }
        this.oe = this.lsmCache.getNodeObjectEntry(currNodeOE);
        if (this.oe == null) {
            tracer.out(LSMUtilities.TRACER_DEBUG, "Null oe for node");
            return false;
        }
        //can i proceed
        boolean canProceed =this.lsmCache.isSnapinAllowed(this.oe, "View_RMON_Summary",
                2);
        boolean rmonAvail = lsmCache.isRMONServiceAvailableOnNode(oe);

        tracer.out(LSMUtilities.TRACER_DEBUG, "can i proceed :"+canProceed+" "+rmonAvail);
        if(canProceed && rmonAvail)
            return super.doSnapinsExist(arg1, arg2);
        else
            return false;

    }

    public Snapin[] getSnapins(Scope arg1, SnapinContext arg2) {
        // Returns null rather than an empty array when the snapin does not apply to this node.
        if(doSnapinsExist(arg1, arg2)==false)
            return null;
        return super.getSnapins(arg1, arg2);
    }

    //from mw table view
    public String getMWTableSnapinName() {
        return resourceBundle.getString("RMON_HP");
    }

    //From Mw TableDataView
    public String getSnapinDescription() {
        return resourceBundle.getString("RMON_HP_DESC");
    }

    //From Mw TableDataView
    public String getMWTableViewMenuName() {
        return resourceBundle.getString("RMON_HP_VIEW_MENU_NAME");
    }

    /*
    * Returns the unique ID of this snapin.
    */
    public String getParentUniqueID() {
        return RMONHP_ID;
    }

    /* from TableDataView
    * Call when the snapin becomes inactive.
    */
    public void setInactive(Component c) {
        ((JTable) mwTable).getSelectionModel().removeListSelectionListener(this);
        lsmCache = null;
        oe = null;
        if (controller != null) {
            controller.cleanup();
        }
        controller = null;
        tableDataModel = null;
        // Reset so the next addListener call attaches the new resourceTable built by the next
        // getView.
        actionListenerAdded = false;
        resourceTable = null;
        if (shell != null) {
            shell.removeSnapinListener(this);
        }
        // Cleared so a status from the previous activation is not shown when the status bar is
        // next created.
        latestStatus = "";
    }

    public void refresh() {
        if (controller != null) {
            controller.refresh();
            // Only set while a controller exists. Before getView, or after setInactive, refresh
            // does nothing and canStopNow keeps its old value.
            isStoppable = true;
        }
    }

    public boolean isBusy()  {
        return false;
    }

    public boolean canStopNow() {
        return isStoppable;
    }

    public void stop() {
        if (controller != null) {
            controller.stop();
            isStoppable = false;
        }
    }

    //from implementing template table.
    public Component getView(ViewSnapinContext arg1) {
        tracer.out(LSMUtilities.TRACER_DEBUG, "getView() called");
        ObjectEntry currNodeOE = arg1.getObjectEntry();

        // The lookup is repeated here because getView builds from its own context. On failure an
        // empty panel is shown instead of the view.
        this.lsmCache = LSMCache.getLSMCacheReference(this.shell, currNodeOE);
        if(lsmCache==null) {
            tracer.out(LSMUtilities.TRACER_DEBUG, "Received null LSMCache instance");
            return new JPanel();
        }
        this.oe = this.lsmCache.getNodeObjectEntry(currNodeOE);
        if (this.oe == null) {
            tracer.out(LSMUtilities.TRACER_DEBUG, "Null oe for node");
            return new JPanel();
        }
		// Must run after lsmCache and oe are set, because the role check uses them. valueChanged
		// reads the result.
		canEnable=getCanEnable(); // Get this based on current logged in user
        // Set before super.getView, because createAppModel returns this field and would otherwise
        // hand out null.
        tableDataModel = new ResourceTableDataModel(resourceBundle);
        Component resourceListPanel = super.getView(arg1);
        ((JTable) mwTable).getSelectionModel().addListSelectionListener(this);
        ((JTable) mwTable).setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        ((JTable) mwTable).clearSelection();
        RmonHpLegoIfc mwIfc = new RmonHpLegoIfc();
        controller = new RmonHpController(tableDataModel, mwTable, mwIfc);
        resourceTable = new ResourceTable(this.shell, mwIfc, controller, tableDataModel);
        String[] rsrcIds = new String[1];
        // The ID includes the shell frame's hash, so each frame's homepage only reacts to its own
        // events. valueChanged and snapinListener build the same string, and all three must match.
        rsrcIds[0] = "RmonHomepage" + this.shell.getShellFrame().hashCode();
        this.shell.addSnapinListener(this, rsrcIds);
        final JSplitPane pane = controller.buildGui(shell, lsmCache, oe, resourceTable);
        pane.setBottomComponent(resourceListPanel);
        // A proportional divider location needs a sized pane. So it is applied after addNotify, in
        // a later event-queue turn, once layout has run.
        Container container = new JPanel() {
            //set the divider proportions once the panel is displayed.
            public void addNotify() {
                super.addNotify();
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // The top component from buildGui gets about a third of the height, and
                        // the resource table gets the rest.
                        pane.setDividerLocation(0.33);
                    }
                });
            }

        };
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
        container.add(pane);
        isStoppable = true;
        return container;
    }

    //From TableDataView
    public TableModel createAppModel(TableColumnModel columnModel, int index) {
        return tableDataModel;
    }

    /**
     * Listen to selection changes in the table.
     *
     * @param evt the event that characterizes the change
     */
    public void valueChanged(ListSelectionEvent evt) {
        tracer.out(LSMUtilities.TRACER_DEBUG, "valueChanged() called");
        // With no rows selected, command 1 is always posted. With a selection, command 0 is posted
        // only if the role check passed; otherwise nothing is posted and the last command stays in
        // effect.
        if (((JTable) mwTable).getSelectedRowCount() == 0) {
            RmonHpSnapinEvent rmonStubSnapinEvent = new RmonHpSnapinEvent(this,"RmonHomepage"+this.shell.getShellFrame().hashCode(),
                    1);
            this.shell.postSnapinEvent(rmonStubSnapinEvent);
        } else {
            if (canEnable) {
				RmonHpSnapinEvent rmonStubSnapinEvent = new RmonHpSnapinEvent(this,"RmonHomepage"+this.shell.getShellFrame().hashCode(),
						0);
				this.shell.postSnapinEvent(rmonStubSnapinEvent);
			}
		}

	}

    /**
     * public void snapinListener(SnapinEvent event)
     *
     * All Snapins that implement the Snapin interface must implement and register
     * the following SnapinListener method using:  
     *  
     *        shell.addSnapinListener(<Snapin interface reference>, Strings[])
     * 
     *  for each new Snapin object created.  This method will be used by the 
     *  system to send notifications to the Snapin whenever
     *  
     *      shell.postSnapinEvent(SnapinEvent) 
     *  
     * is called.  The listener method will be passed the event by the system.  
     * You must first identify the event source with your object reference 
     * before acting on the event. You may check with your object Id or 
     * an object Id array.  The unique object Ids are for you to define 
     * based on your context.
     */
    public void snapinListener(SnapinEvent event) {
        if (event instanceof RmonHpSnapinEvent) {
            RmonHpSnapinEvent rmonHpEvent = (RmonHpSnapinEvent) event;
            if (event.getEvent().equals("RmonHomepage" + this.shell.getShellFrame().hashCode())) {
                // Only command 4 is handled. If the status bar does not exist yet, the text is
                // held in latestStatus and applied when getAdditionalStatusBarItems creates it.
                if (rmonHpEvent.command == 4) {
                    tracer.out(LSMUtilities.TRACER_DEBUG, "snapin event: Status bar update.");
                    if (statusBar != null) {
                        statusBar.setText(rmonhpStatusStr_ + rmonHpEvent.description);
                    } else {
                        latestStatus = rmonhpStatusStr_ + rmonHpEvent.description;
                    }
                }
            }
        }
    }

    //from Mw Application
    public synchronized void addListener(JButton b) {
        // The button gets resourceTable as its listener at most once per activation, however often
        // this is called.
        if (!actionListenerAdded) {
            b.addActionListener(resourceTable);
            actionListenerAdded = true;
        }
    }

    public String getSerializeFileName() {
        // A relative Windows-style path, so it resolves against the process's working directory.
        return ".\\LSMResources\\RmonHomepage.ser";
    }

    public ObjectEntry createOEForRow(int rowIndex) {
                       return null;
    }

    // from De.Mw Tabular View
    /**
     * Get any additional status bar items here. If the return value is null,
     * no additional items are displayed.
     */
    public Component getAdditionalStatusBarItems() {
                       // A new StatusBar is made on every call and seeded with the latest held
                       // status. Later updates go to the most recently created one.
                       statusBar = new StatusBar();
                       statusBar.setText(latestStatus);
                       tracer.out(LSMUtilities.TRACER_DEBUG, "getStatusBarLeftItem() called");
                       return statusBar.getStatusBar();
    }

    public String[] getExtendedUniqueIDs() {
                       // Built once and cached for this instance. For example, two IDs from super
                       // give a three-element array with RMONHP_ID last.
                       if (IdArray == null) {
                                           String[] idarray1 = super.getExtendedUniqueIDs();
                                           int i = idarray1.length;
                IdArray = new String[i + 1];
                System.arraycopy(idarray1, 0, IdArray, 0, i);
                           IdArray[i] = RMONHP_ID;
                       }
                       return IdArray;
    }

    /**
     * Returns false when the role service throws, so a failed check disables the selection event
     * rather than enabling it.
     */
    private boolean getCanEnable() {
         boolean retVal=false;
        RoleService roleService = RoleService.getInstance();
         try{
        retVal = roleService.isTaskAvailable(lsmCache.getRBSContext(oe),
                  "Traffic Management","Freeing_Agent_Resources");
         }catch (RbsException rbe){
         tracer.out(LSMUtilities.TRACER_DEBUG,"RBSException in setCanEnable()");
	 } 
		return retVal;
	}
}
 //class : Rmonhp

/*
 * Provides a console table view of stations for a selected node, with a two-field status bar
 * showing status text and agent address. The view builds a StationsController in getView, gives it
 * the shared lockObject, and delegates table data, row entries and the start, stop, restart and
 * shutdown of work to it. Every lifecycle and user-action method takes lockObject and reads or
 * rewrites its bit value to decide what may run. Status and agent-name changes do not touch Swing
 * fields directly: they post StationsSnapinEvents tagged with stationsId, and
 * StatusBarUpdateListener copies the text into the fields. The chosen option and sub-option are
 * persisted through writeViewData and readViewData.
 */
package com.novell.managewise.lsm.stations;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.application.console.snapin.Stoppable;
import com.novell.application.console.snapin.ViewSnapinRev2;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.context.ViewSnapinContext;
import com.novell.application.console.snapin.scope.Scope;
import com.novell.application.console.viewsaver.SnapinData;
import com.novell.application.console.viewsaver.ViewData;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.utils.DateRenderer;
import com.novell.managewise.lsm.utils.StatusTextField;
import com.novell.utility.table.AbstractMWTabularView;
import com.novell.utility.table.MWTable;
import com.novell.utility.trace.ReportLevel;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class StationsView
    extends AbstractMWTabularView
    implements Stoppable, StationsConstants, ViewSnapinRev2
{
    /**
     * Created in getView and set to null in setInactive, so every call through it depends on a
     * view being active.
     */
    private transient StationsController controller;
    private transient ResourceBundle stationsBundle =
        StationsResourceLoader.loadStationsBundle();
    private transient JTextField statusTextField;
    private transient JTextField agentNameTextField;
    private transient Tracer tracer =
        Tracer.getTracer("Stations", stationsBundle.getString("stations_tracer_name"));
    /**
     * Built as "LSMStations_" plus the shell frame's hash code; events carry it so that only the
     * listener for the same frame reacts.
     */
    private transient String stationsId;
    /**
     * Only ever assigned false inside this class; setBusyState is public, so other holders of this
     * view can set it.
     */
    private transient boolean busy;
    private transient String statusPrefix;
    private transient String agentNamePrefix;
    private transient String initialStatus;
    private transient String initialAgentName;
    /**
     * Sent to the controller and saved with the view; restored by readViewData before getView uses
     * it.
     */
    private transient int currentOption;
    private transient int currentSubOption;
    /**
     * Shared with the controller, and its int value is a bit set; bit 8 marks a stopped state and
     * bit 2 must be set for user actions, and no method here sets bit 2.
     */
    private transient StationsLockObject lockObject;
    private transient ViewData stationsViewData;
    /**
     * Cached result of getExtendedUniqueIDs, built once on first call.
     */
    private transient String[] IdArray;
    private transient int currentMenuToolbarState;
    private transient JFrame shellFrame;
    
    /**
     * Sets the default option pair and lock value 1; getView resets the lock and menu state again
     * before starting work.
     */
    public StationsView()
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "StationsView : Constructor");
        
        currentOption = 20481;
        currentSubOption = 1;
        lockObject = new StationsLockObject(1);
        currentMenuToolbarState = 20482;
    }
    
    /**
     * Returns false when no LSM cache is found for the context's object entry, otherwise asks the
     * cache whether the stations view segment is allowed; the context must be a ViewSnapinContext
     * or the cast throws.
     */
    public boolean doSnapinsExist(Scope scope, SnapinContext context)
    {
        // Decides whether the stations view is offered for the selected node
        ObjectEntry oe = ((ViewSnapinContext)context).getObjectEntry();
        LSMCache lsmCache = LSMCache.getLSMCacheReference(super.shell, oe);
        if(lsmCache == null)
        {
            return false;
        }
        else
        {
            // true means need to show View_Segment_Stations
            // false means need not show View_Segment_Stations
            return(lsmCache.isSnapinAllowed(oe, "View_Segment_Stations", 2));
        }        
    }
    
    /**
     * Returns null rather than an empty array when the view is not allowed for this node.
     */
    public Snapin[] getSnapins(Scope scope, SnapinContext context)
    {
        if(doSnapinsExist(scope, context))
        {
            return super.getSnapins(scope, context);
        }
        else
        {
            return null;
        }
    }
    
     
    /**
     * Builds the status bar panel and registers a listener keyed to this frame's id; for a frame
     * hash of 12345 the id is "LSMStations_12345", so events posted by views in other frames are
     * ignored.
     */
    public Component getAdditionalStatusBarItems()
    {
        Component statusBarItems = constructStatusBarItems();
        String strFrameHash = String.valueOf(super.shell.getShellFrame().hashCode());
        stationsId = "LSMStations_" + strFrameHash;
        StatusBarUpdateListener updateListener = new StatusBarUpdateListener();
        super.shell.addSnapinListener(updateListener, new String[]{stationsId});
        
        return statusBarItems;
    }
    
    /**
     * Delegates entirely to the controller, so this works only while controller is non-null.
     */
    public TableModel createAppModel(TableColumnModel newColumnModel, int mode)
    {
        return controller.getTableModel(newColumnModel, mode);
    }
    
    public ObjectEntry createOEForRow(int row)
    {
        synchronized(lockObject)
        {
            // Mask 0xa tests bits 2 and 8 together: with value 1 (just after getView) the result
            // is 0 and no entry is returned, while value 3 or 9 lets the controller supply the
            // row's entry.
            if( (lockObject.getValue() & 0xa) == 0)
                return null;
            
            return controller.getOEForRow(row);
        }
    }
    
    /**
     * Relative path with Windows separators, resolved against the process working directory.
     */
    public String getSerializeFileName()
    {
        return ".\\resources\\mw\\stations.ser";
    }
    
    /**
     * Clearing bits 2 and 8 leaves the value ready for a fresh run: a stopped value of 9 becomes
     * 1. Without a controller nothing changes.
     */
    public void refresh()
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "StationsView : refresh called");
        
        synchronized(lockObject)
        {
            int value = lockObject.getValue();
            if(controller != null) {
                lockObject.setValue( (value & ~0xa) );
                setReadyState(false);
                setBusyState(false);
                controller.restartOperations();
            }
        }
    }
    
    /**
     * The trace reads the busy flag outside the lock, so the logged value can differ from the one
     * returned.
     */
    public boolean isBusy()
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "StationsView : isBusy called : returning " + getBusyState());
        synchronized(lockObject)
        {
            return(getBusyState());
        }
    }
    
    /**
     * Prefixes are loaded here so setStatusText and setAgentName can prepend them once the view
     * exists.
     */
    public Component getView(ViewSnapinContext context)
    {
        
        tracer.out(LSMUtilities.TRACER_DEBUG, "StationsView : getView called : ObjectEntry " + context.getObjectEntry());
        
        agentNamePrefix = stationsBundle.getString("agent_address");
        statusPrefix = stationsBundle.getString("status");
        
        String strFrameHash = String.valueOf(super.shell.getShellFrame().hashCode());
        stationsId = "LSMStations_" + strFrameHash;
        
        // The lock is held across controller creation and start so no lifecycle or user-action
        // method can see a half-built controller.
        synchronized(lockObject)
        {
            currentMenuToolbarState = 20482;
            // Resets the lock to 1, clearing any stopped bit 8 or inactive value 4 left from an
            // earlier session.
            lockObject.setValue(1);
            setBusyState(false);
            
            controller = new StationsController();
            controller.buildStations(this, stationsBundle, tracer, context.getObjectEntry(), super.shell, lockObject);
            
            // The controller must already exist here, since table model creation is delegated to
            // it.
            Component myView = super.getView(context);
            myView.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            
            tracer.out(LSMUtilities.TRACER_DEBUG, "StationsView: getView: (currentOption, currentSubOption) = (" + currentOption + ", " + currentSubOption + ")");
            // Starts with the option pair restored by readViewData, or the constructor defaults if
            // none was read.
            controller.startOperations(currentOption, currentSubOption);
            
            Integer[] params = new Integer[]{new Integer(currentOption), new Integer(currentSubOption)};
            // Posts command 20491 with the option pair so listeners on this frame's id receive the
            // starting selection.
            super.shell.postSnapinEvent(new StationsSnapinEvent(this, stationsId, 20491, params));
         
           
            // dates in the table are shown with date and time
            DateRenderer fmt = new DateRenderer();
            fmt.setDisplayFormatAsDateTime(2, 2);
            ((JTable)super.mwTable).setDefaultRenderer(java.util.Date.class,fmt);
            // Kept for showMessage, which reports against this frame.
            shellFrame = super.shell.getShellFrame();
            return myView;
        }
    }
    
    /**
     * Kept so handleUserAction can mark the saved view as modified.
     */
    public void setSnapinData(SnapinData data)
    {
        stationsViewData = (ViewData)data;
        super.setSnapinData(data);
    }
    
    /**
     * Must read the save object before the superclass data, mirroring writeViewData; reversing
     * either order would misalign the stream.
     */
    public void readViewData(ObjectInputStream in) throws ClassNotFoundException, IOException
    {
        StationsSaveObject saveObj = (StationsSaveObject)in.readObject();
        currentOption = saveObj.getCurrentOption();
        currentSubOption = saveObj.getCurrentSubOption();
        tracer.out(LSMUtilities.TRACER_DEBUG, "StationsView: readViewData: (currentOption, currentSubOption) = (" + currentOption + ", " + currentSubOption + ")");
        
        super.readViewData(in);
    }
    
    /**
     * Writes the option pair ahead of the superclass data, matching the read order in
     * readViewData.
     */
    public void writeViewData(ObjectOutputStream out) throws IOException
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "StationsView: writeViewData: (currentOption, currentSubOption) = (" + currentOption + ", " + currentSubOption + ")");
        
        StationsSaveObject saveObj = new StationsSaveObject(currentOption, currentSubOption);
        out.writeObject(saveObj);
        
        super.writeViewData(out);
    }
    
    /**
     * Value 4 has neither bit 2 nor bit 8, so later user actions are ignored and createOEForRow
     * returns null until getView resets it.
     */
    public void setInactive(Component c)
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "StationsView : setInactive called");
        
        synchronized(lockObject)
        {
            currentMenuToolbarState = 20482;
            lockObject.setValue(4);
            setReadyState(false);
            setBusyState(false);
            
            if(controller != null)
            {
                controller.shutDown();
                controller = null;
            }
        }
    }
    
    public String getParentUniqueID()
    {
        return "com.novell.managewise.lsm.stations";
    }
    
    /**
     * For example, if the superclass returns two IDs, the cached array holds those two followed by
     * the stations ID at index 2; later calls return the same array.
     */
    public String[] getExtendedUniqueIDs()
    {
        if(IdArray == null)
        {
            String[] oldIDs = super.getExtendedUniqueIDs();
            int length = oldIDs.length;
            IdArray = new String[length + 1];
            System.arraycopy(oldIDs, 0, IdArray, 0, length);
            IdArray[length] = "com.novell.managewise.lsm.stations";
        }
        return IdArray;
    }
    
    public boolean isPrintable()
    {
        return true;
    }
    
    public String getMWTableSnapinName()
    {
        return stationsBundle.getString("stations_view_snapin_name");
    }
    
    public String getSnapinDescription()
    {
        return stationsBundle.getString("stations_view_snapin_description");
    }
    
    public String getMWTableViewMenuName()
    {
        return stationsBundle.getString("stations_view_menu_name");
    }
    
    /**
     * Stores the prefixed text for constructStatusBarItems and posts command 20489, which the
     * listener applies to the status field. Before a prefix is loaded, Java concatenation puts the
     * text "null" in front.
     */
    public void setStatusText(String status)
    {
        synchronized(lockObject)
        {
            initialStatus = statusPrefix + status;
            
            Object[] params = new Object[]{initialStatus};
            super.shell.postSnapinEvent(new StationsSnapinEvent(this, stationsId, 20489, params));
        }
    }
    
    /**
     * Same pattern as setStatusText but with command 20490 and the agent name field.
     */
    public void setAgentName(String agentName)
    {
        synchronized(lockObject)
        {
            initialAgentName = agentNamePrefix + agentName;
            Object[] params = new Object[]{initialAgentName};
            super.shell.postSnapinEvent(new StationsSnapinEvent(this, stationsId, 20490, params));
        }
    }
    
    public String getCurrentStatus()
    {
        synchronized(lockObject)
        {
            return initialStatus;
        }
    }
    
    public String getAgentName()
    {
        synchronized(lockObject)
        {
            return initialAgentName;
        }
    }
    
    /**
     * Ignored unless bit 2 is set and bit 8 is clear; for value 3 it proceeds and clears bit 2,
     * giving 1, so a second action is refused until bit 2 is set again.
     */
    public void handleUserAction(int option, int subOption)
    {
        synchronized(lockObject)
        {
            int value = lockObject.getValue();
            if( (value & 2) == 0 )
                return;
            
            if(  (value & 8) != 0 )
                return;
            
            // mask out the entry in value
            if(option != currentOption || subOption != currentSubOption)
            {
                lockObject.setValue( (value & ~2) );
                setReadyState(false);
                this.currentOption = option;
                this.currentSubOption = subOption;
                controller.handleUserAction(currentOption, currentSubOption);
                if(stationsViewData != null)
                    ((SnapinData)stationsViewData).setModifiedStatus(true);
            }
        }
    }
    
    /**
     * Runs only once per stop: bit 8 is set here, so a repeat call sees it and skips; with value 3
     * the new value is (3 & ~2) | 8 = 9.
     */
    public void stop()
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "StationsView : stop called");
        
        synchronized(lockObject)
        {
            currentMenuToolbarState = 20482;
            int value = lockObject.getValue();
            if( (value & 8) == 0 )
            {
                if(controller != null)
                {
                    // setStatusText takes lockObject again, which Java monitors allow from the
                    // same thread.
                    setStatusText(LSMUtilities.getErrorString("SB_SUSPENDED"));
                    lockObject.setValue( (((value & ~2) | 8)) );
                    setReadyState(false);
                    setBusyState(false);
                    controller.stopOperations();
                }
            }
        }
    }
    
    /**
     * Returns false once stop has set bit 8, and true in every other state.
     */
    public boolean canStopNow()
    {
        tracer.out(LSMUtilities.TRACER_DEBUG, "StationsView: canStopNow called");
        synchronized(lockObject)
        {
            if( (lockObject.getValue() & 8) != 0 )
            {
                tracer.out(LSMUtilities.TRACER_DEBUG, "StationsView: returning false in canStopNow");
                return false;
            }
            tracer.out(LSMUtilities.TRACER_DEBUG, "StationsView: returning true in canStopNow");
            return true;
        }
    }
    
    /**
     * Each call posts an enable or disable event through the shell, not only a local flag change.
     */
    public void setReadyState(boolean readyStatus)
    {
        if(readyStatus)
            enableMenuAndToolBar();
        else
            disableMenuAndToolBar();
    }
    
    public void setBusyState(boolean busyStatus)
    {
        busy = busyStatus;
    }
    
    public boolean getBusyState()
    {
        return busy;
    }
    
    /**
     * Requires the shell's current view snapin to be a StationsView, whose stored texts are reused
     * so a rebuilt panel keeps the last status and agent name. When none is stored yet, the fields
     * fall back to the bare prefix, and the status field also gets the initializing message.
     */
    public Component constructStatusBarItems()
    {
        GridBagLayout bag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        
        JPanel mainPanel = new JPanel(bag);
        SystemColor color = SystemColor.control;
        
        Border statusBorder = new BevelBorder(BevelBorder.LOWERED);
        Border statusEmptyBorder = new EmptyBorder(2, 3, 0, 6);
        
        StationsView objStationsView = (StationsView)super.shell.getCurrentViewSnapin();
        
        String srcAddrTxt = objStationsView.getAgentName();
        if(srcAddrTxt == null)
        {
            if(agentNamePrefix == null)
            {
                agentNamePrefix = stationsBundle.getString("agent_address");
            }
            srcAddrTxt = String.valueOf(agentNamePrefix);
        }
        
        agentNameTextField = new StatusTextField(srcAddrTxt);
        
        agentNameTextField.setBackground(color);
        agentNameTextField.setSelectionColor(color);
        agentNameTextField.setEditable(false);
        Border addrBorder = new CompoundBorder(statusBorder, statusEmptyBorder);
        agentNameTextField.setBorder(addrBorder);
        
        String statTxt = objStationsView.getCurrentStatus();
        if(statTxt == null)
        {
            if(statusPrefix == null)
            {
                statusPrefix = stationsBundle.getString("status");
            }
            statTxt = statusPrefix + LSMUtilities.getErrorString("SB_INITIALIZING");
        }
        statusTextField = new StatusTextField(statTxt);
        statusTextField.setBackground(color);
        statusTextField.setSelectionColor(color);
        statusTextField.setEditable(false);
        Border statBorder = new CompoundBorder(statusBorder, statusEmptyBorder);
        statusTextField.setBorder(statBorder);
        
        // Status occupies grid columns 0 to 3 and the agent field columns 4 to 7; both have
        // weightx 1, so extra width is split equally between them.
        setLayoutConstraints(bag, c, statusTextField, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        0, 0, 4, 1, null, 1, 0);
        mainPanel.add(statusTextField);
        
        setLayoutConstraints(bag, c, agentNameTextField, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        4, 0, 4, 1, null, 1, 0);
        mainPanel.add(agentNameTextField);
        
        return mainPanel;
    }
    
    /**
     * Records 20483 as the current state and posts the same value as the command, so
     * getCurrentMenuToolbarState matches the last event sent.
     */
    private void enableMenuAndToolBar()
    {
        currentMenuToolbarState = 20483;
        super.shell.postSnapinEvent(new StationsSnapinEvent(this, stationsId, 20483));
    }
    
    /**
     * Uses 20482, the same value the constructor, getView, setInactive and stop assign directly
     * without posting.
     */
    private void disableMenuAndToolBar()
    {
        currentMenuToolbarState = 20482;
        super.shell.postSnapinEvent(new StationsSnapinEvent(this, stationsId, 20482));
    }
    
    public int getCurrentMenuToolbarState()
    {
        synchronized(lockObject)
        {
            return currentMenuToolbarState;
        }
    }
    
    public MWTable getMWTable()
    {
        return super.mwTable;
    }
    
    public TableColumnModel getMWTableColumnModel()
    {
        return (((JTable)super.mwTable).getColumnModel());
    }
    
    /**
     * A null insets argument leaves the constraint's existing insets unchanged, which for a fresh
     * GridBagConstraints are zero.
     */
    private void setLayoutConstraints(GridBagLayout bag, GridBagConstraints c,
                                        Component component, int anchor, int fill,
                                        int x, int y, int width, int height,
                                        Insets insets, int weightx, int weighty)
    {
        c.anchor = anchor;
        c.fill = fill;
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = width;
        c.gridheight = height;
        if(insets != null)
            c.insets = insets;
        c.weightx = weightx;
        c.weighty = weighty;
        bag.setConstraints(component, c);
    }
    
    /**
     * Uses the frame saved in getView; before then shellFrame is null.
     */
    public void showMessage(ReportLevel reportLevel, String message)
    {
        tracer.reportAsync(shellFrame, reportLevel, message);
    }
    
    public int getCurrentOption()
    {
        return currentOption;
    }
    
    public int getCurrentSubOption()
    {
        return currentSubOption;
    }
    
    /**
     * Applies posted text to the fields on receipt; commands other than 20489 and 20490, including
     * the menu, toolbar and 20491 events, fall through to the default case.
     */
    class StatusBarUpdateListener implements SnapinListener
    {
        public void snapinListener(SnapinEvent event)
        {
            // The id check ties events to this view's frame.
            if((event instanceof StationsSnapinEvent) && (event.getEvent().equals(stationsId)))
            {
                StationsSnapinEvent myEvent = (StationsSnapinEvent)event;
                
                int actionCommand = myEvent.getCommand();
                
                switch(actionCommand)
                {
                case 20489:
                    String statusText = myEvent.getParams()[0].toString();
                    
                    // The fields exist only after constructStatusBarItems has run, so an earlier
                    // event is dropped.
                    if(statusTextField != null)
                    {
                        statusTextField.setText(statusText);
                    }
                    break;
                
                case 20490:
                    String agentName = myEvent.getParams()[0].toString();
                    if(agentNameTextField != null)
                    {
                        agentNameTextField.setText(agentName);
                    }
                    break;
                
                default :
                    break;
                }
            }
        }
    }
}

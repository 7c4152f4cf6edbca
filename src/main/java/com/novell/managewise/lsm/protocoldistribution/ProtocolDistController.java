/*
 * Shows RMON2 protocol distribution statistics for a selected network segment in three sortable
 * tables, grouped by network, transport and application layer, and prints them on request.
 * buildGUI builds the tables and labels, then starts CacheInitializerThread, which asks LSMCache
 * about the selected object and calls queryCache. Once the cache reports a usable agent, directly
 * or later through CacheListener, getDistTableData starts an RMON2DistributionProvider whose
 * responses reach handleDataResponse and fill the three models. The cache listener, the data
 * listener and the initializer thread all synchronize on the shared ProtocolDistLockObject and do
 * nothing while bit 0x4 or 0x8 of its value is set. buildGUI must run before any other method, and
 * shutDown ends the controller's use.
 */
package com.novell.managewise.lsm.protocoldistribution;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.viewsaver.PersistentStore;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.MathDataItem;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RateDataItem;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.LSMCacheEventListener;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.lsm.cache.ObjInfo;
import com.novell.managewise.lsm.rmon2.Constants;
import com.novell.managewise.lsm.rmon2.DistributionClient;
import com.novell.managewise.lsm.rmon2.RMON2DistributionProvider;
import com.novell.managewise.lsm.rmon2.RowObject;
import com.novell.utility.print.TablePrint;
import com.novell.utility.table.SortableTable;
import com.novell.utility.trace.Tracer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.LineBorder;

/**
 * Implements the three constant interfaces so names such as ETHERNET_8023 and TOKENRING_8025 can
 * be used unqualified in the data link checks below.
 */
class ProtocolDistController
        implements ProtocolDistConstants, Constants, LSMCacheConstants {
    private Tracer tracer;
    private ResourceBundle distBundle;
    private Shell shell;
    /**
     * One table model per layer, created in buildGUI; handleDataResponse fills them and
     * clearViewData empties them.
     */
    private ProtocolDistModel networkLayerModel;
    private ProtocolDistModel transportLayerModel;
    private ProtocolDistModel applicationLayerModel;
    private JLabel networkLayerLabel;
    private JLabel transportLayerLabel;
    private JLabel applicationLayerLabel;    
    private JTable networkLayerTable;
    private JTable transportLayerTable;
    private JTable applicationLayerTable;
    /**
     * Provider for the current data session, or null when none runs; getDistTableData replaces it
     * and stopOperations hands it to CurrentSessionStopper and drops the reference.
     */
    private RMON2DistributionProvider rmon2DistProvider;
    private ObjectEntry currentObjectEntry;
    private LSMCache lsmCache;
    /**
     * Cache information for the selected object, set by CacheInitializerThread; buildDistProvider
     * reads its dataLinkType to pick the segment counters.
     */
    private ObjInfo obj;
    /**
     * Segment record for the monitored agent; starts as an empty MonitoredSegRec passed to
     * queryRMONInfo, and handleConnected or handleNotConnected replace it with the record carried
     * in a cache event.
     */
    private MonitoredSegRec rmon;
    /**
     * True only between a successful registerUpdateWnd in queryCache and the matching
     * deregisterUpdateWnd in stopOperations, so deregistration happens at most once per
     * registration.
     */
    private boolean registeredWithCache;
    private ProtocolDistView parentView;    
    private CacheListener cacheListener;
    /**
     * Shared with the view; its value is tested against mask 0xc before any thread acts on cache
     * events, data responses or initial setup.
     */
    private ProtocolDistLockObject lockObject;
    /**
     * Listener attached to the current provider; stopOperations marks it discarded so late
     * responses from an old session are dropped.
     */
    private DistributionDataListener dataListener;
    private JFrame shellFrame;    
    /**
     * The Controller acts as a brain for the Protocol Distribution
     * simple snapin.
     * It does the following job
     * 1. Builds GUI components shown in both View and the PrintView.
     * 2. Acts as a CacheClient to LSMCache and receives updates as events
     * from the Cache. It also takes necessary actions based on the types of event
     * received.
     * 3. Obtains data from LEGO, using RMON2DistributionProvider and updates
     * the GUI components for the same.
     */
    
    /**
     * The Cache Initializer Thread which handles the part
     * 1. Querying LSMCache for MonitoredSegment Information.
     */
    static class CacheInitializerThread extends Thread {
        private ProtocolDistController controller;
        LSMCacheEventListener listener;
        
        public CacheInitializerThread(ProtocolDistController ctr,
                                   LSMCacheEventListener listener) {
            super("Protocol Distribution : CacheInitializerThread");
            this.controller = ctr;
        	this.controller = ctr;
            this.listener = listener;                        
        }
        
        /**
         * Does the first cache lookup off the thread that called buildGUI; queryCache is only
         * reached when the object reports status 0 and is monitored.
         */
        public void run() {
                       
            // Called before the lock is taken, so this lookup can proceed while a suspend is being
            // applied; its result is acted on only inside the synchronized block.
            controller.obj = controller.lsmCache.getSelectedLSMObjects(controller.currentObjectEntry);
            
            // Holding lockObject makes the state check and the follow-up work exclusive with cache
            // events and data responses, which lock the same object. Work proceeds only if the
            // value has neither bit 0x4 nor 0x8 set: a value of 2 passes since 2 & 0xc is 0, while
            // 4 or 12 makes run end without doing anything.
            synchronized(controller.lockObject) {
                /*
                 * Initializer thread should not be running when supend/shutdown
                 * controller operation is in progress.
                 */
                if((controller.lockObject.getValue() & 0xc) == 0) {
                    /*
                     * we have not received a suspend command yet.
                     */
                    if(controller.obj.objectStatus != 0) {
                            // A non-zero object status is shown as a dialog and a status bar
                            // message, and run ends without querying the cache, so no cache
                            // registration happens.
                            LSMUtilities.displayErrorMessage(controller.obj.objectStatus, 
                            					controller.tracer);
                            
                            controller.parentView.setStatusText(LSMUtilities.getErrorMessageForStatusBar(
                            	        controller.obj.objectStatus));                                                                                                
                            return;                                      
                    }
                    
                    // An object the cache does not monitor has no segment data, so only a message
                    // is shown and queryCache is skipped.
                    if(!controller.obj.isMonitored) {
                        controller.tracer.reportAsync(controller.shellFrame, Tracer.ERROR,
                                    controller.obj.objName + LSMUtilities.getErrorString("ERR_NOT_MONITORED"));    
                        controller.parentView.setStatusText(controller.obj.objName + 
                                            LSMUtilities.getErrorString("SB_NOT_MONITORED"));
                        listener = null;                                       
                        return;                                                                                   
                    }
                    /**
                     * Now query for data. Cache updates are delivered
                     * to the controller's cache listener.
                     */                    
                    listener = null;
                    // Still inside the lock, so no cache event can be handled until the first
                    // query and its response processing finish.
                    controller.queryCache();                                                  
                }                                                                                          
            } // End Synchronized                                                             
        }                
    } // CacheInitializerThread
    
    /**
     * Receives LSMCache events for the registered segment and routes each accepted flag to a
     * handler of the controller.
     */
    class CacheListener extends LSMCacheEventListener {
        /**
         * Invalidates this listener once the controller is done with it.
         */
        public void invalidateListener() {
            invalidate();    
        }
        
        /**
         * Each Listener may WANT or NOT WANT any certain Events.
         * It should do a proper filteration while choosing the event
         */
        public void handleEvent(int flag, Object[] anObject) {
            
            // Same lock and same 0xc test as the initializer thread, so events are dropped while
            // the controller is suspended or shut down.
            synchronized(lockObject) {
                /*
                 * Do not handle any events while the controller is
                 * suspended or shut down.
                 */
                if((lockObject.getValue() & 0xc) != 0) {
                    return;                    
                }
                 
                // Flags 1 and 2 carry a MonitoredSegRec at anObject[1]; other flags apart from 4
                // and 29 are only traced.
                switch(flag) {                    
                    case 1:
                        tracer.out(LSMUtilities.TRACER_DEBUG,
                            "Got LSMII_IF_CONNECTED");
                            handleConnected(anObject);
                            break;
                    
                    case 2:
                        tracer.out(LSMUtilities.TRACER_DEBUG,
                            "Got LSMII_IF_NOT_CONNECTED");
                            handleNotConnected(anObject);
                            break;

                    case 4:
                            tracer.out(LSMUtilities.TRACER_DEBUG,
                                "Got LSMII_PRIMARY_AGENT_CHANGE");
                            
                            // The listener is invalidated before handlePrimaryAgentChange, whose
                            // stopOperations deregisters it and whose queryCache registers it
                            // again for the new agent.
                            invalidateListener();                                                          
                            handlePrimaryAgentChange(anObject);
                            break;

                    // Flag 29 goes to handlePropsChange, which ignores it when anObject[0] is 2
                    // and otherwise treats it like a connect event.
                    case 29:
                            tracer.out(LSMUtilities.TRACER_DEBUG,
                                "Got LSMII_IF_NOT_CONNECTED");
                            handlePropsChange(anObject);
                            break;

                    default:
                            tracer.out(LSMUtilities.TRACER_DEBUG,
                                "Got Unwanted Event from LSMCache");
                    }
            }    
        }            
    } // CacheListener - inner class
    
    /**
     * Runnable queued on the Swing event thread to set a table title, optionally followed by the
     * model's current row count.
     */
    class TableLabelUpdator implements Runnable {
        private JLabel label;
        private String prefix;
        private ProtocolDistModel model;
        private boolean addNumberOfProtocols;
        
        public TableLabelUpdator(JLabel label, String prefix) {
            this.label = label;
            this.prefix = prefix;
            this.addNumberOfProtocols = false;
        }
        
        public TableLabelUpdator(JLabel label, String prefix, ProtocolDistModel model) {
            this.label = label;
            this.prefix = prefix;
            this.model = model;
            this.addNumberOfProtocols = true;
        }
        
        /**
         * With a model the text is prefix, " - " and the row count, so a prefix P and a model of 5
         * rows give "P - 5"; without one the bare prefix restores the title.
         */
        public void run() {
            if(addNumberOfProtocols)
			label.setText(prefix + " - " + model.getRowCount());
			else
			label.setText(prefix);                            
            // References are cleared after one run, so each instance is used once; a second run
            // would fail on the null label.
            label = null; prefix = null; model = null;
        }
    }
    
    /**
     * Runnable that closes a provider and detaches its client on the Swing event thread, so
     * stopOperations does not wait for the close.
     */
    class CurrentSessionStopper implements Runnable {
        private RMON2DistributionProvider provider;
        
        public CurrentSessionStopper(RMON2DistributionProvider provider) {
            this.provider = provider;
        }
        
        /**
         * A null provider is skipped, and the reference is dropped afterwards so the instance does
         * nothing if run again.
         */
        public void run() {
            if(provider != null) {
                provider.close();
                provider.removeDistributionClient();
            }              
            provider = null;
        }                                                                 
    }
    
    /**
     * DistributionClient for one session; responses pass to handleDataResponse under lockObject
     * unless discard was called.
     */
    class DistributionDataListener implements DistributionClient {	
	private boolean discard = false;
	
	/**
	 * Discarding is one way; a new listener is created for each new session in getDistTableData.
	 */
	public void discard()
	{
		discard = true;
	}

        /**
         * Checking the flag under lockObject means a response waiting for the lock while
         * stopOperations runs is dropped once it gets in.
         */
        public void handleResponse(Vector rows, int status)
	{
	    synchronized(lockObject) {	
		if(discard == false)
			handleDataResponse(rows, status);
	    }
        }
    } // DistributionDataListener - inner class

    /**
     * Stores the collaborators only; no cache or data activity starts until buildGUI.
     */
    public ProtocolDistController(Tracer tr, ResourceBundle b, Shell s,
        ObjectEntry ent, LSMCache cache, ProtocolDistView parentView, 
        ProtocolDistLockObject lockObj)
    {
        tracer = tr;
        distBundle = b;
        shell = s;
 	// The shell must be non-null; its frame is kept as the parent for every error dialog.
 	shellFrame = shell.getShellFrame();
        currentObjectEntry = ent;
        lsmCache = cache;
        this.parentView = parentView;
        lockObject = lockObj;
        rmon = new MonitoredSegRec();        
        cacheListener = new CacheListener();
        // The listener exists from construction but is registered with the cache only in
        // queryCache.
        registeredWithCache = false;                        
    }

    /**
     * Builds three label and table pairs stacked in one panel, restores saved column settings, and
     * starts the cache initializer thread last so every field it uses already exists.
     */
    public Component buildGUI() {

	Font tabTitleFont = (Font)distBundle.getObject("table_title_font");
        networkLayerModel = new ProtocolDistModel(distBundle);
        transportLayerModel = new ProtocolDistModel(distBundle);
        applicationLayerModel = new ProtocolDistModel(distBundle);
        
		// Automatic resizing is turned off so JTable does not resize columns to fit the viewport
		// and the restored widths are kept.
		networkLayerTable = new SortableTable(networkLayerModel);
        networkLayerTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    transportLayerTable = new SortableTable(transportLayerModel);
        transportLayerTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
   	    applicationLayerTable = new SortableTable(applicationLayerModel);
        applicationLayerTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        networkLayerTable.setBackground(Color.white);
	    transportLayerTable.setBackground(Color.white);
	    applicationLayerTable.setBackground(Color.white);

	//restore saved column widths and order
	JTable tables[] = new JTable[3];
	
	// This network, transport, application order must match the array built in shutDown, because
	// the settings stream is read and written per table in array order.
	tables[0] = networkLayerTable;
	tables[1] = transportLayerTable;
	tables[2] = applicationLayerTable;

	// Settings are applied before the tables are placed in scroll panes.
	restoreColumnSettings(tables);

            
	    // The viewport is made opaque and white so space below the last row matches the white
	    // table background.
	    JScrollPane networkPane = new JScrollPane(networkLayerTable);
	    JComponent comp = networkPane.getViewport();
	    comp.setOpaque(true);
        comp.setBackground(Color.white);

	    JScrollPane transportPane = new JScrollPane(transportLayerTable);
	    comp = transportPane.getViewport();
	    comp.setOpaque(true);
	    comp.setBackground(Color.white);

        JScrollPane applicationPane = new JScrollPane(applicationLayerTable);
        comp = applicationPane.getViewport();
        comp.setOpaque(true);
        comp.setBackground(Color.white);
        
	// The titles come from the bundle; TableLabelUpdator later replaces them with title and row
	// count.
	networkLayerLabel = new JLabel(distBundle.getString("network_layer_title"), 
					       SwingConstants.LEFT);
        
        networkLayerLabel.setBorder(new CompoundBorder(
				    LineBorder.createGrayLineBorder(),
				    new BevelBorder(BevelBorder.RAISED)));

	    transportLayerLabel = new JLabel(distBundle.getString("transport_layer_title"),
					    SwingConstants.LEFT);
        
        transportLayerLabel.setBorder(new CompoundBorder(
				    LineBorder.createGrayLineBorder(),
				    new BevelBorder(BevelBorder.RAISED)));


	    applicationLayerLabel = new JLabel(distBundle.getString("application_layer_title"),
					    SwingConstants.LEFT);
        
        applicationLayerLabel.setBorder(new CompoundBorder(
				    LineBorder.createGrayLineBorder(),
				    new BevelBorder(BevelBorder.RAISED)));
        
        networkLayerLabel.setFont(tabTitleFont);
        transportLayerLabel.setFont(tabTitleFont);
        applicationLayerLabel.setFont(tabTitleFont);

	    networkLayerLabel.setOpaque(true);
	    transportLayerLabel.setOpaque(true);
	applicationLayerLabel.setOpaque(true);        
		    

	// Each component gets gridwidth REMAINDER, so each takes its own row; labels have weighty 0
	// and panes weighty 1, so the three panes share extra height equally while labels keep their
	// preferred height.
	GridBagLayout layout = new GridBagLayout();
	GridBagConstraints cons = new GridBagConstraints();
	JPanel compPanel = new JPanel(layout);

	//network layer...
	cons.gridwidth = GridBagConstraints.REMAINDER;
	cons.fill = GridBagConstraints.HORIZONTAL;
	cons.weightx = 1;
	cons.weighty = 0;

	layout.setConstraints(networkLayerLabel, cons);
	compPanel.add(networkLayerLabel);

	cons.gridwidth = GridBagConstraints.REMAINDER;
	cons.fill = GridBagConstraints.BOTH;
	cons.weightx = 1;
	cons.weighty = 1;
	layout.setConstraints(networkPane, cons);
	compPanel.add(networkPane);

	//Transport layer...	   
	cons.gridwidth = GridBagConstraints.REMAINDER;
	cons.fill = GridBagConstraints.HORIZONTAL;
	cons.weightx = 1;
	cons.weighty = 0;
	layout.setConstraints(transportLayerLabel, cons);
	compPanel.add(transportLayerLabel);

	cons.gridwidth = GridBagConstraints.REMAINDER;
	cons.fill = GridBagConstraints.BOTH;
	cons.weightx = 1;
	cons.weighty = 1;
	layout.setConstraints(transportPane, cons);
	compPanel.add(transportPane);
        
	//Application layer...	   
	cons.gridwidth = GridBagConstraints.REMAINDER;
	cons.fill = GridBagConstraints.HORIZONTAL;
	cons.weightx = 1;
	cons.weighty = 0;

	layout.setConstraints(applicationLayerLabel, cons);
	compPanel.add(applicationLayerLabel);

	cons.gridwidth = GridBagConstraints.REMAINDER;
	cons.fill = GridBagConstraints.BOTH;
	cons.weightx = 1;
	cons.weighty = 1;

	layout.setConstraints(applicationPane, cons);
	compPanel.add(applicationPane);
	compPanel.setBackground(Color.white);
	// The status bar shows the initializing message until the cache query or a data response
	// replaces it.
	parentView.setStatusText(LSMUtilities.getErrorString("SB_INITIALIZING"));
	    
	// Started after the panel is complete, so a quick cache result can already reach the labels
	// and models.
	CacheInitializerThread cit = new
		CacheInitializerThread(this, cacheListener);
	cit.start();

	return compPanel;	
	
    } // buildGUI ends here

   
//restore saved table settings
    private void restoreColumnSettings(JTable[] tables)
    {
        // A missing stream leaves the default layout; any exception, including a corrupt or short
        // stream, is only traced and the remaining tables keep their defaults.
        try {
            if(PersistentStore.streamExists("ProtoDistTableOptions.ser")) {
                ObjectInputStream is = new ObjectInputStream(
                                       PersistentStore.getInputStream(
				       "ProtoDistTableOptions.ser"));

		// Each table reads its settings from the same stream in turn, so the sequence must mirror
		// saveColumnSettings.
		for(int i=0; i < tables.length; i++) {
		    LSMUtilities.restoreColumnSettings(tables[i], is);
		}
                is.close();
            }
        }
        catch(Exception e) {
	    tracer.out(LSMUtilities.TRACER_DEBUG,
            "ProtocolDistController: exception in restoreColumnSettings");
        }
    }
    
    /**
     * Writes each table's column settings to the same stream read by restoreColumnSettings,
     * overwriting it; failures are only traced.
     */
    private void saveColumnSettings(JTable [] tables)
    {
        try {
            ObjectOutputStream os = new ObjectOutputStream(
                                       PersistentStore.getOutputStream(
				       "ProtoDistTableOptions.ser"));

	    for(int i=0; i < tables.length; i++)
		    LSMUtilities.saveColumnSettings(tables[i], os);


            os.flush();
            os.close();
        }
        catch(Exception e) {
	    tracer.out(LSMUtilities.TRACER_DEBUG,
            "ProtocolDistController: exception in saveColumnSettings");
        }
    }

    /**
     * Can be called more than once: each step checks or clears its own state, so a second call
     * only invalidates the listener again.
     */
    public void stopOperations() {
        /**
         * This method cleans out every thing except the LSMCache segment and this
         * controller. If those are to be cleaned up call shutDown();
         */
        
    	if(rmon2DistProvider != null) { 
    		// The provider is closed later on the Swing event thread, and the field is cleared at
    		// once so the next getDistTableData starts a fresh provider.
    		SwingUtilities.invokeLater(new CurrentSessionStopper(rmon2DistProvider));                      
    	    rmon2DistProvider = null;
    	}
    	/** 
    	 * No more updates from Legoplugin Library 
    	 */
	if(dataListener != null) {
		/*
		 * Do not send any data to this
		 * listener, it may be from the 
		 * previous object
		 */
		dataListener.discard();
		dataListener = null;
	}
	    
    	/**
    	 * Stop receiving events from the cache.
    	 */
	cacheListener.invalidateListener();	
    	// Deregisters with the segment and agent IDs in rmon, which must still be the ones used by
    	// registerUpdateWnd in queryCache.
    	if(registeredWithCache) {
    	    lsmCache.deregisterUpdateWnd(cacheListener, rmon.segID, rmon.rmonID);
    	    registeredWithCache = false;
    	}       	
    }
    
    public void restartOperations() {
        
        /**
         * Restarts the query after refreshing the cache for the current object.
         */
        stopOperations();
        // Views are emptied before the cache refresh so old agent data is not shown while the new
        // query runs.
        clearViewData();
        lsmCache.refresh(currentObjectEntry);
        queryCache();        
    }
    
    /**
     * Empties the three models on the calling thread and queues label resets without counts on the
     * Swing event thread.
     */
    private void clearViewData() {   
         networkLayerModel.clearData();
         transportLayerModel.clearData();
         applicationLayerModel.clearData();
        
         SwingUtilities.invokeLater(new TableLabelUpdator(networkLayerLabel,
                distBundle.getString("network_layer_title"))); 
         
         SwingUtilities.invokeLater(new TableLabelUpdator(transportLayerLabel, 
		distBundle.getString("transport_layer_title")));
         
         SwingUtilities.invokeLater(new TableLabelUpdator(applicationLayerLabel, 
         		distBundle.getString("application_layer_title")));     
    }
    
    /**
     * Starts a new data session for the agent in rmon: creates provider and listener, adds the
     * four columns, and requests data; answers arrive later in handleDataResponse.
     */
    private void getDistTableData() {
        rmon2DistProvider = new RMON2DistributionProvider();
        dataListener = new DistributionDataListener();
        // The client is attached before getData, so no response can arrive without a listener.
        rmon2DistProvider.setDistributionClient(dataListener);
        Properties props = buildAgentProperties(rmon); 
            
        // Column definitions use the indexes in rmon and the data link type in obj, so both must
        // be set before this call.
        buildDistProvider();
	    
        rmon2DistProvider.setProtocolProperties(props);
        rmon2DistProvider.setRefreshRate(15);
        // 14 is the bitwise OR of 2, 4 and 8, the three row.layer values handleDataResponse sorts
        // into the three models.
        rmon2DistProvider.setLayer(14);
        
        try {
            // The two configuration exceptions are shown as dialogs, while a proxy that does not
            // respond only updates the status bar.
            rmon2DistProvider.getData();
	    
        }
        catch(UninitializedDataDefinitionException e) {
            tracer.reportAsync(shellFrame, Tracer.ERROR,
                LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
	    
            parentView.setStatusText(LSMUtilities.getErrorString(
                           "ERR_IRRECOVERABLE_ERROR"));
 
            tracer.out(LSMUtilities.TRACER_DEBUG,
			"Unable to obtain Data", e);
	    
        }	
        catch(ProxyAddressNotSetException ex) {
            tracer.reportAsync(shellFrame, Tracer.ERROR, 
            	LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR"));
	    
            parentView.setStatusText(LSMUtilities.getErrorString(
                           "ERR_IRRECOVERABLE_ERROR"));
 
            tracer.out(LSMUtilities.TRACER_DEBUG,
			"Unable to obtain Data", ex);	   
        }
        catch(ProxyNotRespondingException ex) {
	    parentView.setStatusText(LSMUtilities.getErrorString(
			                           "SB_MW_SERVER_NOT_RESPONDING"));
	    tracer.out(LSMUtilities.TRACER_DEBUG,
                   "Unable to obtain Data", ex);	   
        }
            
        // Runs whether or not getData threw, replacing the lock value with 2, which has neither
        // 0x4 nor 0x8 set.
        lockObject.setValue(2);
    }
    
    /**
     * Adds four columns to the provider in a fixed order: two rate items and two percentage items;
     * handleDataResponse forwards four values per row to the models.
     */
    private void buildDistProvider() {
	   
            /**
             * Two rate columns from the protocol distribution table and two
             * percentage columns relative to the segment statistics.
             */
            SnmpIdentifier sysUpTime = new SnmpIdentifier(".1.3.6.1.2.1.1.3.0", 
							 1, 
							 7);    

            /**
             * protocol distribution octets In
             */        
 
            String strOid = ".1.3.6.1.2.1.16.12.2.1.1" + '.' +
				    rmon.protocolDistIndex;
	
            SnmpIdentifier oidPrtclDistCnt = new SnmpIdentifier(strOid,
								8);
        
            // Pairs the counter identifier with the sysUpTime identifier built above; a new
            // sysUpTime identifier is made for each rate item instead of sharing one.
            RateDataItem protocolDistOctets = new RateDataItem(oidPrtclDistCnt, 
                                                       sysUpTime);
        
            TextDataDefinition protocolOctets = new TextDataDefinition();
        
            ((DataDefinition)protocolOctets).setRefreshRate(15);
            protocolOctets.setDataItem(protocolDistOctets);
        
            // The table index is appended as the last OID component, so a protocolDistIndex of 3
            // gives the OID ending in ".3".
            rmon2DistProvider.addColumn(protocolOctets);

            /**
             * protocol distribution octets Out
             */                
            sysUpTime = new SnmpIdentifier(".1.3.6.1.2.1.1.3.0", 1,
							    7);    
        
	    strOid = ".1.3.6.1.2.1.16.12.2.1.2" + '.' +
				    rmon.protocolDistIndex;
        
            SnmpIdentifier oidPrtclDistCntOut = new SnmpIdentifier(strOid,
								8);
        
            RateDataItem protocolDistOctetsOut = new RateDataItem(oidPrtclDistCntOut, 
                                                               sysUpTime);
        
            TextDataDefinition protocolOctetsOut = new TextDataDefinition();
        
            ((DataDefinition)protocolOctetsOut).setRefreshRate(15);
            protocolOctetsOut.setDataItem(protocolDistOctetsOut);
        
            rmon2DistProvider.addColumn(protocolOctetsOut);    
        
            /**
             * protocol distribution % Of Header Out
             */
            SnmpIdentifier ifInOctets; 
            // Segment totals come from a different table depending on obj.dataLinkType; Ethernet
            // and the other types index by statIndex.
            if(obj.dataLinkType == ETHERNET_8023) {                 
                strOid = ".1.3.6.1.2.1.16.1.1.1.5" + '.' + rmon.statIndex;    
            
                ifInOctets = new SnmpIdentifier(strOid,
                                                    1,
                                                    5);    
            }
            else if(obj.dataLinkType == TOKENRING_8025) {
                // The version test is a string compareTo, so it is lexicographic: "1.2" sorts
                // before "1.3", but so does "1.10" because '1' sorts before '3'. The && also means
                // version is read only when bit 1 of rmonType is set.
                if ((rmon.rmonType & 1) != 0 &&
                	rmon.version.compareTo("1.3")< 0)
                {
                //This is for Novell agents before version 1.3
                    strOid = ".1.3.6.1.4.1.23.2.15.1.1.1.5" + '.' +
                                                rmon.statIndex;    
                    	
                    ifInOctets = new SnmpIdentifier(strOid,
                                        		1,
                                        		5);
                }                
                else {
                    // This is for standard agents.
                    strOid = ".1.3.6.1.2.1.16.1.3.1.5" + '.' +
                                                rmon.stdTRPStatIndex;    
            
                    ifInOctets = new SnmpIdentifier(strOid,
                                            1,
                                            5);
                }            
            }
            else {      
                // Any data link type other than the two named ones uses this counter indexed by
                // statIndex.
                strOid = ".1.3.6.1.4.1.23.2.69.1.1.1.22" + '.' + rmon.statIndex;    
        
                ifInOctets = new SnmpIdentifier(strOid,
                                            1,
                                            5);                        
            }
   
	    strOid = ".1.3.6.1.2.1.16.12.2.1.1" + '.' +
			    rmon.protocolDistIndex;
	
            SnmpIdentifier oidPrtclDistOct = new SnmpIdentifier(strOid,
								8);
       
            // Identifiers are numbered in order of addDataIdentifier, so v0 and h0 refer to the
            // protocol counter and v1 and h1 to the segment counter; with v0-h0 of 50 and v1-h1 of
            // 200 the result is 50*100/200 = 25.
            String formula = "((v0-h0)*100)/(v1-h1)";
            DataItem inPercent = new MathDataItem(formula);    
            inPercent.addDataIdentifier(oidPrtclDistOct);    
            inPercent.addDataIdentifier(ifInOctets);    
        
            TextDataDefinition inPercentOfHeader = new TextDataDefinition();
            ((DataDefinition)inPercentOfHeader).setRefreshRate(15);
        
            inPercentOfHeader.setDataItem(inPercent);
        
            rmon2DistProvider.addColumn(inPercentOfHeader);
        
            /**
             * protocol distribution % Of Header In
             */   
            SnmpIdentifier ifInPackets;

            if(obj.dataLinkType == ETHERNET_8023) {                 
                strOid = ".1.3.6.1.2.1.16.1.1.1.4" + '.' + rmon.statIndex;    
            
                ifInPackets = new SnmpIdentifier(strOid,
                                            1,
                                            5);
            }
            else if(obj.dataLinkType == TOKENRING_8025) {
                if ((rmon.rmonType & 1) != 0 &&
                	rmon.version.compareTo("1.3") < 0)			
                {
                //This is for Novell agents before version 1.3
                    strOid = ".1.3.6.1.4.1.23.2.15.1.1.1.4" + '.' +
                                                rmon.statIndex;    
                    	
                    ifInPackets = new SnmpIdentifier(strOid,
                                        		1,
                                        		5);
                }
                else {
                    //This is for Standard agents
                    strOid = ".1.3.6.1.2.1.16.1.3.1.4" + '.' +
                                                rmon.stdTRPStatIndex;    
                                       
                    ifInPackets = new SnmpIdentifier(strOid,
                                                1,
                                                5);
                }
            }
            else {      
                strOid = ".1.3.6.1.4.1.23.2.69.1.1.1.21" + '.' + rmon.statIndex;    
        
                ifInPackets = new SnmpIdentifier(strOid,
                                            1,
                                            5);                        
            }    
       
	    strOid = ".1.3.6.1.2.1.16.12.2.1.2" + '.' +
			    rmon.protocolDistIndex;
	    
            SnmpIdentifier oidPrtclDistOcOut = new SnmpIdentifier(strOid, 
								8);
       
            formula = "((v0-h0)*100)/(v1-h1)";
	    
            // The second percentage uses the same formula, with the second protocol counter as
            // identifier 0 and ifInPackets as identifier 1.
            inPercent = new MathDataItem(formula);    
            inPercent.addDataIdentifier(oidPrtclDistOcOut);    
            inPercent.addDataIdentifier(ifInPackets);    
        
            TextDataDefinition  outPercentOfHeader = new TextDataDefinition();
            ((DataDefinition)outPercentOfHeader).setRefreshRate(15);
        
            outPercentOfHeader.setDataItem(inPercent);
        
            rmon2DistProvider.addColumn(outPercentOfHeader);
        
    }	       
    
    /**
     * Turns a provider error code into a message; -1, 2 and unknown codes also raise a dialog,
     * while 5 and 6 only change the status bar.
     */
    private void displaySNMPError(int err) {
        switch(err) {
            case -1:
                tracer.reportAsync(shellFrame, Tracer.ERROR,
		    		LSMUtilities.getErrorString(
			        	"SB_MW_SERVER_NOT_RESPONDING"));
                parentView.setStatusText(LSMUtilities.getErrorString(
			        	"SB_MW_SERVER_NOT_RESPONDING"));
                break;
            case 5:
                parentView.setStatusText(LSMUtilities.getErrorString(
					      "SB_NO_SNMP_RESPONSE"));
                break;
            case 6:
                parentView.setStatusText(LSMUtilities.getErrorString(
                           "SB_SNMP_ERROR"));
                break;

            // The table-name string from the bundle is prefixed to both the dialog and status
            // text.
            case 2:
	    {
            String name = distBundle.getString("table_names");
            tracer.reportAsync(shellFrame, Tracer.ERROR,
                	name + LSMUtilities.getErrorString(
                    "ERR_TABLE_NOT_FOUND"));
            parentView.setStatusText(name + LSMUtilities.getErrorString(
                    			    "SB_TABLE_NOT_FOUND"));
                break;
	    }
            default:
		{
		    String errStr = LSMUtilities.getErrorString(
				      "ERR_IRRECOVERABLE_ERROR");
		
		tracer.reportAsync(shellFrame, Tracer.ERROR,
		    errStr);
		
		parentView.setStatusText(errStr);

        	}  
            }
    		                        
            return;                    
    }
        
    /**
     * Called with lockObject held. On status 0 it merges the rows into the three models, drops
     * rows not present in this response, refreshes the tables and labels, and shows the OK status.
     */
    private void handleDataResponse(Vector legoData, int err) {
        if(err == 0) {
		// Prepares each model before rows are added, so removeDeadElements later knows which tags
		// this response contained.
		networkLayerModel.prepareForNewData();
		transportLayerModel.prepareForNewData();
		applicationLayerModel.prepareForNewData();

		    Enumeration e = legoData.elements();
            while(e.hasMoreElements()) {
                RowObject row = (RowObject) e.nextElement();
		    
		    // Rows with a layer other than 2, 4 or 8 are skipped; each accepted row passes its tag
		    // and values[0] to values[3].
		    switch(row.layer) {
			case 2:
				    networkLayerModel.addObject(row.tag, 
		                    row.values[0],
				    row.values[1],
				    row.values[2],
				    row.values[3]);
			
				    break;

			case 4:
				transportLayerModel.addObject(row.tag,
		                    row.values[0],
				    row.values[1],
				    row.values[2],
				    row.values[3]);
			
				    break;

			case 8:
				applicationLayerModel.addObject(row.tag,
		                    row.values[0],
				    row.values[1],
				    row.values[2],
				    row.values[3]);
			
				    break;
		    };
	} //while

	/*
	 * Now clear out the remaining ObjectIndex(Tags) that might not have 
	 * gotten response atleast in this sweep
	 */			
	networkLayerModel.removeDeadElements();
	transportLayerModel.removeDeadElements();
	applicationLayerModel.removeDeadElements();

	/*
	 * Send the change to tables.
	 */
	networkLayerModel.fireChange();
        transportLayerModel.fireChange();
	applicationLayerModel.fireChange();

	/*
	 * Lets update the labels showing the number of protocols
	 */
	    
	SwingUtilities.invokeLater(new TableLabelUpdator(networkLayerLabel,
		distBundle.getString("network_layer_title"),
		networkLayerModel));

	// getRowCount is called when the runnable executes on the event thread, so the label shows the
	// model size at that moment.
	SwingUtilities.invokeLater(new TableLabelUpdator(transportLayerLabel,
		distBundle.getString("transport_layer_title"),
		transportLayerModel));     
        
    SwingUtilities.invokeLater(new TableLabelUpdator(applicationLayerLabel,
		distBundle.getString("application_layer_title"),
		applicationLayerModel));
        

	//Lets now put the Status Bar to show SB_OK
	parentView.setStatusText(LSMUtilities.getErrorString("SB_OK"));	
        }
        else {
            /**
             * error has occured
             */
	    
            tracer.out(LSMUtilities.TRACER_DEBUG, "Lego Error in handleResponse : " + err);

            // The message is shown for every error code; the switch below decides whether the
            // session also ends.
            displaySNMPError(err);
	    
	    // Codes -1 and 2 end the session but keep the rows shown; 5 also clears the view and asks
	    // the cache to check the agent's SNMP properties; other codes leave the session running.
	    switch(err) {
                                
                /**
                 * Lego Errors
                 */
		    
                case -1:
		    
                case 2:
		    
		    stopOperations();
                    return;

                
                case 5:
		    stopOperations();
                    clearViewData();
                    // Passes cacheListener, which stopOperations has just invalidated, to this
                    // cache call.
                    lsmCache.checkSNMPProperties(rmon, cacheListener);

		default:
                    break;			
		
            }
        }
    }

    /**
     * Handles a connect event: takes the agent record from anObject[1], checks that it can be
     * used, and starts a data session.
     */
    private void handleConnected(Object[] anObject) {        
        /**
         * use this rmon object to get the properties for the
         * agent so that LEGO plugin can get the data
         */
        
        rmon = (MonitoredSegRec) anObject[1];
        
        // Bit 0x100 of rmonType is required; without it the not_rmon2_agent message is shown and
        // no session starts.
        if((rmon.rmonType & 0x100) == 0) {
            String strRMON2 = distBundle.getString("not_rmon2_agent");    
            
            tracer.reportAsync(shellFrame, Tracer.ERROR, strRMON2);
            parentView.setStatusText(strRMON2);
            
            return;        
        }    
	    
        // Same checks as processCacheResponse case 0; the two copies must be changed together.
        // Each index must be positive, and the token ring standard branch checks stdTRPStatIndex
        // instead of statIndex.
        if(rmon.dataLinkType == TOKENRING_8025) {
            if((rmon.rmonType & 1) != 0 &&
                rmon.version.compareTo("1.3") < 0)
		{
                tracer.out(LSMUtilities.TRACER_DEBUG, "Novell TR agent");
		    		
                if((rmon.ifIndex <= 0) || (rmon.statIndex <= 0) ||
                    (rmon.protocolDistIndex <= 0)) {
                    
                    String errString = distBundle.getString("table_names");
                    tracer.reportAsync(shellFrame, Tracer.ERROR,
                        errString + LSMUtilities.getErrorString(
                            "ERR_TABLE_NOT_FOUND"));
                    parentView.setStatusText(errString +
                        LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
                    return;
		    }             
	    }
            else {
		if((rmon.ifIndex <= 0) || (rmon.stdTRPStatIndex <= 0) ||
		(rmon.protocolDistIndex <= 0)) {
		String errString = distBundle.getString("table_names");
                tracer.reportAsync(shellFrame, Tracer.ERROR,
		    errString + LSMUtilities.getErrorString(
		    "ERR_TABLE_NOT_FOUND"));
                parentView.setStatusText(errString +
		    LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
                return;
		}
            }
	}
        else {
            if((rmon.ifIndex <= 0) || (rmon.statIndex <= 0) ||
            (rmon.protocolDistIndex <= 0)) {
            String errString = distBundle.getString("table_names");
            tracer.reportAsync(shellFrame, Tracer.ERROR, errString +
                LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
            parentView.setStatusText(errString +
                LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
            return;
            }
        }        
	    
        // getDistTableData is reached only after all index checks pass.
        parentView.setStatusText(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));
    	getDistTableData();                
    }
    
    private void handleNotConnected(Object[] anObject) {
        // The record in the event replaces rmon, so the status shown is the one in that event.
        rmon = (MonitoredSegRec) anObject[1];
	    displayLsmCacheErrorString(rmon.ifStatus);        
    }
    
    /**
     * Stops the current session, empties the view, and queries the cache again so data comes from
     * the new primary agent.
     */
    private void handlePrimaryAgentChange(Object[] anObject) {        
        /**
         * Stop the Previous Set of Operation on this Controller
         */
        stopOperations();
	    clearViewData();
        /**
         * Issue a New query to Cache
         */
        queryCache();    
    }
    
    /**
     * anObject[0] must be an Integer; a value of 2 is ignored, and any other value is handled as a
     * connect event using anObject[1].
     */
    private void handlePropsChange(Object[] anObject) {
        Integer flag = (Integer) anObject[0]; 
        
        if(flag.intValue() == 2) {
            return;
        }
        
        handleConnected(anObject);        
    }
    
    /**
     * Saves column settings, ends the session, and releases models and references; the controller
     * must not be used after this call.
     */
    public void shutDown() {
        
	/**
	 * save off table sort order, column width and ordering if any.
	 */
	JTable tables[] = new JTable[3];

	tables[0] = networkLayerTable;
	tables[1] = transportLayerTable;
	tables[2] = applicationLayerTable;

	// Settings are saved first, while the tables still exist; they are nulled below.
	saveColumnSettings(tables);

        stopOperations();
        clearViewData();
	    
        // Models are cleared by clearViewData before shutDownModel is called on them.
        networkLayerModel.shutDownModel();
	    transportLayerModel.shutDownModel();
	    applicationLayerModel.shutDownModel();
	    
        networkLayerModel = null;
        transportLayerModel = null;
	applicationLayerModel = null;
        networkLayerTable = null;
        transportLayerTable = null;
	applicationLayerTable = null;
        lsmCache = null;
        tracer = null;
        distBundle = null;
        rmon = null;
        obj = null;
        shell = null;
        currentObjectEntry = null;
        parentView = null;        
    }
    
    /**
     * The parameter shadows the rmon field; getDistTableData passes the field, so the properties
     * come from the current agent record.
     */
    private Properties buildAgentProperties(MonitoredSegRec rmon) {
        return rmon.getProtocolProperties();    
    }
    
    // shows the message for the interface status reported by the cache
    private void displayLsmCacheErrorString(int type) {
        String errStr;

        // Maps a cache interface status to a dialog and a status bar message; codes 0 and 129
        // return directly, the others break, and an unknown code only sets the generic interface
        // error status.
        switch(type) {
            case 0:
		errStr = LSMUtilities.getErrorString(
			    	"ERR_IRRECOVERABLE_ERROR");
				
	        tracer.reportAsync(shellFrame, Tracer.ERROR,
			    errStr);
				
	        parentView.setStatusText(errStr);
	        return;
		
            /**
             * Agent Not Reachable 
             */
            case 129:
		errStr = LSMUtilities.getErrorString(
			    "ERR_AGENT_NOT_REACHABLE");
				
		tracer.reportAsync(shellFrame, Tracer.ERROR,
		    rmon.agentName + errStr);
		    
                parentView.setStatusText(LSMUtilities.getErrorString(
                        "SB_AGENT_NOT_REACHABLE"));        	
        	return;
        		
            /**
             * Interface Errors 
             */
            case 1: 
                // The third argument selects the interface error text, and each case passes its
                // own value, for example status 1 gives 0 and status 15 gives 2.
                tracer.reportAsync(shellFrame, Tracer.ERROR,
                    LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
                                        rmon.agentName, 0));    
                
                parentView.setStatusText(LSMUtilities.getErrorString(
                            "SB_IF_ERROR"));
                break;
			    
            case 2:
                tracer.reportAsync(shellFrame, Tracer.ERROR, 
                    LSMUtilities.getInterfaceErrorString(rmon.macAddr,
                                        rmon.agentName, 1));
                
                parentView.setStatusText(LSMUtilities.getErrorString(
                            "SB_IF_ERROR"));    
		break;
				    
            case 4:
                tracer.reportAsync(shellFrame, Tracer.ERROR, 
                    LSMUtilities.getInterfaceErrorString(rmon.macAddr,
                                        rmon.agentName, 3));
                
                parentView.setStatusText(LSMUtilities.getErrorString(
                            "SB_DRIVER_NOT_LOADED"));    
		break;
				    
            case 5:    
                tracer.reportAsync(shellFrame, Tracer.ERROR, 
                    LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
                                        rmon.agentName, 4));
                
                parentView.setStatusText(LSMUtilities.getErrorString(
                             "SB_MIB2_NOT_FOUND"));        
		break;    
				    
            case 7:
                tracer.reportAsync(shellFrame, Tracer.ERROR, 
            LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
						  rmon.agentName, 6));
                
		parentView.setStatusText(LSMUtilities.getErrorString(
                            "SB_PIPELINED_ADAPTER"));        
		break;    
				    
            case 8: 
                tracer.reportAsync(shellFrame, Tracer.ERROR, 
            LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
						  rmon.agentName, 7));
                
		parentView.setStatusText(LSMUtilities.getErrorString(
		     "SB_NOT_PROMISCUOUS_DRIVER"));        
		break;    
				    
            case 9:
                tracer.reportAsync(shellFrame, Tracer.ERROR, 
            LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
                                        rmon.agentName, 8));
                
		parentView.setStatusText(LSMUtilities.getErrorString(
                              "SB_NOT_RAW_SEND_DRIVER"));      
		break;      
				    
            case 10:    
                tracer.reportAsync(shellFrame, Tracer.ERROR, 
            LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
                                        rmon.agentName, 9));
                
		parentView.setStatusText(LSMUtilities.getErrorString(
                              "SB_UNSUPPORTED_MEDIA"));        
		break;     
				    
            case 11:    
                tracer.reportAsync(shellFrame, Tracer.ERROR, 
            LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
                                        rmon.agentName, 10));        
                
		parentView.setStatusText(LSMUtilities.getErrorString(
                              "SB_IF_NOT_LICENSED"));        
		break;
				    
            case 13:    
                tracer.reportAsync(shellFrame, Tracer.ERROR, 
            LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
                                        rmon.agentName, 11));        
                
		parentView.setStatusText(LSMUtilities.getErrorString(
                              "SB_CANT_TURN_ON_PROM_MODE"));        
		break;     
				    
	    case 15:
                tracer.reportAsync(shellFrame, Tracer.ERROR, 
            LSMUtilities.getInterfaceErrorString(rmon.macAddr, 
                                            rmon.agentName, 2));        
                
		parentView.setStatusText(LSMUtilities.getErrorString(
                              "SB_IF_NOT_FOUND"));        
		break;
				    
	    // Status 6 uses the same table-not-found text as the provider and index checks.
	    case 6: 
            {
            String errString = distBundle.getString("table_names");
            tracer.reportAsync(shellFrame, Tracer.ERROR,
                errString + LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
            parentView.setStatusText(errString +
                LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
		break;
	    }
            /**
             * Snmp Errors 
             */
            case 256:
			    
		tracer.reportAsync(shellFrame, Tracer.ERROR,
		LSMUtilities.getErrorString("SB_MW_SERVER_NOT_RESPONDING"));
			    
		parentView.setStatusText(LSMUtilities.getErrorString(
                                "SB_MW_SERVER_NOT_RESPONDING"));		
		break;
				    
	    case 130:
			    
		parentView.setStatusText(LSMUtilities.getErrorString(
                                "SB_NO_SNMP_RESPONSE"));		
		break;
        // No dialog is shown for unknown codes, only the status bar text.
        default:
		parentView.setStatusText(LSMUtilities.getErrorString("SB_IF_ERROR"));		
             }
    }    
    
    /**
     * This method does following actions :
     * 1. Calls queryRMONInfo on the LSMCache Object
     * 2. Registers the cache listener for updates
     * 3. Processes the result of the query.
     */
    private void queryCache() {         
         // obj and rmon are passed to the cache with cacheListener; the returned code is handled
         // only after registration succeeds.
         int ret = lsmCache.queryRMONInfo(obj, rmon, 
                        259, cacheListener);
         
         /**
          * On a side effect, we can update the agentName on the Status ObjectBar
          */
         parentView.setAgentName(rmon.agentName);
         
         // If registration fails, registeredWithCache stays false, so stopOperations will not
         // deregister, and the query result is not processed.
         if(!lsmCache.registerUpdateWnd(cacheListener, rmon.segID, rmon.rmonID, true)) {
                        
            registeredWithCache = false;            
            
            String errStr = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
            
            tracer.reportAsync(shellFrame, Tracer.ERROR, errStr);            
            parentView.setStatusText(errStr);                         
            return;
	    }
        
        registeredWithCache = true;
        
        // Processing after registration means a session started from here still has cache events
        // reaching cacheListener.
        processCacheResponse(ret);            
    }
    
    /**
     * Acts on the queryRMONInfo result: 0 checks the agent and starts a data session, 1 waits for
     * a connect event, 12 and other codes report an error.
     */
    private void processCacheResponse(int ret) {                
        switch(ret) {

            case 0:

                // These checks repeat handleConnected; keep them in step so both paths accept the
                // same agents.
                if((rmon.rmonType & 0x100) == 0) {
                    String strRMON2 = distBundle.getString("not_rmon2_agent");    
                
                    tracer.reportAsync(shellFrame, Tracer.ERROR, strRMON2);
                    parentView.setStatusText(strRMON2);
                
                    return;        
                }
		       
                if(rmon.dataLinkType == TOKENRING_8025) {
                    if((rmon.rmonType & 1) != 0 &&
                        rmon.version.compareTo("1.3") < 0)
			{
                        tracer.out(LSMUtilities.TRACER_DEBUG, "Novell TR agent");
			    		
                        if((rmon.ifIndex <= 0) || (rmon.statIndex <= 0) ||
                            (rmon.protocolDistIndex <= 0)) {
                            
                            String errString = distBundle.getString("table_names");
                            tracer.reportAsync(shellFrame, Tracer.ERROR,
                                errString + LSMUtilities.getErrorString(
                            		    "ERR_TABLE_NOT_FOUND"));
                            parentView.setStatusText(errString +
                                LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
                            return;
			    }             
		    }
                    else {
			if((rmon.ifIndex <= 0) || (rmon.stdTRPStatIndex <= 0) ||
			(rmon.protocolDistIndex <= 0)) {
			String errString = distBundle.getString("table_names");
                        tracer.reportAsync(shellFrame, Tracer.ERROR,
			    errString + LSMUtilities.getErrorString(
			    "ERR_TABLE_NOT_FOUND"));
                        parentView.setStatusText(errString +
			    LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
                        return;
			}
                    }
		}
                else {
                    if((rmon.ifIndex <= 0) || (rmon.statIndex <= 0) ||
                    (rmon.protocolDistIndex <= 0)) {
                    String errString = distBundle.getString("table_names");
                    tracer.reportAsync(shellFrame, Tracer.ERROR, errString +
                        LSMUtilities.getErrorString("ERR_TABLE_NOT_FOUND"));
                    parentView.setStatusText(errString +
                        LSMUtilities.getErrorString("SB_TABLE_NOT_FOUND"));
                    return;
                    }
                }        
		    
                parentView.setStatusText(LSMUtilities.getErrorString("SB_OBTAINING_DATA"));                    
                /**
                 * Information on the object is cached with out any error, so 
                 * now query lego interface to get the data. The data listener
                 * will receive the responses.
                 */
                getDistTableData();                   
                return;
                      
            // No session starts here; one starts only if a later flag 1 event reaches
            // handleConnected.
            case 1:
        	        parentView.setStatusText(LSMUtilities.getErrorString("SB_CONNECTING"));
        	        return;
            // errStr declared here is also used in the default branch, since both share the switch
            // block's scope.
            case 12:
                        
            	String errStr = LSMUtilities.getErrorString("ERR_AGENT_NOT_REACHABLE");
            	tracer.reportAsync(shellFrame, Tracer.ERROR, errStr);
                parentView.setStatusText(LSMUtilities.getErrorString("SB_AGENT_NOT_REACHABLE"));
                return;
                        
            default:
                
                errStr = LSMUtilities.getErrorString("ERR_IRRECOVERABLE_ERROR");
                tracer.reportAsync(shellFrame, Tracer.ERROR, errStr);        	
                parentView.setStatusText(errStr);                 
        }    
    }
    
    /**
     * Prints the three tables one after another as parts of one print job, closing the job once
     * all three are sent.
     */
    public void printTables() {
    
	    try {
		    JFrame shellFrame = shell.getShellFrame();

		    String r_title = distBundle.getString("print_title");

		    ProtocolDistViewPrint prt = new ProtocolDistViewPrint(
				    shellFrame, r_title,
				    12, .25,.25,.25,.25);

		  // Each TablePrint wraps a live table, so the printout shows the rows and column order at
		  // the moment of printing.
		  prt.setPrintObject(new TablePrint(networkLayerTable, r_title));
		  prt.printJob();

		  prt.setPrintObject(new TablePrint(transportLayerTable, r_title));
		  prt.printJob();
		  
		    prt.setPrintObject(new TablePrint(applicationLayerTable, r_title));
		    prt.printJob();
                
		  // Reached only if all three tables printed without an exception.
		  prt.closePrintJob();
	    }
	    catch(Exception ex) {
		 // Any exception from building or running the print job ends printing with the
		 // print_stopped message; the dialog uses the shellFrame field, since the local copy is
		 // out of scope in the catch block.
		 tracer.reportAsync(shellFrame, Tracer.ERROR, distBundle.getString(
				     "print_stopped"));
	    }
    }    
}

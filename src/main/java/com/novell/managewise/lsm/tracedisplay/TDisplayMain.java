package com.novell.managewise.lsm.tracedisplay;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.Node;
import com.novell.managewise.lsm.tracecapture.fetch.FetchPackets;
import com.novell.managewise.lsm.tracecapture.fetch.TraceSummary;
import com.novell.managewise.lsm.tracedisplay.driver.Driver;
import com.novell.managewise.lsm.tracedisplay.driver.INIFileNotFoundException;
import com.novell.managewise.lsm.tracedisplay.driver.INIFileReadAccessDeniedException;
import com.novell.managewise.lsm.tracedisplay.driver.INIFileSecurityException;
import com.novell.managewise.lsm.tracedisplay.driver.IncompleteEntryInINIFileException;
import com.novell.managewise.lsm.tracedisplay.driver.IncompleteEntryInMappingFileException;
import com.novell.managewise.lsm.tracedisplay.driver.MappingFileNotFoundException;
import com.novell.managewise.lsm.tracedisplay.driver.MappingFileReadAccessDeniedException;
import com.novell.managewise.lsm.tracedisplay.driver.MappingFileSecurityException;
import com.novell.managewise.lsm.tracedisplay.driver.StackNotUpException;
import com.novell.managewise.lsm.tracedisplay.postfilter.PostFilterAction;
import com.novell.managewise.lsm.tracedisplay.postfilter.PostFilterSettings;
import com.novell.managewise.lsm.tracedisplay.tracefile.FileFormatHandler;
import com.novell.utility.trace.Tracer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

/************************************************************************
   TDisplayMain is the primary class onto which the whole of traceDisplay
   component hangs. It servers as the dispatching center for whole functionality
   related to TraceDisplay component's handling. It acts as a container for all
   the objects involved in traceDisplay component's operation, as well.
 ************************************************************************/

public class TDisplayMain implements TraceDisplayConstants {
    //shell_ is a reference to shell's interface
    public static Shell shell_ = null;
    protected JFrame tdMainFrame_;
    protected SummaryWindow summarywindow_;
    protected JScrollPane tablescrollpane_;
    protected DecodeWindow dectextarea_;
    protected JScrollPane decodescrollpane_;
    protected HexWindow hextextarea_;
    protected JScrollPane hexscrollpane_;
    protected PacketPackage pktpackage_;
    protected PrintDriver printdrv_;
    protected PostFilterAction postfilter_;
    protected boolean filteringInProgress_ = false;
    protected static Driver driver_ = null;
    public static boolean fDebugOn;
    private static int console_id_generator__;
    public int console_id_;
    private TraceSummary traceSumm_;
    private FetchPackets tcFetchInterface_;
    private Stations[] station_list_;
    protected TraceFile tracefile_;
    //resource bundles
    public static ResourceBundle string_rb = null;
    public static ResourceBundle err_rb = null;
    private Tracer errorTracer_;
    //tracefile title
    private String traceName_;
    //menu handler
    private TDMenuHandler menuhandler_;
    private WindowAdapter main_window_adapter_;
    private JPanel mainFrameGlassPane_;
    //error flag
    public boolean irrecoverable_error_ = false;

    /******************************************************************
     Constructors
     ******************************************************************/
    public TDisplayMain()
    {
        // This constructor loads the shared resource bundles and the decoder, with an empty
        // station list; it sets no shell or trace and builds no frame.
        if(!loadResourceBundle())
            return;
        fillStationList(null);
        if(driver_ == null)
        {
            driver_ = new Driver();
            driver_.bringUpStack();
        }
        
    }
    
    public TDisplayMain(Shell shell_param, String tracefilename, FetchPackets tcHandle,TraceSummary summ, Node[] nodeslist)
    {
        // Every later step reads string_rb, so stop at once if the bundles are missing. closeDown
        // shows its dialog only when err_rb loaded.
        if(!loadResourceBundle())
	    {
	        closeDown("loadResourceBundle failed");
	        return;
	    }
	    
	    // shell_ is static, so this replaces the shell seen by every TDisplayMain instance, not
	    // just this one.
	    shell_ = shell_param;
	    tcFetchInterface_ = tcHandle;
	    traceName_ = tracefilename;
	    traceSumm_ = summ;
	    // This must follow loadResourceBundle, because the "ANY" entry's label comes from
	    // string_rb.
	    fillStationList(nodeslist);
    }
    
    public TDisplayMain(Shell shell_param)
    {
        if(!loadResourceBundle())
        {
            closeDown("loadResourceBundle failed");
            return;
        }
        
        // A null shell is allowed. createMainWindow then sizes and centres the frame against the
        // screen instead of the shell frame.
        shell_ = shell_param; //may be null
        // With no nodes, the station list holds only the "ANY" entry.
        fillStationList(null);
        try{
            // false means there is no capture handle, so the user is asked for a trace file
            // through the open dialog.
            initiateTDProcessing(false);
        }catch(INIFileNotFoundException init){
            closeDown("INIFileNotFoundException");
            return;
        }catch(INIFileReadAccessDeniedException inirad){
            closeDown("INIFileReadAccessDeniedException");
            return;
        }catch(INIFileSecurityException inisec){
            closeDown("INIFileSecurityException");
            return;
        }catch(MappingFileNotFoundException mapfnf){
            closeDown("MappingFileNotFoundException");
            return;
        }catch(MappingFileReadAccessDeniedException maprad){
            closeDown("MappingFileReadAccessDeniedException");
            return;
        }catch(MappingFileSecurityException mapsec){
            closeDown("MappingFileSecurityException");
            return;
        }catch(IOException ioe){
            closeDown("IOException");
            return;
        }catch(IncompleteEntryInMappingFileException iempf){
            closeDown("IncompleteEntryInMappingFileException");
            return;
        }catch(IncompleteEntryInINIFileException baseinp){
            closeDown("IncompleteEntryInINIFileException");
            return;
        }catch(StackNotUpException sacknu){
            // Unlike bringUpTDFromTC, this path passes the exception's own message rather than its
            // class name.
            closeDown(sacknu.getMessage());
            return;
        }catch(ClassNotFoundException cnfe){
            closeDown("ClassNotFoundException");
            return;
        }catch(IllegalAccessException iae){
            closeDown("IllegalAccessException");
            return;
        }catch(InstantiationException insex){
            closeDown("InstantiationException");
            return;
        }catch(Exception gex){
            closeDown("Exception: "+gex.toString());
            return;
        }
    }

    /******************************************************************
       METHOD     :   bringUpTDFromTC
       DESCRIPTION:   This method is used to bring up TraceDisplay
                      from TraceCapture.
                      TraceDisplay could be called from within TraceCapture
                      for projecting the same tracefile's view. When it is
                      called from within TraceCapture, we shouldn't bring
                      up a "Select file to open" dialog box. If the frame
                      has already been created during a previous session,
                      it is simply shown again.
     ******************************************************************/
    public void bringUpTDFromTC() 
    {
	try{
            // closeDown clears tdMainFrame_ only in a task queued on the event thread. A call made
            // before that task runs still sees the old frame and reshows it instead of rebuilding.
            if(tdMainFrame_ == null)
                initiateTDProcessing(true);
            else
	    {
	        LSMUtilities.reshowExistingFrame(tdMainFrame_);
	    }    
        }catch(INIFileNotFoundException init){
            closeDown("INIFileNotFoundException");
            return;
        }catch(INIFileReadAccessDeniedException inirad){
            closeDown("INIFileReadAccessDeniedException");
            return;
        }catch(INIFileSecurityException inisec){
            closeDown("INIFileSecurityException");
            return;
        }catch(MappingFileNotFoundException mapfnf){
            closeDown("MappingFileNotFoundException");
            return;
        }catch(MappingFileReadAccessDeniedException maprad){
            closeDown("MappingFileReadAccessDeniedException");
            return;
        }catch(MappingFileSecurityException mapsec){
            closeDown("MappingFileSecurityException");
            return;
        }catch(IOException ioe){
            closeDown("IOException");
            return;
        }catch(IncompleteEntryInMappingFileException iempf){
            closeDown("IncompleteEntryInMappingFileException");
            return;
        }catch(IncompleteEntryInINIFileException baseinp){
            closeDown("IncompleteEntryInINIFileException");
            return;
        }catch(StackNotUpException sacknu){
            closeDown("StackNotUpException");
            return;
        }catch(ClassNotFoundException cnfe){
            closeDown("ClassNotFoundException");
            return;
        }catch(IllegalAccessException iae){
            closeDown("IllegalAccessException");
            return;
        }catch(InstantiationException insex){
            closeDown("InstantiationException");
            return;
        }catch(Exception gex){
            closeDown("Exception: "+gex.toString());
            return;
        }
    }

    private void initiateTDProcessing(boolean fromTC) throws
        INIFileNotFoundException,INIFileReadAccessDeniedException,
        INIFileSecurityException,MappingFileNotFoundException,
        MappingFileReadAccessDeniedException,MappingFileSecurityException,
        IOException,
        IncompleteEntryInMappingFileException,IncompleteEntryInINIFileException,
        StackNotUpException,ClassNotFoundException,IllegalAccessException,
        InstantiationException
    {
        // This needs string_rb to be loaded. A null bundle makes this line throw, and the caller's
        // catch-all turns that into closeDown.
        tdMainFrame_ = new JFrame(string_rb.getString("TD_TITLE_TRACE_DISPLAY"));
        String iconfilepath_ = string_rb.getString("TD_FRAME_ICON_PATH");
        ImageIcon frameicon = LSMUtilities.loadIcon(this.getClass(),iconfilepath_);
		if(frameicon!=null)
			tdMainFrame_.setIconImage(frameicon.getImage());
        main_window_adapter_ = new WindowCloserForTD(this);
        tdMainFrame_.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        tdMainFrame_.addWindowListener(main_window_adapter_);
        // The counter is static and is bumped once per initiateTDProcessing call, so ids run 1, 2,
        // 3… across all instances. It is not synchronized.
        console_id_generator__ += 1;
        // driver_ is static and shared by every instance. The Driver and its OID name tree are set
        // up only by the first instance that gets here.
        if(driver_ == null)
        {
            driver_ = new Driver();
		    Driver.loadOID2NameTree(null);
        }

        console_id_ = console_id_generator__;
        
        //bring up the stack for decoding
        if(!driver_.bringUpStack())
        {
	    	closeDown("Bringupstack  for decoding failed");
            return;
        }
	    
        // The print, post-filter and menu objects exist before a file is chosen. A cancel below
        // still goes through closeDown to tear the frame down.
        printdrv_ = new PrintDriver(this);
        postfilter_ = new PostFilterAction(this);
        menuhandler_ = new TDMenuHandler(this);
        menuhandler_.addMenuItemsToFrame();
        
        // display a file open dialog box if tracefile name has not yet 
	   	// been received
        if(!fromTC)
        {
            traceName_ = this.popUpOpenFileDialogBox();
	       	traceName_ = FileFormatHandler.handleFileFormat(this,traceName_);
        }
        
        //user has cancelled the operation by pressing the 'Cancel' button.
        if(traceName_ == null)
        {
            closeDown(null);
            return;
        }
        //fetch and show initial packets
        fetchAndShowInitialPackets(traceName_,fromTC);
    }

    /******************************************************************
     METHOD     :   fetchAndShowInitialPackets
     DESCRIPTION:   This method is used to
                    1. Establish a connection to fetch packets of the trace
                    2. Fetch the initial packets from the tracefile
                    3. Bring up GUI, to process the received packets
     ******************************************************************/
    private void fetchAndShowInitialPackets(String tracefilename,boolean fromTC)
    {
    	try
	    {	
	    	// if the call is coming from TC get the packets from
			// tcFetchInterface_ or else from the tracefile
	    	if(fromTC)
			    pktpackage_ = new PacketPackage(tcFetchInterface_,this,traceSumm_);
			else
			{
			    tracefile_ = new TraceFile(tracefilename,this);
	            pktpackage_ = new PacketPackage(tracefile_,this);
			}
        }catch(TraceFileException tfe){
            closeDown(tfe.getMessage());
            return;
        }catch(TDException tde){
            closeDown(tde.getMessage());
            return;
        }
        tdMainFrame_.setTitle(tracefilename+" - "+pktpackage_.getTotalPacketCount(false)+" "+
            string_rb.getString("TD_PACKETS"));
        bringUpGUI();
    }

    private void bringUpGUI()
    {
        try{
            summarywindow_ = new SummaryWindow(this);
            dectextarea_ = new DecodeWindow(this);
            hextextarea_ = new HexWindow(this);
            // The three windows are constructed on the calling thread, but laying them into the
            // frame is deferred to the event thread. Their exceptions are therefore caught here,
            // while layout errors are not.
            SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    createMainWindow();
                }
            });
        }catch(StackNotUpException sacknu){
         closeDown("StackNotUpException");
            return;
        }catch(ClassNotFoundException cnfe){
            closeDown("ClassNotFoundException");
            return;
        }catch(IllegalAccessException iae){
            closeDown("IllegalAccessException");
            return;
        }catch(InstantiationException insex){
            closeDown("InstantiationException");
            return;
        }catch(TDException tde){
            closeDown(tde.getMessage());
            return;
        }
    }

    /******************************************************************
     METHOD     :   closeDown
     DESCRIPTION:   This method closes down the whole TraceDisplay
                    window. It broadly does the following thing -
                    1. Destroys window related objects.
                    2. The pktpackage gives its connection back to the
                       fetchpackets interface of traceCapture. It thereby
                       destroys all the resources held by it.
                    3. Shows an error dialog when a message is passed in;
                       a null message means the user cancelled.
     ******************************************************************/
    public void closeDown(String errmsg)
    {
        Runnable doLater_ = null;
	    // This is set even for a null message, so a user cancel or destroyTD also leaves the
	    // instance marked unusable.
	    irrecoverable_error_ = true; //some irrecoverable error has happened

        //error occured, so a message loop is thrown
        if(errmsg != null)
        {
            TDUtility.showMessageForDebug("CloseDown called with following msg: \n"+errmsg);
        	// Without the error bundle, the failure reaches only the debug output and the user
        	// sees no dialog.
        	if(err_rb!=null)
	       	{		
		    	String error = err_rb.getString("TD_ERR_INITIALIZING_ERROR");	
	        	TDUtility.showMessageDialog(this.getTracer(),error,ERROR_MESSAGE);
		   	}
	    }

        // Hiding the frame and dropping the reference run later on the event thread. The frame is
        // hidden, not disposed, here.
        doLater_ = new Runnable()
        {
            public void run()
            {
                if(tdMainFrame_ != null)
                    tdMainFrame_.setVisible(false);
                tdMainFrame_ = null;
            }
        };
        SwingUtilities.invokeLater(doLater_);

        //Save the Column widths
        if(summarywindow_!=null)
	        LSMUtilities.saveColumnSettings(summarywindow_.getTable(), "tdtable.col");
        
        dectextarea_ = null;
        hextextarea_ = null;
        summarywindow_ = null;
        hexscrollpane_ = null;
        decodescrollpane_ = null;

        //null everything else
        if(pktpackage_ != null)
        {
            // Per the method header, this hands the fetch connection back to TraceCapture and
            // frees the package's resources.
            pktpackage_.performCleanUp();
        }
        pktpackage_ = null;
    } //end of CloseDown

    public void setTitle(String title)
    {
        // The caller must supply any separator; title is appended directly to the file name.
        tdMainFrame_.setTitle(traceName_+title);
    }

    public void gotoPacket(int packetno)
    {
        // The glass pane blocks mouse and key input while the jump runs on this thread.
        JPanel lsmGlassPane = LSMUtilities.showWaitCursor(tdMainFrame_);        
        pktpackage_.gotoPacket(packetno);
        // remove the wait cursor and the glass pane
        LSMUtilities.hideWaitCursor(lsmGlassPane);        
    }

    /******************************************************************
     METHOD     :   popUpOpenFileDialogBox
     DESCRIPTION:   This method is used to draw the "Select file to open"
                    dialog box, which asks the user to enter the name of
                    the tracefile to be opened.
     ******************************************************************/
    private String popUpOpenFileDialogBox()
    {
        PopUpFileDialog popfile = new PopUpFileDialog(this);
        return popfile.showFileOpenDialog();
    }
    
    /******************************************************************
     METHOD     :   createMainWindow
     DESCRIPTION:   This method is the core where the main window
     				incorporates - table, hex and decode panes.
     ******************************************************************/
    private void createMainWindow()
    {
    	//minimum dimension of the panes
        Dimension dim_ = new Dimension(0,0);
        decodescrollpane_ = new JScrollPane(dectextarea_.getTextArea());
        hexscrollpane_ = new JScrollPane(hextextarea_);
        ((hexscrollpane_).getVerticalScrollBar()).setUnitIncrement(hextextarea_.getFontHt());
		// A zero minimum size lets a divider collapse a pane completely.
		decodescrollpane_.setMinimumSize(dim_);
		hexscrollpane_.setMinimumSize(dim_);
        JSplitPane sp1_ = new JSplitPane(JSplitPane.VERTICAL_SPLIT,decodescrollpane_,hexscrollpane_);
        sp1_.setContinuousLayout(false);
        // Only the inner decode/hex split gets one-touch arrows; the outer table split does not.
        sp1_.setOneTouchExpandable(true);
        //get table
        JComponent jcomp_ = summarywindow_.getTable();
		jcomp_.setBackground(Color.white);
        tablescrollpane_ = new JScrollPane(jcomp_);
		tablescrollpane_.setMinimumSize(dim_);
        sp1_.setMinimumSize(dim_);
        JSplitPane sp_ = new JSplitPane(JSplitPane.VERTICAL_SPLIT,tablescrollpane_,sp1_);
        sp_.setContinuousLayout(false);
        sp_.setOneTouchExpandable(false);
        Container c = tdMainFrame_.getContentPane();
		c.setBackground(Color.white);
        c.add(sp_);
        
		tablescrollpane_.getViewport().setOpaque(true);
		tablescrollpane_.getViewport().setBackground(Color.white);
		decodescrollpane_.getViewport().setOpaque(true);
		decodescrollpane_.getViewport().setBackground(Color.white);
		hexscrollpane_.getViewport().setOpaque(true);
		hexscrollpane_.getViewport().setBackground(Color.white);
	
        // pack makes the frame displayable and lays it out. The setSize calls below then replace
        // the packed size.
        tdMainFrame_.pack();
        //Place the frame at the center of the screen
		if(shell_==null)
		{
			Dimension d;
			int height;
			int width;
		    
			d = Toolkit.getDefaultToolkit().getScreenSize();
		    height = d.height;
		    width  = d.width;
		    // For example, a 1280x1024 screen gives a 1024x819 frame, because integer division
		    // truncates 819.2.
		    tdMainFrame_.setSize(width*4/5,height*4/5);   //set size  to 4/5 of that of the screen
			LSMUtilities.placeComponentAtCenter(tdMainFrame_,null);
		}
	    else
	    {
			Component shellFrame_;
			Dimension d;
			int height;
			int width;

			shellFrame_ = (Component)shell_.getShellFrame();
		    height = shellFrame_.getSize().height;
		    width  = shellFrame_.getSize().width;
		    // A shell frame that is not laid out yet can report a zero size, so fall back to the
		    // screen size.
		    if(height <= 0 || width <= 0)
		    {
				d = Toolkit.getDefaultToolkit().getScreenSize();
		    	height = d.height;
		    	width  = d.width;
		    }
		    tdMainFrame_.setSize(width*4/5,height*4/5);   //set size  to 4/5 of that of the shell 
		    LSMUtilities.placeComponentAtCenter(tdMainFrame_,shellFrame_);
	    }
		
        // Proportional divider locations only take effect once the split pane has a real size, so
        // validate before each one.
        tdMainFrame_.validate();
        sp_.resetToPreferredSizes();
        // The table gets about the top third. The rest is split evenly between decode and hex,
        // e.g. 819 px tall gives about 270 px of table.
        sp_.setDividerLocation(0.33);
        tdMainFrame_.validate();
        sp1_.resetToPreferredSizes();
        sp1_.setDividerLocation(0.5);
        tdMainFrame_.setVisible(true);
        tdMainFrame_.validate();
    }

    //*****************************************************************
    //Method Name   :   changeFilterStatus
    //Description   :   This method is used to change the filter status
    //                   of the current tracefile
    //******************************************************************/
    public void changeFilterStatus(boolean change_status,long filteralgo_id,Vector includelist,Vector excludelist)
    {
        // The packet package applies the filter first. The menu only mirrors the new state.
        pktpackage_.changeFilterStatus(change_status,filteralgo_id,includelist,excludelist);
        menuhandler_.changeFilterStatus(change_status);
    }

    public final int getMediaType()
    {
        return pktpackage_.getMedia();
    }

    public final Driver getDriver()
    {
        return driver_;
    }

    //******************************************************************
    //Method Name   :   fillStationList
    //Description   :   This method builds the station list from the
    //                  given nodes, with "ANY" as the first entry
    //******************************************************************
    private void fillStationList(Node[] not_so_definitive_nodes)
    {
	// For example, 3 nodes give 4 entries: index 0 is "ANY" and index i holds nodes[i-1].
	int node_count = 1; //account for "ANY"
	if(not_so_definitive_nodes!=null)
	    node_count = node_count + not_so_definitive_nodes.length;
	
	station_list_ = new Stations[node_count];
	
	// A null address marks the catch-all "ANY" station.
	station_list_[0] = new Stations((byte[])null,string_rb.getString("TD_STATION_ANY"));
	for(int i = 1; i<node_count;i++)
	    station_list_[i] = new Stations(not_so_definitive_nodes[i-1]);
    }

    /*******************************************************************
     *  Method      :      initiateFiltering
     *******************************************************************/
    public void initiateFiltering(PostFilterSettings pfilset)
    {
        JPanel lsmGlassPane = LSMUtilities.showWaitCursor(tdMainFrame_);        
        // Filtering runs synchronously on this thread. The flag is true only while
        // performFiltering runs.
        filteringInProgress_ = true;
        postfilter_.performFiltering(pfilset);
        filteringInProgress_ = false;
        // remove the wait cursor and the glass pane
        LSMUtilities.hideWaitCursor(lsmGlassPane);
    }

    public boolean isFilterSet()
    {
        return pktpackage_.isFilterSet();
    }

    public Stations[] getStationList()
    {
        return station_list_;
    }

    public JFrame getFrame()
    {
        return tdMainFrame_;
    }

    public JFrame getShellFrame()
    {
        if(shell_ == null)
            return null;
        
        return shell_.getShellFrame();
    }

    public Tracer getTracer()
    {
        // The tracer is created lazily on first use and needs string_rb for its title.
        if(errorTracer_ == null)
            errorTracer_ = Tracer.getTracer(TRACER_ID, string_rb.getString("TD_TITLE_TRACE_DISPLAY"));
        return errorTracer_;
    }

    //create and set a glasspane on the applicaion main frame to disable the input
	//from keyboard or mouse while  the filtering is in progress
    public final JPanel getGlassPane() {
		
		// The frame is null before initiateTDProcessing and after closeDown's deferred task has
		// run.
		if(tdMainFrame_==null)
			return null;
			
        // The listeners are added only once. While the pane is visible, its empty mouse and key
        // adapters take those events so the components beneath get no input.
        if(mainFrameGlassPane_ == null){
            mainFrameGlassPane_ = (JPanel)tdMainFrame_.getGlassPane();
            mainFrameGlassPane_.addMouseListener(new MouseAdapter(){});
            mainFrameGlassPane_.addKeyListener(new KeyAdapter(){});
            mainFrameGlassPane_.setCursor(new Cursor(Cursor.WAIT_CURSOR));
        }
        return mainFrameGlassPane_;
    }

    
    public long numberOfPackets()
    {
        return pktpackage_.getTotalPacketCount(false);
    }

    public FetchPackets getTraceCaptureHandle()
    {
	return tcFetchInterface_;
    }

    public TraceFile getTraceFileHandle()
    {
        return this.tracefile_;
    }

    public String getMediaString()
    {
	return this.pktpackage_.getMediaString();
    }

    public boolean isVisible()
    {
        if(tdMainFrame_ == null)
            return false;

        return tdMainFrame_.isVisible();
    }
    
    public void destroyTD()
    {
        TDUtility.showMessageForDebug("{destroyTD} called by TraceCapture");
        // A null message closes without an error dialog.
        this.closeDown(null);
    }

    protected void closeMainWindow()
    {
        if(tdMainFrame_ != null)
            tdMainFrame_.setVisible(false);
        // The adapter receives a null event, so its windowClosed must not read the event.
        if(main_window_adapter_ != null)
            main_window_adapter_.windowClosed(null);
    }
    
    //Loading Resource Bundle
    protected static boolean loadResourceBundle()
    {
        // The bundles are static and loaded once for all instances. If only the error bundle is
        // missing, string_rb stays set and false is still returned.
        try{
	        if(string_rb==null)
	        	string_rb =ResourceBundle.getBundle("com.novell.managewise.lsm.tracedisplay.TraceDisplayBundle");
	        if(err_rb==null)
	        	err_rb =ResourceBundle.getBundle("com.novell.managewise.lsm.tracedisplay.TraceDisplayErrorBundle");
	    }catch(MissingResourceException mre){
            TDUtility.showExceptionForDebug(mre);
	        return false;
        }
        return true;
    }

}

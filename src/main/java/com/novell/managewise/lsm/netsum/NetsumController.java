/*
 * Runs the Netsum window's control logic on a background thread. It gathers the segments of the
 * selected page or server, keeps one table row per segment in NetsumDataModel, and hands segments
 * with a usable status to NetsumLego for periodic data requests. NetsumRmond receives this
 * controller and the segment list, and segment records return through the NetsumControllerListener
 * methods, which update AllSegments and the rows. Lego results and errors arrive through
 * handleResponse and handleError and are matched to rows by the segment id in slot 8. Once close
 * or closeLego sets closeCalled, row writes stop.
 */
package com.novell.managewise.lsm.netsum;

import com.novell.application.console.crossnamespace.CrossNamespaceSupport;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.managewise.lego.MathDataItem;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.maps.atlasapi.ManagewiseDefs;
import com.novell.managewise.maps.atlasapi.ManagewiseView;
import com.novell.utility.table.AbstractMWTabularView;
import com.novell.utility.table.MWTable;
import com.novell.utility.trace.Tracer;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * <p>Description: The Control part of the MVC architecture of the Netsum snapin.
 * This interacts with the model using the Lego subsystem </p>
 *
 */

public class NetsumController implements NetsumLegoListener,  NetsumControllerListener , Runnable {

  private boolean            closeCalled = false; // set once close has been called
  /**
   * Sentinel media type passed to getDisplayMediaType for segments with status 32768, which turns
   * it into an empty type column.
   */
  private int                Segment_Not_Found = 100000;
  private ObjectEntry oe;
  private MWTable            mwTable;
  private NetsumController   NetsumControllerRef;
  /**
   * Static, so it is shared by every controller; each constructor call overwrites it with its own
   * argument.
   */
  private static LSMCache    LSMCache = null;
  public static Tracer tracer = null;
  /**
   * Refresh rate handed to NetsumLego when initLego sets up the Lego interface.
   */
  private int refreshRate=5;
  private NetsumRmond NetsumRmond;
  private NetsumLego NetsumLego;
  private NetsumDataModel NetsumDataModel;
  private int numOfSegments;
  private Vector DataVector;
  private ResourceBundle strings;
  private boolean initLegoCalled=false;
  /**
   * Segments collected by getSegments and handed to NetsumRmond; null when they could not be
   * obtained, which makes run stop early.
   */
  private Vector segments;
  /**
   * Segment records received through addSegmentRec and searched by id in getSegment, getAgentId
   * and updateSegmentRec; run recreates it empty each time.
   */
  private Vector AllSegments;
  private NetsumView netsumView;
  /**
   * Constructor for the NetsumController class
   */
    public NetsumController( LSMCache LSMCache, MWTable mwTable,ResourceBundle strings
        ,NetsumView netsumView ,Tracer tracer,ObjectEntry oe) {
      // Only stores its arguments; no work starts until startOperations is called.
      tracer.out(LSMUtilities.TRACER_DEBUG,
          "constructor of netsumcontroller called ");
      this.netsumView = netsumView;
     this.oe = oe;
      NetsumController.tracer = tracer;
      this.mwTable = mwTable;
      this.NetsumControllerRef = this;
      NetsumController.LSMCache = LSMCache;
      this.strings = strings;
    }

    /**
     * Fills segments from one of two sources, chosen by the object type of oe; on either failure
     * path segments ends up null so that run can stop.
     */
    protected void getSegments() {
      segments = new Vector();
      // For a page, the segments are its children of type segment; other children are skipped.
      if ("page".equals(oe.getObjectType().getName())) {
        ObjectEntryEnumeration objectEntryEnumeration=null;
        boolean errEncountered=false;
        tracer.out(LSMUtilities.TRACER_DEBUG, "calling shell.getChildren");
        try{
          objectEntryEnumeration = ((AbstractMWTabularView)
                                 netsumView).shell.getChildren(oe);
        }catch (Exception e) {
          errEncountered = true;
          // Null rather than empty tells run that the lookup failed, so no table is built.
          segments = null;
          tracer.out(LSMUtilities.TRACER_TESTING,"Exception in getChildren of shell",e);
       }
       if(errEncountered) return;
        while (objectEntryEnumeration.hasMoreElements()) {
          ObjectEntry objectEntry = objectEntryEnumeration.next();
          if ("segment".equals(objectEntry.getObjectType().getName())) {
            segments.addElement(objectEntry);

          }
        } // end of while
     }else { // it is the server
       // For a server, oe is replaced by its entry in the unique-ID namespace and the bound
       // segments of that computer are used; the field keeps the mapped entry afterwards.
       oe = CrossNamespaceSupport.mapObjectEntryToNamespace(oe, ManagewiseDefs.NAMESPACE_UNIQUE_ID);
       if(oe!=null){
         segments = ManagewiseView.getComputerAttribs(oe).getBoundSegments();
       }else {
           segments = null;
           // When the mapping gives no entry, the DISCOVERY text is reported through the tracer.
           tracer.reportSync(Tracer.ERROR ,strings.getString("DISCOVERY"));
       }
     }
    }

    /**
     * Hands all setup to run on a new thread named NetsumThread, so the caller returns at once.
     */
    public void startOperations(){
         Thread thread = new Thread(this, "NetsumThread");
         thread.start();
         tracer.out(LSMUtilities.TRACER_DEBUG, "start opertation call returned ");
    }

   /**
   * Returns the table model to be dislpayed in the Netsum window
   */
    public AbstractTableModel getDataModel() {
        tracer.out(LSMUtilities.TRACER_DEBUG,
        new StringBuffer("get data model  called netsumdatamodel instance is ")
        .append(NetsumDataModel).toString());
     // The first call creates the model; later calls clear its rows and return the same instance,
     // so a view holding it keeps working across runs.
     if(NetsumDataModel==null){
        NetsumDataModel = new NetsumDataModel();
     }else{
       NetsumDataModel.removeRows();
     }
     return NetsumDataModel;
    }

   /**
   * Initialize the Lego interface used for the data requests
   */
   private synchronized void initLego(){
     // records that the Lego interface has been initialised
     initLegoCalled=true;

     tracer.out(LSMUtilities.TRACER_DEBUG,
       "Netsum :initialising for lego interactions");
     NetsumLego = new NetsumLego(tracer);
     // This controller is registered as both the data listener, with refreshRate (initially 5),
     // and the controller listener.
     NetsumLego.setNetsumLegoListener(this, refreshRate);
     NetsumLego.setNetsumControllerListener(this);
   }

    /*
    * handle the error and update the message view
     */
    public void handleError(Long segmentId, int cause){
     // The cause picks the message: 5 shows AGENTNOTRESPONDING, 2 shows NOSTATISTICS and any other
     // value shows AGENTERROR; in each case the row's counters are zeroed and Lego stops requests
     // for that segment.
     long  segId = segmentId.longValue();
     com.novell.managewise.lsm.netsum.Segment segment = getSegment(segId);
     // An id not found in AllSegments is ignored, and no Lego close is made for it.
     if(segment!=null){
        if(cause==5){
         updateMessageDisplay(segment,strings.getString("AGENTNOTRESPONDING"));
         NetsumLego.close(segId);
        }else if(cause==2){
          updateMessageDisplay(segment,strings.getString("NOSTATISTICS"));
          NetsumLego.close(segId);
        }else {
          updateMessageDisplay(segment,strings.getString("AGENTERROR"));
          NetsumLego.close(segId);
        }
    }

    }
    /**
    * Finds the segment record with the given id in the local list
    */
    public Segment getSegment(long segId){
     // Linear scan: once found is set, later elements are no longer assigned, so the first record
     // with the id wins, and null is returned when none matches.
     boolean found=false;
     Segment segment=null;
     for(int i=0;i<AllSegments.size();i++){
       if(!found){
          segment=(Segment)AllSegments.elementAt(i);
          if(segment.getSegmentID()== segId){
            found=true;
          }
       }
     }
     if(!found) segment=null;
     return segment;
    }
  /**
   * When the cache is updates the netsum gets a record for each segment
   * we update the local cache recs to keep them in sync.
   */
    public synchronized void updateSegmentRec(com.novell.managewise.lsm.netsum.Segment segment){
       // Replaces every record with the same id, not only the first, and re-runs
       // createSegmentDataDefinition for each one, so a status change can start Lego requests or
       // rewrite the message; an unknown id is ignored.
       for(int i=0;i<=AllSegments.size()-1;i++){
        if(((Segment)AllSegments.elementAt(i)).getSegmentID()== segment.getSegmentID()){
          AllSegments.setElementAt(segment,i);
          tracer.out(LSMUtilities.TRACER_DEBUG,
      "Netsum : updating an already existing monitored seg record ");
          createSegmentDataDefinition(segment);
       }
      }
     }
     /*
     * add a segment to the local list and a row for it to the table,
     * as a monitored or a not monitored segment
     */
    public synchronized void addSegmentRec(Segment segment){
      // Appended without a duplicate check, so adding the same id twice gives two records and two
      // table rows.
      AllSegments.addElement(segment);
      tracer.out(LSMUtilities.TRACER_DEBUG,
      "Netsum : This is a new monitored seg rec. but how ???");
      if(segment.isMonitored()){
         updateForMonitoredSegment(segment);
      }else {
         updateForNotMonitoredSegment(segment);
      }
    }
     /**
     *  create the data vector for the table model for the un-monitored segment
     */
   private void updateForNotMonitoredSegment(Segment segment){
        // Row layout used by all row builders: 0 name, 1 media type text, 2 speed, 3 utilization,
        // 4 packets, 5 KB, 6 errors, 7 message, 8 segment id; the model shows only the first
        // eight, so the id is kept but not displayed.
        Object[] rowData = new Object[9];
        rowData[0] = segment.getSegmentName();
        rowData[2] = null;
        rowData[3] = new Integer(0);
        rowData[4] = new Integer(0);
        rowData[5] = new Integer(0);
        rowData[6] = new Integer(0);
        // Status 32768 gets an empty type column through Segment_Not_Found and the CONSOLEERROR
        // message; any other status gets the media type and NOTMONITORED.
        if(segment.getStatus()==32768){
          rowData[1]=getDisplayMediaType(Segment_Not_Found);
          rowData[7] = strings.getString("CONSOLEERROR");
        }else {
         rowData[1]=getDisplayMediaType(segment.getDataLinkType());
         rowData[7] = strings.getString("NOTMONITORED");
        }
        rowData [8] = new Long(segment.getSegmentID());
        // After close the row is not added.
        if(!closeCalled) NetsumDataModel.add(rowData);
   }

  /**
   * create the data vector for the table model
   */
   private void updateForMonitoredSegment(Segment segment){
        // Starts the row as CONNECTING with zero counters; createSegmentDataDefinition then either
        // starts requests or overwrites the message.
        Object[] rowData = new Object[9];
        rowData[0] = segment.getSegmentName();
        rowData[1] = getDisplayMediaType(segment.getDataLinkType());
        rowData[2] = null;
        rowData[3] = new Integer(0);
        rowData[4] = new Integer(0);
        rowData[5] = new Integer(0);
        rowData[6] = new Integer(0);
        rowData[7] = strings.getString("CONNECTING");
        rowData[8] = new Long(segment.getSegmentID());
        if(!closeCalled) NetsumDataModel.add(rowData);
        // Must follow the add, because the speed and message updates it triggers find the row by
        // segment id.
        createSegmentDataDefinition(segment);
   }
  /*
  * checks the current status of the segment and, if it is fine, creates
  * the data definitions to make snmp requests for the segment
  */
    private void createSegmentDataDefinition(Segment  segment){
      int status = segment.getStatus();
      int ifStatus = segment.getMonitoredStatus();
      tracer.out(LSMUtilities.TRACER_DEBUG,
    "Netsum :  before checking whether to send a snmp request ");
      tracer.out(LSMUtilities.TRACER_DEBUG, "Netsum"+
        new StringBuffer(" : LSMII Status got while GetMonitoredSegRec() : ").append(status).toString());
      tracer.out(LSMUtilities.TRACER_DEBUG,
        new StringBuffer("Netsum : IF Status as got from cache : ").append(ifStatus).toString());
      tracer.out(LSMUtilities.TRACER_DEBUG,
        new StringBuffer("Netsum : Standard agent or not   from cache :").append(segment.getStandardAgent()).toString());
      // Requests start only when status is 0 and monitored status is 3; for example, status 0 with
      // monitored status 6 goes to updateDisplay, which leaves the message unchanged because it
      // handles only statuses 32768, 1 and 4.
      if((status==0)&&(ifStatus==3)){
            tracer.out(LSMUtilities.TRACER_DEBUG,
              "Netsum : the poll,LSMII status and if status are fine");
            tracer.out(LSMUtilities.TRACER_DEBUG,
              "Netsum : Can send  a snmp request");
            int mediaType = segment.getDataLinkType();
            long segId =segment.getSegmentID();
            // Speed is filled in first, then Lego is given the media type and id to build its
            // requests for this segment.
            updateSpeedDisplay(segment);
            NetsumLego.createDataDefinitions(mediaType,segId);
      }else {
         tracer.out(LSMUtilities.TRACER_DEBUG,
           "Netsum :  cannot send snmp request update the message coulmn");
         updateDisplay(segment);
      }
    }

    /**update the entry for the speed
   */
  private synchronized void updateSpeedDisplay(Segment segment){
    Vector data =NetsumDataModel.getDisplayData();
    // Only the first row with the segment id is updated; the break ends the scan.
    for(int i=0;i<=data.size()-1;i++){
      Object[] rowData = (Object[])data.elementAt(i);
      if( ((Long)rowData[8]).longValue()
          ==segment.getSegmentID() ){
         int t = segment.getSpeed();
         if(t> 0) {
           // Integer division by 1000000, e.g. 100000000 becomes 100 and 1500000 becomes 1; a
           // speed of 0 or less leaves the speed and message columns as they were.
           int LD  = t/1000000;
           rowData[2] = new Integer(LD);
           rowData[7] = strings.getString("OBTAININGDATA");
         }
         if(NetsumDataModel!=null){
          if(!closeCalled) NetsumDataModel.setElement(i,rowData );
                 break;
         }
      }

    }
 }
    /*
    * update the status text for a segment
    */
    private synchronized void updateMessageDisplay(Segment segment,String msg){
        Vector data =NetsumDataModel.getDisplayData();
        for(int i=0;i<=data.size()-1;i++){
           Object[] rowData = (Object[])data.elementAt(i);
           if( ((Long)rowData[8]).longValue()
            ==segment.getSegmentID() ){
             // Counters are zeroed so that old figures do not stay beside the new message.
             rowData[3] = new Integer(0);
             rowData[4] = new Integer(0);
             rowData[5] = new Integer(0);
             rowData[6] = new Integer(0);
             rowData[7] = msg;
             if(NetsumDataModel!=null){
               if(!closeCalled)NetsumDataModel.setElement(i,rowData);
                break;
               }
             }
       }
    }
    /*
    * this updates the status field for an entry on the table
    */
     private void updateDisplay(Segment  segment){
    Vector data =NetsumDataModel.getDisplayData();
    for(int i=0;i<=data.size()-1;i++){
      Object[] oData = (Object[])data.elementAt(i);
      if( ((Long)oData[8]).longValue()
          ==segment.getSegmentID() ){
               //update the message field with the error
              if(segment.getStatus() ==  32768) {
                System.out.println("in NetSumController::updateDisplay() LSMII_Error");
                oData[7] = strings.getString("CONSOLEERROR");
              }
              else if(segment.getStatus() ==  1) {
                oData[7] = strings.getString("CONNECTING");
             }else if(segment.getStatus() ==  4) {
                 // For monitored status 6 the speed column is refreshed first; that call writes
                 // the same row array, and the message it sets is then replaced by NOSTATISTICS
                 // below.
                 if(segment.getMonitoredStatus()== 6) updateSpeedDisplay(segment);
                 if (segment.getMonitoredStatus() == 0){
                   oData[7] = strings.getString("INTERFACESTATUSUNKNOWN");
                 }else if (segment.getMonitoredStatus() == 1){
                   oData[7] = strings.getString("INTERFACEERROR");
                 }else if (segment.getMonitoredStatus() == 2){
                   oData[7] = strings.getString("INTERFACEINITIALIZING");
                 }else if (segment.getMonitoredStatus() == 4){
                   oData[7] = strings.getString("DRIVERNOTLOADED");
                 }else if (segment.getMonitoredStatus() == 5){
                   oData[7] = strings.getString("INTERFACENOTFOUND");
                 }else if (segment.getMonitoredStatus() == 6){
                   oData[7] = strings.getString("NOSTATISTICS");
                 }else if(segment.getMonitoredStatus()==7){
                   oData[7] = strings.getString("UNSUPPORTEDPIPELINEDADAPTER");
                   }else if(segment.getMonitoredStatus()==8){
                    oData[7] = strings.getString("NOTPROMISCUOUSMODEDRIVER");
                   }else if(segment.getMonitoredStatus()==9){
                    oData[7] = strings.getString("NOTRAWSENDDRIVER");
                   }else if(segment.getMonitoredStatus()==10){
                    oData[7] = strings.getString("UNSUPPORTEDMEDIATYPE");
                   }else if(segment.getMonitoredStatus()==11){
                    oData[7] = strings.getString("NOTLICENSEDINTERFACE");
                   }else if(segment.getMonitoredStatus()==12){
                    oData[7] = strings.getString("INSUFFICIENTAGENTMEMORY");
                   }else if(segment.getMonitoredStatus()==13){
                    oData[7] = strings.getString("CANNOTTURNONPROMISCUOUSMODE");
                   }else if(segment.getMonitoredStatus()==14){
                    oData[7] = strings.getString("UNSUPPORTEDRNSINTERFACE");
                   }else if(segment.getMonitoredStatus()==129){
                    oData[7] = strings.getString("NORESPONSE");
                   }else if(segment.getMonitoredStatus()==130){
                    oData[7] = strings.getString("NOSNMPRESPONSE");
                   }else if(segment.getMonitoredStatus()==131){
                    oData[7] = strings.getString("UNREACHABLE");
                   }else if(segment.getMonitoredStatus()==132){
                    oData[7] = strings.getString("AGENTNOTLOADED");
                   }else {
                     oData[7] = strings.getString("INTERFACEERROR");
                   }
                 }
            if(NetsumDataModel!=null){
              if(!closeCalled) NetsumDataModel.setElement(i,oData );
                break;
            }
          }
    }

  }

 /**
  * update the netsum data model fo the window table with latest data from lego
  */
  public  void handleResponse(Long segmentId,Vector dataVector){
   // The data vector must hold at least four MathDataItem entries in the order packets, KB,
   // utilization, errors; they go to columns 4, 5, 3 and 6, and the message is cleared.
   Vector data =NetsumDataModel.getDisplayData();
    for(int i=0;i<=data.size()-1;i++){
      Object[] rowData = (Object[])data.elementAt(i);
      // A segment id with no row is ignored.
      if( ((Long)rowData[8]).longValue()
          ==segmentId.longValue() ){
             rowData[4] =  ((MathDataItem)dataVector.elementAt(0)).getValue(); //packets
             rowData[5] =  ((MathDataItem)dataVector.elementAt(1)).getValue();//KB
             rowData[3] =  ((MathDataItem)dataVector.elementAt(2)).getValue();//util
             rowData[6] =  ((MathDataItem)dataVector.elementAt(3)).getValue(); // errors
             rowData [7] =""; //clear the message
             if(!closeCalled) NetsumDataModel.setElement(i,rowData );
             break;
             }
          }
   }
   /**
    * Returns the getRmonId value of the first record with segment id l, or 0 when no record
    * matches.
    */
   public long getAgentId(long l){
    long segId=0;
    for(int i=0;i<AllSegments.size();i++){
      if( l==
          ((Segment)AllSegments.elementAt(i)).getSegmentID() ){
          segId =((Segment)AllSegments.elementAt(i)).getRmonId();
          break;
      }
    }
    return segId;
   }

  /**
   * Sets closeCalled first so row writes from other threads stop, then closes the Lego and
   * NetsumRmond helpers, empties the table and drops both references; being synchronized, it
   * cannot interleave with the setup block in run.
   */
  public synchronized void close(){
     closeCalled = true;
     tracer.out(LSMUtilities.TRACER_DEBUG,"jdoe *** close on netsumcontroller");
     tracer.out(LSMUtilities.TRACER_DEBUG,
         new StringBuffer("jdoe *** close on netsumcontroller netsumlego").append(NetsumLego).toString());
     if(NetsumLego!=null){
         NetsumLego.netsumLegoClose();
     }
     tracer.out(LSMUtilities.TRACER_DEBUG,"jdoe out of netsum lego clsoe");
     tracer.out(LSMUtilities.TRACER_DEBUG,
         new StringBuffer("jdoe instance of the netsumrmond is ").append(NetsumRmond).toString());
     if(NetsumRmond!=null){
         NetsumRmond.close();
     }
     tracer.out(LSMUtilities.TRACER_DEBUG,"jdoe out of the netsumrmond close");
     if(NetsumDataModel!=null) NetsumDataModel.removeRows();
     NetsumLego = null;
     NetsumRmond = null;
     tracer.out(LSMUtilities.TRACER_DEBUG,"out of the close");
     }

  /**
   * Shuts down both helpers as close does, but keeps the table rows and the helper references, and
   * is not synchronized.
   */
  public void closeLego() {
    closeCalled = true;
    if(NetsumLego!=null){
        NetsumLego.netsumLegoClose();
    }
    if(NetsumRmond!=null){
       NetsumRmond.close();
    }
  }


   /**tell the primary agent change to lego so that it stops the
    * requests for the segment
    */
    public void primaryAgentChange(Segment segment) {
      // Stops Lego requests for the segment and shows CONNECTING; updateMessageDisplay also zeroes
      // the row's counters.
      if(NetsumLego!=null)NetsumLego.close(segment.getSegmentID());
      updateMessageDisplay(segment,strings.getString("CONNECTING"));
    }
    
    public void handleProxyNotResponding() {
      // Writes to the window's status line, not to any table row.
      netsumView.setStatusText(strings.getString("MWSERVERISNOTRESPONDING"));
    }
    
    public ObjectEntry getOE(int compWinRow){
      // compWinRow must be a valid row index; the segment id in slot 8 of that row is looked up in
      // the shared LSMCache.
      Vector data =NetsumDataModel.getDisplayData();
      Object[] rowData = (Object[])data.elementAt(compWinRow);
      ObjectEntry oe = null;
      Long segmentId = (Long)rowData[8];
      oe = LSMCache.getObjectEntryForSegment(segmentId);
      return oe;
    }

   public void run(){
    // Resets closeCalled and AllSegments so each run starts from a fresh state.
    closeCalled = false;
    AllSegments = new Vector();
    getSegments(); //initialize segments
    // When no segments could be obtained, no table or helpers are set up.
    if(segments==null) return;
    getDataModel();
    NetsumRmond rmond;
    // A close from now on finds both helpers; a closed NetsumRmond skips its segments in init.
    synchronized(this){
    if(closeCalled) return;
    rmond = NetsumRmond = new NetsumRmond(this, LSMCache,segments,tracer,((AbstractMWTabularView)
				   netsumView).shell);
    if(!closeCalled) netsumView.setStatusText(strings.getString("OBTAININGDATA"));
    initLego();
    }
    // init is called outside the lock, so close can run while NetsumRmond is initialising.
    rmond.init();
    // OK replaces the OBTAININGDATA status unless the window was closed in the meantime.
    if(!closeCalled)netsumView.setStatusText(strings.getString("OK"));
   }

  /*
   * returns the display media type string from the resource bundle
   */
  private String getDisplayMediaType (int mtype) {

    // Maps a data link type code to a resource bundle key: codes 12001 to 12022 each have a key,
    // Segment_Not_Found gives an empty string and any other value gives UNKNOWNTYPE.
    if (mtype == 12003) {
      return strings.getString("ETHERNET");
    }
    else if (mtype == 12004) {
      return strings.getString("TOKENRING");
    }
    else if (mtype == 12005) {
      return strings.getString("FDDI");
    }
    else if (mtype == 12010) {
      return strings.getString("PPP");
    }
    else if (mtype == 12001) {
      return strings.getString("UNKNOWN");
    }
    else if (mtype == 12022) {
      return strings.getString("LOCATIONUNKNOWN");
    }
    else if (mtype == 12002) {
      return strings.getString("OTHER");
    }
    else if (mtype == 12006) {
      return strings.getString("ARCNET");
    }
    else if (mtype == 12007) {
      return strings.getString("LOCALTALK");
    }
    else if (mtype == 12008) {
      return strings.getString("SERIAL");
    }
    else if (mtype == 12009) {
      return strings.getString("X25");
    }
    else if (mtype == 12011) {
      return strings.getString("ISDN");
    }
    else if (mtype == 12012) {
      return strings.getString("FRAME_RELAY");
    }
    else if (mtype == 12013) {
      return strings.getString("DIALUP");
    }
    else if (mtype == 12014) {
      return strings.getString("A_56KB_SERIAL");
    }
    else if (mtype == 12015) {
      return strings.getString("HDLC");
    }
    else if (mtype == 12016) {
      return strings.getString("SDLC");
    }
    else if (mtype == 12017) {
      return strings.getString("T1");
    }
    else if (mtype == 12018) {
      return strings.getString("T3");
    }
    else if (mtype == 12019) {
      return strings.getString("ATM");
    }
    else if (mtype == 12020) {
      return strings.getString("SMDS");
    }
    else if (mtype == 12021) {
      return strings.getString("SNA");
    }
    else if (mtype == Segment_Not_Found ) {
       return("");
    }
    else {
      return strings.getString("UNKNOWNTYPE");
    }
  }/// end of function
}

/*
 * Builds the rows of a segment table from a list of console object entries and keeps those rows
 * current from LSMCache events. init walks the list, asks the cache about each object, and hands a
 * Segment per object to the controller listener. Monitored objects get a full row and an update
 * registration. Other objects get a plain unmonitored row or a stub row. handleEvent turns
 * connect, disconnect and primary-agent-change events into fresh Segment objects sent through
 * updateSegmentRec. close sets closeCalled and deregisters the stored monitored rows, so
 * registrations made by init are undone only if they were stored in NetsumSegRec first.
 */
package com.novell.managewise.lsm.netsum;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.cache.LSMCacheEventListener;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.lsm.cache.ObjInfo;
import com.novell.utility.trace.Tracer;

import java.util.Vector;

public class NetsumRmond extends LSMCacheEventListener
										implements LSMCacheConstants {

	private boolean initializing = false;
	/**
	 * Set by close and read on each pass of init's loop, so a close during init skips the segments
	 * not yet handled.
	 */
	private boolean closeCalled = false;

	private Vector segments;
	/**
	 * Holds only the rows kept for close and counted by getNumberofSegments. These are monitored
	 * rows whose query status was not 32768, plus unmonitored rows with objectStatus 0. Stub rows
	 * are never stored here.
	 */
	private Vector NetsumSegRec;
	private Tracer tracer;
	private LSMCache LSMCache;
	/**
	 * Receives every row built here, and also serves as the lock that init holds for each pass of
	 * its loop.
	 */
	NetsumControllerListener intf;
    private Shell shell;

	/**
	 * Keeps the given references as they are; segmentList is not copied, so init reads whatever
	 * the vector holds when it runs.
	 */
	public	NetsumRmond (NetsumControllerListener intf,
			LSMCache cache,
			Vector segmentList,
			Tracer tracer,
            Shell shell
	)
	{
		closeCalled= false;

		this.segments = segmentList;
		LSMCache = cache;
		this.NetsumSegRec = new Vector();

		/** Initialize the Network Summary Snapin interface object */
		this.intf = intf;
		this.tracer = tracer;

        this.shell = shell;
	}

	public void init() {
		MonitoredSegRec mSegRec;
		ObjectEntry oe;
		ObjInfo objInfo;
		Segment segment;
		int status = 0;

		// The size is read once, so entries added to the vector after this point are not visited.
		int seg_size = segments.size();
		tracer.out(LSMUtilities.TRACER_DEBUG,
				"UMA the total number of segments"+seg_size);

		mSegRec  = null;
		// closeCalled is checked on every pass, so a close() during the loop stops further cache
		// queries and registrations. Each pass holds the controller, so the cache's answer to its
		// query updates the segment's row only after the row is added.
		for (int i = 0; i < seg_size; i++) synchronized (intf) {
            tracer.out(LSMUtilities.TRACER_DEBUG,
				"closecalled"+i+"uma"+closeCalled);
			// once closed, the remaining segments are skipped
			if(closeCalled) {
				continue;
            }
			oe = (ObjectEntry) segments.elementAt(i);
			// objectStatus and isMonitored choose one of three rows. A monitored object with
			// status 0 gets a full row, an unmonitored one with status 0 gets a plain row, and any
			// nonzero status gets a stub.
			objInfo = LSMCache.getSelectedLSMObjects(oe);

            if (objInfo.objectStatus == 0 &&
                                objInfo.isMonitored) {
        			segment = new Segment();
                    MonitoredSegRec mSegRecord = new MonitoredSegRec();
                    // The cache fills mSegRecord and keeps this object as the listener for the
                    // answer. The returned status both gates registration and becomes the row's
                    // status.
                    status = LSMCache.queryRMONInfo(objInfo, mSegRecord,
                                                3, this);
                    tracer.out(LSMUtilities.TRACER_DEBUG,
                      "Netsum  : status returned by Cache for a MonSegRec "+status);
                    // Registration happens only when the segment will be kept for close().
                    if (status != 32768)
                    LSMCache.registerUpdateWnd(this,
                                mSegRecord.segID, mSegRecord.rmonID, true);

                    if (status != 32768)
                    {
                        //Update the segment window ONLY if Segment has been monitored
                        segment.setSegmentID(mSegRecord.segID);
                        segment.setMonitoring(true);
                        segment.setSegmentName(mSegRecord.segName);
                        segment.setDataLinkType(mSegRecord.dataLinkType);
                        segment.setProtocolProperties(mSegRecord.
                                                    getProtocolProperties());
                        segment.setSpeed(mSegRecord.ifSpeed);
                        segment.setAgentVersion(mSegRecord.version);
                        segment.setIndex(mSegRecord.statIndex);
                        segment.setPStatIndex(mSegRecord.stdTRPStatIndex);
                        segment.setMLStatIndex(mSegRecord.stdTRMLStatIndex);
                        // The low bit of rmonType marks a non-standard agent. For example,
                        // rmonType 3 gives setStandardAgent(false), while 2 gives true.
                        if ((mSegRecord.rmonType & 1) !=0)

                            segment.setStandardAgent(false);
                        else
                            segment.setStandardAgent(true);
                        segment.setMonitoredStatus(mSegRecord.ifStatus);
                        segment.setStatus(status);
                        segment.setRmonId(mSegRecord.rmonID);
                        tracer.out(LSMUtilities.TRACER_DEBUG,
                            "added segment with id ****"+
                            mSegRecord.segID+"name**"+mSegRecord.segName);
                        // The row is stored before it is handed to the controller, so close can
                        // later deregister it with the segment ID and RMON ID set here.
                        NetsumSegRec.addElement (segment);
                        intf.addSegmentRec(segment);
                    }
                    else {
                        //Add a stub entry carrying only the name and status
                        Segment seg = new Segment();
                        seg.setSegmentName(shell.getDisplayName(oe));
                        seg.setStatus(status);
                        intf.addSegmentRec(seg);
                    }
			}

			//Add the segments which are yet to be saved( not registered) to table
			else if(objInfo.objectStatus == 0 )
            {
				// No query or registration happens here. monitoring stays false, so close skips
				// this row even though it is stored.
				segment	= new Segment();
				segment.setMonitoring(false);
				segment.setSegmentID(objInfo.objId);
				segment.setSegmentName(objInfo.objName);
				segment.setDataLinkType(objInfo.dataLinkType);
				NetsumSegRec.addElement(segment);
				intf.addSegmentRec(segment);
			}

			//Add the segments which have bad name and are not monitored yet , add to table
			else {
				segment = new Segment();
				segment.setSegmentName(shell.getDisplayName(oe));
				// This is the same status value as a stub row from a failed query, so the
				// controller sees both kinds of stub alike.
				segment.setStatus(32768);
                intf.addSegmentRec(segment);
			}
		}

        tracer.out(LSMUtilities.TRACER_DEBUG, "Netsum : number of segments :" +
                   NetsumSegRec.size());
	}

	/**
	 * get the number of LSM objects in the segment list.
	 */
	public int getNumberofSegments(){

        // Counts only the stored rows, so stub rows shown in the table are left out.
        return NetsumSegRec.size();
	}


	/**
	*handles the event received from the LSMCache
	*/
	public void handleEvent(int eventType, Object[] eventData){
		// For event types 1 and 2, eventData[1] must be a MonitoredSegRec. For type 4,
		// eventData[0] must be a Long segment ID. Any other type is traced and ignored.
		Segment segment;

		tracer.out(LSMUtilities.TRACER_DEBUG,
						"Netsum : Event recieved from LSMCache : "+
						eventType);

		// Connected
		if (eventType == 1) {

			MonitoredSegRec mSegRec = (MonitoredSegRec) eventData[1];

		tracer.out(LSMUtilities.TRACER_DEBUG,
							"Netsum : In the handle event data link type : "+mSegRec.dataLinkType);
            tracer.out(LSMUtilities.TRACER_DEBUG,
                    "Netsum : In the handle event segid  if connected: "+ mSegRec.segID+"name**"+mSegRec.segName );

		// A new Segment is built instead of changing the stored one, so connect and disconnect
		// events leave NetsumSegRec untouched.
		segment = new Segment();
			segment.setMonitoring(true);
			segment.setSegmentID(mSegRec.segID);
			segment.setSegmentName(mSegRec.segName);
			segment.setDataLinkType(mSegRec.dataLinkType);
			segment.setSpeed(mSegRec.ifSpeed);
			segment.setAgentVersion(mSegRec.version);
			segment.setIndex(mSegRec.statIndex);
			segment.setPStatIndex(mSegRec.stdTRPStatIndex);
			segment.setMLStatIndex(mSegRec.stdTRMLStatIndex);
			segment.setProtocolProperties(mSegRec.
                                                        getProtocolProperties());
			if ((mSegRec.rmonType & 1) !=0)
				segment.setStandardAgent(false);
			else
				segment.setStandardAgent(true);
			segment.setMonitoredStatus(mSegRec.ifStatus);
			// A connect event gives the row status 0; the disconnect branch below fills the same
			// fields but sets status 4.
			segment.setStatus(0);
			segment.setRmonId(mSegRec.rmonID);

                intf.updateSegmentRec(segment);
			return;
		}

		// Disconnected
		if (eventType == 2) {
			MonitoredSegRec mSegRec = (MonitoredSegRec) eventData[1];

            tracer.out(LSMUtilities.TRACER_DEBUG,
                "Netsum : In the handle event segid if not connected: "+
                mSegRec.segID+"name**"+mSegRec.segName);

			segment = new Segment();
			segment.setMonitoring(true);
			segment.setSegmentID(mSegRec.segID);
			segment.setSegmentName(mSegRec.segName);
			segment.setDataLinkType(mSegRec.dataLinkType);
			segment.setSpeed(mSegRec.ifSpeed);
			segment.setAgentVersion(mSegRec.version);
			segment.setIndex(mSegRec.statIndex);
			segment.setPStatIndex(mSegRec.stdTRPStatIndex);
			segment.setMLStatIndex(mSegRec.stdTRMLStatIndex);
			segment.setProtocolProperties(mSegRec.
                                                        getProtocolProperties());
			if ((mSegRec.rmonType & 1) !=0)
				segment.setStandardAgent(false);
			else
				segment.setStandardAgent(true);
			segment.setMonitoredStatus(mSegRec.ifStatus);

			segment.setStatus(4);
			segment.setRmonId(mSegRec.rmonID);

                intf.updateSegmentRec(segment);
			return;
		}

		//event to tell the Gui that primary agent has changed
		if (eventType == 4) {
			invalidate();
			MonitoredSegRec mSegRec = new MonitoredSegRec();
			int ro;
			long segID = ((Long)eventData[0]).longValue();
			segment = new Segment();
			//De register  the RMOND of last agent
			long agentID = intf.getAgentId(segID);
			LSMCache.deregisterUpdateWnd(this,segID,agentID);

			// mSegRec is filled for the new primary agent, and the returned value ro becomes the
			// row's status.
			ro = LSMCache.getMonitoredSegRec(segID,LSMCache.getPrimaryAgentId(segID),mSegRec, 3, this);

			//Register the rmond information with segID and new primary rmonID
			LSMCache.registerUpdateWnd(this, mSegRec.segID, mSegRec.rmonID, true);
			// Stored rows take the new RMON ID so that close deregisters the new registration
			// instead of the old one.
			for (int i = 0; i < NetsumSegRec.size(); i++) {
				Segment stored = (Segment) NetsumSegRec.elementAt(i);
				if (stored.getSegmentID() == segID)
					stored.setRmonId(mSegRec.rmonID);
			}

			segment.setMonitoring(true);
			segment.setSegmentID(mSegRec.segID);
			segment.setSegmentName(mSegRec.segName);
			segment.setDataLinkType(mSegRec.dataLinkType);
			segment.setSpeed(mSegRec.ifSpeed);
			segment.setAgentVersion(mSegRec.version);
			segment.setIndex(mSegRec.statIndex);
			segment.setPStatIndex(mSegRec.stdTRPStatIndex);
			segment.setMLStatIndex(mSegRec.stdTRMLStatIndex);
			segment.setProtocolProperties(mSegRec.
                                                        getProtocolProperties());
			if ((mSegRec.rmonType & 1) !=0)
				segment.setStandardAgent(false);
			else
				segment.setStandardAgent(true);
			segment.setMonitoredStatus(mSegRec.ifStatus);
			segment.setStatus(ro);
			segment.setRmonId(mSegRec.rmonID);
				// The controller hears about the agent change first and then gets the refreshed
				// row.
				intf.primaryAgentChange(segment);
                intf.updateSegmentRec(segment);
		}

	}//end of method handle event

	public Vector getSegmentRec()
	{
		// Returns the live vector, so changes a caller makes also change what close deregisters
		// and what getNumberofSegments counts.
		return NetsumSegRec;
	}



	public void close() {
		tracer.out(LSMUtilities.TRACER_DEBUG,
                        "uma close called on netsum rmond");
		// The flag is set before deregistering, so any init loop still running stops making new
		// registrations.
		closeCalled = true;
		Segment segRec;
    		MonitoredSegRec monSegRec;

		for(int i=0; i < NetsumSegRec.size(); i++) {
			segRec = (Segment) NetsumSegRec.elementAt(i);

			// Only stored rows flagged as monitored are deregistered, using the segment ID and
			// RMON ID kept on each row.
			if(segRec.isMonitored()){
				//Deregister the update events corresponding to each segment
                            LSMCache.deregisterUpdateWnd(this,segRec.getSegmentID(), segRec.getRmonId());
			}
		}
		monSegRec = null;
	}//end of close

}	//end of NetSum

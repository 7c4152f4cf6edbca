package com.novell.managewise.lsm.cache;

import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.daemon.Daemon;

/* This class is used to implement the event listener interface for the
 * Daemon events. This will be used to implement to get the appropriate
 * control Indices from the daemon and to handle the events from the
 * daemon
 */
public class DaemonEventListener  extends LSMCacheEventListener implements LSMCacheConstants {

	public DaemonRequest daemonRequest ;
	public Daemon daemon;
	public IfInfo[] ifInfo;
	/**
	 * Constructor to initialize all the fields
	 *   which we get from the daemonrequest object
	 * @param daemonRequest
	 * @param ifInfo
	 * @param daemon
	 */
	public DaemonEventListener (DaemonRequest daemonRequest,IfInfo[] ifInfo,Daemon daemon){
		this.daemonRequest = daemonRequest;
		this.ifInfo = ifInfo;
		this.daemon = daemon;
	}

	/**
	 * Only error code 29 is handled; every other code is traced and ignored.
	 */
	public void handleEvent(int errorCode, Object[] args) {
			    LSMCache.tracer.out(LSMUtilities.TRACER_DEBUG," UMA in the handle event of the daemoneventlistener"+errorCode);
				switch(errorCode) {
				case 29:
					// When args[0] is 2, both args[0] and the segment record's ifStatus are set to
					// 130 before the event is sent.
					if(((Integer)args[0]).intValue()==2){
						// mark the segment as lost and notify the client if its request is still valid
						args[0] = new Integer(130);
						((MonitoredSegRec)args[1]).ifStatus = 130;
						LSMEvent loseEvent = new LSMEvent(2,args, daemonRequest);
						// The event reaches the client only when this request's id still equals
						// the client's current validity value; otherwise it is dropped.
						if(daemonRequest.requestId ==
							daemonRequest.LSMClient.getValidity())
						LSMCache.notifyHandler.notifyEvent(loseEvent);
				    }
				    else{
						// For other values of args[0], indices are requested from the daemon again
						// for the same rmon and segment, using this request's control indices.
						MonitoredSegRec targetInfo = (MonitoredSegRec)args[1];
				    	daemon.getIndices(targetInfo.rmonID, targetInfo.segID,ifInfo,
				    			targetInfo,daemonRequest.controlIndices,daemonRequest);
				    }
				    break;
			    }
			}
}

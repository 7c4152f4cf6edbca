/*
 * Creates a trace's filter entries on the probe, on a separate thread when started. setCapture
 * builds a FilterSetup for the trace. Only if setupFilters succeeds does it mark the trace state
 * 4, re-enable the set-up dialog and retitle it to capture status. run discards the result, while
 * execute does the same work on the calling thread and returns it.
 */
package com.novell.managewise.lsm.tracecapture.gui;

import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.tracecapture.filtersetup.FilterSetup;
import com.novell.managewise.lsm.tracecapture.snapins.TCCommonInfo;
import com.novell.managewise.lsm.tracecapture.traces.Trace;

public class FilterSetupThread extends Thread
{
	private SetupDialog setupDialog_;
	private Trace currTrace_;
	
	public FilterSetupThread( SetupDialog sd, Trace trc )
	{
		TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG,
			"FilterSetupThread is running ...");
		setupDialog_ = sd;
		currTrace_ = trc;
	}

	/*
	 * The method to set up the filter
	 */
	private boolean setCapture() 
	{
		TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, " Creating entries on the Probe ... ");

		currTrace_.filtInst = new FilterSetup();
		// On failure the state, dialog and title are left as they were.
		if ( !currTrace_.filtInst.setupFilters(currTrace_) ) 
			return false;

		currTrace_.state = 4;
		TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, " Creation of entries on the Probe is Done");
		/* Enable The UI To Allow User To Deal With Task Completion */
		setupDialog_.enableUI(true);
		setupDialog_.setDisplayTitle(TCCommonInfo.tcProp_.getString("TC_CAPTURE_STATUS"));
		return true;
	}
	public boolean execute() 
	{
		return setCapture();
	}	

	public void run() {
		setCapture();
	}
}

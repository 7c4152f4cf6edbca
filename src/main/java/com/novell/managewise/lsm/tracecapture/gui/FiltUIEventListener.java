/*
 * Handles the buttons of the trace-capture set-up form. On OK it creates a named trace on the
 * segment, copies each pane's selections into it, looks up the monitored segment record and shows
 * a status dialog. It then starts a FilterSetupThread to create the entries on the agent, but only
 * when that lookup reported no error. The listener keeps the current trace and the set-up dialog
 * across presses, so a later OK deletes the previous trace, reuses the dialog and first removes
 * the buffer and filter entries whose indices the dialog holds. Clear All resets the panes, Cancel
 * returns to the dialog or restores the panes from the trace, and Help opens help.
 */
package com.novell.managewise.lsm.tracecapture.gui;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCacheConstants;
import com.novell.managewise.lsm.tracecapture.filtersetup.FilterSetupUtils;
import com.novell.managewise.lsm.tracecapture.snapins.TCCommonInfo;
import com.novell.managewise.lsm.tracecapture.traces.Segment;
import com.novell.managewise.lsm.tracecapture.traces.Trace;
import com.novell.utility.nmsgbox.NMsgBox;
import com.novell.utility.trace.Tracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * ABSTRACT:
 * The event listener for the set-up UI.
 */
public class FiltUIEventListener implements ActionListener, 
	FilterLayoutConstants, LSMCacheConstants
{
	
	/**
	 * Form whose panes are read on OK and reset or restored on Clear All and Cancel; it is
	 * disposed at the end of each handled OK or Cancel.
	 */
	private FilterUI  	uiInstance_;
	/**
	 * Segment that owns the traces; all trace creation, lookup and deletion in this listener go
	 * through it.
	 */
	private Segment		currSeg_;
	/**
	 * Trace built by the last accepted OK; null until then, and set back to null when station
	 * input is rejected. getTraceName deletes it from the segment before creating a replacement.
	 */
	private Trace		currTrace_;
	/**
	 * Created on the first OK that gets past station input and reused afterwards; whether it is
	 * null decides if OK builds a new dialog or cleans up and reinitialises this one, and if
	 * Cancel just reshows it.
	 */
	private SetupDialog captSetupDialog_;
	/**
	 * Copied into each new trace and passed to a newly built set-up dialog; it stays null when the
	 * two-argument constructor is used.
	 */
	private ObjectEntry oe_; /* Netware object that is being monitored */

	/**
	 * @class FiltUIEventListener.CaptureStatusThread
	 * The Thread spawned to show the Setup Dialog with the
	 * summary of the user inputs.
	 */

	public static class CaptureStatusThread extends Thread 
	{ 
		/**
		 * Listener whose current trace supplies the segment and agent names; those are read when
		 * run starts, not when the thread is built.
		 */
		private FiltUIEventListener outer;
		private SetupDialog		setup_dialog;
		/**
		 * Four summary strings in the order stations, capture, buffer, protocols, as filled by
		 * actionPerformed.
		 */
		private String[]		summary_desc;

		public CaptureStatusThread( FiltUIEventListener fist, 
				SetupDialog sd, String[] desc )
		{
			outer = fist;
			TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, 
					"Capture Status thread is instantiated");
			summary_desc = desc;
			setup_dialog = sd;
		}
		/**
		 * Calls compose before filling in the segment, agent and summary, then launches the
		 * dialog; the icon is skipped when loading returns null. It reads the listener's trace
		 * directly, so that trace's monitored segment record must already be set when the thread
		 * starts, as actionPerformed does.
		 */
		public void run() {
			TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, 
					"Capture Status thread is running ...");
			setup_dialog.compose();
			setup_dialog.setSegment(
					outer.currTrace_.monSegRec.segName);
			setup_dialog.setAgent(outer.currTrace_.monSegRec.agentName);
			setup_dialog.setDesc(summary_desc);
			ImageIcon img = LSMUtilities.loadIcon(this.getClass(),
				"/com/novell/managewise/lsm/images/TraceCaptureBig17.gif");
				if( img != null ) { // Add the image to the frame
					setup_dialog.setIconImage(img.getImage());
				} 
			setup_dialog.launchDialog();
		}
	}
	/*
	 *	Constructor for the listener. 
	 *
	 *	Params :	ui - Instance of the UI.
	 *				seg - Instance of the Segment class that is the parent.
	 */
	public FiltUIEventListener(FilterUI ui, Segment seg)
	{                               
		uiInstance_ = ui;
		currSeg_    = seg;
	}
	
	/* 
	 * Constructor that also takes the monitored object.
	 */
	public FiltUIEventListener(FilterUI ui, Segment seg, ObjectEntry oe)
	{                               
		uiInstance_ = ui;
		currSeg_    = seg;
		oe_				= oe;
	}

	/*
	 *	Determines if the Segment can be polled.
	 * 	returns  : always true.
	 */
	public boolean checkSegmentPollable()
	{
		return true;
	}
 
	/*
	 *  Reads the trace name from the UI and creates a new trace with it.
	 *  returns 0, if no more traces are allowed on the segment.
	 *  returns 1, if the name is empty or a trace with that name exists.
	 *  returns 2, once the trace is created.
	 */
	private int getTraceName() 
	{
		NMsgBox nmsgRelUse = null;

		/* Get the Name of the trace. */
		String traceName = uiInstance_.getTraceName();
		// An empty name is rejected with a message before any existing trace is touched, so the
		// previous trace is kept.
		if ( traceName.length() == 0 ) {
			new NMsgBox(TCCommonInfo.shell.getShellFrame(),
				TCCommonInfo.tcProp_.getString("TC_TRACE_CREATION_ERROR"),
				TCCommonInfo.tcProp_.getString("TC_ENTER_A_VALID_TRACE_NAME"),
				3).launch();
			return 1;
		}					
		if ( traceName.length() == 0 )
			TCCommonInfo.tracer_.out(Tracer.BRIEF, "Trace name is empty string");

		// The trace from an earlier OK is deleted before the new one is created, so it is already
		// gone even when creation below then fails.
		if(currTrace_ != null)
			currSeg_.deleteTrace(currTrace_.getName(), false);
										
		// createNewTrace codes are mapped to this method's own: 3 (limit reached) becomes 0, 2
		// (duplicate name) becomes 1, and any other code is taken as success and becomes 2.
		int retVal = currSeg_.createNewTrace(traceName, null);

		if (retVal == 3) {
			new NMsgBox(TCCommonInfo.shell.getShellFrame(), 
				TCCommonInfo.tcProp_.getString("TC_TRACE_CREATION_ERROR"),
				TCCommonInfo.tcProp_.getString(
					"TC_EXCEEDED_THE_MAX_TRACES_ON_A_SEGMENT"),
				3).launch();
			return 0;
		} else if(retVal == 2) {
			new NMsgBox(TCCommonInfo.shell.getShellFrame(),
				TCCommonInfo.tcProp_.getString("TC_TRACE_CREATION_ERROR"),
				TCCommonInfo.tcProp_.getString("TC_TRACE_WITH_THE_SAME_NAME_ALREADY_EXITS"),
				3).launch();
			return 1 ;
		}
	
		/* Now, get the trace */
		currTrace_ = currSeg_.getTrace(traceName);
		return 2 ;
	}

	/*
	 *	Basic processing for the user's selections.
	 *  Create a Trace for holding the info.
	 */
	public void actionPerformed(ActionEvent event)
	{
		int retVal = 0;		/* Return values from functions */

		// The action command must be a decimal string; a non-numeric command makes Integer.valueOf
		// throw NumberFormatException, and a number matching no button constant is ignored.
		switch(Integer.valueOf(event.getActionCommand()).intValue()) 
        {
		case OK_BUTTON_COMMAND: {
			/* Check If A Trace Capture Is Already In Progress */
			if(currTrace_!=null && currTrace_.tdRef_!=null){
				// While the previous trace's display is visible, the user must answer Yes before
				// its buffer is thrown away; any other answer returns with nothing changed.
				if(currTrace_.tdRef_.isVisible()){
					/* Ask before throwing out the old buffer */
					if(new NMsgBox(TCCommonInfo.shell.getShellFrame(), 
						currTrace_.getName(),
						TCCommonInfo.tcProp_.getString("TC_BUFFER_DELETION_QUERY"),
						0).launch() != NMsgBox.YES)
						return;
				}
			} 
			boolean monstatus = checkSegmentPollable();
			if(!monstatus) {
				TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG,
					"Segment Not Polled. To continue, turn it on");
				return;
			}
			/* GET the traceName */
			if ((retVal = getTraceName()) == 0) {
				// Trace limit reached: the form is closed. On 1 (empty or duplicate name) the form
				// stays open so the user can correct the name.
				uiInstance_.dispose();
				return ;
			} else if(retVal == 1)
				return ;
			
			// Slots follow the dialog's summary order: 0 stations, 1 capture, 2 buffer, 3
			// protocols.
			String[] summary_desc = new String[4];

			/* Get Values from the Stations Pane */
			StationsPane.UserSelection staUS = (StationsPane.UserSelection)
				uiInstance_.stations_.getUserInputs();
			if( staUS == null ) {
				/* No station selections: drop the new trace */
				currSeg_.deleteTrace(currTrace_.getName(), false);
				currTrace_ = null;
				return ;
			}
			// State 2 is set only once station input has been accepted; FilterSetupThread moves it
			// to 4 after the probe entries exist.
			currTrace_.state = 2 ;

			currTrace_.leftAddress 	= staUS.leftAddress;
			currTrace_.direction    = staUS.direction;
			currTrace_.rightAddress	= staUS.rightAddress;
			summary_desc[0] = staUS.getSummaryString();
			
			/* Get Values from the Protocols Pane */	
			ProtocolsPane.UserSelection protUS = (ProtocolsPane.UserSelection)
			uiInstance_.protocols_.getUserInputs();
			// Both the unselected and the selected protocol lists are stored so Cancel can restore
			// the pane from them.
			currTrace_.unselectedProtos  = protUS.availableProtocols_;
			currTrace_.selectedProtos  = protUS.selectedProtocols_;
			summary_desc[3] = protUS.getSummaryString();
			
			/* Get Values from the Capture Pane */
			CapturePane.UserSelection capUS = (CapturePane.UserSelection) 
			uiInstance_.capture_.getUserInputs();
			currTrace_.captIndex = capUS.choice;
			summary_desc[1] = capUS.getSummaryString();

			/* Get Values from the Buffer Pane */
			BufferPane.UserSelection buffUS = (BufferPane.UserSelection)
			uiInstance_.buffer_.getUserInputs();
			currTrace_.buffIndex = buffUS.select;
			summary_desc[2] = buffUS.getSummaryString();

			/* Get the values from the size pane */
			SizePane.UserSelection sizeUS = (SizePane.UserSelection)
				uiInstance_.size_.getUserInputs();
			// A buffer size of 0 is replaced with the pane minimum, and a negative size other than
			// -1 with the pane default; the pane is then read again so the corrected values are
			// used. For example 0 becomes the minimum, -5 becomes the default and -1 stays -1.
			int slice = sizeUS.buffer;
			if (slice == 0) {
				uiInstance_.size_.setBuffMinimum();
				sizeUS = (SizePane.UserSelection) uiInstance_.size_.getUserInputs();
			} else if (slice < 0 && slice
				!= -1) {
				uiInstance_.size_.setBuffDefault();
				sizeUS = (SizePane.UserSelection) uiInstance_.size_.getUserInputs();
			}

			// The slice size is checked on its own: zero or negative becomes the pane default,
			// re-read from the pane as above.
			slice = sizeUS.slice;
			if (slice <= 0) {
				uiInstance_.size_.setSliceDefault();
				sizeUS = (SizePane.UserSelection) uiInstance_.size_.getUserInputs();
			}

			currTrace_.bufferSize = sizeUS.buffer;
			currTrace_.sliceSize = sizeUS.slice;
				
			currTrace_.object = oe_;
			
			int status = 0;
			StringBuffer caption = null;
			// Looking up the segment record, building the caption and binding the dialog to the
			// trace all run while holding the trace's monitor.
			synchronized(currTrace_) {
				Segment.getMonitoredSegRecReturnValue monSegRecReturn 
					= currSeg_.getMonitoredSegRec(currTrace_);

				currTrace_.monSegRec = monSegRecReturn.monSegRec;
				TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG,
				 new StringBuffer(" The agent: "). 
				 append(currTrace_.monSegRec.agentName).toString());
				caption = new StringBuffer(currTrace_.getName());
				caption.append(" - ");
				
				// A nonzero status registers the trace with the cache and picks the caption
				// suffix: 8, 32768, 4 and 1 map to the agent, interface, not-monitored and
				// connecting messages, and other codes add nothing. Status stays nonzero, so no
				// FilterSetupThread is started below.
				if(monSegRecReturn.status!= 0) {
					TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG,
					"Registering with lsmcache for primary change");					
					currTrace_.registerWithLSMCacheForCreation();
					status = monSegRecReturn.status ;
					switch(status) {
					    case 8: {
							caption.append(LSMUtilities.getErrorString("SB_AGENT_ERROR"));
							break;
							}
						case 32768: {
							caption.append(LSMUtilities.getErrorString("SB_IF_ERROR"));
							break;
							}
						case 4: {
							caption.append(LSMUtilities.getErrorString("SB_NOT_MONITORED"));
							break;
							}
						case 1: {
							caption.append(LSMUtilities.getErrorString("SB_CONNECTING"));
							break;
							}
						default: {
							break;
						}
					}
				} else { // No Error
					caption.append(TCCommonInfo.tcProp_.getString(
						"TC_SETTING_ENTRIES_ON_AGENT"));
				}
				// First time: a new dialog is built and shown from a separate CaptureStatusThread.
				// Later times: the entries whose indices the dialog still holds are removed first,
				// then the same dialog is reinitialised for the new trace and shown directly.
				if(captSetupDialog_ == null)  {
					captSetupDialog_ = new SetupDialog(uiInstance_,
									caption.toString(), currSeg_, currTrace_,
									oe_);
					currTrace_.setupDialog_ = captSetupDialog_;
					new CaptureStatusThread(this, captSetupDialog_,
						summary_desc).start();
				} else {
					cleanupFilterBuffer();	
					currTrace_.setupDialog_ = captSetupDialog_;
					captSetupDialog_.initializeSetup(caption.toString(), 
						currTrace_);
					captSetupDialog_.setDesc( summary_desc );
					captSetupDialog_.launchDialog();
					uiInstance_.dispose();
					captSetupDialog_.show();
					captSetupDialog_.requestFocus();
				}
			}
			// Filter entries are created on the agent only when the segment record came back
			// without error.
			if(status == 0) {
				new FilterSetupThread(captSetupDialog_, 
					currTrace_).start();
			}
			uiInstance_.dispose();
			break;
		}
		// Only the panes are reset; the current trace and dialog are kept.
		case CLEARALL_BUTTON_COMMAND: {
			uiInstance_.stations_.initWithDefaults();
			uiInstance_.protocols_.initWithDefaults();
			uiInstance_.capture_.initWithDefaults();
			uiInstance_.buffer_.initWithDefaults();
			uiInstance_.size_.initWithDefaults();
			break;
		}
		case CANCEL_BUTTON_COMMAND: {
			// When a dialog is already built, Cancel only returns to it. Otherwise, if a trace
			// exists, the panes and name are first set back to that trace's saved values, so the
			// form holds the last accepted settings.
			if(captSetupDialog_ != null) {
					uiInstance_.dispose();
					captSetupDialog_.show();
					captSetupDialog_.requestFocus();
					break;
			} else if( currTrace_ != null ) {
 					/* Restore the UI from the current trace */
 					uiInstance_.stations_.initTrace(
						currTrace_.leftAddress,
 						currTrace_.direction,
						currTrace_.rightAddress);
		
					/* Initialize UI With Saved Protocol Selections */
					uiInstance_.protocols_.initTrace(currTrace_.unselectedProtos,
						currTrace_.selectedProtos);

					uiInstance_.capture_.initTrace(currTrace_.captIndex);
					uiInstance_.buffer_.initTrace(currTrace_.buffIndex);
					uiInstance_.size_.initTrace(currTrace_.bufferSize,
						currTrace_.sliceSize);
					uiInstance_.setTraceName(currTrace_.getName());	
			}
			uiInstance_.dispose() ;
			break ;
		}
		case HELP_BUTTON_COMMAND: {
			if (uiInstance_ != null ) {
				LSMUtilities.launchHelp(TCCommonInfo.shell, 
					"packetcapturesetup", uiInstance_);
				}
			break ;
		}
		}	
	}

	/**
	 * Performs one synchronous set of an integer value on the variable named by oid and index,
	 * using the given protocol properties. It returns the agent's error status, where 0 means
	 * success, -1 when the proxy does not respond, and -1000 when the definition is uninitialised
	 * or no proxy address is set.
	 */
	public int Set(int value,String oid,int index,Properties props)
	{
		SnmpIdentifier ident = new SnmpIdentifier(oid, index,
				1); 
			IntegerDataItem item = new IntegerDataItem(ident);
			TextDataDefinition defn = new TextDataDefinition();
			defn.setDataItem(item);
			defn.setProtocolProperties (props);
			item.setValue(new Integer(value));
			try {
				defn.syncSetAgentData();
				return defn.getErrorStatus();					
			}
			catch( UninitializedDataDefinitionException ed) {
					TCCommonInfo.tracer_.out( LSMUtilities.TRACER_DEBUG,
					ed.getMessage());
			}
			catch( ProxyAddressNotSetException ed) {
					TCCommonInfo.tracer_.out( LSMUtilities.TRACER_DEBUG,
					ed.getMessage());
		   }
		   catch( ProxyNotRespondingException ed) {
					TCCommonInfo.tracer_.out( LSMUtilities.TRACER_DEBUG,
					ed.getMessage());
					return -1;
			}
			return -1000;
	}

	/**
	 * Needs a current trace with a segment record and an existing set-up dialog. It writes 4 to
	 * the buffer-control entry at the dialog's bufferControlIndex, then to each filter row index
	 * the dialog recorded. Each outcome is only logged, so a failed removal neither stops the loop
	 * nor reaches the caller.
	 */
	public void cleanupFilterBuffer(){
		Properties props = FilterSetupUtils.buildProtocolProperties(
					currTrace_.monSegRec);
		// The instance is named by appending the index to the fixed prefix; for example index 7
		// gives the prefix followed by 7.
		String bufstrOid= new StringBuffer(".1.3.6.1.2.1.16.8.1.1.13.")
		.append(captSetupDialog_.bufferControlIndex).toString();
		OID  bufferOid =new OID(bufstrOid,1);
		/*To destroy the buffer entry*/
		int indexStatus = Set(4, 
				bufferOid.toString(), 1, props);
		if (indexStatus == 0) {
			TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG,
				  new StringBuffer("Him Cleanup of BufferControlIndex ")
				.append(bufferOid.toString()).append(" is successful......\n")				        .toString());
		}else {
			// Status codes are named only for the log: 1 to 5 and -1 (what Set returns when the
			// proxy does not respond) get names. Any other value, including -1000, is logged as
			// generic.
			switch(indexStatus){
				case 1:{ 
					TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, 
			" TOO_BIG !!! while cleanup of BufferControlIndex ......\n");
					break ;
				}
				case 2:{
					TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, 
			" NO_SUCH_NAME !!! while cleanup of BufferControlIndex ......\n") ;
					break;
				}
				case 3:{
					TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, 
			" BAD_VALUE !!! while cleanup of BufferControlIndex ......\n") ;
					break;
				}
				case 4:{
					TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, 
			" READ_ONLY !!! while cleanup of BufferControlIndex ......\n") ;
					break;
				}
				case -1:{
					TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, 
			" PROXY_ERROR !!! while cleanup of BufferControlIndex ......\n");
					break;
				}
				case 5:{
					TCCommonInfo.tracer_.out( LSMUtilities.TRACER_DEBUG, 
			" AGENT_TIMEOUT !!! while cleanup of BufferControlIndex ......\n") ;
					break;
				}
				default:{
					TCCommonInfo.tracer_.out( LSMUtilities.TRACER_DEBUG, 
			" GENERIC ERROR !!! while cleanup of BufferControlIndex ......\n");
					break;
				}
			}
		} /* end of else */
		/*To destroy filter entries*/
		int filtersCreatedCount = captSetupDialog_.filterRowsIndices.size();
		// One set is sent per recorded filter index, in recorded order, and an empty list sends
		// nothing. Each row index is appended to the filter prefix the same way as the buffer
		// index.
		for(  int k=0; k < filtersCreatedCount; k++ ) {
			int filterIndex =((Integer) 
				captSetupDialog_.filterRowsIndices.elementAt(k)).intValue();
			String filstrOid= new StringBuffer(".1.3.6.1.2.1.16.7.1.1.11.")
				.append(filterIndex).toString();
			OID  filterOid =new OID(filstrOid,1);
			indexStatus = Set(4, 
				filterOid.toString(), 1, props);
			if (indexStatus == 0) {
				TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG,
					  new StringBuffer("Him Cleanup of FilterIndex ")
					.append(filterOid.toString()).append
					 (" is successful......\n").toString());
			}else {
				switch(indexStatus){
					case 1:{ 
						TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, 
					new StringBuffer(" TOO_BIG !!! while cleanup of FilterIndex ")
					.append(filterOid.toString()).append(" ......\n").toString());
					
						break ;
					}
					case 2:{
						TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, 
					new StringBuffer(" NO_SUCH_NAME !!! while cleanup of FilterIndex ")
					.append(filterOid.toString()).append(" ......\n").toString());
					
						break;
					}
					case 3:{
						TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, 
					new StringBuffer(" BAD_VALUE !!! while cleanup of FilterIndex ")
					.append(filterOid.toString()).append(" ......\n").toString());
					
						break;
					}
					case 4:{
						TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, 
					new StringBuffer(" READ_ONLY !!! while cleanup of FilterIndex ")
					.append(filterOid.toString()).append(" ......\n").toString());
					
						break;
					}
					case -1:{
						TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, 
					new StringBuffer(" PROXY_ERROR !!! while cleanup of FilterIndex ")
					.append(filterOid.toString()).append(" ......\n").toString());
					
						break;
					}
					case 5:{
						TCCommonInfo.tracer_.out( LSMUtilities.TRACER_DEBUG, 
					new StringBuffer(" AGENT_TIMEOUT !!! while cleanup of FilterIndex ")
					.append(filterOid.toString()).append(" ......\n").toString());
					
						break;
					}
					default:{
						TCCommonInfo.tracer_.out( LSMUtilities.TRACER_DEBUG, 
					new StringBuffer(" GENERIC ERROR !!! while cleanup of FilterIndex ")
					.append(filterOid.toString()).append(" ......\n").toString());
					
						break;
					}
				}
			}
		} /* end of filter for loop */
	}

	/**
	 * Releases the form and drops every reference except the monitored object. Afterwards the
	 * listener must receive no further actions, since every handler except Help dereferences the
	 * form.
	 */
	public void cleanup() {
		if(uiInstance_!= null){
			uiInstance_.cleanup();
			uiInstance_ = null;
		}
		uiInstance_ = null;
		currSeg_ = null;
		currTrace_ = null;
		captSetupDialog_ = null;
	}
}

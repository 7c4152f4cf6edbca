package com.novell.managewise.lsm.tracedisplay.postfilter;

import com.novell.managewise.lsm.tracecapture.fetch.FetchPacketListener;
import com.novell.managewise.lsm.tracecapture.fetch.FetchPacketsRequest;
import com.novell.managewise.lsm.tracecapture.fetch.FetchPacketsResponse;
import com.novell.managewise.lsm.tracecapture.fetch.TCPacket;
import com.novell.managewise.lsm.tracedisplay.PktDes;
import com.novell.managewise.lsm.tracedisplay.TDException;
import com.novell.managewise.lsm.tracedisplay.TDUtility;
import com.novell.managewise.lsm.tracedisplay.TDisplayMain;
import com.novell.managewise.lsm.tracedisplay.TraceDisplayConstants;
import com.novell.managewise.lsm.tracedisplay.TraceFile;
import com.novell.managewise.lsm.tracedisplay.TraceFileException;
import com.novell.managewise.lsm.tracedisplay.driver.Driver;
import com.novell.managewise.lsm.tracedisplay.driver.Packet;

import java.util.Vector;

/**
 * Applies the display filter to every packet in the trace. Packets are fetched in chunks from
 * trace capture when a capture handle exists, and read one by one from the trace file otherwise.
 */
public class PostFilterAction implements TraceDisplayConstants {

	/**
	 * Passes fetch results back to the thread blocked in requestPacketDownloadFromTC by calling
	 * downLoadComplete.
	 */
	class TCFetchPacketsListener implements FetchPacketListener {

		TCFetchPacketsListener() {
		}

		/**
		 * Single packets are ignored; only the complete response is used.
		 */
		public void packetFetched(FetchPacketsRequest pktReq, TCPacket pkt) {
			return;
		}

		public void completeRequestServiced(FetchPacketsRequest pktReq,
			FetchPacketsResponse pktRes) {
			TDUtility.showMessageForDebug("********{called from tc} Request Serviced, " + "start: "
				+ pktReq.startPkt + " " + "end: " + pktReq.endPkt + "  " + "Time = "
				+ System.currentTimeMillis());
			downLoadComplete(pktRes);
		}

		/**
		 * The error flag is set before the waiter is woken with null. The waiter therefore returns
		 * false and never reads the missing response.
		 */
		public void requestAborted(FetchPacketsRequest pktReq) {
			TDUtility.showMessageForDebug("********{called from tc} Request Aborted, " + "start: "
				+ pktReq.startPkt + " " + "end: " + pktReq.endPkt + "  " + "Time = "
				+ System.currentTimeMillis());
			tdmain_.irrecoverable_error_ = true;
			downLoadComplete(null);
		}

	} // End of TCFetchPacketsListener

	private TDisplayMain tdmain_;
	private PostFilterGUI ui;
	private FetchPacketsResponse tc_resp_;

	// How many packets should be kept in the fetch cache
	private static int MAX_PACKETS_IN_FCACHE = 40;
	/**
	 * Packets per fetch request. For example, 1200 packets are fetched as 1-500, 501-1000 and
	 * 1001-1200.
	 */
	private static final int MAX_CHUNK = 500;

	public PostFilterAction(TDisplayMain tdm) {
		this.tdmain_ = tdm;
	}

	/**
	Display dialog to get filtering details from the user and perform
	the filtering.
	*/

	public void launchPostFilter() {
		// The dialog is built once and reused, so earlier settings can be shown again.
		if (ui == null) {
			ui = new PostFilterGUI(tdmain_);
		}
		// We get the current settings as they are shown again
		PostFilterSettings pfs = ui.getCurrentSettings();
		// Null until OK has been accepted once. The defaults are any direction, no protocols,
		// offset -1, search from the header and no data.
		if (pfs == null) {
			ui.showUI(null, null, true, null, -1, true, null);
		} else {
			ui.showUI(pfs.from_name_, pfs.to_name_, pfs.any_dir_, pfs.prot_id_list_, pfs.offset_,
				pfs.from_header_, pfs.data_);
		}
	}

	/**
	Display dialog to get filtering details from the user and perform
	the filtering. The stations are already chosen while this
	method is called.
	*/

	public void launchPostFilter(String from, String to) {
		if (ui == null) {
			ui = new PostFilterGUI(tdmain_);
		}
		// We get the current settings as they are shown again
		PostFilterSettings pfs = ui.getCurrentSettings();
		if (pfs == null) {
			ui.showUI(from, to, true, null, -1, true, null);
		} else {
			ui.showUI(from, to, true, pfs.prot_id_list_, pfs.offset_, pfs.from_header_, pfs.data_);
		}
	}

	/**
	Display dialog to get filtering details from the user and perform
	the filtering. The Offset settings will have been specified.
	@param pos The offset position in the packet from where to search.
	@param data Matches this data.
	*/

	public void launchPostFilter(int pos, byte data[]) {
		if (ui == null) {
			ui = new PostFilterGUI(tdmain_);
		}
		// We get the current settings as they are shown again
		PostFilterSettings pfs = ui.getCurrentSettings();
		if (pfs == null) {
			ui.showUI(null, null, true, null, pos, true, data);
		} else {
			ui.showUI(pfs.from_name_, pfs.to_name_, pfs.any_dir_, pfs.prot_id_list_, pos, true,
				data);
		}
	}

	/**
	Display dialog to get filtering details from the user and perform
	the filtering. The Offset settings will have been specified.
	@param prot_id The protocol to filter on.
	@param pos The offset position in the packet from where to search.
	@param data Matches this data.
	*/

	public void launchPostFilter(int prot_id, int pos, byte data[]) {
		// Wraps the single protocol in an array. from_header is false for this launch.
		int[] prot_ids = new int[1];
		prot_ids[0] = prot_id;
		if (ui == null) {
			ui = new PostFilterGUI(tdmain_);
		}
		// We get the current settings as they are shown again
		PostFilterSettings pfs = ui.getCurrentSettings();
		if (pfs == null) {
			ui.showUI(null, null, true, prot_ids, pos, false, data);
		} else {
			ui.showUI(pfs.from_name_, pfs.to_name_, pfs.any_dir_, prot_ids, pos, false, data);
		}
	}

	/**
	Goes through each packet checking for the fields specified by the user.
	@param pfs object holding the data specified by the user
	@return false if there are no packets or the packets could not be read.
	*/

	public boolean performFiltering(PostFilterSettings pfs) {
		// Returns false when there are no packets or they cannot be read. Otherwise it returns
		// true, even when nothing matches.
		long num_pkts = tdmain_.numberOfPackets();
		if (num_pkts <= 0) {
			return false;
		}
		boolean station_filter_on = pfs.isStationFilterOn();
		boolean protocol_filter_on = pfs.isProtocolFilterOn();
		boolean field_filter_on = pfs.isFieldFilterOn();

		if (station_filter_on || protocol_filter_on || field_filter_on) {
			// go through every packet and check
			String orig_title = tdmain_.getFrame().getTitle();
			tdmain_.setTitle(" - " + num_pkts + " "
				+ tdmain_.string_rb.getString("TD_PACKETS")
				+ tdmain_.string_rb.getString("TD_ACTION_FILTERING"));
			boolean do_protocol_filter = false;
			boolean do_field_filter = false;
			boolean do_brief_decode = false;
			// Only a field search from the header is byte-compared here. Any other field search
			// only sets the flag passed to checkProtocolsInPacket.
			if (field_filter_on && pfs.from_header_) {
				do_field_filter = true;
			} else {
				if (field_filter_on) {
					do_protocol_filter = true;
				}
			}
			if (protocol_filter_on) {
				do_brief_decode = true;
			}
			boolean need_full_pkt = false;
			// The whole packet is needed if the header field reaches
			// beyond the first 250 bytes or the field is to be looked
			// for in the whole packet
			if (do_field_filter && pfs.from_header_) {
				// For example, offset 240 with 12 data bytes reaches byte 252, so full packets are
				// requested.
				if ((pfs.offset_ + pfs.data_.length) > 250) {
					need_full_pkt = true;
				}
			} else {
				if (do_protocol_filter) {
					need_full_pkt = true;
				}
			}

			Vector deco_pkts = null;

			long c = 0; // current packet number while reading from the file
			Vector fltrd_pkt_nums = new Vector<Object>();
			long num_filt_packets = 0;
			Vector fltrd_pkts_cache = new Vector<Object>(MAX_PACKETS_IN_FCACHE);

			String console_platform = tdmain_.getMediaString();
			int media_type = tdmain_.getMediaType();
			Driver driver = tdmain_.getDriver();

			// True while reading succeeds. False means the packets could not be read.
			boolean problem_in_filter = true;
			if (tdmain_.getTraceCaptureHandle() != null) {
				long start_pkt = 0;
				long end_pkt = 0;
				// start_pkt holds the last packet already requested. Each pass moves one past it
				// and clamps the end to num_pkts.
				while ((num_pkts - start_pkt) > 0) {
					// Only MAX_CHUNK number of packets are downloaded every
					// time
					start_pkt += 1;
					end_pkt = Math.min(start_pkt - 1 + MAX_CHUNK, num_pkts);
					problem_in_filter =
						requestPacketDownloadFromTC(start_pkt, end_pkt, (short) (need_full_pkt ? 1 : 0));
					start_pkt = end_pkt;
					if (!problem_in_filter) {
						break;
					}
					// downLoadComplete set tc_resp_ before the wait returned.
					int num_pkts_in_chunk = tc_resp_.pkts.length;
					Packet pkt = null;
					for (int i = 0; i < num_pkts_in_chunk; i++) {
						pkt = TDUtility.convertToPacket(tc_resp_.pkts[i]);
						// If we are to do brief decode, do that
						if (do_brief_decode) {
							TDUtility.decodePacketInBriefMode(pkt, console_platform,
								tdmain_.console_id_, driver);
						}
						if (station_filter_on) {
							if (!PostFilterUtils.checkMacAddress(pkt, pfs, media_type)) {
								continue;
							}
						}
						if (protocol_filter_on) {
							if (!PostFilterUtils.checkProtocolsInPacket(pkt, pfs, do_protocol_filter)) {
								continue;
							}
						}
						if (do_field_filter) {
							if (!PostFilterUtils.checkBytesInPacket(pkt, pfs)) {
								continue;
							}
						}
						// If everything is well, we have a filtered
						// packet
						fltrd_pkt_nums.addElement(new Integer(pkt.getPacketNum()));
						num_filt_packets++;
						// Every matching number is kept, but only the first MAX_PACKETS_IN_FCACHE
						// packets are cached.
						if (num_filt_packets <= MAX_PACKETS_IN_FCACHE) {
							fltrd_pkts_cache.addElement(pkt);
						}
					}
				}
			} else {
				TraceFile source_file = tdmain_.getTraceFileHandle();
				// File packets are numbered from 1. A null packet ends the whole filter as a read
				// failure.
				for (c = 1; c <= num_pkts; c++) {
					Packet pkt = getPacketFromFile(source_file, c);
					if (pkt == null) {
						problem_in_filter = false;
						break;
					}
					if (do_brief_decode) {
						TDUtility.decodePacketInBriefMode(pkt, console_platform,
							tdmain_.console_id_, driver);
					}
					if (station_filter_on) {
						if (!PostFilterUtils.checkMacAddress(pkt, pfs, media_type)) {
							continue;
						}
					}
					if (protocol_filter_on) {
						if (!PostFilterUtils.checkProtocolsInPacket(pkt, pfs, do_protocol_filter)) {
							continue;
						}
					}
					if (do_field_filter) {
						if (!PostFilterUtils.checkBytesInPacket(pkt, pfs)) {
							continue;
						}
					}
					// If everything is well, we have a filtered packet
					fltrd_pkt_nums.addElement(new Integer(pkt.getPacketNum()));
					num_filt_packets++;
					if (num_filt_packets <= MAX_PACKETS_IN_FCACHE) {
						fltrd_pkts_cache.addElement(pkt);
					}
				}
			}
			// On a read failure the title is restored, an error is shown and no filter is applied.
			if (!problem_in_filter) {
				// The packets could not be read
				tdmain_.getFrame().setTitle(orig_title);
				TDUtility.showMessageDialog(tdmain_.getTracer(),
					tdmain_.err_rb.getString("TD_ERR_FILTER_PROBLEM"), ERROR_MESSAGE);
				return false;
			}
			// the title has to be changed here.
			if (num_filt_packets == 0) {
				// When nothing matches, the title is restored and the user is warned. The dialog
				// reopens with the previous settings, and true is still returned.
				tdmain_.getFrame().setTitle(orig_title);
				TDUtility.showMessageDialog(tdmain_.getTracer(),
					tdmain_.err_rb.getString("TD_ERR_NONE_FILTERED"), WARNING_MESSAGE);
				launchPostFilter();
			} else {
				tdmain_.changeFilterStatus(true, num_filt_packets, fltrd_pkt_nums, fltrd_pkts_cache);
				tdmain_.setTitle(" - " + num_pkts + " "
					+ tdmain_.string_rb.getString("TD_PACKETS") + " [ "
					+ tdmain_.string_rb.getString("TD_FILTERED") + " " + num_filt_packets + " ] ");
				TDUtility
					.showMessageDialog(tdmain_.getTracer(),
						tdmain_.err_rb.getString("TD_ERR_NUMBER_OF_FILTERED_PACKETS")
						+ String.valueOf(num_filt_packets), INFORMATION_MESSAGE);
			}
			return true;
		} else {
			// No condition/field is specified
			// Just remove the filter if one is set
			if (tdmain_.isFilterSet()) {
				// change the title
				tdmain_.setTitle(" - " + num_pkts + " " + tdmain_.string_rb.getString("TD_PACKETS"));
				// reset the filter
				tdmain_.changeFilterStatus(false, -1, null, null);
			} else {
				// Nothing was asked for and no filter is active, so nothing changes.
				return true;
			}
		}
		return true;
	} // End of performFiltering

	// Waits until the listener hands over the response through
	// downLoadComplete
	private synchronized boolean requestPacketDownloadFromTC(long start_pkt, long end_pkt, short op) {
		// Checked before enqueuing, so no request is sent after an earlier failure.
		if (tdmain_.irrecoverable_error_) {
			return false;
		}
		TDUtility.showMessageForDebug("********{calling tc....} Request Created   " + "start: "
			+ start_pkt + " " + "end: " + end_pkt + "  " + "Time = " + System.currentTimeMillis()
			+ "   " + op);
		TCFetchPacketsListener tc_fp_listener = new TCFetchPacketsListener();
		FetchPacketsRequest tc_fp_req =
			new FetchPacketsRequest(-1, (int) start_pkt, (int) end_pkt, op, tc_fp_listener);
		tdmain_.getTraceCaptureHandle().enqueue(tc_fp_req);
		try {
			// Waiting releases this monitor, letting the synchronized downLoadComplete store the
			// response and notify. The request was enqueued while the lock was held, so a notify
			// from another thread cannot come before this wait.
			wait();
		} catch (InterruptedException e) {
			TDUtility.showExceptionForDebug(e);
			return false;
		}
		// Set by requestAborted before it notifies.
		if (tdmain_.irrecoverable_error_) {
			return false;
		}
		return true;
	}

	private Packet getPacketFromFile(TraceFile tf, long pktno) {
		try {
			// Packet numbers are narrowed to int for the file read.
			PktDes pd = tf.getPacketFromFile((int) pktno);
			if (pd == null) {
				return null;
			}
			return
				new Packet(pd.packetData(), pd.getPacketLength(), (int) pktno, pd.getPacketErrors(),
					pd.getTimeByte(), (short) 1);
		} catch (TraceFileException te) {
			// A trace file error is fatal. It is reported, the application is closed down, and
			// null stops the filter.
			tdmain_.irrecoverable_error_ = true;
			tdmain_.getTracer().reportAsync(ERROR_MESSAGE, te.getMessage());
			tdmain_.closeDown(null);
			return null;
		} catch (TDException tde) {
			// Other errors are only logged, but null still stops the filter.
			TDUtility.showExceptionForDebug(tde);
			return null;
		}
	}

	/**
	 * Receives a null response when the request was aborted.
	 */
	public synchronized void downLoadComplete(FetchPacketsResponse tc_resp) {
		try {
			tc_resp_ = tc_resp;
			notify();
		} catch (IllegalMonitorStateException e) {
			TDUtility.showExceptionForDebug(e);
		}
	}

} // End of PostFilterAction

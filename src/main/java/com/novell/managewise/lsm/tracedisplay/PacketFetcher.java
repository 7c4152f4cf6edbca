package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.tracecapture.fetch.FetchPacketListener;
import com.novell.managewise.lsm.tracecapture.fetch.FetchPackets;
import com.novell.managewise.lsm.tracecapture.fetch.FetchPacketsRequest;
import com.novell.managewise.lsm.tracecapture.fetch.FetchPacketsResponse;
import com.novell.managewise.lsm.tracecapture.fetch.TCPacket;
import com.novell.managewise.lsm.tracedisplay.driver.Packet;

import java.util.Vector;

/** This class deals with actual retrieval of packets.
 *  It uses the TC_engine to fetch packets if the packets are fetched for monitored-segment.
 *  If the packets are to be fetched from an already saved file, it reads directly
 *  from file.
 */
public class PacketFetcher implements TraceDisplayConstants, TraceDisplayMediaConstants
{
	/**
	 * A new listener is made for every request. Completion and abort both wake the thread blocked
	 * in a request method through downLoadComplete.
	 */
	class TCFetchPacketsListener implements FetchPacketListener
	{
		private FetchPacketsResponse resp_;
        private short fetchmode_;
        private boolean done_;

        public TCFetchPacketsListener(short fmode)
		{
			fetchmode_ = fmode;
		}

		/**
		 * Looks up names for at most two addresses. An address whose bytes lie beyond the data is
		 * skipped, so the list passed on may hold zero, one or two entries.
		 */
		public void packetFetched(FetchPacketsRequest fpr, TCPacket pkt)
		{
			// ask TC to resolve names for the source and destination MAC addresses
			if(pkt != null && pkt.data != null)
			{
                byte[] macaddr;
                macaddr = new byte[6];
                Vector macaddrs = new Vector(2);
				// With offset 6 the data must be at least 12 bytes long.
				if(pkt.data.length >= src_addr_offset_ + 6)
				{
                    System.arraycopy(pkt.data, src_addr_offset_, macaddr, 0, 6);
               		macaddrs.addElement(TDUtility.createHexString(macaddr, "").toUpperCase());
                }
				if(pkt.data.length >= dest_addr_offset_ + 6)
				{
                    // The buffer is reused; the source address was already turned into a string,
                    // so overwriting it is harmless.
                    System.arraycopy(pkt.data, dest_addr_offset_, macaddr, 0, 6);
                    macaddrs.addElement(TDUtility.createHexString(macaddr, "").toUpperCase());
				}
                tc_fetcher_.fetchNamesForMac(macaddrs);
			}
		}
		public void completeRequestServiced(FetchPacketsRequest fpr, FetchPacketsResponse fprsp)
		{
			// Stored before the waiter is woken, so getPackets sees it.
			resp_ = fprsp;
			done_ = true;
			TDUtility.showMessageForDebug("TC completed Request ["+fpr.startPkt+" , "+fpr.endPkt+"]  Time = "+System.currentTimeMillis());
			// A missing response, array or packet is left to getPackets, which returns null for it.
			if((fpr.fetchVector != null) && (resp_ != null) && (resp_.pkts != null))
			{
				StringBuffer s1 = new StringBuffer("Filtered Pkts fetched are ");
				for(int i=0; i < resp_.pkts.length; i++)
				{
					s1.append(","+ (resp_.pkts[i] == null ? "null" : "" + resp_.pkts[i].number));
				}
				TDUtility.showMessageForDebug(s1.toString());
			}
			downLoadComplete();
		}

		public void requestAborted(FetchPacketsRequest fpr)
		{
			TDUtility.showMessageForDebug("TC aborted Request ["+fpr.startPkt+" , "+fpr.endPkt+"]  Time = "+System.currentTimeMillis());
			// An abort marks the whole display as failed; every later request returns null at
			// once.
			tdmain_.irrecoverable_error_ = true;
			resp_ = null;
			done_ = true;
			downLoadComplete();
		}

		/**
		 * All or nothing: a missing response or any null element gives null rather than a partial
		 * array.
		 */
		private synchronized Packet[] getPackets()
		{
			if(resp_ == null || resp_.pkts == null || tdmain_.irrecoverable_error_)
			{
				TDUtility.showMessageForDebug("Null Response/Packets from TC");
				return(null);
			}

			int numpkts = resp_.pkts.length;
			Packet[] pkts = new Packet[numpkts];
			for(int i = 0 ; i < numpkts; i++)
			{
				if(resp_.pkts[i] == null)
				{
					TDUtility.showMessageForDebug("Null packet in the response-array returned by TC");
					return(null);
				}

				// Stamps the request's fetch mode onto the engine's own packet objects before
				// converting them.
				resp_.pkts[i].fetchMode = fetchmode_;
				pkts[i] = TDUtility.convertToPacket(resp_.pkts[i]);
			}

			return(pkts);
		}
    };

    private TDisplayMain tdmain_;
    private boolean from_tc_ = false;
    private FetchPackets tc_fetcher_;
    private TraceFile tracefile_;

    /**
     * For unlisted media types both are 0, so source and destination read the same six bytes.
     */
    private int src_addr_offset_;    //these will tell the offset in the packet data(fetched by tc) to find the mac-address
    private int dest_addr_offset_;

    public PacketFetcher(TDisplayMain td, FetchPackets fp, int mediatype)
    {
    	tdmain_ = td;
        from_tc_ = true;
        tc_fetcher_ = fp;

        // media type codes
        switch(mediatype)
        {
        	// For these four codes the destination address starts at byte 0 and the source at byte
        	// 6.
        	case 226:
        		src_addr_offset_ = 6;
        		dest_addr_offset_ = 0;
        		break;
        	case 227:
        		src_addr_offset_ = 6;
        		dest_addr_offset_ = 0;
        		break;
        	case 228:
        		src_addr_offset_ = 6;
        		dest_addr_offset_ = 0;
        		break;
            case 229:
        		src_addr_offset_ = 6;
        		dest_addr_offset_ = 0;
        		break;
            default:
            	src_addr_offset_ = 0;
            	dest_addr_offset_ = 0;
        }
	}

    /**
     * Same offset table as the engine constructor; keep the two switches in step.
     */
    public PacketFetcher(TDisplayMain td, TraceFile tf,int mediatype)
    {
    	tdmain_ = td;
        from_tc_ = false;
        tracefile_ = tf;

        // media type codes
        switch(mediatype)
        {
        	case 226:
        		src_addr_offset_ = 6;
        		dest_addr_offset_ = 0;
        		break;
        	case 227:
        		src_addr_offset_ = 6;
        		dest_addr_offset_ = 0;
        		break;
        	case 228:
        		src_addr_offset_ = 6;
        		dest_addr_offset_ = 0;
        		break;
            case 229:
        		src_addr_offset_ = 6;
        		dest_addr_offset_ = 0;
        		break;
            default:
            	src_addr_offset_ = 0;
            	dest_addr_offset_ = 0;
        }
	}

	/** Makes a request to the engine/file to fetch packets for the specified packet
	 *  range. The caller of this function will be blocked until this method finds
     *  the required packets(and returns them) or it finds that some error has occurred
     *  in fetching packets. In case of error it returns null.
     *  Arguments are 0-relative.
	 */

	public synchronized Packet[] requestPacketDownload(int startpkt, int endpkt, short fetchmode)
    {
        if(tdmain_.irrecoverable_error_)
            return(null);

        Packet[] pkt_download = null;
        // File mode reads synchronously on the caller's thread; engine mode enqueues and blocks.
        if(!from_tc_)
        {
        	TDUtility.showMessageForDebug("Requesting File for packets ["+(startpkt+1)+" , "+(endpkt+1)+"]  Time = "+System.currentTimeMillis());
        	int tocollectpkts = endpkt - startpkt + 1;
        	pkt_download = new Packet[tocollectpkts];
        	PktDes pktdes = null;
        	try
        	{
        		for (int i= 0 ; i < tocollectpkts; i++)
        		{
        			// Callers pass 0-relative numbers, but the file is addressed 1-relative. For
        			// example, startpkt 0 and endpkt 9 read packets 1 to 10 into an array of 10.
        			int pnum = startpkt + 1 + i;
        			pktdes = tracefile_.getPacketFromFile(pnum);
        			if(pktdes != null)
        				pkt_download[i] = new Packet(pktdes.packetData(),
                                                     pktdes.getPacketLength(),
                                                     pnum,
                                                     pktdes.getPacketErrors(),
                                                     pktdes.getTimeByte(),
        											 (short) 1);
        			else
        			{
        				// A missing descriptor drops the whole batch, but the shared error flag is
        				// left unset, so later requests still run.
        				pkt_download = null;
        				TDUtility.showMessageForDebug("Null Packet Descriptor returned from tracefile for packet # "+pnum);
        				break;
        			}
        		}
        	}
        	catch(TDException tde){
        		tdmain_.irrecoverable_error_ = true;
        		TDUtility.showExceptionForDebug(tde);
                return(null);
        	}
        	catch(TraceFileException tfe){
        		tdmain_.irrecoverable_error_ = true;
        		tdmain_.getTracer().reportAsync(ERROR_MESSAGE,tfe.getMessage());
                return(null);
        	}
            catch(Exception e){
        		tdmain_.irrecoverable_error_ = true;
        		TDUtility.showExceptionForDebug(e);
                return(null);
        	}
        }
        else{
        	TDUtility.showMessageForDebug("Requesting TC for packets ["+(startpkt+1)+" , "+(endpkt+1)+"]  Time = "+System.currentTimeMillis());
        	TCFetchPacketsListener fl = new TCFetchPacketsListener(fetchmode);
        	// The range is converted to 1-relative, as in the file branch.
        	FetchPacketsRequest fpr = new FetchPacketsRequest(-1, startpkt + 1, endpkt + 1, fetchmode, fl);
        	tc_fetcher_.enqueue(fpr);
        	try{
        		// This thread holds the monitor from enqueue until wait releases it.
        		// downLoadComplete needs the same monitor, so a listener on another thread cannot
        		// notify before this wait begins.
        		while(!fl.done_) wait();              //wait until the listener reports this request done
        	}
        	catch(InterruptedException ie){
                TDUtility.showExceptionForDebug(ie);
                return(null);
        	}
        	pkt_download = fl.getPackets();
        }

        // Checked again because an abort or a catch block may have set the flag during the fetch.
        if(tdmain_.irrecoverable_error_)
            return(null);

        return(pkt_download);
    }


	/** Makes a request to the engine/file to fetch filtered packets over the specified packet
	 *  range. The caller of this function will be blocked until this method finds
     *  all the required packets(and returns them) or it finds that some error has occurred
     *  in fetching packets. In case of error it returns null.
     *  Arguments are 0-relative.
	 */

    public synchronized Packet[] requestFilteredPacketDownload(int startindex, int endindex, Vector packets_in_file, short fetchmode)
    {
        if(tdmain_.irrecoverable_error_)
            return(null);

        Packet[] download = null;
        // endindex must lie inside packets_in_file. Equal indexes fetch a single packet.
        if((startindex > endindex) || (packets_in_file.size() <= endindex))
            return(null);

        if(from_tc_){
        	int tocollectpkts = endindex - startindex + 1;
            Vector filteredpktnumbers = new Vector();
            StringBuffer s0 = new StringBuffer("Requesting TC for filtered packets [");
            for(int i = 0; i < tocollectpkts; i++){
                // The elements are absolute packet numbers and are passed unchanged, unlike the
                // range request, which adds 1.
                filteredpktnumbers.addElement(packets_in_file.elementAt(startindex + i));
                s0.append(" "+packets_in_file.elementAt(startindex + i)+",");
            }
            s0.append("]  Time = "+System.currentTimeMillis());
        	TDUtility.showMessageForDebug(s0.toString());
            TCFetchPacketsListener fl = new TCFetchPacketsListener(fetchmode);
            FetchPacketsRequest fpr = new FetchPacketsRequest(-1, filteredpktnumbers, fetchmode, fl);
        	tc_fetcher_.enqueue(fpr);
        	try{
        		while(!fl.done_) wait();              //wait until the listener reports this request done
        	}
        	catch(InterruptedException ie){
                TDUtility.showExceptionForDebug(ie);
                return(null);
        	}
        	download = fl.getPackets();
        }
        else{
        	int tocollectpkts = endindex - startindex + 1;
        	download = new Packet[tocollectpkts];
        	PktDes pktdes = null;
        	try{
        		for (int i= 0 ; i < tocollectpkts ; i++){
        			// Elements must be Integer; any other type is caught below as a generic
        			// exception and sets the error flag.
        			int pnum = ((Integer)packets_in_file.elementAt(startindex + i)).intValue();
        			pktdes = tracefile_.getPacketFromFile(pnum);
        			if(pktdes != null)
        				download[i] = new Packet(pktdes.packetData(),
                                                 pktdes.getPacketLength(),
                                                 pnum,
                                                 pktdes.getPacketErrors(),
                                                 pktdes.getTimeByte(),
        										 (short) 1);
        			else
        			{
        				download = null;
        				TDUtility.showMessageForDebug("Null Packet Descriptor returned from tracefile for packet # "+pnum);
        				break;
        			}
        		}
        	}
        	catch(TDException tde){
        		// Unlike the unfiltered path, this returns null without setting the shared error
        		// flag.
        		TDUtility.showExceptionForDebug(tde);
                return(null);
        	}
        	catch(TraceFileException tfe){
        		tdmain_.irrecoverable_error_ = true;
        		tdmain_.getTracer().reportAsync(ERROR_MESSAGE,tfe.getMessage());
                return(null);
        	}
            catch(Exception e){
        		tdmain_.irrecoverable_error_ = true;
        		TDUtility.showExceptionForDebug(e);
                return(null);
        	}
        }

        if(tdmain_.irrecoverable_error_)
            return(null);

        return(download);
    }

    /** The dnld-agent invokes this method when it is done downloading the packets
     *  No body else should use this method
     */
    private synchronized void downLoadComplete(){
    	// Runs only from the listener callbacks. Being synchronized, notifyAll always holds this
    	// object's monitor. Every waiting request wakes, and each waits on until its own listener is done.
    	try{
    		notifyAll();
        }
        catch(IllegalMonitorStateException imse){
        	TDUtility.showExceptionForDebug(imse);
        	return;
    	}
    }

	public void performCleanUp(){
        tc_fetcher_ = null;
		// Only file mode has a trace file to close; both sources are null afterwards.
		if(tracefile_ != null) tracefile_.closeTraceFile();
		tracefile_ = null;
    }
}

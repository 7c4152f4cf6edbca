package com.novell.managewise.lsm.tracedisplay.print;

import com.novell.managewise.lsm.tracecapture.fetch.FetchPacketListener;
import com.novell.managewise.lsm.tracecapture.fetch.FetchPacketsRequest;
import com.novell.managewise.lsm.tracecapture.fetch.FetchPacketsResponse;
import com.novell.managewise.lsm.tracecapture.fetch.TCPacket;
import com.novell.managewise.lsm.tracedisplay.PacketStoreIfc;
import com.novell.managewise.lsm.tracedisplay.PrintDriver;
import com.novell.managewise.lsm.tracedisplay.TDUtility;
import com.novell.managewise.lsm.tracedisplay.TDisplayMain;
import com.novell.managewise.lsm.tracedisplay.TraceDisplayConstants;
import com.novell.managewise.lsm.tracedisplay.driver.Packet;

import java.util.Vector;

/**
 * Sends a packet range to the print driver, read from the open trace file or, when none is open,
 * fetched from trace capture in requests of at most MAX_CHUNK packets.
 */
public class PacketPrinter implements TraceDisplayConstants {

  private TDisplayMain tdmain_;
  private PacketStoreIfc ps_;
  private PrintDriver printdrv_;
  private FetchPacketsResponse tc_resp_;
  /**
   * Upper bound on the packets asked for in a single trace capture request.
   */
  private static final int MAX_CHUNK = 500;
  private static final int MAX_DIFF = 5;

  class TCFetchPacketsListener implements FetchPacketListener {

    //  This function will get called from trace capture to indicate packet
    // arrival.
    public
    void packetFetched(FetchPacketsRequest rqst, TCPacket pkt)
    {
      // No Implementation needed
    } // End of packetFetched

    // This function will get called from trace capture to indicate end
    // of request processing.
    public void completeRequestServiced(FetchPacketsRequest rqst,
                                        FetchPacketsResponse resp)
    {
      TDUtility.showMessageForDebug ( "{called from tc} Request Serviced," +
                                    " start: " +rqst.startPkt+" end: "+rqst.endPkt +
                                   "  Time = "+System.currentTimeMillis());
      // Wakes the print thread blocked in requestTC2Download and hands it this response.
      downLoadComplete(resp);
    } // End of completeRequestServiced

    // This function will get called from trace capture to indicate that
    // it couldn't process the current request. The request is aborted and
    // treated as an irrecoverable error.
    public void requestAborted(FetchPacketsRequest rqst)
    {
      TDUtility.showMessageForDebug ( "{called from tc} Request Aborted," +
                                    " start: " +rqst.startPkt+" end: "+rqst.endPkt +
                                   "  Time = "+System.currentTimeMillis());
      // The flag is set before the waiting thread wakes, so its recheck after wait() sees it and
      // fails the request even though tc_resp_ is null.
      tdmain_.irrecoverable_error_ = true;
      downLoadComplete(null);
    } // End of requestAborted
  }

  public PacketPrinter(TDisplayMain tdmain, PacketStoreIfc ps, PrintDriver pdrv)
  {
    tdmain_ = tdmain;
    ps_ = ps;
    printdrv_ = pdrv;
  }

  // this function will call print function of printdriver for the packet
  // range, reading from the trace file if one is open, else from trace capture
  public boolean print(int begPkt, int endPkt, String outputfile) throws PrintException
  {
    boolean isSuccess = true;
    // Without an open trace file, packets come from live trace capture instead of the packet
    // store.
    if (tdmain_.getTraceFileHandle() == null) {
      isSuccess = printPktsFromTC(begPkt, endPkt, outputfile);
    } else {
      isSuccess = printPktsFromFile(begPkt, endPkt, outputfile);
    }
    return isSuccess;
  }

  // this function will call print function of printdriver for the packets
  // of the range that are in the filtered list, starting at startidx
  public boolean print(int begPkt, int endPkt, String outputfile, Vector filterpkts,
                       int startidx) throws PrintException
  {
    boolean isSuccess = true;
    if (tdmain_.getTraceFileHandle() == null) {
      isSuccess = printFilteredPktsFromTC(begPkt, endPkt, outputfile, filterpkts, startidx);
    } else {
      isSuccess = printFilteredPktsFromFile(begPkt, endPkt, outputfile, filterpkts, startidx);
    }
    return isSuccess;
  }

  //
  private boolean printPktsFromFile(int begPkt, int endPkt, String outputfile) throws PrintException
  {
    boolean isSuccess = true;
    Packet pkt = null;
    for (int i = begPkt; i <= endPkt; i++) {
      // Checked on every packet so an error raised elsewhere stops the job and closes the print
      // output.
      if (tdmain_.irrecoverable_error_) {
        printdrv_.abortPrint();
        return false;
      }
      // Cancellation returns without calling abortPrint or endPrint.
      if(printdrv_.printCancelled_){
        return false;
      }
      // Packet numbers are counted from 1, while the store is indexed from 0.
      pkt = ps_.getFullPacket(i-1, false);
      if (pkt == null) {
        // close print file
        printdrv_.abortPrint();
        return false;
      }
      else
        printdrv_.submitRequest(pkt, outputfile);
    } // end of for(i=begPkt ...
    printdrv_.endPrint();
    return isSuccess;
  }

  //
  private boolean printFilteredPktsFromFile(int begPkt, int endPkt, String outputfile,
                                            Vector filterpkts, int startidx) throws PrintException
  {
    boolean isSuccess = true;
    Packet pkt = null;
    for (int i = begPkt; i <= endPkt; i++) {
      if (tdmain_.irrecoverable_error_) {
		printdrv_.abortPrint();
        return false;
      }
	  if(printdrv_.printCancelled_){
        return false;
	  }
      // below code executes only if packet is there in filtered list
      if (((Integer)(filterpkts.elementAt(startidx))).intValue() == i) {
        // increment index to primter vector
        startidx++;
        pkt = ps_.getFullPacket(i-1, false);
        if (pkt == null) {
          // close print file
		  printdrv_.abortPrint();
          return false;
        }
        else
          printdrv_.submitRequest(pkt, outputfile);
      }  // end of if(((int)filterpkts.elementAt(startidx)) == i)
    } // end of for(i=begPkt ...
    printdrv_.endPrint();
    return isSuccess;
  }

  //
  private boolean printPktsFromTC(int begPkt, int endPkt, String outputfile) throws PrintException
  {
	  boolean isSuccess = true;
	  int begNo = 0;
	  int endNo = begPkt-1;
	  // end counts the packets still to fetch. For begPkt 101 and endPkt 1250 it starts at 1150,
	  // giving requests 101–600, 601–1100 and 1101–1250.
	  int end = endPkt - (begPkt-1);

	  // loop for fetching packets
	  while(end > 0) {
          // packet numbers will start with begPkt & there atmost will be
          // MAX_CHUNK pkts involved in a request.
		  begNo = endNo+1;
		  endNo = endNo +
			  (end < MAX_CHUNK ? end : MAX_CHUNK);
		  // On the last chunk end drops to zero or below, which ends the loop.
		  end  = end - MAX_CHUNK;

          // now get the packet range and create a request of CHUNK size.
		  isSuccess = requestTC2Download(begNo, endNo, (short) 1);
		  if (!isSuccess) {
            // close print file
			printdrv_.abortPrint();
			return false;
		  }
          // will request printer to print the array of pkts
		  int cnt = tc_resp_.pkts.length;
		  Packet pcktemp=null;
		  for(int j = 0 ; j < cnt ; j++){
			  // Cancellation is checked between packets so a large chunk can be stopped part way.
			  if(printdrv_.printCancelled_){
				  return false;
			  }
			  pcktemp = TDUtility.convertToPacket(tc_resp_.pkts[j]);
			  printdrv_.submitRequest(pcktemp , outputfile);
		  } // end of for(int j = 0 ; j < cnt ; j++){
	  } // end of while(end > 0)
	  printdrv_.endPrint();
	  return isSuccess;
  }

  //
  private boolean printFilteredPktsFromTC(int begPkt, int endPkt, String outputfile,
                                          Vector filterpkts, int startidx) throws PrintException
  {
	  boolean isSuccess = true;
	  int end = endPkt - (begPkt-1);

	  while(end > 0) {
        // packet numbers will start with begPkt & there atmost will be
        // MAX_CHUNK pkts involved in a request.
		  int limit = 0;
		  Vector pktnums = new Vector();
		  //looking for packets
		  for(int i = begPkt; i <= endPkt && limit < MAX_CHUNK ; i++){
			  // below code executes only if packet is there in filtered list
			  if (((Integer)(filterpkts.elementAt(startidx))).intValue() == i) {
				  // add the packet number
				  pktnums.addElement(filterpkts.elementAt(startidx));
				  // increment index to the filter vector
				  startidx++;
				  // increment limit
				  limit++;
			  }  //end of if(((int)filterpkts.elementAt(startidx)) == i)
		  } // end of for
		  // check if got any packet or reached end of filtered list
		  if(limit <= 0)
			  break; // from while
		  // reset beginning of search for packets
		  begPkt = (Integer)pktnums.elementAt(limit-1) + 1;
		  // begPkt now sits just after the last collected number, so end counts what remains. With
		  // endPkt 900 and 640 as the last number collected, end is 260.
		  end = endPkt - (begPkt-1);
		  // now get the packets
		  isSuccess = requestTC2Download(pktnums, (short) 1);
		  if (!isSuccess) {
			printdrv_.abortPrint();
			return false;
		  }
          // will request printer to print the array of pkts
		  int cnt = tc_resp_.pkts.length;
		  Packet pcktemp=null;
		  for(int j = 0 ; j < cnt ; j++){
			  if(printdrv_.printCancelled_){
				  return false;
			  }
			  pcktemp = TDUtility.convertToPacket(tc_resp_.pkts[j]);
			  printdrv_.submitRequest(pcktemp , outputfile);
		  } // end of for(int j = 0 ; j < cnt ; j++){
	  } // end of while(end > 0)
	  printdrv_.endPrint();
	  return isSuccess;
  }

  //
  private synchronized boolean requestTC2Download(Vector filterpkts, short pkttype)
  {
      if (tdmain_.irrecoverable_error_ || printdrv_.printCancelled_) {
		return false;
      }

	  // Reads the first and last entries, so filterpkts must not be empty. The caller only gets
	  // here with at least one number collected.
	  TDUtility.showMessageForDebug ( "{calling tc....} Filtered Request Created  " +
									" start: " +((Integer)(filterpkts.elementAt(0))).intValue()+
									" end: "+((Integer)(filterpkts.elementAt(filterpkts.size()-1))).intValue() +
                                    "  Time = "+System.currentTimeMillis() + "   " + pkttype);
      TCFetchPacketsListener lstnr = new TCFetchPacketsListener();
      FetchPacketsRequest rqst =  new FetchPacketsRequest(-1, filterpkts, pkttype, lstnr);
      tdmain_.getTraceCaptureHandle().enqueue(rqst);

	  try{
		  wait();
	  }
	  catch(InterruptedException interruptex){
		  TDUtility.showExceptionForDebug(interruptex);
		  return false;
	  }
      // Checked again after waking, because an abort or a cancellation during the wait must fail
      // the request.
      if (tdmain_.irrecoverable_error_ || printdrv_.printCancelled_) {
		return false;
      }
	  return true;
  }

  /**
   * Same hand-off as the filtered version, but asks for the contiguous range begPkt to endPkt.
   */
  private synchronized boolean requestTC2Download(int begPkt, int endPkt, short pkttype)
  {

      if (tdmain_.irrecoverable_error_ || printdrv_.printCancelled_) {
	return false;
      }
      TDUtility.showMessageForDebug ( "{calling tc....} Request Created  " +
                                    " start: " +begPkt+" end: "+endPkt +
                                   "  Time = "+System.currentTimeMillis() + "   " + pkttype);

      TCFetchPacketsListener lstnr = new TCFetchPacketsListener();
      FetchPacketsRequest rqst =  new FetchPacketsRequest(-1, begPkt, endPkt, pkttype, lstnr);
      tdmain_.getTraceCaptureHandle().enqueue(rqst);

	  try{
		  wait();
	  }
	  catch(InterruptedException interruptex){
		  TDUtility.showExceptionForDebug(interruptex);
		  return false;
	  }
      if (tdmain_.irrecoverable_error_ || printdrv_.printCancelled_) {
	return false;
      }
	  return true;
  }

  // called from the fetch listener when a request ends
  public synchronized void downLoadComplete(FetchPacketsResponse resp){
	  try{
      tc_resp_ = resp;
	  notify();
	  }
	  catch(IllegalMonitorStateException illExce){
		  TDUtility.showExceptionForDebug(illExce);
	  }
  }

}// End of class PacketPrinter

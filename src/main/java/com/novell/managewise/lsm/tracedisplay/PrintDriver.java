package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.tracedisplay.buffer.WholeOutputBuffer;
import com.novell.managewise.lsm.tracedisplay.driver.DecodePacketResult;
import com.novell.managewise.lsm.tracedisplay.driver.Packet;
import com.novell.managewise.lsm.tracedisplay.print.PacketPrinter;
import com.novell.managewise.lsm.tracedisplay.print.PrintController;
import com.novell.managewise.lsm.tracedisplay.print.PrintException;
import com.novell.managewise.lsm.tracedisplay.print.PrintListenerIfc;
import com.novell.managewise.lsm.tracedisplay.utilities.Utility;

import java.util.Vector;

/**
 * The interface PrintInterface is implemented here.
 * The driver generates the text of each packet in the
 * requested format (summary, full decode, brief decode
 * or hex) and hands it to the print component, together
 * with codes that continue, end or abort the print job.
 */

public class PrintDriver implements TraceDisplayConstants,
							TraceDisplayMediaConstants,
							PrintInterface
{
    /**
     * Set when the print job is cancelled or fails.
     */
    public boolean printCancelled_ = false;


    /**
     *  The reference to the main class, which supplies
     *	the frames and the packet package.
     */
    private TDisplayMain tdmain_;

    private PrintListenerIfc printComponent_;
    private PrintController print_controller_;

	public PrintDriver(TDisplayMain t)
	{
		tdmain_ = t;
	}

    /**
     * Launch PrintController, the printcomponent's GUI
     */
	public void launchPrintDlg()
	{
		int totalPackets = tdmain_.pktpackage_.getTotalPacketCount(false);
		boolean selected = tdmain_.pktpackage_.isFilterSet();
		tdmain_.pktpackage_.getTotalPacketCount(true);

		// The controller is created once. Both the print dialog and printer setup share it.
		if(print_controller_ == null)
		print_controller_ = new PrintController(this,
		TDisplayMain.shell_,TDisplayMain.string_rb.
		getString("TD_TITLE_PRINT"));

		print_controller_.showDialog(tdmain_.tdMainFrame_, totalPackets, selected);
	}

    /**
     * Launch the printer setup of the PrintController
     */
	public void showPrinterSetup()
	{
		if(print_controller_ == null)
		print_controller_ = new PrintController(this, TDisplayMain.shell_,
		TDisplayMain.string_rb.getString("TD_TITLE_PRINT"));

		print_controller_.setupPrinter(tdmain_.tdMainFrame_);
	}

    /**
     * The user has requested that a JOB be produced and sent
     * to the print queue for printing.
     */
	public void printRequest(PrintListenerIfc comp, String title, int startPkt, int endPkt, boolean onlyFiltered)
	{
		printComponent_ = comp;

		try
		{
			/*
			 * The range must be valid and lie within the
			 * total number of packets.
			 */
			if ((startPkt <= 0) || (startPkt > endPkt) || (endPkt > tdmain_.numberOfPackets()))
			{
			    // Every rejected request is answered with a null list and code 4096, so the print
			    // component is never left waiting.
			    printComponent_.printPacket(null, 4096);
				return;
			}

			if(onlyFiltered)
			{
				/*
				 * Print only the filtered packets.
				 */
				Vector filteredPkts = tdmain_.pktpackage_.getListOfFilteredPackets();

				if(filteredPkts == null)
				{
					printComponent_.printPacket(null, 4096);
					return;
				}
				else
				{
					int filteredPktSize = filteredPkts.size();
					if(filteredPktSize <= 0)
					{
						printComponent_.printPacket(null, 4096);
						return;
					}
					/*
					 * The range MUST tie up with the displayed
					 * set and must have at least one packet to print.
					 */
					startPkt = Math.max(startPkt, ((Integer)filteredPkts.elementAt(0)).intValue());
					endPkt =   Math.min(endPkt,   ((Integer)filteredPkts.elementAt(filteredPktSize-1)).intValue());

					if (endPkt < startPkt)
					{
						printComponent_.printPacket(null, 4096);
						return;
					}

					/*
					 * Find the first filtered packet at or after the start.
					 */
					int i = 0;
					// This scan stops, because startPkt <= endPkt <= the last element. For the
					// range 5..10 over [3,7,12], it stops at i=1 and startPkt becomes 7.
					for (i = 0;((Integer)filteredPkts.elementAt(i)).intValue() < startPkt; ++i);
					startPkt  = ((Integer)filteredPkts.elementAt(i)).intValue();

					// No filtered packet lies inside the range. For example, 8..10 over [3,7,12]
					// moves startPkt to 12.
					if(startPkt > endPkt)
					{
						printComponent_.printPacket(null, 4096);
						return;
					}

					PacketPrinter printVisiblePackets = new PacketPrinter(tdmain_, tdmain_.pktpackage_,this);
					// The index i lets the printer start walking the filtered list at startPkt
					// without searching again.
					printVisiblePackets.print(startPkt , endPkt, title, filteredPkts, i);
				}
			}
			/*
			 * Send through all packets.
			 */
			else
			{
				PacketPrinter printall = new PacketPrinter(tdmain_, tdmain_.pktpackage_, this);
				printall.print(startPkt , endPkt, title);
			}
     	}
		catch (Exception pe)
		{
		    // Any failure marks the job cancelled. The print component gets no end or abort code
		    // from here.
		    printCancelled_ = true;
			TDUtility.showExceptionForDebug(pe);
		}
	}

    /**
     * Packet detail in the specified format is sent to printer model
     */
	public void submitRequest(Packet pkt, String format) throws PrintException
	{
		if (pkt == null)
		    return;

		Vector pktList = null;

		// The format names must match exactly. An unknown name cancels the job and prints nothing.
		if (format.equals("Summary"))
		{
			/*
			 * we do not need a header.
			*/
			pktList = getSummaryInfoAsVector(pkt);
		}
		else if (format.equals("Full Decode"))
		{
			/*
			 * Print the packet header first.
			 */
			Vector pktHeader = getPacketHeaderAsVector(pkt);
			// The header goes out as its own printPacket call, before the decode body and with the
			// same code.
			printComponent_.printPacket(pktHeader, 4098);
			pktList = getDecodeAsVector(pkt, true);
			// The blank line separates packets. Summary rows get none, so they print one per line.
			pktList.addElement(new StringBuffer(""));
		}
		else if (format.equals("Brief Decode"))
		{
			/*
			 * Print the packet header first.
			 */
			Vector pktHeader = getPacketHeaderAsVector(pkt);
			printComponent_.printPacket(pktHeader, 4098);
			pktList = getDecodeAsVector(pkt, false);
			pktList.addElement(new StringBuffer(""));
		}
		else if (format.equals("Hex"))
		{
			pktList = getHexDumpAsVector(pkt);
			pktList.addElement(new StringBuffer(""));
		}

		else
		{
			printCancelled_ = true;
			return;
		}

		printComponent_.printPacket(pktList, 4098);
  	}

    /**
     * The call from PacketPrinter indicates that packets are all done,
     * so the active job is ended.
     */
	public void endPrint() throws PrintException
	{
		// Even the end-of-job call carries one blank line rather than null.
		Vector oneline = new Vector();

		oneline.addElement(new StringBuffer(""));

        /*
		* This notifies the print component
		* that it should close the job.
 		*/
		printComponent_.printPacket(oneline, 4097);
	}

    /**
     * The print job was cancelled. Tell this to the model
     */
	public void abortPrint() throws PrintException
	{
	    printCancelled_ = true;

		printComponent_.printPacket(null, 4099);
	}

    /**
     * Get summarized detail of the packet
     */
	private Vector getSummaryInfoAsVector(Packet pkt)
	{
	    Vector summaryInfoVector = new Vector();

		DecodePacketResult d =
		    TDUtility.decodePacketInBriefMode(pkt, tdmain_.getMediaString(),
		    tdmain_.console_id_, tdmain_.getDriver());

		// If decoding fails, an empty vector is returned, so the packet prints no summary line.
		if(d == null)
			return summaryInfoVector;

		WholeOutputBuffer wob_ = d.wob;

		StringBuffer summaryInfoRow = new StringBuffer();
		String[] summary = formulateSummaryWindowRow(pkt, tdmain_.getMediaType(), wob_);

		int summaryLen = summary.length;

		// Columns are joined with four spaces, including after the last one. Columns 1 and 2 stay
		// null for media types not handled below, and StringBuffer appends them as "null".
		for (int i = 0 ; i < summaryLen; ++i)
		{
			summaryInfoRow.append(summary[i]);
		    summaryInfoRow.append("    ");
		}

		summaryInfoVector.addElement(summaryInfoRow);
		return summaryInfoVector;
	}

    /**
     * Get hex dump of the packet
     */
	private Vector getHexDumpAsVector(Packet pkt)
	{
		byte[] array = new byte[pkt.data.available()];
		pkt.data.read(array, 0, pkt.data.available());
		// Reset returns the stream to its mark, so later readers of pkt.data see the same bytes.
		pkt.data.reset();

		Vector hexDumpVector = Utility.getHexDump(array, false);

		StringBuffer packetnum = new StringBuffer(TDisplayMain.string_rb.getString("FULL_DEC_HDR_PKT_NUM_COLON"));
		packetnum.append(pkt.getPacketNum());
		/*
	 	 * The packet number goes as the first element of the vector.
		 */
		hexDumpVector.insertElementAt(packetnum,0);

		return hexDumpVector;
	}

    /**
     * Get full or brief decode of the packet
     */
	private Vector getDecodeAsVector(Packet pkt, boolean modeFull)
	{
		Vector decodeVector = new Vector();
		DecodePacketResult d = null;
		if (modeFull)
		{
			d = TDUtility.decodePacketInFullMode(pkt, tdmain_.getMediaString(),
						tdmain_.console_id_, tdmain_.getDriver());
		}
		else
		{
		    d = TDUtility.decodePacketInBriefMode(pkt, tdmain_.getMediaString(),
		    tdmain_. console_id_, tdmain_.getDriver());
		}

		if(d != null)
		{
			WholeOutputBuffer wob_ = d.wob;
			decodeVector = wob_.getDecodedBuffer();
		}

		return decodeVector;
	}

    /**
     * Sets the Packet number, Source ID, Dest ID, Encap, Length
     * and summary detail
     */
	private String[] formulateSummaryWindowRow(Packet pkt,
				int mediaType, WholeOutputBuffer wob)
	{
		// Column order: 0 number, 1 and 2 addresses, 3 layer, 4 length, 5 summary.
		String[] rowStr = new String[6];

		/* Pkt No */
		rowStr[0] = (Integer.toString(pkt.getPacketNum()));

		rowStr[3] = TDUtility.getLayerDescription(pkt);

		rowStr[4] = Integer.toString(pkt.getPacketLength());

		rowStr[5] = TDUtility.getSummaryInfo(pkt, wob);

		byte[] addr_ = new byte[6];
		switch(mediaType)
		{
			/* Source, Destination at the start of the data */
			case 226:
				// Mark and reset leave pkt.data positioned as before. The first six bytes go to
				// column 2 and the next six to column 1.
				pkt.data.mark(0);

				pkt.data.read(addr_, 0, 6);
				rowStr[2] = TDUtility.getMACAddress(addr_).toUpperCase();

				pkt.data.read(addr_, 0, 6);
				pkt.data.reset();
				rowStr[1] = TDUtility.getMACAddress(addr_).toUpperCase();

				break;

			/* Source, Destination after a media specific prefix */
			case 227:
			case 228:
			case 229:
				pkt.data.mark(0);
				// Media type 229 skips one prefix byte, while 227 and 228 skip two.
				if (mediaType == 229)
					pkt.data.skip(1L);
				else
					pkt.data.skip(2L);

				pkt.data.read(addr_, 0, 6);
				rowStr[2] = TDUtility.getMACAddress(addr_).toUpperCase();

				pkt.data.read(addr_, 0, 6);
				pkt.data.reset();
				rowStr[1] = TDUtility.getMACAddress(addr_).toUpperCase();

				break;

			default:break;
		}

		return rowStr;
	}

    /**
     * Get the header information. This mainly has the
     * packet number, packet timestamp and packet length and error info.
     */
	private Vector getPacketHeaderAsVector(Packet pkt)
	{
		Vector headerVector = new Vector();

		StringBuffer headerLine = new StringBuffer(TDisplayMain.string_rb.getString("FULL_DEC_HDR_PKT_NUM_COLON"));
		headerLine.append(pkt.getPacketNum());
		// This pads the line to column 45 so the second field lines up across header lines.
		Utility.appendTab(headerLine, 45-headerLine.length());

		headerLine.append(TDisplayMain.string_rb.getString("FULL_DEC_HDR_TIME_COLON"));
		headerLine.append(pkt.getPacketAbsTime());

		headerVector.addElement(headerLine);

		headerLine = new StringBuffer(TDisplayMain.string_rb.getString("FULL_DEC_HDR_LENGTH_COLON"));
		headerLine.append(pkt.getPacketLength());
		Utility.appendTab(headerLine, 45-headerLine.length());

		String errorstring = TDUtility.getErrorString(pkt,TDisplayMain.string_rb);
		if(errorstring != null)
		{
			headerLine.append(TDisplayMain.string_rb.getString("FULL_DEC_HDR_ERROR_COLON"));
			headerLine.append(errorstring);
		}
		else
		{
			int pktLen = pkt.getPacketLength();
			int sliceSize = pkt.getDataLength();
			// The slice size is shown only when there is no error and less than the packet length
			// minus 4 was captured. For length 64, a slice of 60 is not shown but 59 is.
			if ((sliceSize < pktLen - 4))
			{
				headerLine.append(TDisplayMain.string_rb.getString("FULL_DEC_HDR_SLICESIZE_COLON"));
				headerLine.append(sliceSize);
			}
		}

		headerVector.addElement(headerLine);

		return headerVector;
	}
}

package com.novell.managewise.lsm.tracedisplay.tracefile;

import com.novell.managewise.lsm.tracedisplay.CyclicInfo;
import com.novell.managewise.lsm.tracedisplay.IndexInfo;
import com.novell.managewise.lsm.tracedisplay.PacketStoreIfc;
import com.novell.managewise.lsm.tracedisplay.PktDes;
import com.novell.managewise.lsm.tracedisplay.SubFile;
import com.novell.managewise.lsm.tracedisplay.SummaryRecord;
import com.novell.managewise.lsm.tracedisplay.TDUtility;
import com.novell.managewise.lsm.tracedisplay.TDisplayMain;
import com.novell.managewise.lsm.tracedisplay.TraceDisplayConstants;
import com.novell.managewise.lsm.tracedisplay.TraceFileException;
import com.novell.managewise.lsm.tracedisplay.driver.Packet;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes a trace file as a sequence of records, each a header from writeRecordHeader followed by
 * its body. Header records come first, then one record per packet, then the summary is rewritten
 * with the final counts.
 */
public class NovellTR1FileWriter implements PacketFileWriterInterface,
        TraceDisplayConstants {

    private TDisplayMain tdmain_;
    private PacketStoreIfc ps_;
    private boolean filter_;

    private long summoffset_;

    private SummaryRecord summrec_;

    private SubFile subfilerec_;

    /**
     * Set when a packet cannot be fetched or the capture download fails; saveFile then reports
     * false.
     */
    boolean error_ = false;

    private static final boolean fDebug = false;

    public NovellTR1FileWriter(TDisplayMain tdmain) {
        this.tdmain_ = tdmain;
    }

    /**
     * Saves packets in the buffer to the specifled file
     *
     * @param write_to_file whether the packets are fetched with the filter
     *                      applied.
     * @return true if the write is successful, false otherwise
     */
    public boolean saveFile(String filter_file, boolean write_to_file,
                            PacketStoreIfc ps) throws TraceFileException {

        this.ps_ = ps;

        this.filter_ = write_to_file;

        if (!saveTraceFile(filter_file)) {
            return false;
        }

        // saveTraceFile returns true even when packet writing stopped early, so the error flag is
        // checked separately.
        if (error_)
            return false;

        return true;

    }

    /**
     * saveTraceFile() - saves the metadata and packet information to the newly
     * created tracefile
     *
     * @param newfile - tracefile name to which data to be saved
     * @return - returns true or false based on success of failure of tracefile
     * save
     */
    private boolean saveTraceFile(String newfile) throws TraceFileException {

        RandomAccessFile randomaccessfile;
        randomaccessfile = createTraceFileToSave(newfile);
        if (randomaccessfile == null)
            return false;

        // Records are written in the order of the first ten entries of fileTypeList; codes not
        // listed here are skipped. updateTraceFile rewrites the subfile summary right after the
        // trace summary, so those two must stay adjacent in that order.
        for (int i = 0; i < 10; i++) {

            switch (TraceDisplayConstants.fileTypeList[i]) {

                case 4097: // file header
                    writeFileHeader(randomaccessfile);
                    break;

                case 4100: // trace index
                    writeTraceIndex(randomaccessfile);
                    break;

                case 4098: // trace summary
                    writeTraceSummary(randomaccessfile);
                    break;

                case 4099: // subfile summary
                    writeSubfileSummary(randomaccessfile);
                    break;

                case 4105: // cyclic info
                    writeCyclicInfo(randomaccessfile);
                    break;

                case 4106: // display options
                    writeDisplayOptions(randomaccessfile);
                    break;

                case 4107: // transmit channels
                    writeTransChannels(randomaccessfile);
                    break;

                case 4102: // receive channels
                    writeRcvChannels(randomaccessfile);
                    break;

                case 4150: // transmit templates
                    writeTransTemplates(randomaccessfile);
                    break;

                case 4149: // receive templates
                    writeRcvTemplates(randomaccessfile);
                    break;

                default:
                    break;

            }
        }
        // Packet records follow all header records; on success this call also finishes the summary
        // and closes the file.
        writePacketData(randomaccessfile, ps_);

        return true;
    }

    /**
     * createTraceFileToSave() - creates the newly named tracefile
     *
     * @param file - the file name to be created
     * @return file - a randomaccess tracefile type
     */
    private RandomAccessFile createTraceFileToSave(String file) {

        RandomAccessFile traceFileToSave;
        try {
            traceFileToSave = new RandomAccessFile(file, "rw");
            traceFileToSave.setLength(0);
        } catch (Exception exc) {
            TDUtility.showExceptionForDebug(exc);
            return null;
        }
        return traceFileToSave;
    }

    /**
     * writeRecordHeader() - creates the typeend header of the file and writes
     * them to the respective tracefile position
     *
     * @param randomaccessfile - the randomaccess tracefile
     * @param recType          - tracefile metadata type tag
     * @param recSize          - tracefile metadata type length
     */
    protected static void writeRecordHeader(RandomAccessFile randomaccessfile,
                                            int recType, int recSize) throws TraceFileException {

        // updateTraceFile skips a fixed 4 bytes to step over this header, so its layout and that
        // offset must change together.
        byte b[] = TDUtility.swapWord(recType);
        int byteToWrite = b.length;
        byte bufferToWrite[] = b;
        TDUtility.writeToTraceFile(randomaccessfile, bufferToWrite);

        b = TDUtility.swapWord(recSize);
        byteToWrite = b.length;
        bufferToWrite = b;
        TDUtility.writeToTraceFile(randomaccessfile, bufferToWrite);
    }

    /**
     * writeFileHeader() - writes the file header contains the byte size of the
     * file
     *
     * @param randomaccessfile - the randomaccess tracefile
     */
    private void writeFileHeader(RandomAccessFile randomaccessfile)
            throws TraceFileException {

        // The body is exactly 76 bytes: 2 version bytes, the description, then zeros.
        writeRecordHeader(randomaccessfile, 4097, 76);

        // Version Number

        byte[] bufferToWrite = new byte[2];

        bufferToWrite[0] = 1;
        bufferToWrite[1] = 5;

        TDUtility.writeToTraceFile(randomaccessfile, bufferToWrite);

        // Description

        String descStr = "Trace Display Trace File";

        bufferToWrite = descStr.getBytes();

        int i = bufferToWrite.length;

        TDUtility.writeToTraceFile(randomaccessfile, bufferToWrite);

        // append zeros up to the record size, less the version bytes
        int zeropad = 76 - i - 2;

        // With the 24-character description this is 76 - 24 - 2 = 50 zero bytes. A description
        // over 74 bytes makes the size negative and the allocation throws.
        bufferToWrite = new byte[zeropad];
        for (int j = 0; j < zeropad; j++) {

            bufferToWrite[j] = 0;

        }

        TDUtility.writeToTraceFile(randomaccessfile, bufferToWrite);

    }

    /**
     * writeRcvChannels() - writes contols for Receive channels to tracefile
     *
     * @param randomaccessfile - the randomaccess tracefile
     */
    private void writeRcvChannels(RandomAccessFile randomaccessfile) throws TraceFileException
    {
        // Channel, template and display-option records are written as all-zero bodies of the
        // declared size.
        writeRecordHeader(randomaccessfile, 4102, 128);
        byte[] bufferToWrite = new byte[128];
        TDUtility.writeToTraceFile(randomaccessfile, bufferToWrite);
    }

    /**
     * writeTransChannels() - writes contols for Transmit channels to tracefile
     *
     * @param randomaccessfile - the randomaccess tracefile
     */
    private void writeTransChannels(RandomAccessFile randomaccessfile) throws TraceFileException
    {
        writeRecordHeader(randomaccessfile, 4107, 54);

        byte[] bufferToWrite = new byte[54];

        TDUtility.writeToTraceFile(randomaccessfile, bufferToWrite);

    }

    /**
     * writeRcvTemplates() - writes contols for Receive templates to tracefile
     *
     * @param randomaccessfile - the randomaccess tracefile
     */
    private void writeRcvTemplates(RandomAccessFile randomaccessfile) throws TraceFileException
    {
        writeRecordHeader(randomaccessfile, 4149, 144);

        byte[] bufferToWrite = new byte[144];
        TDUtility.writeToTraceFile(randomaccessfile, bufferToWrite);

    }

    /**
     * writeTransTemplates() - writes contols for Transmit templates to tracefile
     *
     * @param randomaccessfile - the randomaccess tracefile
     */
    private void writeTransTemplates(RandomAccessFile randomaccessfile) throws TraceFileException
    {
        writeRecordHeader(randomaccessfile, 4150, 54);

        byte[] bufferToWrite = new byte[54];
        TDUtility.writeToTraceFile(randomaccessfile, bufferToWrite);

    }

    /**
     * writeDisplayOptions() - writes contols for Display options to tracefile
     *
     * @param randomaccessfile - the randomaccess tracefile
     */
    private void writeDisplayOptions(RandomAccessFile randomaccessfile) throws TraceFileException
    {
        writeRecordHeader(randomaccessfile, 4106, 266);

        byte[] bufferToWrite = new byte[266];
        TDUtility.writeToTraceFile(randomaccessfile, bufferToWrite);

    }


    /**
     * writeTraceSummary() - writes summary metadata to the tracefile 1. Stores
     * the offset location 2. Writes the record header 3. Writes the summary
     * information. Media type, Max slice size, Maximum packet number, Maximum
     * sequence number and a single subfile summary record with seqno 1 with its
     * offset value pointing to location of subfile definition at index 7, packet
     * count for first packet number at index 6.
     *
     * @param randomaccessfile - the randomaccess tracefile
     */
    private void writeTraceSummary(RandomAccessFile randomaccessfile)
            throws TraceFileException {

        // The position before the header is kept so updateTraceFile can return and rewrite this
        // record once the packet count is known.
        summoffset_ = TDUtility.getFilePointerOffset(randomaccessfile, 0L);

        // This first copy has no packet totals yet; it reserves the space for the final one.
        summrec_ = new SummaryRecord(ps_.getMedia(), ps_.getMaxSliceSize());

        writeRecordHeader(randomaccessfile, 4098, 210);

        summrec_.writeSummaryRecordToTraceFile(randomaccessfile);
    }

    /**
     * writeSubfileSummary() - Writes Subfiles record to the file
     *
     * @param randomaccessfile - the randomaccess tracefile
     */
    private void writeSubfileSummary(RandomAccessFile randomaccessfile)
            throws TraceFileException {

        // Kept in a field because updateTraceFile writes it again with the final sequence and
        // packet numbers.
        subfilerec_ = new SubFile();

        writeRecordHeader(randomaccessfile, 4099, 6);

        subfilerec_.writeSubfileRecordToTraceFile(randomaccessfile);
    }

    /**
     * writeCyclicInfo() - writes controls for cyclic information to the tracefile
     *
     * @param randomaccessfile - the randomaccess tracefile
     */
    private void writeCyclicInfo(RandomAccessFile randomaccessfile)
            throws TraceFileException {

        CyclicInfo cyclicrec = new CyclicInfo();

        writeRecordHeader(randomaccessfile, 4105, 26);

        cyclicrec.writeCyclicRecordToTraceFile(randomaccessfile);

    }

    /**
     * writeTraceIndex() - writes index metadata to the tracefile header
     *
     * @param randomaccessfile - the randomaccess tracefile
     */
    private void writeTraceIndex(RandomAccessFile randomaccessfile)
            throws TraceFileException {

        // The index record is always 2014 bytes: the IndexInfo body plus zero padding.
        // IndexInfo.getSize() must not exceed 2014 or the padding size is negative.
        writeRecordHeader(randomaccessfile, 4100, 2014);

        IndexInfo indexrec = new IndexInfo();

        indexrec.writeIndexRecordToTraceFile(randomaccessfile);

        byte[] b = new byte[(2014 - indexrec.getSize())];
        TDUtility.writeToTraceFile(randomaccessfile, b);
    }

    /**
     * writePacketData() - writes packet data metadata to the tracefile
     *
     * @param randomaccessfile - the randomaccess tracefile
     * @param ps               - packet data information to be filled in the tracefile
     */
    private void writePacketData(RandomAccessFile randomaccessfile,
                                 PacketStoreIfc ps) throws TraceFileException {

        long pktcnt;
        PktDes pktdes;
        Packet pkt = null;

        pktcnt = ps.getTotalPacketCount(true);

        // Without a trace capture handle packets come from the local store one by one; otherwise
        // they are fetched from capture in chunks.
        if (tdmain_.getTraceCaptureHandle() == null) {
            int previousRecordSize = 0;
            for (int i = 0; i < pktcnt; i++) {

                // Store indices are 0-based while packet numbers in the file start at 1.
                pkt = ps.getFullPacket(i, filter_);
                // A null packet stops the save before the summary is rewritten, and saveFile
                // returns false.
                if (pkt == null) {
                    error_ = true;
                    return;
                }
                // Each descriptor carries the full size of the previous packet record, 0 for the
                // first; after a record whose getSize() is 100 the next gets 32 + 100 = 132.
                pktdes = new PktDes(pkt, previousRecordSize);

                pktdes.setPacketNumber(i + 1);

                writeRecordHeader(randomaccessfile, 4101, (32
                        + pktdes.getSize()));

                pktdes.writePktDesRecordToTraceFile(randomaccessfile);


                previousRecordSize = (32 + pktdes.getSize());
            }
        } else {
            PacketSaverForTC packetSaver = new PacketSaverForTC(ps, tdmain_);
            boolean savesuccessful = packetSaver.savePackets(randomaccessfile);
            if (savesuccessful == false) {
                error_ = true;
                return;
            }
        }
        updateTraceFile(randomaccessfile, pktcnt);
    }


    /**
     * updateTraceFile() - writes the remaining data to the tracefile
     *
     * @param randomaccessfile - the randomaccess tracefile
     * @param pktcnt           - packet counts in the tracefile
     */
    private void updateTraceFile(RandomAccessFile randomaccessfile, long pktcnt)
            throws TraceFileException {

        int subcnt = 1; // default value

        // write trace summary again, past its record header
        long offset = TDUtility.seekTraceFile(randomaccessfile, summoffset_);
        // Only the body is overwritten, so the rewritten summary must keep the length written the
        // first time or it runs into the next record.
        offset += 4;

        offset = TDUtility.seekTraceFile(randomaccessfile, offset);

        summrec_.setTotPkt(pktcnt);

        // write subfile now with sequence number 1
        summrec_.setMxseqno((short) subcnt);

        // but for now, write only 1 subfile from packet no 0 to pktcnt
        summrec_.setMaxPktIndexValue(1, (int) pktcnt);

        summrec_.writeSummaryRecordToTraceFile(randomaccessfile);

        // The subfile record is rewritten directly after the summary body, over the copy written
        // in the first pass.
        writeRecordHeader(randomaccessfile, 4099, 6);

        subfilerec_.setSequenceNumber(subcnt);

        subfilerec_.setPacketNumber((int) pktcnt);

        subfilerec_.writeSubfileRecordToTraceFile(randomaccessfile);

        closeTraceFile(randomaccessfile);

    }

    /**
     * closeTraceFile() - closes the tracefile
     *
     * @param randomaccessfile - the randomaccess tracefile
     */
    private void closeTraceFile(RandomAccessFile randomaccessfile) {

        try {
            randomaccessfile.close();
        } catch (IOException exc) {
            TDUtility.showExceptionForDebug(exc);
        }
    }
}

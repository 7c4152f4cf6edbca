package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.tracedisplay.utilities.Utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

 /**
 * <p>This class has all the information about the trace file. The details in the
 * summary record, subfile record, index record and cyclic information record are
 * as if all the subfiles are only one file. That is, for eg, if the trace file
 * name is caspian.tr1, without getting into any of the sub files please try to
 * see the totpkt field in the summary record for caspian.tr1 and that gives you
 * total number of packets written to all the trace sub files combined.</p>
 * <p>Index record also has similar information. Upto the maxpkt field value of
 * the first subfile if we have index values that will have the offsets of the
 * corresponding packets. The next index record starts from the next multiple of
 * the granularity. That is, again try not to think of the maxpkt entries
 * available with the subfiles. Try to find the summary entries and use only
 * them as if it is one file.</p>
 * @see TDisplayMain
 * @see PktDes
 */
public class TraceFile implements TraceDisplayConstants {

    /**
     * <p>Name of the file used.</p>
     */
    private String filename_;
	private String messageString_ = "";


    /**
     * <p>Random access handle to the trace file currently open.</p>
     */
    private RandomAccessFile dis_;

    /**
     * <p>File offset of the summary record in the first sub file.</p>
     */
    private long summoffset_;

    /**
     * <p>An array of long values to find the current offset value for cyclic
     * information in each sub file.</p>
     */
    private long cyclicoffset_[] = new long[36];

    /**
     * <p>An array of long values to find the current offset value for index record
     * in each sub file.</p>
     */
    private long indexoffset_[] = new long[36];

    /**
     * <p>An array of int values marking the sub files whose header information
     * has already been read.</p>
     */
     private int filehandle_[] = new int[36];

    /**
     * <p>Boolean to indicate whether the trace file is of a cyclic type or not.
     * True if cyclic, false otherwise.</p>
     */
    private boolean cyclic_ = false;

    /**
     * <p>Summary record values stored.</p>
     */
    private SummaryRecord summrec_;

    /**
     * <p>Information about all the sub files till now read.</p>
     */
    private SubFile subfilerec_[] = new SubFile[36];

    /**
     * <p>Cyclic information record values stored.</p>
     */
    private CyclicInfo cyclicinforec_[] = new CyclicInfo[36];

    /**
     * <p>Index record values for all the sub files till now read.</p>
     */
    private IndexInfo indexinfo_[] = new IndexInfo[36];

    /**
     * <p>Flag to turn on / off debug printing in this class.</p>
     */
    private static boolean fDebugOn = TDisplayMain.fDebugOn;

    /**
     * <p>Parent frame reference.</p>
     */
    private TDisplayMain tdmain_;

    /**
     * Parameterized constructor for the class. Initializes all the class variables and parses
     * through the trace file to store all the information needed about the trace file.
     * @param filename Filename of trace file to be viewed.
     */
    public TraceFile(String filename,TDisplayMain tdmain)  throws TraceFileException,TDException
	{

        tdmain_ = tdmain;
        //Assign the filename and do a sanity check on it
        filename_ = filename;
        if(filename_ == null)
        {
            messageString_ = new String("Filename is null");
            throw new TDException(messageString_);
        }
        //Open the first trace sub file of the list and get all the information from there
        int i = 1;
        int maxi = 1;
        boolean nextfile = true;
        do
        {
            nextfile= openTraceFile(i);

            if(nextfile == false)
                break;
            if(i == 1)
                maxi = (int)summrec_.getMxseqno();
            i++;
        }while(i <= maxi);

        if(nextfile == false)
            throw new TDException(messageString_);
    }

    private boolean openTraceFile(int index) throws TraceFileException,TDException
    {
        int nError = 0;
        //First we would need to get the actual trace file name that is to be opened
        getTraceFilename(index);
        if(index != 1 && filehandle_[index] == 0)
            closeTraceFile();

        if(dis_ == null)//This will be the case for the first trace file
        {
		  try{
        // create the File object
            File f = new File(filename_);
			try
			{
			// check the file
				f.isFile();
				if(!f.canRead())
				{
					messageString_ = "Open file in Read-Write mode";
					throw new TDException(messageString_);
				}
				if(!f.canWrite())
				{
					messageString_ = "Open file in Read-Write mode";
					throw new TDException(messageString_);
				}
				dis_ = new RandomAccessFile(f,"rw");
			}
			catch(SecurityException fe)
			{
				messageString_ = new String(fe.getMessage());
				System.out.println("SecurityException encountered.."+fe.getMessage());
				throw new TDException(messageString_);
			}
			catch(FileNotFoundException fe)
			{
				System.out.println("File not found");
				messageString_ = new String(fe.getMessage());
				throw new TDException(messageString_);
			}
			catch(IOException io)
			{
				System.out.println("IO exception");
				messageString_ = new String(io.getMessage());
				throw new TDException(messageString_);
			}
			catch(IllegalArgumentException ie)
			{
				System.out.println("IllegalArguementException");
				messageString_ = new String(ie.getMessage());
				throw new TDException(messageString_);
			}
            }
            catch(NullPointerException npe)
            {
                System.out.println("dis is null Filename is null");
            }
        }
        //Check whether the header information of this file was read already
        if(filehandle_[index] == 0)//This file is not opened before
        {
            //Now let us get all the information about this file and mark it as read
            boolean ret = getHeaderInfo(index);
	     filehandle_[index] = 1;
            if(index != 1)
                closeTraceFile();
            return ret;
        }
        return true;
    }

    /**
     * This method changes the last character of the trace file name to the number of
     * the given sub file.
     * @param nFile The file index pointing to the next sub file.
     */
    private void getTraceFilename(int nFile)
    {
        if(nFile == 1 && (summrec_ == null || summrec_.getMxseqno() <= 1))
            return;
        int leng = filename_.length();
        if(leng > 4)
        {
            StringBuffer buff = new StringBuffer(filename_);
            char ch = (char)(nFile < 10 ? (nFile + '0'):(nFile + 'A' - 10));
            buff.setCharAt(leng-1,ch);
            filename_ = buff.toString();
            buff = null;
        }
        return;
   }
	private String getTraceFilename(String sourcefile,int nFile)
	{
		int leng = sourcefile.length();
		StringBuffer suffix = null;
		suffix = new StringBuffer(".tr1");
		char ch = (char)(nFile < 10 ? (nFile + '0'):(nFile + 'a' - 10));
		suffix.setCharAt(suffix.length()-1,ch);
        String nexttracefile;
		if(leng < 4)//The filename size does not proove me if it is trace file or some other
		{
                nexttracefile = sourcefile+suffix.toString();
		}
		else
		{
               	String t = sourcefile.substring(leng-4, leng-1);
               	if(t.equals(".tr"))
               	{
                       StringBuffer buff = new StringBuffer(sourcefile);
                       char charactr = (char)(nFile < 10 ? (nFile + '0'):(nFile - 10 + 'a'));
                       buff.setCharAt(leng-1,charactr);
                       nexttracefile = buff.toString();
               	}
               	else
                nexttracefile = sourcefile+suffix.toString();
       	}
       	System.out.println("Save Names : "+sourcefile+"    "+nexttracefile);
		return nexttracefile;
	}
    /**
     * This method reads the records at the beginning of the trace file up to and including the
     * index record and stores the information recorded in them.
     * @param nFile The sub file number currently opened.
     * @exception TraceFileException
     */
    private boolean getHeaderInfo(int nFile) throws TraceFileException
    {
        //Remember that the summary record will appear important only in the first subfile. Please remember it
        long offset = 0;
        boolean bOK = false;
		int nError = 0;
        int leng = 0;
        byte buff[] = new byte[4];
        byte srcbuff[] = new byte[2];
        int type;
        do{
            long toffset = TDUtility.getFilePointerOffset(dis_, offset);
			offset = TDUtility.seekTraceFile(dis_,toffset+leng);
            TDUtility.copyArrayElements(buff,0,srcbuff,0,2);
            TDUtility.readTraceFile(dis_,buff);
            TDUtility.copyArrayElements(buff,0,srcbuff,0,2);
            type = TDUtility.SwapByte(srcbuff);
            TDUtility.copyArrayElements(buff,2,srcbuff,0,2);
            leng = TDUtility.getInt(srcbuff[0],srcbuff[1]);

            switch(type)
            {
                case 4097 : //Regular file type
                    if(fDebugOn)
                        System.out.println("REGULAR_FILE_TYPE file_offset :"+offset);

                    TDUtility.readTraceFile(dis_,buff);//Reading header id & version
                    if(buff[0] == 1 && buff[1] == 5)
                    {
                        byte[] header = new byte[leng - 2];
                        TDUtility.readTraceFile(dis_,header);//Reading header details
                        String headerValue = new String(header);
                        header = null;
                        //Seek the file pointer to the next record in the file
                        offset = TDUtility.seekTraceFile(dis_,offset+4);
                        cyclic_ = false;
                        bOK = true;
                        nError = 1;
                        if(fDebugOn)
                            System.out.println(" gone thru regular");

                    }
                    else
                    {
                        bOK = false;
						messageString_ = new String("Bad Format File from regular file");
                    }
                    break;
                case 4098 : //Trace summary type
                    if(fDebugOn)
                        System.out.println("TRACE_SUMMARY_TYPE file_offset :"+offset);
                    //The summary information should be read only from the first subfile
                    if(nFile == 1)
                    {
                        summoffset_ = offset;//get this offset information
                        summrec_ = new SummaryRecord(dis_,leng);
                        offset = TDUtility.seekTraceFile(dis_,offset+4);

                    }
                    bOK = true;

                    if(fDebugOn)
                        System.out.println(" gone thru summary ");
                    break;
                case 4099 : //Trace subfile type
                    if(fDebugOn)
                        System.out.println("TRACE_SUBFILE_TYPE file_offset :"+offset);
                    subfilerec_[nFile] = new SubFile(dis_,leng);
                    bOK = true;
                    //Seek the file pointer to the next record in the file
                    offset = TDUtility.seekTraceFile(dis_,offset+4);
                    if(fDebugOn)
                        System.out.println(" gone thru subfile ");
                    break;

                case 4103 : //Cyclic file type
                    if(fDebugOn)
                        System.out.println("CYCLIC_FILE_TYPE file_offset :"+offset);

                    TDUtility.readTraceFile(dis_,buff);//Reading header id & version

                    if(buff[0] == 1 && buff[1] == 5)
                    {
                        byte[] header = new byte[leng - 2];
                        TDUtility.readTraceFile(dis_,header);//Reading header
                        String headerValue = new String(header);
                        header = null;

                        //Seek the file pointer to the next record in the file
                        offset = TDUtility.seekTraceFile(dis_,offset+4);
                        cyclic_ = true;
                        bOK = true;
                        nError = 1;
                        if(fDebugOn)
                            System.out.println(" gone thru cyclic type");

                    }
                    else
                    {
                        bOK = false;
                        messageString_ = new String("Bad Format File from cyclic file type");
                    }
                    break;
                case 4105: //Trace cyclic info type
                    if(fDebugOn)
                        System.out.println("TRACE_CYCLIC_INFO_TYPE file_offset :"+offset);
                    //The cyclic information should be read only from the first subfile
                    if(nFile == 1)
                    {
                        cyclicoffset_[nFile] = offset;//get this offset information
                        cyclicinforec_[nFile] = new CyclicInfo(dis_,leng);
                        offset = TDUtility.seekTraceFile(dis_,offset+4);

                    }
                    if(fDebugOn)
                        System.out.println(" gone thru cyclic info");
                    break;
                case 4100: //Trace index type
                    if(fDebugOn)
                        System.out.println("TRACE_INDEX_TYPE file_offset :"+offset);
                    indexoffset_[nFile] = offset;//get this offset information
                    indexinfo_[nFile] = new IndexInfo(dis_,leng);
                    byte gran = (byte)(indexinfo_[nFile].getGranularity() & 0x8000);
                    if( gran != 0)
                    {
                        gran = (byte)(gran & 0xFF);
                        indexinfo_[nFile].setGranularity(gran);
                    }
                    if(indexinfo_[nFile].getSpaceUsed() == 0)
                    {
                        //This is the case when the index values were not calculated in the saved file
                        if(cyclic_)//Cyclic file
                        {
                            boolean cycBool = calculateCyclicIndices(nFile,offset);
                            if(cycBool == false)
                                return false;
                        }
                        else//Regular file
                        {
                            boolean regBool = calculateRegularIndices(nFile,offset,leng);
                            if(regBool == false)
                                return false;
                        }
                    }
                    //Seek the file pointer to the next record in the file
                    offset = TDUtility.seekTraceFile(dis_,offset+4);
                    bOK = true;
                    if(fDebugOn)
                        System.out.println(" gone thru index");
                    break;
                case 4101:
                case 4102:
                case 4106:
                case 4107:
                case 4149:
                case 4150:
                    bOK = true;
                    if(fDebugOn)
                        System.out.println(" gone thru RECEIVE_CHANNEL all");
                    break;
                default:
                {
                    bOK = false;
                    messageString_ = "Bad Format File from default";
                }
            }
        //Reading stops after the index record
        }while((bOK == true) && type != 4100);
        return bOK;
    }
    /**
     * This method calculates the packet index values of a cyclic trace sub file whose index record
     * was saved without them, and writes the cyclic information and index records back to the file.
     * @param nFile The sub file number.
     * @param offset The file offset of the index record.
     * @exception TraceFileException
     */
    private boolean calculateCyclicIndices(int nFile,long offset) throws TraceFileException
    {
		int nError = 1;
		int i = 0;
        int totentindex = indexinfo_[nFile].getTotalEntries();
        long totalpackets = subfilerec_[nFile].getPackets();
        int pktsinslc = Math.max(0,(int)(totalpackets/totentindex));
        if((totalpackets % totentindex) != 0)
        {
            pktsinslc++;
        }
        pktsinslc = Math.max(1,pktsinslc);
        long packetOffsets[] = new long[Math.max(1,totentindex)];
        int index = 0;
        int len = packetOffsets.length;
        //This space used value is important as this would be used very many times.
        //Initialise this to the correct value
        int currslice = (int)(totalpackets / pktsinslc);
        indexinfo_[nFile].setSpaceUsed((short)currslice);
        if((totalpackets % pktsinslc) != 0)
        {
            indexinfo_[nFile].setSpaceUsed((short)(currslice+1));
        }
        //Now read the indices from the trace file to get the index offsets
        //To do that first position the trace file pointer to the beginning of the actual data
        long offsetactdata = cyclicinforec_[nFile].getStartOffset();
        long offset1 = TDUtility.seekTraceFile(dis_,offsetactdata);

        //Now we are at the beginning of the actual data
        long offset2 = TDUtility.seekTraceFile(dis_,offset1);
        long stopbuff = cyclicinforec_[nFile].getStopBuffer();
        int space = indexinfo_[nFile].getSpaceUsed();
        byte databuff[] = new byte[4];
        byte srcbuff[] = new byte[2];
        long i_packets = 0;
        //Now we are moving the file index pointer to the First packet in this slice
        //and i_packets would have the value of the complete number of packets traversed
        int len1 = 0;
        for(index = 0, len1 = 0, i_packets = 0;offset2 < stopbuff && len1 < space && i_packets < totalpackets;len1++)
        {
            TDUtility.readTraceFile(dis_,databuff);
            TDUtility.copyArrayElements(databuff,0,srcbuff,0,2);
            int type = TDUtility.SwapByte(srcbuff);
            TDUtility.copyArrayElements(databuff,2,srcbuff,0,2);
            int leng = TDUtility.getInt(srcbuff[0],srcbuff[1]);

            //before first updation the fileoffset is updated
            if(type == 4101)
            {
                packetOffsets[index] = offset2;
                //Move to the next packet by leaving a gap of the current packet size
                offset2 = TDUtility.seekTraceFile(dis_,offset2+leng+4);
                //One more packet got over. Increment it
                i_packets++;
                for(i = 1; i < pktsinslc && i_packets < totalpackets && offset2 < stopbuff
                    && index*pktsinslc + i < (int)totalpackets; i++)
                {
                    //Position the file Index also
                    TDUtility.readTraceFile(dis_,databuff);
                    TDUtility.copyArrayElements(databuff,0,srcbuff,0,2);
                    type = TDUtility.SwapByte(srcbuff);
                    TDUtility.copyArrayElements(databuff,2,srcbuff,0,2);
                    leng = TDUtility.getInt(srcbuff[0],srcbuff[1]);
                    //Move to the next packet skipping from the current packet size
                    offset2 = TDUtility.seekTraceFile(dis_,offset2+leng+4);
                    i_packets++;
                }
                index++;
            }//if of type    //next to the next index now
            else
            {
				nError = 0;
				messageString_ = "Bad Format File";
                return false;
            }
        }//idxcnt loop
        cyclicinforec_[nFile].setStartPacketSegment((index+1)*pktsinslc);
        //Correct the start packet segment by the packets of the last, incomplete slice
        if(i < pktsinslc)
        {
            if(i == 1)
            {
                long prev = cyclicinforec_[nFile].getStartPacketSegment();
                cyclicinforec_[nFile].setStartPacketSegment(prev-pktsinslc);
            }
            else
            {
                long prev = cyclicinforec_[nFile].getStartPacketSegment();
                cyclicinforec_[nFile].setStartPacketSegment(prev-i);
            }
        }
        //Continue with the packets stored from the start of the buffer
        long i_offset3 = TDUtility.seekTraceFile(dis_,cyclicinforec_[nFile].getStartBuffer());
        while(i_offset3 < cyclicinforec_[nFile].getStopOffset() && len1 < indexinfo_[nFile].getSpaceUsed() && i_packets < totalpackets)
        {
            int nUsed = indexinfo_[nFile].getSpaceUsed();
            indexinfo_[nFile].setSpaceUsed((short)(nUsed+2));
            packetOffsets[len1++] = cyclicinforec_[nFile].getStopBuffer();//Set the value to this new guy
            cyclicinforec_[nFile].setStartPacketSegment(len1);
            break;
        }
        //Has some more index information about the second stage
        while(i_offset3 < cyclicinforec_[nFile].getStopOffset() && len1 < indexinfo_[nFile].getSpaceUsed()
              && i_packets < totalpackets)
        {
            //find out the packet size and type for the currently opened file
            TDUtility.readTraceFile(dis_,databuff);
            TDUtility.copyArrayElements(databuff,0,srcbuff,0,2);
            int type = TDUtility.SwapByte(srcbuff);
            TDUtility.copyArrayElements(databuff,2,srcbuff,0,2);
            int leng = TDUtility.getInt(srcbuff[0],srcbuff[1]);
            if(type == 4101)
            {
                packetOffsets[len1++] = i_offset3;//Set the value to this new guy

                //This is to move the file index to the next packet
                i_offset3 = TDUtility.seekTraceFile(dis_, i_offset3+leng+4);
                i_packets++;
                //Requied only for pktsinslc > 1
                for(int gr =1; gr < pktsinslc && i_packets < totalpackets;gr++)
                {
                    //Position the file Index also
                    TDUtility.readTraceFile(dis_,databuff);
                    TDUtility.copyArrayElements(databuff,0,srcbuff,0,2);
                    type = TDUtility.SwapByte(srcbuff);
                    TDUtility.copyArrayElements(databuff,2,srcbuff,0,2);
                    leng = TDUtility.getInt(srcbuff[0],srcbuff[1]);
                    //Move to the next packet skipping from the current packet size
                    i_offset3 = TDUtility.seekTraceFile(dis_, i_offset3+leng+4);
                    i_packets++;
                }
            }
            else
            {
                messageString_ = "Bad Format File";
                return false;
            }
        }

        int gran = 0;
        if(pktsinslc > 255)
        {
            gran = pktsinslc | 0x8000; //This is to set the vlue sign bit
        }
        else
        {
            gran = pktsinslc | 0x0100; //This is to just set the eighth bit value
        }
        indexinfo_[nFile].setGranularity((short)gran);
        //This seek shouldnt give any problem. Because we are just going to write now
        TDUtility.seekTraceFile(dis_,cyclicoffset_[nFile]+4);
        cyclicinforec_[nFile].writeCyclicRecordToTraceFile(dis_);
        TDUtility.seekTraceFile(dis_,indexoffset_[nFile]+4);
        indexinfo_[nFile].writeIndexRecordToTraceFile(dis_);
        long toffset = 0;
        //The index values follow the index record
        for(int i1 = 0; i1 < len; i1++)
        {
            byte[] startoffset = TDUtility.swapInt(packetOffsets[i1]);
            toffset = Utility.getInteger(startoffset[3],startoffset[2],startoffset[1],startoffset[0]);
            TDUtility.writeToTraceFile(dis_,startoffset);
        }
 	   return true;
    }
	private boolean calculateRegularIndices(int nFile,long offset,int indexreclength) throws TraceFileException
    {
        int index = 0;
        int len = 0;
        int totentindex = indexinfo_[nFile].getTotalEntries();
        long totalpackets = subfilerec_[nFile].getPackets();
        int pktsinslc = Math.max(0,(int)(totalpackets/totentindex));
        if((totalpackets % totentindex) != 0)
        {
            pktsinslc++;
        }
        pktsinslc = Math.max(1,pktsinslc);
        long packetOffsets[] = new long[Math.max(1,totentindex)];
        len = packetOffsets.length;
        //This space used value is important as this would be used very many times.
        //Initialise this to the correct value
        int currslice = (int)(totalpackets / pktsinslc);
        indexinfo_[nFile].setSpaceUsed((short)currslice);
        if((totalpackets % pktsinslc) != 0)
        {
            indexinfo_[nFile].setSpaceUsed((short)(currslice+1));
        }
        //Now read the indices from the trace file to get the index offsets
        //To do that first position the trace file pointer to the beginning of the actual data

        int infor = indexinfo_[nFile].getSize();
        long start = TDUtility.getFilePointerOffset(dis_, 0);
        long curroffset = TDUtility.seekTraceFile(dis_,start+indexreclength-infor);

        int space =  indexinfo_[nFile].getSpaceUsed();
        long x;
        byte dummy[] = new byte[4];
        byte srcdummy[] = new byte[2];
        for(index = 0, x=0; index < space && x < totalpackets; index++)
        {
            TDUtility.readTraceFile(dis_,dummy);
            TDUtility.copyArrayElements(dummy,0,srcdummy,0,2);
            int type = TDUtility.SwapByte(srcdummy);
            TDUtility.copyArrayElements(dummy,2,srcdummy,0,2);
            int leng = TDUtility.getInt(srcdummy[0],srcdummy[1]);
            if(type != 4101)
            {
                System.out.println("Error in reading Trace file in RegularIndices "+
                                   " for pktnum = "+x+" index = "+index);
                messageString_ = new String("Bad Format File");
                return false;
            }
            packetOffsets[index] = curroffset;//Set the value to this new guy


            //First skip compleat of the current packet
            curroffset = TDUtility.getFilePointerOffset(dis_,curroffset);
            curroffset = curroffset + leng;
            TDUtility.seekTraceFile(dis_,curroffset);
            x++;
            //In this case caution need to be taken with the lst packet status
            int gr = 1;
            while(gr < pktsinslc && x < totalpackets)
            {
                //Position the file Index also
                TDUtility.readTraceFile(dis_,dummy);
                TDUtility.copyArrayElements(dummy,0,srcdummy,0,2);
                type = TDUtility.SwapByte(srcdummy);
                TDUtility.copyArrayElements(dummy,2,srcdummy,0,2);
                leng = TDUtility.getInt(srcdummy[0],srcdummy[1]);
                //Now move the filelength appropriately
                curroffset = TDUtility.getFilePointerOffset(dis_,curroffset);
                curroffset = curroffset+leng;
                TDUtility.seekTraceFile(dis_,curroffset);
                x++;
                gr++;
            }
        }

        int gran = 0;
        if(pktsinslc > 255)
        {
            gran = pktsinslc | 0x8000; //This is to set the vlue sign bit
        }
        else
        {
            gran = pktsinslc | 0x0100; //This is to just set the eighth bit value
        }
        indexinfo_[nFile].setGranularity((short)gran);
        //This seek shouldnt give any problem. Because we are just going to write now
        TDUtility.seekTraceFile(dis_,indexoffset_[nFile]+4);
        indexinfo_[nFile].writeIndexRecordToTraceFile(dis_);

        long toffset = 0;
      //The index values follow the index record
        for(int i = 0; i < len; i++)
        {
            byte[] startoffset = TDUtility.swapInt(packetOffsets[i]);
            toffset = Utility.getInteger(startoffset[3],startoffset[2],startoffset[1],startoffset[0]);
            TDUtility.writeToTraceFile(dis_,startoffset);
        }
        return true;



    }

    public synchronized PktDes getPacketFromFile(int nPktNum) throws TDException,TraceFileException
    {
        if(tdmain_.irrecoverable_error_)
            return null;

        int index = 0;
        long curroffset = 0;
        int i_actual = 0;
        int granular = 0;
        //Packet numbers beyond the total number of packets are not available
        if (nPktNum > summrec_.getTotPkt())
        {
            return null;
        }
        //Packets are always read through the first sub file
        int i = 1;
        if(i <= summrec_.getMxseqno())
        {
            summrec_.getMaxPkta(i);
        }

		if(!openTraceFile(i))
            return null;
        if((indexinfo_[i].getGranularity() & 0x8000) != 0)
        {
            //Now switch off the sign bit character
            granular = indexinfo_[i].getGranularity() & 0x7fff;
        }
        else
        {
            //now switch off all other bit values(only first 8 are used
            granular = indexinfo_[i].getGranularity()&0x00ff;
        }

        if(cyclic_)//Cyclic file
        {
              long refpkt = (long)nPktNum; //This ref packet is by idx_search fn at find packet
              if ((cyclicinforec_[i].getStartPacketSegment() != 0) && (refpkt >= cyclicinforec_[i].getStartPacketSegment()))
              //reffrence packet greater than start packet segment
              {
                refpkt = refpkt - cyclicinforec_[i].getStartPacketSegment();
                index = (int)(refpkt / granular);
                index = cyclicinforec_[i].getStartIndexSegment() + index;
                if (cyclicinforec_[i].getStopBuffer() != 0 && granular > 1)
                  if ((nPktNum % granular) != 0)       //compensate for remainder
                     index++;
              }
              else
              {
                index = (nPktNum - 1) / granular;
                if (cyclicinforec_[i].getStopBuffer() == 0 && granular > 1)
                  index++;
               }
        }
        else
        {
                index =(int) ((nPktNum - 1 - summrec_.getMaxPktIndexValue(i-1))/granular);

        }

        if(index > indexinfo_[i].getSpaceUsed())
        {
            closeTraceFile();
            return null;
        }
        long mainoffset = indexoffset_[i]+4+indexinfo_[i].getSize()+(index*4);
        long offset1 = TDUtility.seekTraceFile(dis_,mainoffset);
        byte dummy[] = new byte[4];
        TDUtility.readTraceFile(dis_,dummy);
        long saved_offset_to_pkt = Utility.getInteger(dummy[3],dummy[2],dummy[1],dummy[0]);
        long offsetpktbegin = TDUtility.seekTraceFile(dis_,saved_offset_to_pkt);

        long num_packets_skip = 0;
        int g = 0;
        long fileoffset = offsetpktbegin;
        if(cyclic_)
        {
            num_packets_skip = (nPktNum - 1) % granular;
        }
        else
            num_packets_skip = (nPktNum - 1 - summrec_.getMaxPktIndexValue(i-1))%granular;

        byte srcdummy[] = new byte[2];
        while(g < num_packets_skip )
        {
            TDUtility.readTraceFile(dis_,dummy);
            TDUtility.copyArrayElements(dummy,0,srcdummy,0,2);
            int ret = TDUtility.SwapByte(srcdummy);
            TDUtility.copyArrayElements(dummy,2,srcdummy,0,2);
            long leng = TDUtility.getInt(srcdummy[0],srcdummy[1]);
            fileoffset = TDUtility.seekTraceFile(dis_, fileoffset + leng +4);
            g++;
        }
        //Now read the header of the required packet
        byte buffer[] = new byte[4];
        TDUtility.readTraceFile(dis_,buffer);
        TDUtility.copyArrayElements(buffer,0,srcdummy,0,2);
        int pktstartnamenum = TDUtility.SwapByte(srcdummy);
        TDUtility.copyArrayElements(buffer,2,srcdummy,0,2);
        int pktstartnamelen = TDUtility.getInt(srcdummy[0],srcdummy[1]);

        return new PktDes(dis_,pktstartnamelen);

    }

    /**
     * This method closes the trace file currently open.
     */
    public void closeTraceFile()
    {
	   try
        {
           if(dis_ == null)
               return;
           dis_.close();
	    dis_ = null;
        }
        catch(IOException ie)
        {
            TDUtility.showExceptionForDebug(ie);
        }
    }

    public SummaryRecord getSummObject()
    {
       return summrec_;
    }
    public int getMedia(){
        return summrec_.getMedia();
    }
    public long getTotPkt()
    {
        return summrec_.getTotPkt();
    }

    public short getMaxSeqNum()
    {
        return summrec_.getMxseqno();
    }

    public int getMaxSliceSize()
    {
        return summrec_.getMaxslc();
    }
}

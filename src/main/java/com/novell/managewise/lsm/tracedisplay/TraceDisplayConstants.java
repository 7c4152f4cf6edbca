package com.novell.managewise.lsm.tracedisplay;

import com.novell.utility.trace.ReportLevel;
import com.novell.utility.trace.Tracer;

import java.awt.Font;

/*********************************************************************
   This interface contains the constants used by traceDisplay implementation
 **********************************************************************/

public interface TraceDisplayConstants {
    //The maximum number of subfiles supported
    int MAX_SUBFILES = 36;
    
    int MAX_FILE_ITEMS = 10;

    /**
     * Sizes below are byte counts, as the subfile summary note shows.
     */
    int CRC_CHECK_LENGTH = 4;

    // Major and minor versions of the file
    byte MAJOR_VERSION = 0x1;
    byte MINOR_VERSION =0x5;

    // Record Header
    int TRACE_RECORD_HEADER = 4;

    // File Extension which determines that it is a tracecapture file
    int FILE_EXTENSION = 3;

    // Maximum Granularity representing the maximum
    int MAX_GRANULARITY = 0x100;

    // Granularity if the number of buffers is greater than 255
    int MAX_GRANULARITY_GREATER_256 = 0x8000;

    // Granularity if the number of buffers is <= 255
    int MAX_GRANULARITY_LESS_256 = 0x100;

    // The Regular Files Designated as 0x1001
    int REGULAR_FILE_TYPE = 0x1001;

    // The Cyclic Files Designated as 0x1007
    int CYCLIC_FILE_TYPE = 0x1007;

    // The types of Blocks Contained IN Cyclic File
    int TRACE_DATA_TYPE        = 0x1005;
    int TRACE_INDEX_TYPE       = 0x1004;
    int TRACE_SUBFILE_TYPE     = 0x1003;
    int TRACE_SUMMARY_TYPE     = 0x1002;
    int TRACE_CYCLIC_INFO_TYPE = 0x1009;
    int TRACE_DISPLAY_TYPE     = 0x100A;
    int RECEIVE_CHANNEL_TYPE   = 0x1006;
    int TRANSMIT_CHANNEL_TYPE  = 0x100B;
    int TRACE_RECEIVE_TEMPLATE_TYPE = 0x1035;
    int TRACE_TRANSMIT_TEMPLATE_TYPE = 0x1036;

    // The limits offsets and length for the different Blocks

    // The Max tracefile size
    long MAX_TARCEFILE_SIZE = 32768000L;

    // The File Header Length
    int FILE_HEADER_LEN = 0x4c;

    // The Receive Channel Length
    int RCV_CHANNEL_LEN = 0x80;

    // The Transmit Channel Length
    int TRANS_CHANNEL_LEN = 0x36;

    // The Receive Template Length
    int RCV_TEMPLATES_LEN = 0x90;

    // The Transmit Template Length
    int TRANS_TEMPLATE_LEN = 0x36;

    // The Trace Display Options Header Length
    int DISPLAY_OPTIONS_LEN = 0x10A;

    // The Trace Summary File Length
    int TRACE_SUMMARY_LEN = 0xD2;

    /* The Subfile Summary Length whereby the
    // TraceSubfileSummary[MAX_SUBFILES] of the
    // TraceSummary Structure Takes 6 * MAX_SUBFILES
    // Bytes */
    int SUBFILE_SUMMARY_LEN = 0x6;

    // The cyclic file Offset
    int CYCLIC_LEN = 0x1A;

    // The Index Area Length
    int TRACE_INDEX_LEN = 0x7DE;

    // The file block types, in the order they are handled
    int[] fileTypeList = { REGULAR_FILE_TYPE, RECEIVE_CHANNEL_TYPE, TRANSMIT_CHANNEL_TYPE, TRACE_RECEIVE_TEMPLATE_TYPE,
            TRACE_TRANSMIT_TEMPLATE_TYPE, TRACE_DISPLAY_TYPE,
            TRACE_SUMMARY_TYPE, TRACE_SUBFILE_TYPE, TRACE_CYCLIC_INFO_TYPE,
            TRACE_INDEX_TYPE };

    int BRIEF_MODE        = 4;

    int FULL_MODE         = 3;

    short TD_FULL_PKT       = 1;

    short TD_PARTIAL_PKT    = 0;
    
    /**
     * All three fonts share this one plain 12-point Monospaced Font. Font is immutable, so sharing
     * it is harmless.
     */
    Font MONOSPACED_FONT = Font.decode("Monospaced-12");

    Font SUMMARY_TABLE_FONT = MONOSPACED_FONT;
    
    Font DECODE_WINDOW_FONT = MONOSPACED_FONT;
    
    Font HEX_WINDOW_FONT = MONOSPACED_FONT;
    
    String NEW_LINE_STRING = "\n";
    
    String EMPTY_STRING = "";
    
    /**
     * Errors, information and warnings are all reported at the same Tracer level.
     */
    ReportLevel ERROR_MESSAGE = Tracer.INFORMATION;
    
    ReportLevel INFORMATION_MESSAGE = Tracer.INFORMATION;
    
    ReportLevel WARNING_MESSAGE = Tracer.INFORMATION;
    
    String TRACER_ID = "PacketDisplay";
    
    /**
     * This must match the "tdtable.col" literal that closeDown passes when saving column widths.
     */
    String COLUMN_SAVE_STREAM = "tdtable.col";    

}

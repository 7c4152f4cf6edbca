/*
 * Identifies a trace file's format by comparing its leading bytes against a table of signatures,
 * and lets only the Novell trace format through. handleFileFormat calls getFileFormat, which opens
 * the file read-only, tries each table row in turn and returns the format of the first row whose
 * bytes all match. toInt makes Java's signed bytes comparable to the table's 0 to 255 values. Any
 * other result, including a file that can't be opened or read, brings up an error dialog and
 * yields null.
 */
package com.novell.managewise.lsm.tracedisplay.tracefile;

import com.novell.managewise.lsm.tracedisplay.TDUtility;
import com.novell.managewise.lsm.tracedisplay.TDisplayMain;
import com.novell.managewise.lsm.tracedisplay.TraceDisplayConstants;

import java.io.RandomAccessFile;

public class FileFormatHandler implements TraceDisplayConstants {

    private static final int UNKNOWN_FORMAT = 0;
    private static final int NOVELL_TRACEFILE_FORMAT = 1;
    private static final int TCP_DUMP_FORMAT = 2;

    /**
     * Each row holds a format id, a file offset, a byte count and then exactly that many expected
     * byte values. Rows are tried top to bottom and the first full match wins, so in a new row the
     * count must equal the number of values that follow it.
     */
    private static int[][] format_pattern = {
            //{ FILE_FORMAT, OFFSET, COUNT, REF_PATTERN... }
            {NOVELL_TRACEFILE_FORMAT, 0, 2, 0x01, 0x10},
            {NOVELL_TRACEFILE_FORMAT, 0, 2, 0x07, 0x10},
            {TCP_DUMP_FORMAT, 0, 4, 0xa1, 0xb2, 0xc3, 0xd4},
            {TCP_DUMP_FORMAT, 0, 4, 0xd4, 0xc3, 0xb2, 0xa1}
    };


    /**
     * Returns the given name unchanged for the Novell trace format; for any other format it shows
     * the unsupported-format dialog and returns null. A null name returns null with no dialog.
     */
    public static String handleFileFormat(TDisplayMain tdmain,
                                          String selectedFile) {
        String saveFileName = null;
        if (selectedFile == null)
            return saveFileName;

        switch (getFileFormat(selectedFile)) {
            case NOVELL_TRACEFILE_FORMAT:
                saveFileName = selectedFile;
                break;

            case TCP_DUMP_FORMAT:
                String errMsg = TDisplayMain.err_rb.getString("TD_ERR_UNSUPPORTED_FILE_FORMAT");
                TDUtility.showMessageDialog(tdmain.getTracer(),
                        selectedFile + "\n" + errMsg, ERROR_MESSAGE);
                saveFileName = null;
                break;
            default:
                errMsg = TDisplayMain.err_rb.getString("TD_ERR_UNSUPPORTED_FILE_FORMAT");
                TDUtility.showMessageDialog(tdmain.getTracer(),
                        selectedFile + "\n" + errMsg, ERROR_MESSAGE);
                saveFileName = null;
                break;
        }

        return saveFileName;
    }

    /**
     * An exception while opening or reading is only shown for debugging and leaves UNKNOWN_FORMAT
     * as the result, so the caller reports an unsupported format.
     */
    private static int getFileFormat(String inputFile) {
        int format = FileFormatHandler.UNKNOWN_FORMAT;
        RandomAccessFile rfile = null;

        try {
            rfile = new RandomAccessFile(inputFile, "r");

            for (int i = 0; i < format_pattern.length; i++) {
                int file_type = format_pattern[i][0];
                int offset = format_pattern[i][1];
                int char_to_read = format_pattern[i][2];
                byte[] read_buf = new byte[char_to_read];

                // Each row seeks to its own offset, because the previous row's read has already
                // moved the file pointer.
                rfile.seek(offset);

                // read express number of bytes in buffer
                if (rfile.read(read_buf, 0, char_to_read) == -1) {
                    // reached end of file and less number of bytes read then
                    // expected
                    continue;
                }

                // compare each byte
                boolean is_file_of_type = true;
                for (int j = 0; j < char_to_read; j++) {
                    // The expected values start at index 3, after the format, offset and count
                    // columns.
                    if (toInt(read_buf[j]) != format_pattern[i][3 + j]) {
                        // we did not find the matching file format
                        is_file_of_type = false;
                        break;
                    }
                }

                if (is_file_of_type == true) {
                    // All bytes matched 
                    format = file_type;
                    rfile.close();
                    rfile = null;
                    return format;
                }
            }

        } catch (Exception e) {
            TDUtility.showExceptionForDebug(e);
        }

        try {
            rfile.close();
            rfile = null;
        } catch (Exception e) {
            TDUtility.showExceptionForDebug(e);
        }

        return format;
    }


    /**
     * Convert any negative value back to unsigned value
     * as an integer
     * <p>
     * params: byte value - the byte value to convert
     */
    private static final int toInt(byte value) {
        // For example, a stored 0xFF byte reads as -1 in Java, and -1 + 256 = 255 matches the
        // table entry.
        if (value < 0) {
            return (value + 256);
        }
        return value;
    }
}

package com.novell.managewise.lsm.tracedisplay.utilities;

import java.nio.charset.Charset;
import java.util.Vector;

/** Text and number helpers of the trace display. */
public class Utility {

    /** pads the buffer with n blanks (none when n is not positive) */
    public static void appendTab(StringBuffer sb, int n) {
        for (int i = 0; i < n; i++) {
            sb.append(' ');
        }
    }

    /**
     * The hex dump of the bytes, a StringBuffer a line of 16 bytes: the offset in columns 0-6, the
     * bytes in hex from column 7 (three columns each), a blank, and from column 56 the bytes as
     * EBCDIC (ebcdic true) or ASCII text.
     */
    public static Vector getHexDump(byte[] b, boolean ebcdic) {
        Vector v = new Vector();
        String text = new String(b, Charset.forName(ebcdic ? "Cp037" : "ISO-8859-1"));
        for (int i = 0; i < b.length; i += 16) {
            StringBuffer sb = new StringBuffer(String.format("%04X:  ", i));
            int n = Math.min(16, b.length - i);
            for (int j = 0; j < 16; j++) {
                sb.append(j < n ? String.format("%02X ", b[i + j] & 0xff) : "   ");
            }
            sb.append(' ');
            for (int j = 0; j < n; j++) {
                char c = text.charAt(i + j);
                sb.append(c >= 0x20 && c < 0x7f ? c : '.');
            }
            v.addElement(sb);
        }
        return v;
    }

    /** the unsigned value of two bytes, the first the high one */
    public static int getInteger(byte b1, byte b0) {
        return ((b1 & 0xff) << 8) | (b0 & 0xff);
    }

    /** the unsigned value of four bytes, the first the highest */
    public static long getInteger(byte b3, byte b2, byte b1, byte b0) {
        return ((long) (b3 & 0xff) << 24) | ((b2 & 0xff) << 16) | ((b1 & 0xff) << 8) | (b0 & 0xff);
    }
}

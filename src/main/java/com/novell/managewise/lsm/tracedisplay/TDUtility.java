/*
 * Static helpers for the trace display, with no shared state. The trace-file methods read, seek
 * and write a RandomAccessFile and turn any IOException into a TraceFileException that carries its
 * text. The byte helpers convert between ints and little-endian byte pairs or quadruples, format
 * and parse hex and MAC strings, and pick a packet's source or destination address at the offset
 * for its medium. Decoding goes through a Driver into a DecodePacketResult; any exception is
 * printed and becomes null.
 */
package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.tracecapture.fetch.TCPacket;
import com.novell.managewise.lsm.tracedisplay.buffer.WholeOutputBuffer;
import com.novell.managewise.lsm.tracedisplay.driver.DecodePacketResult;
import com.novell.managewise.lsm.tracedisplay.driver.Driver;
import com.novell.managewise.lsm.tracedisplay.driver.Packet;
import com.novell.utility.trace.ReportLevel;
import com.novell.utility.trace.Tracer;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ResourceBundle;
import java.util.Vector;

/** The trace display's helpers: trace file I/O, little-endian bytes, addresses, decoding. */
public class TDUtility implements TraceDisplayMediaConstants {

    public static void readTraceFile(RandomAccessFile raf, byte[] b) throws TraceFileException {
        try {
            // Fills the whole array or fails. Running out of file before b is full also ends up as
            // a TraceFileException.
            raf.readFully(b);
        } catch (IOException e) {
            throw new TraceFileException(e.toString());
        }
    }

    public static long seekTraceFile(RandomAccessFile raf, long offset) throws TraceFileException {
        try {
            raf.seek(offset);
            // Returns the position after the seek. RandomAccessFile allows a position past the
            // end, which is returned as given.
            return raf.getFilePointer();
        } catch (IOException e) {
            throw new TraceFileException(e.toString());
        }
    }

    public static void writeToTraceFile(RandomAccessFile raf, byte[] b) throws TraceFileException {
        try {
            raf.write(b);
        } catch (IOException e) {
            throw new TraceFileException(e.toString());
        }
    }

    /** the file's current position (the second argument is not used) */
    public static long getFilePointerOffset(RandomAccessFile raf, long unused) throws TraceFileException {
        try {
            return raf.getFilePointer();
        } catch (IOException e) {
            throw new TraceFileException(e.toString());
        }
    }

    /** the unsigned little-endian value of two bytes */
    public static int getInt(byte lo, byte hi) {
        // Masking stops bytes above 0x7f from sign-extending. For example, lo 0x34 and hi 0x12
        // give 0x1234 = 4660, and 0xff, 0xff gives 65535.
        return ((hi & 0xff) << 8) | (lo & 0xff);
    }

    /** the unsigned value of two little-endian bytes */
    public static int SwapByte(byte[] b) {
        // b[0] is taken as the low byte, and the array needs at least two elements.
        return getInt(b[0], b[1]);
    }

    /** the low two bytes of a value, little-endian */
    public static byte[] swapWord(int v) {
        // For example, 0x1234 gives {0x34, 0x12}; bits above the sixteenth are dropped.
        return new byte[] {(byte) v, (byte) (v >> 8)};
    }

    /** the low four bytes of a value, little-endian */
    public static byte[] swapInt(long v) {
        // For example, 0x12345678 gives {0x78, 0x56, 0x34, 0x12}; bits above the thirty-second are
        // dropped.
        return new byte[] {(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    public static void copyArrayElements(byte[] src, int sp, byte[] dst, int dp, int n) {
        System.arraycopy(src, sp, dst, dp, n);
    }

    public static String createHexString(byte[] b, String sep) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            // OR-ing in 0x100 forces three hex digits, so substring(1) keeps exactly two with
            // their leading zero: 0x0a becomes "10a" and then "0a". The digits are lower case.
            sb.append(i > 0 ? sep : "").append(Integer.toHexString((b[i] & 0xff) | 0x100).substring(1));
        }
        return sb.toString();
    }

    public static String getSpacedHexString(byte[] b) {
        // A null array gives "" instead of failing. For example, {0x0a, 0xff} gives "0A FF".
        return b == null ? "" : createHexString(b, " ").toUpperCase();
    }

    public static String getMACAddress(byte[] mac) {
        return createHexString(mac, "");
    }

    /** twelve hex digits as six bytes, else null */
    public static byte[] parseMACAddress(String s) {
        // Only the length is checked here. parseHexBytes rejects non-hex characters by returning
        // null, and its error text is dropped.
        if (s == null || s.length() != 12) {
            return null;
        }
        StringBuffer err = new StringBuffer();
        return parseHexBytes(s, err);
    }

    /** a MAC address written with separators such as '-', ':' or blanks */
    public static byte[] parseMACAddressContainingExtraChars(String s) {
        StringBuffer sb = new StringBuffer();
        // Keeps only hex digits, so "0A-0B:0C 0D0E0F" becomes "0A0B0C0D0E0F". Any other character,
        // including non-hex letters, is dropped silently, and null becomes "", which then gives
        // null.
        for (int i = 0; s != null && i < s.length(); i++) {
            if (Character.digit(s.charAt(i), 16) >= 0) {
                sb.append(s.charAt(i));
            }
        }
        return parseMACAddress(sb.toString());
    }

    /** hex digit pairs, blanks allowed between bytes; on a bad pair it goes into err, null back */
    public static byte[] parseHexBytes(String s, StringBuffer err) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Tokens are split on whitespace, and a null string is treated as empty.
        java.util.StringTokenizer st = new java.util.StringTokenizer(s == null ? "" : s);
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            // An odd-length token cannot form whole bytes. It is appended to err and the result is
            // null.
            if (t.length() % 2 != 0) {
                err.append(t);
                return null;
            }
            for (int i = 0; i < t.length(); i += 2) {
                int hi = Character.digit(t.charAt(i), 16);
                int lo = Character.digit(t.charAt(i + 1), 16);
                if (hi < 0 || lo < 0) {
                    err.append(t);
                    return null;
                }
                // For example, the token "0aFF" adds 0x0a and 0xff; digits may be either case.
                out.write(hi * 16 + lo);
            }
        }
        // Input that is empty or only blanks gives null, not an empty array.
        return out.size() == 0 ? null : out.toByteArray();
    }

    public static byte[] parseAsciiBytes(String s) {
        // ISO-8859-1 turns each character up to 0xff into exactly one byte, and null or empty
        // gives null.
        return s == null || s.length() == 0 ? null : s.getBytes(Charset.forName("ISO-8859-1"));
    }

    public static byte[] parseEbcdicBytes(String s) {
        // Encodes with the Cp037 EBCDIC code page; null or empty gives null.
        return s == null || s.length() == 0 ? null : s.getBytes(Charset.forName("Cp037"));
    }

    public static boolean equalHexBytes(byte[] a, byte[] b) {
        // The comparison handles null, and two nulls count as equal.
        return java.util.Arrays.equals(a, b);
    }

    public static String getMediaString(int media) {
        switch (media) {
        case ETHERNET:
            return MEDIA_STR_ETHERNET;
        case TOKENRING:
        // Both token ring media numbers share one string; any media number not listed gives null.
        case TOKENRING2:
            return MEDIA_STR_TOKENRING;
        case FDDI:
            return MEDIA_STR_FDDI;
        default:
            return null;
        }
    }

    /** the trace file's media number for a segment type of the topology (12003-12005) */
    public static int getLocalMediaNumber(int segmentType) {
        // Any segment type not listed maps to UNKNOWN_MEDIA.
        switch (segmentType) {
        case 12003:
            return ETHERNET;
        case 12004:
            return TOKENRING;
        case 12005:
            return FDDI;
        default:
            return UNKNOWN_MEDIA;
        }
    }

    public static byte[] getPktSrcAddr(Packet pkt, int media) {
        // Any medium other than token ring or FDDI, including UNKNOWN_MEDIA, uses the Ethernet
        // offsets.
        return address(pkt, media == TOKENRING || media == TOKENRING2 ? TR_SRC_OFFSET
            : media == FDDI ? FDDI_SRC_OFFSET : E_SRC_OFFSET);
    }

    public static byte[] getPktDestAddr(Packet pkt, int media) {
        return address(pkt, media == TOKENRING || media == TOKENRING2 ? TR_DEST_OFFSET
            : media == FDDI ? FDDI_DEST_OFFSET : E_DEST_OFFSET);
    }

    private static byte[] address(Packet pkt, int offset) {
        byte[] mac = new byte[MAC_ADDR_LEN];
        byte[] raw = pkt.getRawBytes();
        // When the packet is too short to hold the whole address, the result stays six zero bytes
        // instead of an exception being thrown.
        if (raw.length >= offset + MAC_ADDR_LEN) {
            System.arraycopy(raw, offset, mac, 0, MAC_ADDR_LEN);
        }
        return mac;
    }

    /** the packet's error in words, null for a good packet */
    public static String getErrorString(Packet pkt, ResourceBundle rb) {
        int e = pkt.getPacketErrors();
        // Both 0 and GOOD_ERR mean no error.
        if (e == 0 || e == GOOD_ERR) {
            return null;
        }
        // Every test except the CRC one compares the whole value, while CRC tests a bit. A value
        // that is not exactly FRAG_ERR or JABBER_ERR but has the CRC_ALIGN_ERR bit set is
        // therefore reported as CRC, ahead of the oversize, undersize and dropped tests.
        String key = e == FRAG_ERR ? "TD_PKT_ERR_FRAGMENT" : e == JABBER_ERR ? "TD_PKT_ERR_JABBER"
            : (e & CRC_ALIGN_ERR) != 0 ? "TD_PKT_ERR_CRC" : e == OVERSIZE_ERR ? "TD_PKT_ERR_OVERSIZE"
            : e == UNDERSIZE_ERR ? "TD_PKT_ERR_UNDERSIZE" : e == DRPPKT_ERR ? "TD_PKT_ERR_DROPPED"
            : "TD_PKT_ERR_UNKNOWN";
        return rb.getString(key);
    }

    public static String getNonNullErrorString(Packet pkt, ResourceBundle rb) {
        String s = getErrorString(pkt, rb);
        return s == null ? "" : s;
    }

    /** a time difference in seconds as the summary table shows it */
    public static String getSummaryTime(double seconds, ResourceBundle rb) {
        // Six decimals, so 0.0012345 gives "0.001235". The bundle is not used, and the decimal
        // separator follows the default locale.
        return String.format("%.6f", seconds);
    }

    /** a packet fetched by trace capture as the display's packet */
    public static Packet convertToPacket(TCPacket p) {
        // The fetched time is multiplied by 1000 and packed into six bytes by swapTime.
        return new Packet(p.data, p.length, p.number, p.errors, swapTime(p.time * 1000), p.fetchMode);
    }

    private static byte[] swapTime(long micros) {
        byte[] t = new byte[6];
        // Keeps the low 48 bits, little-endian. For example, 1,000,000 = 0x0F4240 gives 40 42 0F
        // 00 00 00.
        for (int i = 0; i < 6; i++) {
            t[i] = (byte) (micros >> (8 * i));
        }
        return t;
    }

    /** the position in a sorted list of packet numbers of the number, or of the next one above it */
    public static int findClosestIndex(int number, Vector list) {
        // A linear scan that relies on ascending order. For the list 3, 7, 12, the number 8 gives
        // 2, 20 gives the last index 2, and an empty list gives -1.
        for (int i = 0; i < list.size(); i++) {
            if (((Number) list.elementAt(i)).intValue() >= number) {
                return i;
            }
        }
        return list.size() - 1;
    }

    public static DecodePacketResult decodePacketInFullMode(Packet pkt, String media, int consoleId, Driver driver) {
        // consoleId is not passed on.
        return decode(pkt, media, true, driver);
    }

    public static DecodePacketResult decodePacketInBriefMode(Packet pkt, String media, int consoleId, Driver driver) {
        return decode(pkt, media, false, driver);
    }

    private static DecodePacketResult decode(Packet pkt, String media, boolean full, Driver driver) {
        try {
            WholeOutputBuffer wob = driver.decode(pkt, media, full);
            // The driver gives null for an unhandled medium, which becomes a null result, as any
            // exception does.
            return wob == null ? null : new DecodePacketResult(wob);
        } catch (Exception e) {
            showExceptionForDebug(e);
            return null;
        }
    }

    /** the name of the packet's highest protocol layer */
    public static String getLayerDescription(Packet pkt) {
        // A missing or invalid protocol path gives "", and so does a missing driver.
        if (pkt.pp == null || !pkt.pp.isProtocolPathValid()) {
            return "";
        }
        int id = pkt.pp.getLayerData(pkt.pp.getTotalProtocols()).getProtocolAsID();
        return TDisplayMain.driver_ == null ? "" : TDisplayMain.driver_.getProtocolInformation().getProtocolName(id);
    }

    /** the one-line summary of the packet's highest protocol */
    public static String getSummaryInfo(Packet pkt, WholeOutputBuffer wob) {
        // The packet is not used; a null buffer gives "".
        return wob == null ? "" : wob.getSummary();
    }

    public static void showMessageForDebug(String s) {
        System.out.println(s);
    }

    public static void showExceptionForDebug(Throwable e) {
        e.printStackTrace(System.out);
    }

    public static void showMessageDialog(Tracer tracer, String message, ReportLevel level) {
        tracer.reportSync(level, message);
    }
}

/*
 * Converts short, int and long values to big-endian byte arrays, most significant byte first, and
 * builds byte-reversed copies for the opposite order. The numeric toHostOrder overloads call
 * toBytes and then reverse its output, so they yield least significant byte first.
 */
package com.novell.managewise.discovery.agentManager;

public class Util {

// Helper methods to convert data to byte arrays.    

    public static final int SIZEOFSHORT = 2;
    public static final int SIZEOFINT = 4;
    public static final int SIZEOFLONG = 8;

    /**
     * Fills the array from its last index backwards, low byte first, so 0x1234 gives {0x12, 0x34}.
     */
    public static byte[] toBytes(short w) {
        byte[] buf = new byte[SIZEOFSHORT];
        int offset = buf.length - 1;
        buf[offset--] = (byte)w;
        buf[offset--] = (byte)(w >>> 8);
        return buf;
    }

    /**
     * Same back-to-front fill over four bytes: 0x01020304 gives {0x01, 0x02, 0x03, 0x04}.
     */
    public static byte[] toBytes(int dw) {
        byte[] buf = new byte[SIZEOFINT];        
        int offset = buf.length - 1;
        
        buf[offset--] = (byte)dw;
        buf[offset--] = (byte)(dw >>> 8);
        buf[offset--] = (byte)(dw >>> 16);
        buf[offset--] = (byte)(dw >>> 24);                
        return buf;
    }

    /**
     * Eight-byte version, shifting by multiples of 8 up to 56 so buf[0] ends up holding the top
     * byte.
     */
    public static byte[] toBytes(long ddw) {
        byte[] buf = new byte[SIZEOFLONG];
        
        int offset = buf.length - 1;
        
        buf[offset--] = (byte)ddw;
        buf[offset--] = (byte)(ddw >>> 8);
        buf[offset--] = (byte)(ddw >>> 16);
        buf[offset--] = (byte)(ddw >>> 24);        
        buf[offset--] = (byte)(ddw >>> 32);
        buf[offset--] = (byte)(ddw >>> 40);
        buf[offset--] = (byte)(ddw >>> 48);
        buf[offset--] = (byte)(ddw >>> 56);
        
        return buf;
    }

// Helper methods for converting bytes from host to network order and vice versa    

    public static byte[] toHostOrder(int dw) {
        byte[] buf = new byte[SIZEOFINT];
        // Reverses the big-endian result: buf[j] takes buf1[3-j], so 0x01020304 gives {0x04, 0x03,
        // 0x02, 0x01}.
        byte[] buf1 = toBytes(dw);
        
        int len = buf.length-1;        
        for (int j = buf.length -1; j >= 0; j--) {
                buf[j] = buf1[len-j];
        }
        return buf;
    }

    /**
     * Returns a new reversed copy of any length and leaves the input unchanged; an empty array
     * gives an empty one, and null throws NullPointerException.
     */
    public static byte[] toHostOrder(byte[] buf1) {
        byte[] buf = new byte[buf1.length];
        
        for (int j = buf.length - 1; j >= 0; j--) {
                buf[j] = buf1[buf1.length - j -1];
        }
        
        return buf;
    }

    public static byte[] toHostOrder(short w) {
        byte[] buf = new byte[SIZEOFSHORT];
        byte[] buf1 = toBytes(w);
        
        int len = buf.length-1;        
        for (int j = buf.length -1; j >= 0; j--) {
                buf[j] = buf1[len-j];
        }
        
        return buf;
    }

}

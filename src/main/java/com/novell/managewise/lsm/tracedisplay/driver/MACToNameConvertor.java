/*
 * Keeps one static table of station names keyed by MAC address; getName copies the six bytes at
 * the offset and returns null when no name was stored for them.
 */
package com.novell.managewise.lsm.tracedisplay.driver;

import java.util.Hashtable;

/** Names of stations by MAC address, as the summary table learns them; the decoder shows them. */
public class MACToNameConvertor {
    private static Hashtable names_ = new Hashtable();

    public static void storeName(byte[] mac, String name) {
        if (mac != null && name != null) {
            names_.put(key(mac), name);
        }
    }

    public static String getName(byte[] mac, int offset) {
        byte[] b = new byte[6];
        System.arraycopy(mac, offset, b, 0, 6);
        return (String) names_.get(key(b));
    }

    private static String key(byte[] mac) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 6 && i < mac.length; i++) {
            // OR-ing 0x100 keeps a leading zero: byte 0x0a gives "10a", trimmed to "0a", so a
            // six-byte address always yields a twelve-digit key.
            sb.append(Integer.toHexString((mac[i] & 0xff) | 0x100).substring(1));
        }
        return sb.toString();
    }
}

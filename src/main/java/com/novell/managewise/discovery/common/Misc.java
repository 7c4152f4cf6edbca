package com.novell.managewise.discovery.common;

import com.novell.utility.trace.Tracer;

import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * This class defines some useful public functions
 *
 */
public final class Misc {
    
    private static CommonInter Inter = new com.novell.managewise.discovery
        .common.CommonInter("com.novell.managewise.discovery.common"
        + ".resource.CommonFile");
    
    private static Tracer tracer = Tracer.getTracer("Discovery", "CommonFile",
        Tracer.BACKGROUND);
    
    /**
     * converts a byte array to a string of hex numbers
     */
    static String byteArrayToHexString(byte[] array) {
        StringBuffer buffer = new StringBuffer();
        int limit = array.length;

        for (int index = 0; index < limit; index++) {
            if ((array[index] < 16) && (array[index] >= 0)) {
                buffer.append('0');
            }
            buffer.append(Integer.toHexString(array[index] & 0xFF));
        }
        return(buffer.toString().toUpperCase());
    }

    /**
     * converts a byte array (IP address) to a ascii string
     */
    static String ipAddressToString(byte[] address) {
        StringBuffer buffer = new StringBuffer();
        int limit = address.length;
        int index = 0;
        int lastIndex = limit - 1;

        for (index = 0; index < limit; index++) {
            if (address[index] < 0) {
                buffer.append(Integer.toString(address[index] + 256));
            } else {
                buffer.append(Integer.toString(address[index]));
            }
            if (index < lastIndex) {
                buffer.append('.');
            }
        }
        return(buffer.toString());
    }

    /**
     * converts a integer (IP address) to a ascii string
     */
    static String ipAddressToString(int address) {
        byte[] array = new byte[4];
        int index;

        for (index = 3; index >= 0; index--) {
            array[index] = (byte)address;
            address >>>= 8;
        }
        return (ipAddressToString(array));
    }

    /**
     * compares two byte arrays for equality
     */
    static boolean byteArrayEquals(byte[] a, byte[] b) {
        int terminator, index;

        if (a.length == b.length) {
            terminator = a.length;
            for (index = 0; index < terminator; index++) {
                if (a[index] != b[index]) {
                    return(false);
                }
            }
            return(true);
        }
        return (false);
    }

    /**
     * Determines if the supplied MAC address is one of the special addresses
     * 00:00:00:00:00:00, FF:FF:FF:FF:FF:FF or 00:00:00:00:00:01.
     */
    static boolean isBroadcastMacAddress(byte[] address) {
        byte[] zeroBlob =    new byte[] { 0, 0, 0, 0, 0, 0 };
        byte[] onesBlob =    new byte[] { -1, -1, -1, -1, -1, -1 };
        byte[] oneBlob = new byte[] { 0, 0, 0, 0, 0, 1 };

        if (byteArrayEquals(address, zeroBlob)) {
            return true;
        }

        if (byteArrayEquals(address, onesBlob)) {
            return true;
        }

        if (byteArrayEquals(address, oneBlob)) {
            return true;
        }

        return (false);
    }

    /**
     * Determines if the supplied hex encoded address is an internal address,
     * i.e. the last run of eleven '0' characters starts at position 8.
     */
    static boolean isInternalAddress(String address) {
        if (address.lastIndexOf("00000000000") != 8) {
            return(false);
        }
        return (true);
    }
    static PrintWriter myprintstream = null;

    /**
     * Logs a diagnostic message and a stack trace, then exits.
     */  
    private static void fail() {
        String message = Inter.InterString("Err2");
        tracer.out(Tracer.DEBUG10, message);

        Throwable t = new Throwable();
        t.printStackTrace();
        tracer.out(Tracer.DEBUG10, t.getMessage());

        System.exit(1);
    }

    /**
     * Prints a message and exits if the value is false.
     */  
    public static void assertTrue(boolean value) {
        if (!value) {
            fail();
        }
    }

    /**
     * Prints a message and exits if the long is zero.
     * @param value - value of a long.
     */  
    public static void assertNonZero(long value) {
        if (value == 0) {
            fail();
        }
    }

    /**
     * Prints a message and exits if the double is zero.
     * @param value - value of a double.
     */          
    public static void assertNonZero(double value) {
        if (value == 0) {
            fail();
        }
    }

    /**
     * Prints a message and exits if the object is null.
     */           
    public static void assertNotNull(Object value) {
        if (value == null) {
            fail();
        }
    }

    /**
     * Sleep wrapper
     * For a millisecond wait.
     * @param msecs - amount of msec to sleep
     */          
    public static void sleep(long msecs) {
        try {
            Thread.sleep(msecs);
        } catch (InterruptedException e) {
        }
    }
    private static FileOutputStream logfile;
}

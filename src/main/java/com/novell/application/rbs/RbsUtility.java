/*
 * Static helpers for message lookup, empty enumerations and hashtables, and formatting bytes as
 * hex or unsigned decimal.
 */
package com.novell.application.rbs;

import java.util.ResourceBundle;

public final class RbsUtility {
    /**
     * The bundle is loaded when the class initialises; if it cannot be found, every use of this
     * class fails.
     */
    private static ResourceBundle m_Resource = ResourceBundle.getBundle("com.novell.application.rbs.resource.RbsResource");

    public static String getString(String key) {
        // Unknown keys make ResourceBundle throw MissingResourceException.
        return m_Resource.getString(key);
    }

    public static RbsEnumeration newEmptyEnumerator() {
        return new RbsEnumeration() {
                    public boolean hasMore() {
                        return false;
                    }

                    public Object next() throws RbsException {
                        // Callers must check hasMore first, because next always throws here.
                        throw new RbsException(RbsUtility.getString(rbs.MSG_NO_OBJECT));
                    }

                    public void reset() throws RbsException {
                    }

        };
    }

    public static RbsHashtable newEmptyHashtable() {
        return new RbsHashtable();
    }

    public static String toHexString(byte[] arr) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < arr.length; i++) {
            // Bytes 0 to 15 get a leading zero so every byte is two digits: 10 gives "0A". Masked
            // negative bytes already have two digits, so -1 gives "FF".
            if (arr[i] < 0x10 && arr[i] >= 0x0) {
                buffer.append('0');
            }
            buffer.append(Integer.toHexString(arr[i] & 0xff));
        }        
        return buffer.toString().toUpperCase();
    }

    public static String toHexString(byte data) {
        StringBuffer buffer = new StringBuffer();
            if (data < 0x10 && data >= 0x0) {
                buffer.append('0');
            }
            buffer.append(Integer.toHexString(data & 0xff));
        return buffer.toString().toUpperCase();
    }

    public static String toUnsignedDecString(byte data) {
      int _int = (int)data;
      if (_int < 0) {
        // Maps a signed byte onto 0 to 255, so -1 gives 255 and -128 gives 128.
        _int += 256;
      }
      return Integer.toString(_int);
    }

    public static String toDecString(int data) {
        return Integer.toString(data);
    }

}

/*
 * Extends Filter with one conversion that turns a hex address string into six bytes, two hex
 * digits per byte.
 */
package com.novell.managewise.discovery.consolidator;

class PPPFilter extends Filter
{
    byte[] toByteArrayAddress(String address)
    {
        byte[] buffer;
        int length = 6;
        String s;
        int i;

        buffer = new byte[length];
        s = address;
        // "0A1BFF000102" gives 0x0A, 0x1B, -1, 0x00, 0x01, 0x02; fewer than twelve characters
        // throws StringIndexOutOfBoundsException.
        for(i = 0; i < length; i++)
        {
            buffer[i] = (byte)Integer.valueOf(s.substring(0,2), 16).intValue();
            s = s.substring(2);
        }
        return buffer;
    }
}

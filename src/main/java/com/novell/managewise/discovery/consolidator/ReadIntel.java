/*
 * Static helpers that copy strings, four-byte addresses, raw bytes and unsigned little-endian
 * integers out of a byte array at a given offset.
 */
package com.novell.managewise.discovery.consolidator;

class ReadIntel
{
    static String readString(byte data[], int offset, int length)
    {
        int end;
        int i;

        end = offset + length;
        // Stops at the first zero byte or after length bytes, so a name that fills the whole field
        // needs no terminator; the platform default charset decodes it.
        for(i = offset; i < end; i++)
        {
            if(data[i] == 0) break;
        }
        return new String(data, offset, i - offset);
    }

    static byte[] readIPAddress(byte data[], int offset)
    {
        byte buffer[];

        buffer = new byte[4];
        buffer[0] = data[offset++];
        buffer[1] = data[offset++];
        buffer[2] = data[offset++];
        buffer[3] = data[offset++];
        return buffer;
    }

    static int readInteger32(byte data[], int offset)
    {
        int b0, b1, b2, b3;

        // Least significant byte first: bytes 01 02 03 04 give 0x04030201, and a last byte of 0x80
        // or more makes the result negative.
        b0 = data[offset++] & 0xFF;
        b1 = (data[offset++] << 8) & 0xFF00;
        b2 = (data[offset++] << 16) & 0xFF0000;
        b3 = (data[offset++] << 24) & 0xFF000000;
        return b0 | b1 | b2 | b3;
    }

    static int readInteger16(byte data[], int offset)
    {
        int b0, b1;

        // Gives 0 to 65535; for example, bytes 34 12 give 0x1234.
        b0 = data[offset++] & 0xFF;
        b1 = (data[offset++] << 8) & 0xFF00;
        return b0 | b1;
    }

    static int readInteger8(byte data[], int offset)
    {
        return data[offset++] & 0xFF;
    }

    static byte[] readBytes(byte data[], int offset, int length)
    {
        byte buffer[];

        buffer = new byte[length];
        System.arraycopy(data, offset, buffer, 0, length);
        return buffer;
    }
}

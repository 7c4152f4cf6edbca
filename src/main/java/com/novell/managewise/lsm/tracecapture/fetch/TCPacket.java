package com.novell.managewise.lsm.tracecapture.fetch;

import com.novell.managewise.lsm.tracedisplay.TraceDisplayMediaConstants;

/**
 * A packet fetched from a trace capture.
 */

public class TCPacket implements TraceDisplayMediaConstants {

    /** payload */
    public byte[] data;

    /** length of the packet */
    public int length;

    /** captured error, if any */
    public int errors;

    /** packet arrival time */
    public long time;

    /** the relative number from the start */
    public int number;


    /**
     * fetch mode: whether it is a partial fetch or a whole fetch
     */
    public short fetchMode;

    /**
     * Map the capture status bits of a packet to error flags.
     *
     * @return the error flags
     */
    static int getErrorVal( int value )
    {
	int errorVal = 0;

	// A zero status maps to flag 8 on its own. Other values combine the bit flags below.
	if ( value == 0 )
	{
	    errorVal = 8;
	}
	else
	{
	    // Bit 0x001 takes precedence over 0x002, so at most one of 512 or 256 is set.
	    if ( (value & 0x001) == 0x001 )
	    {
		errorVal = 512;
	    }
	    else
	    {
		if ( (value & 0x002) == 0x002 )
		{
		    errorVal = 256;
		}
	    }

	    // Bit 0x004 adds flag 1 to either of them. For example, 0x005 gives 513 and 0x006 gives
	    // 257.
	    if ( (value & 0x004) == 0x004 )
	    {
		errorVal |= 1;
	    }
	}

	return errorVal;
    }

}

package com.novell.managewise.lsm.rmonhomepage;

/**
 * This class contains various required information to have a capture table refreshed.
 */
public class CaptureResource implements RmonHpConstants
{
    /** Is it history or buffer, Constants.history or Constants.buffer*/
    public int type;
    
    /** Index value of the table - is 0 if it is new */
    public int index;
    
    /** channelIndex for a buffer only */
    public int channelIndex; 
    /**
     * Nothing here sets or checks it, so it stays null until a caller assigns it.
     */
    public String ownerString;
}

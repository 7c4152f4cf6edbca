package com.novell.managewise.lsm.cache;

/** Receives the segment or node selected by the user.
 */

public interface SegmentSelectionListener 
{
    
    /** Call this function to handle a node or a segment selection.
     * @param object The entity selected by the user.
     */
    public void handleSelection (Object object);

}

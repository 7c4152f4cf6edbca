package com.novell.managewise.lsm.dashboard;

import java.util.Properties;

/**
 * Listener interface used by the dashboard controller.
 */

public interface DashboardControllerListener {
    /**
     * Segment IDs are passed as long values.
     */
    public Segment getSegment(long segmentID);

    public void handleError(int errorCode);

    public void canClose();

    /**
     * Supplies the protocol settings as a Properties set of string keys and values.
     */
    public Properties getProtocolProperties();

    /**
     * Set  View option for the menu
     */
    public void setOption(int optionIndex);

}

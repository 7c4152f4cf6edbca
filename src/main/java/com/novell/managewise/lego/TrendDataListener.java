package com.novell.managewise.lego;

/**
 *  An interface for a specialized DataListener that is
 *  interested in a notification of data in a specific
 *  DataSeries of a DataDefinition
 */

public interface TrendDataListener extends DataListener
{
    /**
     * Called for data added to one series; nAddedFrom and nAddedTo give the range of added points.
     */
    void seriesDataNotification(DataDefinition def,  TrendSeries ts,
                                int nAddedFrom, int nAddedTo);
}

// EOF

/*
 * Supplies empty bodies for both listener callbacks, so a subclass overrides only the
 * notifications it needs and ignores the rest.
 */
package com.novell.managewise.lego;

public class TrendDataListenerAdapter implements TrendDataListener {

    public TrendDataListenerAdapter() {

    }

    public void seriesDataNotification(DataDefinition dataDefinition, TrendSeries series,
                                       int nAddedFrom, int nAddedTo)
    {

    }

    /**
     * Required because TrendDataListener extends DataListener; like the series callback, it does
     * nothing.
     */
    public void DataNotification(DataDefinition dataDefinition, int nAddedFrom, int nAddedTo)
    {
    }
}
// EOF

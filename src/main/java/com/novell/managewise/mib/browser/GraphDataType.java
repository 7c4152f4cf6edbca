package com.novell.managewise.mib.browser;

/**
 * Sampling data can be of two types - TIME, DATA
 */
public interface GraphDataType
{
    /**
     * Even rows in GraphDataProvider carry TIME values, odd rows DATA values.
     */
    public static final int TIME = 0;
    public static final int DATA = 1;
}

/*
 * Serializable counter number and instance string pair, one per row kept by CacheAllTrendItems.
 */
package com.novell.managewise.nodemanagement.trendglobals;

import java.io.Serializable;

public class TrendItem implements Serializable
{
    public int counter;
    public String instance;
}

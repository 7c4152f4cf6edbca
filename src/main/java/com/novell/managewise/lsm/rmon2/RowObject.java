package com.novell.managewise.lsm.rmon2;

/**
 *
 * This is a bean class for each row in the Distribution Provider Table
 * which contains the mapped rows and the layer information
 */
public class RowObject
{
    public int layer;
    public String tag;
    /**
     * One value per column, summed over all rows with the same layer and tag.
     */
    public Object[] values;

    public RowObject()
    {
    }
}

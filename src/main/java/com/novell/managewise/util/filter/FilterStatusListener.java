package com.novell.managewise.util.filter;

/**
 * Told by a FilterDialog when its rows change.
 */
public interface FilterStatusListener
{
    /** The row was edited; valid tells whether it is now complete and correct. */
    public void filterValid(int row, int subrow, boolean valid);

    public void rowAdded(int row, int subrow);

    public void rowRemoved(int row, int subrow);
}

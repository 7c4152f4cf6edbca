package com.novell.utility.table;

/**
 * The sort keys of a comparator: column identifiers, most significant first, and for each
 * whether it sorts ascending.
 */
public interface CompareParameters
{
    public Object[] getSortedColumnID();

    public boolean[] getAscending();
}

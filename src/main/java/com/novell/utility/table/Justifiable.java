package com.novell.utility.table;

/**
 * A cell value that says how a table aligns it.
 */
public interface Justifiable
{
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int CENTER = 2;

    /** LEFT, RIGHT or CENTER. */
    public int getJustification();
}

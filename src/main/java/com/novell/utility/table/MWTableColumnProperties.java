package com.novell.utility.table;

/**
 * What a table view knows of a column before the column exists: its heading, and whether it is
 * always available (it cannot be hidden).
 */
public interface MWTableColumnProperties
{
    public String getHeading();

    public void setHeading(String heading);

    public boolean alwaysAvailable();

    public void setAlwaysAvailable(boolean alwaysAvailable);
}

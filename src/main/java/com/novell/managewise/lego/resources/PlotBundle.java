package com.novell.managewise.lego.resources;

import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * Resources of the plot view; they hold a Font, so this is a class.
 */
public class PlotBundle extends ListResourceBundle
{
    protected Object[][] getContents()
    {
        return new Object[][] {
            {"trend label font", new Font("Dialog", Font.BOLD, 12)},
        };
    }
}

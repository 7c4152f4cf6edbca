/*
 * Provides a fixed, locale-independent table of trend chart resources: label sizes, fonts,
 * colours, unit suffixes, date patterns and message patterns. ListResourceBundle calls getContents
 * to fill its key table, and lookups then go by exact key.
 */
package com.novell.managewise.lego.resources;

import java.awt.Color;
import java.awt.Font;
import java.util.ListResourceBundle;

/**
 * Resources of the trend chart; they hold fonts, colours and sizes, so this is a class. Date and
 * time formats are SimpleDateFormat patterns, the others MessageFormat patterns.
 */
public class TrendBundle extends ListResourceBundle
{
    /**
     * Builds a new array on each call. Keys are case-sensitive and mixed in style ("Background
     * color" beside "chart background color"), so callers must spell them exactly.
     */
    protected Object[][] getContents()
    {
        // In "simpledateformatter" the pattern "{1} - {0}" puts the second argument before the
        // first.
        return new Object[][] {
            {"trend label size", Integer.valueOf(60)},
            {"trend label font", new Font("Dialog", Font.PLAIN, 10)},
            {"title font", new Font("Dialog", Font.BOLD, 12)},
            {"Background color", new Color(204, 204, 204)},
            {"Foreground color", Color.black},
            {"Line color", Color.green},
            {"chart background color", new Color(204, 204, 204)},
            {"chart caret color", Color.yellow},
            {"Kilo", "K"},
            {"Mega", "M"},
            {"Giga", "G"},
            {"ylabelgenerator", "{0}{1}"},
            {"hour format", "HH:mm"},
            {"day format", "MMM d"},
            {"month format", "MMM yyyy"},
            {"daily trend date format", "MMM d, yyyy"},
            {"monthly trend date format", "MMM d, yyyy"},
            {"yearly trend date format", "MMM yyyy"},
            {"simpledateformatter", "{1} - {0}"},
            {"Header format", "{0}  {1}"},
            {"pick format", "{0}: {1}"},
            {"pick format 2", "{0}"},
            {"No Data", "No data"},
            {"1 Hour History", "1 Hour History"},
            {"1 Day History", "1 Day History"},
            {"7 Day History", "7 Day History"},
            {"30 Day History", "30 Day History"},
            {"1 Year History", "1 Year History"},
        };
    }
}

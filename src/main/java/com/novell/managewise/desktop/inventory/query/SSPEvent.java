/*
 * Event carrying a type code plus the panel and row it refers to; it is delivered through
 * SSPListener.sspChanged.
 */
package com.novell.managewise.desktop.inventory.query;

import java.util.EventObject;

public class SSPEvent extends EventObject
{
    /**
     * Type codes: 0 and 1 are the logical operators, 2 to 6 are row, group and summary actions,
     * and 7 to 15 are comparison operators. Code that compares against these ints depends on the
     * values staying fixed.
     */
    public static final int SSP_EVENT_AND = 0;
    public static final int SSP_EVENT_OR = 1;
    public static final int SSP_EVENT_INSERT_ROW = 2;
    public static final int SSP_EVENT_DELETE_ROW = 3;
    public static final int SSP_EVENT_NEW_GROUP = 4;
    public static final int SSP_EVENT_END_ROW = 5;
    public static final int SSP_SUMMARY = 6;
    public static final int SSP_EVENT_A_EQUAL_TO = 7;
    public static final int SSP_EVENT_A_LESS_THAN = 8;
    public static final int SSP_EVENT_A_LT_EQ_TO = 9;
    public static final int SSP_EVENT_A_GREATER_THAN = 10;
    public static final int SSP_EVENT_A_GT_EQ_TO = 11;
    public static final int SSP_EVENT_A_NOT_EQUAL_TO = 12;
    public static final int SSP_EVENT_C_EQUAL_TO = 13;
    public static final int SSP_EVENT_C_NOT_EQUAL_TO = 14;
    public static final int SSP_EVENT_C_LIKE = 15;
    private int type;
    private int panel;
    private int row;

    /**
     * obj becomes the event source, i is the type code, j the panel number and k the row.
     */
    public SSPEvent(Object obj, int i, int j, int k)
    {
        super(obj);
        type = i;
        panel = j;
        row = k;
    }

    public int getPanel()
    {
        return panel;
    }

    public int getRow()
    {
        return row;
    }

    public int getType()
    {
        return type;
    }
}

/*
 * Builds one FilterEntry per row of COLUMNS, in table order, and hands the list out through
 * getFilterEntries. AlarmFilterSelectionDialog.processExpression reads the same rows, plus TRUE
 * and FALSE, to rewrite an expression into a clause on the alarm table. ActiveState gets a Boolean
 * type with a TRUE/FALSE combo box, the object id, severity and state get a number type, and the
 * rest get strings.
 */
package com.novell.managewise.am.ui.filter;

import com.novell.managewise.am.db.access.AlarmSQLGenerator;
import com.novell.managewise.util.filter.DataType;
import com.novell.managewise.util.filter.DefaultDataType;
import com.novell.managewise.util.filter.DefaultFilterCellEditor;
import com.novell.managewise.util.filter.FilterEntry;
import com.novell.managewise.util.filter.NumberDataType;
import com.novell.managewise.util.filter.StringDataType;

import java.util.Vector;

import javax.swing.JComboBox;

/**
 * The alarm attributes a filter can be made on, each with its data type, and the column of the
 * alarm table each stands for.
 */
public class AlarmFilterEntries
{
    public static final String ALARM_ACTIVE_STATE = "ActiveState";
    public static final String ALARM_AFFTECTED_OBJ_ID = "AffectedObjectID";
    public static final String ALARM_AFFECTED_OBJ_NAME = "AffectedObjectName";
    public static final String ALARM_SEVERITY = "Severity";
    public static final String ALARM_STATE = "State";
    public static final String ALARM_TYPE = "Type";
    public static final String ALARM_CATEGORY = "Category";
    public static final String ALARM_SOURCE_ADDRESS = "SourceAddress";
    public static final String ALARM_OWNER = "Owner";
    public static final String ALARM_SUMMARY = "Summary";
    /**
     * These are the choices of the Boolean combo box; processExpression turns them, in any case,
     * into 1 and 0.
     */
    public static final String TRUE = "TRUE";
    public static final String FALSE = "FALSE";

    /** Entry name, then the alarm table column it stands for. */
    static final String[][] COLUMNS = {
        { ALARM_ACTIVE_STATE, AlarmSQLGenerator.ALARM_ACTIVE_STATE_FLAG },
        { ALARM_AFFTECTED_OBJ_ID, AlarmSQLGenerator.ALARM_AFFECTED_OBJ_ID },
        { ALARM_AFFECTED_OBJ_NAME, AlarmSQLGenerator.ALARM_AFFECTED_OBJ_NAME },
        { ALARM_SEVERITY, AlarmSQLGenerator.ALARM_SEVERITY },
        { ALARM_STATE, AlarmSQLGenerator.ALARM_STATE },
        { ALARM_TYPE, AlarmSQLGenerator.ALARM_TYPE },
        { ALARM_CATEGORY, AlarmSQLGenerator.ALARM_CATEGORY },
        { ALARM_SOURCE_ADDRESS, AlarmSQLGenerator.ALARM_SOURCE_ADDRESS },
        { ALARM_OWNER, AlarmSQLGenerator.ALARM_OWNER },
        { ALARM_SUMMARY, AlarmSQLGenerator.ALARM_SUMMARY },
    };

    /**
     * getFilterEntries returns this same Vector, so a caller that changes it changes this object's
     * entries.
     */
    private Vector filterEntries = new Vector();

    public AlarmFilterEntries()
    {
        // One number type is shared by the three numeric entries, and its operators are reused by
        // the Boolean type.
        NumberDataType number = new NumberDataType(false);
        DataType flag = new DefaultDataType("Boolean", number.getOperators(),
            new DefaultFilterCellEditor(new JComboBox(new String[] { TRUE, FALSE })));
        for (int i = 0; i < COLUMNS.length; i++)
        {
            String name = COLUMNS[i][0];
            DataType type = name.equals(ALARM_ACTIVE_STATE) ? flag
                : name.equals(ALARM_AFFTECTED_OBJ_ID) || name.equals(ALARM_SEVERITY) || name.equals(ALARM_STATE) ? number
                : new StringDataType();
            FilterEntry entry = new FilterEntry(name, type);
            // The flag type is found by identity, so only ActiveState refuses new data and every
            // other entry allows it.
            entry.setNewDataAllowed(type != flag);
            filterEntries.addElement(entry);
        }
    }

    public Vector getFilterEntries()
    {
        return filterEntries;
    }
}

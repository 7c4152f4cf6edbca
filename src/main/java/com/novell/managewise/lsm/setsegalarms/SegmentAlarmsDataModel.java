/*
 * Holds the alarm settings for one network segment as a table with a statistic label, a threshold
 * and a sampling interval in each row. The constructor fills the labels for the segment's media
 * type. setRows loads stored alarms into the cells, setAlarm changes one row, and getAlarm and
 * getAlarms read the cells back out. A row is either disabled, shown as the "Disabled" string with
 * an empty interval, or enabled, with Integer objects in both value columns. Each change that the
 * model makes itself is announced to the table through fireTableChanged.
 */
package com.novell.managewise.lsm.setsegalarms;

import com.novell.managewise.lsm.cache.LSMCacheConstants;

import java.util.ResourceBundle;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
*
* This is the data model for segment alarms
* 
*/
public class SegmentAlarmsDataModel extends AbstractTableModel
    implements Constants, LSMCacheConstants
{
    /**
    * The size of the table
    */
    private int numRows;
    /**
     * Reported as the column count, but the code itself always reads and writes columns 0 to 2, so
     * it must be at least 3.
     */
    private int numCols;

    /**
    * The table contents
    */
    private Object values[][];

    /**
    * The strings
    */
    ResourceBundle strings;

    /**
     * rows must be at least the number of labels for classId (9, 16 or 12), or filling the labels
     * throws ArrayIndexOutOfBoundsException; any other classId leaves every label cell null.
     */
    public SegmentAlarmsDataModel(ResourceBundle strings, int cols, int rows, int classId)
    {
        this.strings = strings;
        this.numCols = cols;
        this.numRows = rows;
        // Only the outer array is sized here; each row gets its own array of cols cells in the
        // loop that follows.
        values = new Object[numRows][];

        for (int i = 0; i < rows; i++)
            values[i] = new Object[cols];

        // classId selects the row labels: ethernet, token ring or FDDI
        switch (classId)
        {
            // Ethernet needs 9 rows, labelled in the order the alarm array is indexed, so row i
            // always describes alarms[i].
            case ETHERNET_8023:

                values[0][0] = strings.getString("Packets");
                values[1][0] = strings.getString("Utilization");
                values[2][0] = strings.getString("Broadcasts");
                values[3][0] = strings.getString("Multicasts");
                values[4][0] = strings.getString("CRCErrors");
                values[5][0] = strings.getString("Undersize");
                values[6][0] = strings.getString("Oversize");
                values[7][0] = strings.getString("Fragments");
                values[8][0] = strings.getString("Jabbers");
                break;

            // Token ring needs 16 rows.
            case TOKENRING_8025:

                values[0][0] = strings.getString("Packets");
                values[1][0] = strings.getString("Utilization");
                values[2][0] = strings.getString("Beacons");
                values[3][0] = strings.getString("MonitorContentions");
                values[4][0] = strings.getString("LineErrors");
                values[5][0] = strings.getString("InternalErrors");
                values[6][0] = strings.getString("BurstErrors");
                values[7][0] = strings.getString("ACErrors");
                values[8][0] = strings.getString("AbortErrors");
                values[9][0] = strings.getString("LostFrames");
                values[10][0] = strings.getString("CongestionErrors");
                values[11][0] = strings.getString("FrameCopiedErrors");
                values[12][0] = strings.getString("FrequencyErrors");
                values[13][0] = strings.getString("TokenErrors");
                values[14][0] = strings.getString("Broadcasts");
                values[15][0] = strings.getString("Multicasts");

                break;

            // FDDI needs 12 rows.
            case FDDI:

                values[0][0] = strings.getString("Packets");
                values[1][0] = strings.getString("Utilization");
                values[2][0] = strings.getString("Beacons");
                values[3][0] = strings.getString("ClaimTokens");
                values[4][0] = strings.getString("RingWraps");
                values[5][0] = strings.getString("FrameCopiedErrors");
                values[6][0] = strings.getString("ElasticityBufferErrors");
                values[7][0] = strings.getString("EchoPkts");
                values[8][0] = strings.getString("Broadcasts");
                values[9][0] = strings.getString("Multicasts");
                values[10][0] = strings.getString("CRCErrors");
                values[11][0] = strings.getString("LostFrames");

                break;
        }
    }

    /**
     * A null argument disables every row; otherwise newAlarms.alarms must hold at least numRows
     * entries, matched to rows by index.
     */
    public void setRows(SegmentAlarms newAlarms)
    {
        if (newAlarms == null)
        {
            for (int i = 0; i < numRows; i++)
            {
                values[i][1] = strings.getString("Disabled");
                values[i][2] = "";
            }
        }
        else
        {
            for (int i = 0; i < numRows; i++)
            {
                // A stored threshold of -1 marks a disabled alarm, so the row shows the "Disabled"
                // text in place of numbers.
                if (newAlarms.alarms[i].getThreshold() == -1)
                {
                    values[i][1] = strings.getString("Disabled");
                    values[i][2] = "";
                }
                else
                {
                    values[i][1] = new Integer(newAlarms.alarms[i].getThreshold());
                    values[i][2] = new Integer(newAlarms.alarms[i].getSamplingInterval());
                }
            }
        }

        // One event for the whole table, because any or all rows may have changed.
        fireTableChanged(new TableModelEvent(this));
    }

    /**
     * Writes the cells back into the caller's object, the reverse of setRows. Any non-Integer
     * threshold cell, such as "Disabled", is saved as -1 for both threshold and interval.
     */
    protected void getAlarms(SegmentAlarms alarms)
    {
        for (int i = 0; i < numRows; i++)
        {
            if (values[i][1] instanceof Integer == false)
            {
                alarms.alarms[i].setThreshold(-1);
                alarms.alarms[i].setSamplingInterval(-1);
            }
            else
            {
                alarms.alarms[i].setThreshold(((Integer)(values[i][1])).intValue());
                // The cast is sound because every path that puts an Integer in column 1 also puts
                // one in column 2.
                alarms.alarms[i].setSamplingInterval(((Integer)(values[i][2])).intValue());
            }
        }
    }

    /**
     * An out-of-range row or a disabled row returns the new AlarmValue unchanged.
     */
    protected AlarmValue getAlarm(int row)
    {
        AlarmValue retval = new AlarmValue();

        if ((row < 0) || (row >= numRows))
        {
        	return retval;
        }

        if (values[row][1] instanceof Integer)
        {
            retval.setThreshold(((Integer)(values[row][1])).intValue());
            retval.setSamplingInterval(((Integer)(values[row][2])).intValue());
        }

        return retval;
    }

    /**
     * Applies one edited alarm and returns true only if a cell changed. For example, with a row
     * holding 10 and 60: threshold -1 disables it; threshold 20 sets both values; threshold 10
     * with interval 30 updates only the interval. A disabled row is enabled only by a threshold
     * above 0, so 0 leaves it unchanged and returns false.
     */
    protected boolean setAlarm(int row, AlarmValue value)
    {
        boolean modifiedCellValue = false;

        if ((row < 0) || (row >= numRows))
        {
            return false;
        }

        int value1 = value.getThreshold();
        int value2 = value.getSamplingInterval();

        if (
            (values[row][1] instanceof Integer == false) &&
            (value1 > 0)
            )
        {
            modifiedCellValue = true;
            values[row][1] = new Integer(value1);
            values[row][2] = new Integer(value2);
        }
        else if (
            (values[row][1] instanceof Integer) &&
            (value1 == -1)
        )
        {
            modifiedCellValue = true;
            values[row][1] = strings.getString("Disabled");
            values[row][2] = "";
        }
        else if (
                    (values[row][1] instanceof Integer) &&
                    (((Integer)values[row][1]).intValue() != value1)
            )
        {
            modifiedCellValue = true;
            values[row][1] = new Integer(value1);
            values[row][2] = new Integer(value2);
        }
        else if (
                    (values[row][2] instanceof Integer) &&
                    (((Integer)values[row][2]).intValue() != value2)
                )
        {
            modifiedCellValue = true;
            values[row][2] = new Integer(value2);
        }

        if (modifiedCellValue)
        {
            // A row event only, so the view repaints just the edited row.
            fireTableChanged(new TableModelEvent(this, row));
        }

        return modifiedCellValue;
    }

    public int getRowCount()
    {
    	return numRows;
    }

    /**
     * Only columns 0 to 2 have headings; any other index gets an empty name.
     */
    public String getColumnName(int col)
    {
        switch (col)
        {
            case 0:
                return strings.getString("Statistics");

            case 1:
                return strings.getString("Threshold");

            case 2:
                return strings.getString("SamplingInterval");

            default:
                break;
        }

        return "";
    }

    public int getColumnCount()
    {
    	return numCols;
    }

    /**
     * Out-of-range indexes return an empty string rather than throwing.
     */
    public Object getValueAt(int row, int col)
    {
        if ((row < 0) || (row >= numRows) || (col < 0) || (col >= numCols))
        {
            return "";
        }

        Object o = values[row][col];

        if (o instanceof Integer)
        {
            return o;
        }

        return o;
    }
}

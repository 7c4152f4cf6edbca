/*
 * Checks that segment alarm defaults round-trip through the console store and show up correctly in
 * the alarms table. Defaults are read, edited, saved and read again for media type 12003, and then
 * loaded into a SegmentAlarmsDataModel to check its cells. The store location comes from the
 * console.store system property, so each run writes only into its own temporary directory.
 */
package com.novell.managewise.lsm.setsegalarms;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.ResourceBundle;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The segment alarms page: defaults saved per media type in the console's store, and the table
 * rows that show them, a threshold of -1 showing as disabled.
 */
class DefaultAlarmsTest
{
    /**
     * Runs after every test and drops the property, so no later code in this JVM points at a
     * temporary directory that has already been deleted.
     */
    @AfterEach
    void clearStore()
    {
        System.clearProperty("console.store");
    }

    @Test
    void defaultsAreSavedPerMediaAndUnsetAlarmsShowDisabled(@TempDir Path store)
    {
        System.setProperty("console.store", store.toString());
        SegmentAlarms ether = CreateDefaultAlarms.getDefaultAlarms(12003);
        // Media type 12003 has nine alarms, and the model built below is given 9 to match.
        assertEquals(9, ether.alarms.length);
        ether.alarms[0].setThreshold(500);
        ether.alarms[0].setSamplingInterval(30);
        // A threshold of -1 is the value the table must show as Disabled, checked at row 1 further
        // down.
        ether.alarms[1].setThreshold(-1);
        assertTrue(CreateDefaultAlarms.createDefaultAlarms(12003, ether));
        // An unknown media type is refused on save and gives null on read, rather than an empty
        // set.
        assertFalse(CreateDefaultAlarms.createDefaultAlarms(99, ether));
        assertNull(CreateDefaultAlarms.getDefaultAlarms(99));
        assertEquals(16, CreateDefaultAlarms.getDefaultAlarms(12004).alarms.length);

        SegmentAlarms saved = CreateDefaultAlarms.getDefaultAlarms(12003);
        assertEquals(500, saved.alarms[0].getThreshold());
        SegmentAlarmsDataModel model = new SegmentAlarmsDataModel(
            ResourceBundle.getBundle("com.novell.managewise.lsm.setsegalarms.SetSegAlarmsStrings"), 3, 9, 12003);
        model.setRows(saved);
        assertEquals(Integer.valueOf(500), model.getValueAt(0, 1));
        assertEquals(Integer.valueOf(30), model.getValueAt(0, 2));
        // Row 1's threshold of -1 is shown as text rather than as a number, while row 0 keeps its
        // Integer values.
        assertEquals("Disabled", model.getValueAt(1, 1));

        AlarmValue off = new AlarmValue();
        // A newly created AlarmValue put into row 0 also makes that row show as disabled.
        assertTrue(model.setAlarm(0, off));
        assertEquals("Disabled", model.getValueAt(0, 1));
        // Row index 9 is one past the last of the nine rows, so the model refuses it and returns
        // false.
        assertFalse(model.setAlarm(9, off));
    }
}

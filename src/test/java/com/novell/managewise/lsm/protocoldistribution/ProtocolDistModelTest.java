/*
 * Feeds a protocol distribution model two polls of rows (name, packets, octets and two
 * percentages) and reads its table back after the Swing event queue drains.
 */
package com.novell.managewise.lsm.protocoldistribution;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ResourceBundle;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * A protocol distribution table: rows sorted by packets, largest first, and a new poll
 * overwriting the rows from the top and dropping the ones it no longer fills.
 */
class ProtocolDistModelTest
{
    /**
     * An empty task run with invokeAndWait returns only after everything queued earlier on the
     * event dispatch thread has run.
     */
    private static void settle() throws Exception
    {
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void rowsSortByPacketsAndANewPollReplacesThem() throws Exception
    {
        ProtocolDistModel model = new ProtocolDistModel(
            ResourceBundle.getBundle("com.novell.managewise.lsm.protocoldistribution.ProtocolDistBundle"));
        assertEquals("Protocol", model.getColumnName(0));
        assertEquals("% Octets", model.getColumnName(4));

        model.addObject("ip", Long.valueOf(8000), Long.valueOf(1100000), Float.valueOf(50), Float.valueOf(60));
        model.addObject("ipx", Long.valueOf(1200), Long.valueOf(90000), Float.valueOf(8), Float.valueOf(5));
        model.addObject("arp", Long.valueOf(6800), Long.valueOf(400000), Float.valueOf(42), Float.valueOf(35));
        // Ordered by packets: ip 8000, arp 6800, ipx 1200, whatever the order the rows were added
        // in.
        model.sortVector();
        settle();
        assertEquals(3, model.getRowCount());
        assertEquals("ip", model.getValueAt(0, 0));
        assertEquals("arp", model.getValueAt(1, 0));
        assertEquals("ipx", model.getValueAt(2, 0));

        model.prepareForNewData();
        model.addObject("tcp", Long.valueOf(10), Long.valueOf(1000), Float.valueOf(90), Float.valueOf(90));
        // The new poll filled only row 0 (tcp), so the old rows 1 and 2 are dropped, and reading
        // past the end gives null rather than an exception.
        model.removeDeadElements();
        settle();
        assertEquals(1, model.getRowCount());
        assertEquals("tcp", model.getValueAt(0, 0));
        assertNull(model.getValueAt(1, 0));
    }
}

/*
 * Runs the panel's main with System.out redirected to a buffer and checks that the only text
 * printed is "0", the selected button's action command.
 */
package com.novell.managewise.lsm.mwbeans;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

class MwRadioButtonPanelTest {

    @Test
    void mainPrintsTheActionCommandOfTheSelectedButton() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            MwRadioButtonPanel.main(new String[0]);
        } finally {
            // Restored in finally so that output from later tests reaches the real console even if
            // main throws.
            System.setOut(out);
        }
        assertEquals("0", printed.toString().trim());
    }
}

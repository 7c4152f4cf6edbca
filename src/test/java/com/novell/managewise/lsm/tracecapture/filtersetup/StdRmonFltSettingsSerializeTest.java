package com.novell.managewise.lsm.tracecapture.filtersetup;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** StdRmonFltSettingsSerialize turns the shipped text file into the table that capture reads. */
class StdRmonFltSettingsSerializeTest {

    @Test
    void writesFilterTableFromShippedText(@TempDir Path dir) throws Exception {
        try (InputStream in = FilterSetupConstants.class.getResourceAsStream(FilterSetupConstants.STDRMON_FLT)) {
            Files.copy(in, dir.resolve(FilterSetupConstants.STDRMON_FLT));
        }
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), StdRmonFltSettingsSerialize.class.getName())
            .directory(dir.toFile()).inheritIO().start();
        assertEquals(0, p.waitFor());
        Hashtable table;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir.toFile(), "StdRmonFltSettings.ser")))) {
            table = (Hashtable) in.readObject();
        }
        assertEquals(FilterSetupConstants.protocols__.length, table.size());
        Vector ip = (Vector) table.get("TCP/IP");
        FilterDataInfo arp = (FilterDataInfo) ip.elementAt(1);
        assertEquals(12, arp.data_offset);
        assertArrayEquals(new byte[] {8, 6}, arp.data);
        assertArrayEquals(new byte[] {(byte) 0xff, (byte) 0xff}, arp.data_mask);
    }
}

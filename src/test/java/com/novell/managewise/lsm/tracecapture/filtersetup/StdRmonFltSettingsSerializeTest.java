/*
 * Runs the settings converter in a child JVM and checks the serialized table it leaves behind. The
 * test writes a filter text file into a temporary directory, starts the converter with that
 * directory as its working directory, and waits for it to exit. It then reads
 * StdRmonFltSettings.ser back as a Hashtable that maps each filter name to a Vector of
 * FilterDataInfo patterns.
 */
package com.novell.managewise.lsm.tracecapture.filtersetup;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StdRmonFltSettingsSerializeTest {

    @Test
    void convertsTheTextSettingsOfTheWorkingDirectoryIntoTheSerializedTable(@TempDir Path dir) throws Exception {
        // The input contains a line comment, a block comment before an entry, and a continuation
        // line with no name of its own. That line has to end up as the second pattern of the
        // preceding ipx entry. The assertions show each pattern's field order as offset, data,
        // mask and not-mask.
        Files.writeString(dir.resolve(FilterSetupConstants.STDRMON_FLT),
            "// protocol filters\n"
            + "\"ip\" 1 12 \"0800\" \"FFFF\" \"0000\"\n"
            + "/* two patterns */ \"ipx\" 2 12 \"8137\" \"FFFF\" \"0000\"\n"
            + "   14 \"FFFF\" \"FF0F\" \"00F0\"\n");
        // A separate process is used because the converter reads and writes relative to its
        // working directory, which this JVM cannot change. It reuses this JVM's java binary and
        // class path, so the same classes run in both.
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), StdRmonFltSettingsSerialize.class.getName())
            .directory(dir.toFile()).inheritIO().start();
        // Exit code 0 means the conversion finished. The file read next exists only if it did.
        assertEquals(0, p.waitFor());

        Hashtable table;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(dir.resolve("StdRmonFltSettings.ser").toFile()))) {
            table = (Hashtable) in.readObject();
        }
        // The table holds two entries, ip and ipx, so the continuation line did not start a third
        // filter.
        assertEquals(2, table.size());
        FilterDataInfo ip = (FilterDataInfo) ((Vector) table.get("ip")).elementAt(0);
        assertEquals(12, ip.data_offset);
        // Each hex string becomes one byte for every two digits: "0800" becomes {0x08, 0x00}.
        assertArrayEquals(new byte[] {0x08, 0x00}, ip.data);
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xFF}, ip.data_mask);
        Vector ipx = (Vector) table.get("ipx");
        assertEquals(2, ipx.size());
        FilterDataInfo second = (FilterDataInfo) ipx.elementAt(1);
        assertEquals(14, second.data_offset);
        assertArrayEquals(new byte[] {(byte) 0xFF, 0x0F}, second.data_mask);
        assertArrayEquals(new byte[] {0x00, (byte) 0xF0}, second.data_not_mask);
    }
}

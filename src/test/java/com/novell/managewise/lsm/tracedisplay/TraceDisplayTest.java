/*
 * End-to-end tests of the trace display. They build TR1 trace files byte by byte, open them
 * through the display's GUI, and check the decoded table, decode pane, filtering, printing and
 * saving. Two tests drive PacketFetcher directly, with an engine that only records requests, so
 * the test thread can complete them in any order. The GUI tests start the display on its own
 * thread and then find windows, dialogs and buttons by component type and action command. Every
 * Swing read or action goes through the event thread, either via waitFor's 30-second polling or
 * via invokeAndWait/invokeLater.
 */
package com.novell.managewise.lsm.tracedisplay;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.function.Supplier;

import com.novell.application.console.shell.ConsoleShell;
import com.novell.managewise.lsm.LSMRegistration;
import com.novell.managewise.lsm.tracecapture.fetch.FetchPackets;
import com.novell.managewise.lsm.tracecapture.fetch.FetchPacketsRequest;
import com.novell.managewise.lsm.tracecapture.fetch.FetchPacketsResponse;
import com.novell.managewise.lsm.tracecapture.fetch.TCPacket;
import com.novell.managewise.lsm.tracedisplay.driver.Packet;
import com.novell.managewise.lsm.tracedisplay.postfilter.PostFilterGUI;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import printer.Printed;

/** Trace display (par): opens a TR1 file of two Ethernet frames and shows them decoded. */
public class TraceDisplayTest {

    /**
     * Writes the low 16 bits of v in little-endian order, since ByteArrayOutputStream.write keeps
     * only the low 8 bits: 0x1001 is written as 0x01 then 0x10.
     */
    static void u16(ByteArrayOutputStream o, int v) {
        o.write(v);
        o.write(v >> 8);
    }

    /**
     * Writes 32 bits little-endian as two u16 halves, low half first. Bits above 32 in v are
     * dropped.
     */
    static void u32(ByteArrayOutputStream o, long v) {
        u16(o, (int) v);
        u16(o, (int) (v >> 16));
    }

    /**
     * Writes one TR1 record: a u16 type, a u16 body length, then the body. Bodies longer than
     * 65535 bytes would have their length truncated by u16.
     */
    static void record(ByteArrayOutputStream o, int type, byte[] body) {
        u16(o, type);
        u16(o, body.length);
        o.write(body, 0, body.length);
    }

    /**
     * Parses hex digit pairs after removing spaces, so "08 00" gives {0x08, 0x00}. With an odd
     * number of digits, the last digit is ignored.
     */
    static byte[] hex(String s) {
        s = s.replace(" ", "");
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /** A fetch engine that only queues each request, for the test to complete it. */
    static FetchPackets queueingEngine(java.util.List<FetchPacketsRequest> queued) throws Exception {
        // The anonymous subclass overrides enqueue, so no request is sent anywhere. Each request
        // only lands in queued, and the test later completes it through its listener.
        return new FetchPackets("udp:127.0.0.1/15299", "public", 2, null, null) {
            public void enqueue(FetchPacketsRequest r) {
                queued.add(r);
            }
        };
    }

    /** Two requests wait on one fetcher and the later one is served first: each gets its own packet. */
    @Test
    void concurrentRequestsEachGetTheirOwnPackets() throws Exception {
        java.util.List<FetchPacketsRequest> queued = new java.util.Vector<>();
        // The same constant 0xe2 is written into the summary record by writeTrace.
        PacketFetcher fetcher = new PacketFetcher(new TDisplayMain(), queueingEngine(queued), 0xe2);
        Packet[][] got = new Packet[2][];
        Thread[] t = new Thread[2];
        for (int i = 0; i < 2; i++) {
            int n = i;
            // Each thread asks for packet n and stores what it gets in its own slot of got, so the
            // two results cannot overwrite each other.
            t[i] = new Thread(() -> got[n] = fetcher.requestPacketDownload(n, n, (short) 1));
            t[i].start();
            // The loop waits until this thread's request has been queued and the thread is blocked
            // waiting for it. Only then is the next thread started, which keeps queued in the
            // order 0, 1.
            while (queued.size() == n || t[i].getState() != Thread.State.WAITING) {
                Thread.sleep(10);
            }
        }
        // Requests are completed in reverse order, 1 then 0. Request i gets a packet numbered i +
        // 1, so thread 0 must get 1 and thread 1 must get 2. A missing result is recorded as -1,
        // which makes the assertion fail on it.
        for (int i = 1; i >= 0; i--) {
            FetchPacketsResponse resp = new FetchPacketsResponse();
            TCPacket p = new TCPacket();
            p.number = i + 1;
            p.data = new byte[60];
            p.length = 60;
            resp.pkts = new TCPacket[] {p};
            queued.get(i).listener.completeRequestServiced(queued.get(i), resp);
            t[i].join(5000);
            assertEquals(i + 1, got[i] == null ? -1 : got[i][0].getPacketNum());
        }
    }

    /** A filtered request that completes with no response, no packet array or a null packet gives null, and its caller goes on. */
    @Test
    void filteredRequestCompletedWithoutPacketsGivesNull() throws Exception {
        java.util.List<FetchPacketsRequest> queued = new java.util.Vector<>();
        PacketFetcher fetcher = new PacketFetcher(new TDisplayMain(), queueingEngine(queued), 0xe2);
        // The three replies are: no response at all, a response that sets no packet array, and a
        // response whose one-entry array holds null.
        FetchPacketsResponse[] replies = {null, new FetchPacketsResponse(), new FetchPacketsResponse()};
        replies[2].pkts = new TCPacket[1];
        for (FetchPacketsResponse reply : replies) {
            // got starts as an empty array rather than null, so the null asserted later proves the
            // call itself returned null.
            Packet[][] got = {new Packet[0]};
            Thread t = new Thread(() -> got[0] = fetcher.requestFilteredPacketDownload(0, 0, new java.util.Vector<>(java.util.List.of(1)), (short) 1));
            // A daemon thread cannot keep the JVM alive if the call never returns. The join below
            // is bounded to 5 seconds.
            t.setDaemon(true);
            t.start();
            while (queued.isEmpty() || t.getState() != Thread.State.WAITING) {
                Thread.sleep(10);
            }
            // Removing the request empties the queue, so the next pass waits for its own new
            // request.
            FetchPacketsRequest r = queued.remove(0);
            r.listener.completeRequestServiced(r, reply);
            t.join(5000);
            // The thread must have finished, which shows the caller does not stay blocked, and it
            // must have received null.
            assertTrue(!t.isAlive() && got[0] == null);
        }
    }

    /** header, summary (Ethernet), subfile, an index to be rebuilt, then the packets */
    static void writeTrace(File f, byte[]... frames) throws Exception {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        // The header record is 76 bytes, all zero except its first two.
        byte[] header = new byte[76];
        header[0] = 1;
        header[1] = 5;
        record(o, 0x1001, header);
        // The summary body is 32 zero bytes, the u32 packet count, 152 zero bytes, the u16 0xe2
        // and 20 zero bytes: 210 bytes in all.
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        s.write(new byte[32], 0, 32);
        u32(s, frames.length);
        s.write(new byte[8 + 144], 0, 152);
        u16(s, 0xe2);
        s.write(new byte[20], 0, 20);
        record(o, 0x1002, s.toByteArray());
        ByteArrayOutputStream sub = new ByteArrayOutputStream();
        u16(sub, 1);
        u32(sub, frames.length);
        record(o, 0x1003, sub.toByteArray());
        // The index body is three u16 values (500, 0, 1) followed by 2008 zero bytes, so it holds
        // no real entries for the display to use.
        ByteArrayOutputStream idx = new ByteArrayOutputStream();
        u16(idx, 500);
        u16(idx, 0);
        u16(idx, 1);
        idx.write(new byte[2008], 0, 2008);
        record(o, 0x1004, idx.toByteArray());
        for (int i = 0; i < frames.length; i++) {
            ByteArrayOutputStream p = new ByteArrayOutputStream();
            // Each packet body has four u16 fields (0, 8, length + 4, length), a 6-byte
            // little-endian timestamp and a u32 packet number counted from 1. These are followed
            // by 14 zero bytes and the frame, so the body is 32 + frame length bytes.
            u16(p, 0);
            u16(p, 8);
            u16(p, frames[i].length + 4);
            u16(p, frames[i].length);
            // Packet i is stamped 1,000,000 + 2,500 × i microseconds, which puts consecutive
            // packets 2.5 ms apart.
            long t = 1000000L + 2500L * i;     // microseconds
            for (int k = 0; k < 6; k++) {
                p.write((int) (t >> (8 * k)));
            }
            u32(p, i + 1);
            p.write(new byte[14], 0, 14);
            p.write(frames[i], 0, frames[i].length);
            record(o, 0x1005, p.toByteArray());
        }
        try (FileOutputStream out = new FileOutputStream(f)) {
            o.writeTo(out);
        }
    }

    static final byte[] TCP_FRAME = hex("00 11 22 33 44 55 00 aa bb cc dd ee 08 00"
        + " 45 00 00 2c 00 01 40 00 40 06 00 00 c0 a8 01 02 c0 a8 01 01"
        + " 04 d2 00 50 00 00 00 64 00 00 00 00 60 02 20 00 00 00 00 00 02 04 05 b4");
    /**
     * The tests expect this frame to be shown with NCP as its protocol column and IPX in its
     * decode.
     */
    static final byte[] IPX_FRAME = hex("ff ff ff ff ff ff 00 aa bb cc dd ee 81 37"
        + " ff ff 00 24 00 11 00 00 00 01 00 00 00 00 00 01 04 51 00 00 00 01 00 aa bb cc dd ee 40 00"
        + " 22 22 07 03 01 00 48");

    /** Asks s on the event thread every 0.1 s until it answers something, for up to 30 s. */
    public static <T> T waitFor(Supplier<T> s) throws Exception {
        // The loop runs 300 times with a 100 ms sleep between tries, so it gives up after about 30
        // seconds with "not shown".
        for (int i = 0; i < 300; i++) {
            // A one-element array carries the answer out of the lambda that runs on the event
            // thread.
            T[] r = (T[]) new Object[1];
            SwingUtilities.invokeAndWait(() -> r[0] = s.get());
            if (r[0] != null) {
                return r[0];
            }
            Thread.sleep(100);
        }
        throw new AssertionError("not shown");
    }

    /**
     * Searches depth-first in component order and returns the first component of the type, or
     * null. A match is returned without looking inside it.
     */
    public static <T extends Component> T find(Container c, Class<T> type) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) {
                return type.cast(k);
            }
            if (k instanceof Container) {
                T t = find((Container) k, type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static JMenuItem menuItem(Frame f, String text) {
        // Only the direct items of each top-level menu are checked, not submenus. getItem returns
        // null for separators, hence the null check. The frame must be a JFrame, or the cast
        // fails.
        JMenuBar bar = ((JFrame) f).getJMenuBar();
        for (int i = 0; bar != null && i < bar.getMenuCount(); i++) {
            for (int j = 0; j < bar.getMenu(i).getItemCount(); j++) {
                JMenuItem m = bar.getMenu(i).getItem(j);
                if (m != null && text.equals(m.getText())) {
                    return m;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first showing JDialog that contains a component of the given type somewhere
     * inside it. The tests use this to tell their dialogs apart by content.
     */
    static JDialog showingDialogWith(Class<? extends Component> type) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog && find((Container) w, type) != null) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /**
     * The filter dialog's suite list is recognised as the first combo box with more than three
     * entries. The search goes depth-first, like find.
     */
    static JComboBox suitesBox(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JComboBox && ((JComboBox) k).getItemCount() > 3) {
                return (JComboBox) k;
            }
            if (k instanceof Container && suitesBox((Container) k) != null) {
                return suitesBox((Container) k);
            }
        }
        return null;
    }

    /**
     * Matches on the action command. For a Swing button with no command set, that is its label
     * text, so "O", "OK" and "Yes" can match labels, while "OKButton" and "PrintToFile" are set
     * commands.
     */
    public static AbstractButton button(Container c, String command) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && command.equals(((AbstractButton) k).getActionCommand())) {
                return (AbstractButton) k;
            }
            if (k instanceof Container && button((Container) k, command) != null) {
                return button((Container) k, command);
            }
        }
        return null;
    }

    static void startPar() {
        // par.main runs on its own thread so the test thread is free to drive the dialogs it
        // opens. Any exception is only printed, and the test then fails when its window never
        // appears.
        new Thread(() -> {
            try {
                par.main(new String[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** picks the trace in the open dialog that the display shows first; gives the display's frame */
    static Frame open(File trace) throws Exception {
        // The test looks for the first showing file chooser in any window, because the display
        // opens its chooser before it has a frame of its own.
        JFileChooser chooser = waitFor(() -> {
            for (Window w : Window.getWindows()) {
                JFileChooser c = w.isShowing() && w instanceof Container ? find((Container) w, JFileChooser.class) : null;
                if (c != null) {
                    return c;
                }
            }
            return null;
        });
        // Selecting and approving on the event thread acts like the user picking the file and
        // pressing the approve button.
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(trace);
            chooser.approveSelection();
        });
        // The display is ready once a showing frame's title begins with the trace's path and the
        // frame holds its packet table.
        Frame frame = waitFor(() -> {
            for (Frame f : Frame.getFrames()) {
                if (f.isShowing() && f.getTitle().startsWith(trace.getPath()) && find(f, JTable.class) != null) {
                    return f;
                }
            }
            return null;
        });
        return frame;
    }

    /** the Trace Display item of the launcher's Tools menu opens the display */
    @Test
    void launcherMenuOpensTraceDisplay(@TempDir Path dir) throws Exception {
        File trace = dir.resolve("menu.tr1").toFile();
        writeTrace(trace, IPX_FRAME);
        JMenuItem[] item = new JMenuItem[1];
        ConsoleShell[] shell = new ConsoleShell[1];
        SwingUtilities.invokeAndWait(() -> {
            // The shell is created on the event thread with the LSM snap-in registration. Its
            // Trace Display menu item is looked up by the same resource string the display uses.
            shell[0] = new ConsoleShell(new String[] {LSMRegistration.class.getName()});
            item[0] = menuItem(shell[0].getShellFrame(), TDisplayMain.string_rb.getString("TD_TOOLBAR_SNAPIN_MENU"));
        });
        // The click is queued with invokeLater, not invokeAndWait, because it opens a file chooser
        // that may block until open() approves it.
        SwingUtilities.invokeLater(item[0]::doClick);
        Frame frame = open(trace);
        JTable table = find(frame, JTable.class);
        // The single IPX frame shows as one NCP row, which proves the display opened this trace.
        waitFor(() -> table.getRowCount() == 1 && "NCP".equals(table.getValueAt(0, 3)) ? table : null);
        SwingUtilities.invokeAndWait(() -> {
            frame.dispose();
            shell[0].getShellFrame().dispose();
        });
    }

    /** PostFilterGUI.main shows the display filter dialog on its own */
    @Test
    void postFilterMainShowsDialog() throws Exception {
        // main may open a dialog that blocks, so it is queued on the event thread and the test
        // waits for the dialog separately.
        SwingUtilities.invokeLater(() -> PostFilterGUI.main(new String[0]));
        JDialog dialog = waitFor(() -> showingDialogWith(JList.class));
        assertTrue(find(dialog, JList.class).getModel().getSize() > 0);
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    /** a read-only trace is refused with the display's own message (root writes any file but an immutable one) */
    @Test
    void readOnlyTraceIsRefused(@TempDir Path dir) throws Exception {
        File trace = dir.resolve("ro.tr1").toFile();
        writeTrace(trace, TCP_FRAME);
        assertTrue(trace.setReadOnly());
        // setReadOnly does not stop a root user from writing, so if the file still reports
        // writable, the test tries to set the Linux immutable flag.
        boolean immutable = trace.canWrite() && new ProcessBuilder("chattr", "+i", trace.getPath()).start().waitFor() == 0;
        try {
            // If the file is still writable, for example because chattr is missing or fails, the
            // test is skipped rather than failed.
            org.junit.jupiter.api.Assumptions.assumeFalse(trace.canWrite());
            TDException e = org.junit.jupiter.api.Assertions.assertThrows(TDException.class,
                () -> new TraceFile(trace.getPath(), new TDisplayMain()));
            assertEquals("Open file in Read-Write mode", e.getMessage());
        } finally {
            // The flag is cleared again afterwards, or the temporary directory could not be
            // deleted.
            if (immutable)
                new ProcessBuilder("chattr", "-i", trace.getPath()).start().waitFor();
        }
    }

    /** a trace saved with no packets loads: its index is rebuilt without dividing by zero */
    @Test
    void emptyTraceLoads(@TempDir Path dir) throws Exception {
        File trace = dir.resolve("empty.tr1").toFile();
        // With no frames, both the summary and subfile records carry a packet count of 0.
        writeTrace(trace);
        TraceFile empty = new TraceFile(trace.getPath(), new TDisplayMain());
        assertEquals(0, empty.getTotPkt());
        // Asking for packet 1 of an empty trace gives null rather than an exception.
        org.junit.jupiter.api.Assertions.assertNull(empty.getPacketFromFile(1));
    }

    /** an index of one entry over 256 and 300 packets: the last packet is found, by the rebuilt index and the stored one */
    @Test
    void indexSliceOfMoreThan255PacketsFindsTheLastPacket(@TempDir Path dir) throws Exception {
        for (int n : new int[] {256, 300}) {
            File trace = dir.resolve(n + ".tr1").toFile();
            byte[][] frames = new byte[n][];
            for (int i = 0; i < n; i++) {
                // Each frame is TCP_FRAME plus two bytes, and the last byte is set to i. This
                // makes the frames differ, so the assertion can tell the last packet apart from
                // its neighbours.
                frames[i] = java.util.Arrays.copyOf(TCP_FRAME, TCP_FRAME.length + 2);
                frames[i][frames[i].length - 1] = (byte) i;
            }
            writeTrace(trace, frames);
            try (java.io.RandomAccessFile r = new java.io.RandomAccessFile(trace, "rw")) {
                // The offset is the sum of the records before it: header 4 + 76 = 80, summary 4 +
                // 210 = 214, subfile 4 + 6 = 10, plus the index record's own 4-byte type and
                // length, which gives 308. The two bytes written are u16 1, little-endian.
                r.seek(308);    // the index record's entry count
                r.write(new byte[] {1, 0});
            }
            // Each trace is opened twice, closing it each time, so the second open reads the file
            // again from scratch.
            for (int open = 0; open < 2; open++) {
                TraceFile t = new TraceFile(trace.getPath(), new TDisplayMain());
                assertArrayEquals(frames[n - 1], t.getPacketFromFile(n).packetData());
                t.closeTraceFile();
            }
        }
    }

    /**
     * View > go to packet selects it; File > print writes the full decode, and the hex dump with its text, to a file,
     * and prints the summary lines on the printer
     */
    @Test
    void goesToAPacketAndPrintsToAFile(@TempDir Path dir) throws Exception {
        File trace = dir.resolve("print.tr1").toFile();
        // The third frame ends with the ASCII bytes 'h' and 'i', which the hex dump's text column
        // must show.
        byte[] hi = java.util.Arrays.copyOf(TCP_FRAME, TCP_FRAME.length + 2);
        hi[hi.length - 2] = 'h';
        hi[hi.length - 1] = 'i';
        writeTrace(trace, TCP_FRAME, IPX_FRAME, hi);
        startPar();
        Frame frame = open(trace);
        JTable table = find(frame, JTable.class);
        SwingUtilities.invokeLater(menuItem(frame, TDisplayMain.string_rb.getString("TD_MENU_VIEW_GOTO"))::doClick);
        JDialog go = waitFor(() -> showingDialogWith(javax.swing.JTextField.class));
        SwingUtilities.invokeAndWait(() -> {
            // The dialog takes the packet number counted from 1, so "2" selects table row 1.
            find(go, javax.swing.JTextField.class).setText("2");
            button(go, "O").doClick();
        });
        waitFor(() -> table.getSelectedRow() == 1 ? table : null);

        // The file is read only once it contains "NCP", from the second packet. This means the
        // full decode has been written at least that far before its TCP and IP lines are checked.
        String text = print(frame, dir.resolve("print.txt").toFile(), "Full Decode", "NCP");
        assertTrue(text.contains("TCP") && text.contains("IP:  Source address = 192.168.1.2"), text);
        // the hex dump's text column shows the third packet's payload "hi" as ASCII
        print(frame, dir.resolve("hex.txt").toFile(), "Hex", "hi");
        // to the printer: the title, then a summary line a packet
        Path printed = dir.resolve("printer");
        // Printed is given the directory before the print dialog opens. The text of its first
        // output is read back once the OK button has been pressed.
        Printed.to(printed);
        Printed.pressPrint();
        SwingUtilities.invokeLater(menuItem(frame, TDisplayMain.string_rb.getString("TD_MENU_PRINT"))::doClick);
        JDialog print = waitFor(() -> showingDialogWith(javax.swing.JRadioButton.class));
        SwingUtilities.invokeAndWait(() -> {
            button(print, "PrintToPrinter").doClick();
            button(print, "Summary").doClick();
            button(print, "OKButton").doClick();
        });
        text = Printed.text(printed, 1);
        // The printed summary must begin with a title starting "Print", followed by lines for the
        // TCP packet and the NCP packet.
        assertTrue(text.trim().startsWith("Print") && text.contains("Port 1234") && text.contains("Request function 72"), text);
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    /** File > print to a file in the given format; gives the file's text once it holds until */
    static String print(Frame frame, File printed, String format, String until) throws Exception {
        SwingUtilities.invokeLater(menuItem(frame, TDisplayMain.string_rb.getString("TD_MENU_PRINT"))::doClick);
        JDialog print = waitFor(() -> showingDialogWith(javax.swing.JRadioButton.class));
        SwingUtilities.invokeAndWait(() -> {
            // The same print dialog is used for every format. The output file is set through its
            // text field, and the format is chosen by action command, such as "Full Decode" or
            // "Hex".
            button(print, "PrintToFile").doClick();
            find(print, javax.swing.JTextField.class).setText(printed.getPath());
            button(print, format).doClick();
            button(print, "OKButton").doClick();
        });
        // The file may be written after the dialog closes, so polling goes on until it exists and
        // contains until. An IOException while the file is missing keeps the wait going.
        return waitFor(() -> {
            try {
                String s = java.nio.file.Files.readString(printed.toPath());
                return s.contains(until) ? s : null;
            } catch (java.io.IOException e) {
                return null;
            }
        });
    }

    @Test
    void opensTraceFileAndShowsPacketsDecoded(@TempDir Path dir) throws Exception {
        File trace = dir.resolve("two.tr1").toFile();
        writeTrace(trace, TCP_FRAME, IPX_FRAME);
        startPar();
        Frame frame = open(trace);
        // The title has to end with the packet count taken from the trace.
        assertTrue(frame.getTitle().endsWith("2 packets"), frame.getTitle());
        JTable table = find(frame, JTable.class);
        JTextArea decode = find(frame, JTextArea.class);
        // The decode pane is filled after the frame appears, so the test waits for the first
        // packet's TCP lines.
        String decoded = waitFor(() -> decode.getText().contains("TCP:") ? decode.getText() : null);
        assertEquals(2, table.getRowCount());
        assertEquals("TCP", table.getValueAt(0, 3));
        assertTrue(String.valueOf(table.getValueAt(0, 4)).contains("Port 1234 -> 80 [SYN]"), String.valueOf(table.getValueAt(0, 4)));
        assertEquals("NCP", table.getValueAt(1, 3));
        assertTrue(decoded.contains("IP:  Source address = 192.168.1.2"), decoded);
        // View > Decode Options: the highest protocol layer is highlighted, TCP rather than IP
        SwingUtilities.invokeLater(menuItem(frame, TDisplayMain.string_rb.getString("TD_MENU_VIEW_OPTIONS"))::doClick);
        JDialog options = waitFor(() -> showingDialogWith(javax.swing.JRadioButton.class));
        String[] highlighted = new String[1];
        SwingUtilities.invokeAndWait(() -> {
            // The option button is found by its label text, which is also its action command.
            button(options, TDisplayMain.string_rb.getString("TD_LABEL_HIGHEST_PROT_LAYER")).doClick();
            button(options, "O").doClick();
            // After the dialog closes, the decode pane's selected text is the highlighted layer,
            // and it must begin at the TCP section.
            highlighted[0] = decode.getSelectedText();
        });
        assertTrue(highlighted[0].startsWith("TCP:"), highlighted[0]);
        // Selecting row 1 makes the pane decode the IPX frame instead.
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(1, 1));
        String ncp = waitFor(() -> decode.getText().contains("NCP") ? decode.getText() : null);
        assertTrue(ncp.contains("IPX"), ncp);

        // display filter: only the NCP packets stay
        JMenuItem filterItem = waitFor(() -> menuItem(frame, TDisplayMain.string_rb.getString("TD_MENU_VIEW_FILTER")));
        SwingUtilities.invokeLater(filterItem::doClick);
        JDialog dialog = waitFor(() -> showingDialogWith(JList.class));
        JList list = find(dialog, JList.class);
        JComboBox suites = suitesBox(dialog);
        SwingUtilities.invokeAndWait(() -> {
            // Suite index 1 is chosen first, so that the protocol list offers its entries.
            // setSelectedIndex replaces any earlier selection, so the last entry ending in NCP is
            // the one selected.
            suites.setSelectedIndex(1);
            for (int i = 0; i < list.getModel().getSize(); i++) {
                if (list.getModel().getElementAt(i).toString().endsWith("NCP")) {
                    list.setSelectedIndex(i);
                }
            }
            button(dialog, "O").doClick();
        });
        waitFor(() -> table.getRowCount() == 1 && "NCP".equals(table.getValueAt(0, 3)) ? table : null);

        // the box telling how many packets passed is closed first, as a user must (it blocks the display)
        JDialog told = waitFor(() -> showingDialogWith(javax.swing.JOptionPane.class));
        // The table is already filtered, but the count dialog still has to be dismissed before any
        // other action on the display.
        SwingUtilities.invokeAndWait(() -> button(told, "OK").doClick());

        // the filtered packets saved as a TR1 file open again
        File saved = dir.resolve("ncp.tr1").toFile();
        JMenuItem save = menuItem(frame, TDisplayMain.string_rb.getString("TD_MENU_SAVE_FILT"));
        SwingUtilities.invokeLater(save::doClick);
        Supplier<JFileChooser> saveDialog = () -> {
            // the save dialog of this display: another test's chooser may still be open in this JVM
            for (Window w : frame.getOwnedWindows()) {
                JFileChooser c = w.isShowing() ? find((Container) w, JFileChooser.class) : null;
                if (c != null) {
                    return c;
                }
            }
            return null;
        };
        JFileChooser saveAs = waitFor(saveDialog);
        SwingUtilities.invokeAndWait(() -> {
            saveAs.setSelectedFile(saved);
            saveAs.approveSelection();
        });
        // written on the writer's thread, which puts the frame's title back when the file is complete
        String saving = TDisplayMain.string_rb.getString("TD_ACTION_SAVING");
        // Saving is finished only when the file has content and the title no longer ends with the
        // saving text.
        waitFor(() -> saved.length() > 0 && !frame.getTitle().endsWith(saving) ? saved : null);
        // saved again over a longer trace, once replacing it is confirmed: the file holds the one packet alone
        File over = dir.resolve("over.tr1").toFile();
        // The 20 TCP frames make this file longer than the one-packet save, so equal lengths
        // afterwards show the old content was cut off rather than partly overwritten.
        writeTrace(over, java.util.Collections.nCopies(20, TCP_FRAME).toArray(new byte[0][]));
        assertTrue(over.length() > saved.length());
        SwingUtilities.invokeLater(save::doClick);
        JFileChooser again = waitFor(saveDialog);
        SwingUtilities.invokeAndWait(() -> {
            again.setSelectedFile(over);
            again.approveSelection();
        });
        JDialog replace = waitFor(() -> showingDialogWith(javax.swing.JOptionPane.class));
        SwingUtilities.invokeAndWait(() -> button(replace, "Yes").doClick());
        // The wait ends once the overwritten file is exactly as long as the first save, and the
        // title no longer shows saving.
        waitFor(() -> over.length() == saved.length() && !frame.getTitle().endsWith(saving) ? over : null);
        SwingUtilities.invokeAndWait(frame::dispose);
        TraceFile reread = new TraceFile(saved.getPath(), new TDisplayMain());
        // The saved file's only packet is the IPX frame, the one NCP packet that passed the
        // filter.
        assertArrayEquals(IPX_FRAME, reread.getPacketFromFile(1).packetData());
    }
}

package com.novell.managewise.lsm.tracecapture;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.application.console.shell.ConsoleShell;
import com.novell.managewise.lego.SnmpTestAgents;
import com.novell.managewise.lsm.LSMRegistration;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.managewise.lsm.cache.LSMCacheEventListener;
import com.novell.managewise.lsm.cache.MonitoredSegRec;
import com.novell.managewise.lsm.cache.Node;
import com.novell.managewise.lsm.cache.ObjInfo;
import com.novell.managewise.lsm.tracecapture.gui.FilterUI;
import com.novell.managewise.lsm.tracecapture.gui.SetupDialog;
import com.novell.managewise.lsm.tracecapture.snapins.TCCommonInfo;
import com.novell.managewise.lsm.tracecapture.traces.Segment;
import com.novell.managewise.lsm.tracedisplay.TraceDisplayTest;

import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * A capture set up as the Capture Packets menu does (FilterUI on the segment) runs on the stand-in
 * probe: OK creates the channel, filter and buffer rows, Start and Stop switch the channel, and
 * Display opens the buffer's packets in the trace display. The segment's cache answers for the
 * topology database: the probe on ifIndex 1 of the data-file agent.
 */
class TraceCaptureTest {

    static class ProbeCache extends LSMCache {
        ProbeCache() {
            super(null);
        }

        public int queryRMONInfo(ObjInfo obj, MonitoredSegRec rec, int types, LSMCacheEventListener client) {
            rec.segName = "10.1.0.0";
            rec.agentName = "probe1";
            rec.ifIndex = 1;
            rec.macAddr = "001B213A4C5D";
            rec.dataLinkType = 12003;
            Properties p = new Properties();
            p.put("PROXY_ADDRESS", "<<LOCAL>>");
            p.put("TARGET_ADDRESS", "127.0.0.1");
            p.put("TARGET_PORT", String.valueOf(SnmpTestAgents.AGENT_PORT));
            p.put("TRANSPORT_PROTOCOL", "IP");
            p.put("READ_COMMUNITY_STRING", "public");
            p.put("WRITE_COMMUNITY_STRING", "public");
            p.put("NUMBER_OF_RETRIES", "1");
            p.put("RETRY_TIMEOUT", "2000");
            try {
                Field f = MonitoredSegRec.class.getDeclaredField("protocolProperties");
                f.setAccessible(true);
                f.set(rec, p);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return 0;
        }

        public Node[] getComputerSystemsForSegment(com.novell.application.console.snapin.ObjectEntry oe) {
            return new Node[] {new Node("host-a", "0000C0A80102")};
        }
    }

    static String get(String oid) throws Exception {
        CommunityTarget t = new CommunityTarget(GenericAddress.parse("udp:127.0.0.1/" + SnmpTestAgents.AGENT_PORT),
            new OctetString("public"));
        try (Snmp snmp = new Snmp(new DefaultUdpTransportMapping())) {
            snmp.listen();
            PDU pdu = new PDU();
            pdu.add(new VariableBinding(new OID(oid)));
            return snmp.get(pdu, t).getResponse().get(0).getVariable().toString();
        }
    }

    static <T> T waitFor(java.util.function.Supplier<T> s) throws Exception {
        return TraceDisplayTest.waitFor(s);
    }

    static SetupDialog setupDialog() {
        for (Frame f : Frame.getFrames()) {
            if (f instanceof SetupDialog && f.isShowing()) {
                return (SetupDialog) f;
            }
        }
        return null;
    }

    @Test
    void captureOnTheProbeOpensItsPacketsInTheDisplay() throws Exception {
        SnmpTestAgents.start();
        ConsoleShell[] shell = new ConsoleShell[1];
        SwingUtilities.invokeAndWait(() -> shell[0] = new ConsoleShell(new String[] {LSMRegistration.class.getName()}));
        Class.forName("com.novell.managewise.lsm.tracecapture.snapins.TCSnapin");
        TCCommonInfo.shell = shell[0];
        TCCommonInfo.lsmCache = new ProbeCache();
        try {
            ObjInfo info = new ObjInfo();
            info.objName = "10.1.0.0";
            info.dataLinkType = 12003;
            info.isMonitored = true;
            Segment seg = new Segment(info);
            seg.setDataLinkType(12003);
            new Thread(() -> new FilterUI(seg, null, 12003, null).launch()).start();
            FilterUI ui = waitFor(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof FilterUI && w.isShowing()) {
                        return (FilterUI) w;
                    }
                }
                return null;
            });
            // TCP/IP only, between any stations
            SwingUtilities.invokeAndWait(() -> {
                JList available = TraceDisplayTest.find(ui, JList.class);
                for (int i = 0; i < available.getModel().getSize(); i++) {
                    if ("TCP/IP".equals(available.getModel().getElementAt(i).toString())) {
                        available.setSelectedIndex(i);
                    }
                }
                for (JButton b : buttons(ui)) {
                    if (b.getText().equals(TCCommonInfo.tcProp_.getString("TC_ADD"))) {
                        b.doClick();
                    }
                }
                TraceDisplayTest.button(ui, "11").doClick();
            });
            SetupDialog dialog = waitFor(() -> {
                SetupDialog d = setupDialog();
                return d != null && d.getTitle().endsWith(TCCommonInfo.tcProp_.getString("TC_CAPTURE_STATUS")) ? d : null;
            });
            // channel 2 on ifIndex 1, off; one filter for each TCP/IP pattern (IP, ARP); a 32 KB buffer
            assertEquals("1", get("1.3.6.1.2.1.16.7.2.1.2.2"));
            assertEquals("2", get("1.3.6.1.2.1.16.7.2.1.4.2"));
            assertEquals("[2, 3]", dialog.filterRowsIndices.toString());
            assertEquals("00:00:00:00:00:00:00:00:00:00:00:00:08:00", get("1.3.6.1.2.1.16.7.1.1.4.2"));
            assertEquals("00:00:00:00:00:00:00:00:00:00:00:00:ff:ff", get("1.3.6.1.2.1.16.7.1.1.5.3"));
            assertEquals("2", get("1.3.6.1.2.1.16.7.1.1.2.3"));
            assertEquals(2, dialog.bufferControlIndex);
            assertEquals("32768", get("1.3.6.1.2.1.16.8.1.1.8.2"));

            SwingUtilities.invokeAndWait(() -> TraceDisplayTest.button(dialog, "START").doClick());
            assertEquals("1", get("1.3.6.1.2.1.16.7.2.1.4.2"));
            SwingUtilities.invokeAndWait(() -> TraceDisplayTest.button(dialog, "STOP").doClick());
            assertEquals("2", get("1.3.6.1.2.1.16.7.2.1.4.2"));

            SwingUtilities.invokeAndWait(() -> TraceDisplayTest.button(dialog, "DISPLAY").doClick());
            Frame display = waitFor(() -> {
                for (Frame f : Frame.getFrames()) {
                    if (f.isShowing() && f.getTitle().startsWith(ui.getTraceName()) && TraceDisplayTest.find(f, JTable.class) != null) {
                        return f;
                    }
                }
                return null;
            });
            JTable table = TraceDisplayTest.find(display, JTable.class);
            // the rows after the first are fetched from the probe when the table asks for them
            waitFor(() -> table.getRowCount() == 3 && table.getValueAt(1, 3) != null && table.getValueAt(2, 3) != null ? table : null);
            assertEquals("TCP", table.getValueAt(0, 3));
            assertEquals("ARP", table.getValueAt(1, 3));
            assertEquals("NCP", table.getValueAt(2, 3));
            assertTrue(display.getTitle().contains("3"), display.getTitle());

            // Close drops the trace: its channel is invalidated on the probe
            SwingUtilities.invokeAndWait(() -> {
                display.dispose();
                TraceDisplayTest.button(dialog, "CLOSE").doClick();
            });
            waitFor(() -> {
                try {
                    return "4".equals(get("1.3.6.1.2.1.16.7.2.1.12.2")) ? "" : null;
                } catch (Exception e) {
                    return null;
                }
            });
        } finally {
            SwingUtilities.invokeAndWait(() -> shell[0].getShellFrame().dispose());
            TCCommonInfo.lsmCache = null;
        }
    }

    static java.util.List<JButton> buttons(java.awt.Container c) {
        java.util.List<JButton> r = new java.util.ArrayList<>();
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof JButton) {
                r.add((JButton) k);
            }
            if (k instanceof java.awt.Container) {
                r.addAll(buttons((java.awt.Container) k));
            }
        }
        return r;
    }
}

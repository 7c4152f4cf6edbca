/*
 * Shows one trace's status and drives its capture on the probe. The caller builds it, calls
 * compose() to create the labels and buttons, fills the labels with setSegment, setAgent and
 * setDesc, and then shows it with launchDialog. compose() must run before enableUI, since enableUI
 * uses the buttons it creates. The Start and Stop buttons follow trace_.state, which Start, Stop
 * and stopMonitoring change and which enableUI reads on each call. Display runs on its own thread:
 * it reads the buffer's packet count, makes the trace's packet fetcher once, and opens or reuses
 * the trace's display window.
 */
package com.novell.managewise.lsm.tracecapture.gui;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lego.OID;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.mwbeans.MwButton;
import com.novell.managewise.lsm.tracecapture.fetch.FetchPackets;
import com.novell.managewise.lsm.tracecapture.fetch.TraceSummary;
import com.novell.managewise.lsm.tracecapture.filtersetup.FilterSetupUtils;
import com.novell.managewise.lsm.tracecapture.snapins.TCCommonInfo;
import com.novell.managewise.lsm.tracecapture.traces.Segment;
import com.novell.managewise.lsm.tracecapture.traces.Trace;
import com.novell.managewise.lsm.tracedisplay.TDisplayMain;
import com.novell.utility.trace.Tracer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The status window of a trace: its segment, agent and settings, and Start, Stop, Display (the
 * captured packets in the trace display), Modify (the setup dialog again) and Close (the trace is
 * dropped). The buttons wait for the filter setup to enable them.
 */
public class SetupDialog extends JFrame implements ActionListener {
    /**
     * Row index of the buffer on the probe. display() appends it to the packet-count OID and
     * passes it to FetchPackets, so it has to be set before Display is pressed.
     */
    public int bufferControlIndex;
    public Vector filterRowsIndices = new Vector();
    private FilterUI filterUI_;
    private Segment segment_;
    private Trace trace_;
    private ObjectEntry oe_;
    private JLabel segmentLabel_ = new JLabel();
    private JLabel agentLabel_ = new JLabel();
    private JLabel[] descLabels_ = new JLabel[4];
    private MwButton start_, stop_, display_, modify_, close_;
    /**
     * The last value given to enableUI. stopMonitoring reuses it, so Start and Stop are refreshed
     * without turning the buttons on or off as a group.
     */
    private boolean enabled_;

    public SetupDialog(FilterUI ui, String caption, Segment seg, Trace trace, ObjectEntry oe) {
        super(caption);
        filterUI_ = ui;
        segment_ = seg;
        trace_ = trace;
        oe_ = oe;
        // The window does not close by itself. The listener routes closing through the CLOSE
        // command, so the trace is deleted from its segment just as it is by the Close button.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                actionPerformed(new ActionEvent(close_, 0, "CLOSE"));
            }
        });
    }

    public void compose() {
        JPanel info = new JPanel(new GridLayout(0, 1));
        info.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        info.add(segmentLabel_);
        info.add(agentLabel_);
        for (int i = 0; i < descLabels_.length; i++) {
            info.add(descLabels_[i] = new JLabel());
        }
        JPanel buttons = new JPanel();
        buttons.add(start_ = new MwButton(TCCommonInfo.tcProp_.getString("TC_START"), true, this, "START"));
        buttons.add(stop_ = new MwButton(TCCommonInfo.tcProp_.getString("TC_STOP"), true, this, "STOP"));
        buttons.add(display_ = new MwButton(TCCommonInfo.tcProp_.getString("TC_DISPLAY"), true, this, "DISPLAY"));
        buttons.add(modify_ = new MwButton(TCCommonInfo.tcProp_.getString("TC_MODIFY"), true, this, "MODIFY"));
        buttons.add(close_ = new MwButton(TCCommonInfo.tcProp_.getString("TC_CLOSE"), true, this, "CLOSE"));
        getContentPane().add(info, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // The buttons start disabled. enableUI never touches Modify and Close, so those two stay
        // usable from the start.
        enableUI(false);
    }

    public void setSegment(String name) {
        segmentLabel_.setText(TCCommonInfo.tcProp_.getString("TC_SEGMENT_COLON") + " " + name);
    }

    public void setAgent(String name) {
        agentLabel_.setText(TCCommonInfo.tcProp_.getString("TC_AGENT_COLON") + " " + name);
    }

    /** the summaries of the stations, capture, buffer and protocols panes */
    public void setDesc(String[] desc) {
        // Copies at most four strings. A shorter array leaves the remaining labels with their old
        // text, and extra entries are ignored.
        for (int i = 0; i < descLabels_.length && i < desc.length; i++) {
            descLabels_[i].setText(desc[i]);
        }
    }

    public void launchDialog() {
        pack();
        // Centres the window on the console shell's frame when there is one, and on the screen
        // when the frame is null.
        setLocationRelativeTo(TCCommonInfo.shell == null ? null : TCCommonInfo.shell.getShellFrame());
        setVisible(true);
    }

    /** A new trace set up from the same dialog: its rows are still to be made. */
    public void initializeSetup(String caption, Trace trace) {
        // trace_ is replaced before enableUI runs, because enableUI reads the new trace's state.
        trace_ = trace;
        setTitle(caption);
        enableUI(false);
    }

    public void enableUI(boolean on) {
        enabled_ = on;
        // Start is offered only while not capturing and Stop only while capturing, and on false
        // turns off all three buttons. For example, on true with state START_CAPTURE gives Start
        // off, Stop on and Display on.
        boolean capturing = trace_.state == Trace.START_CAPTURE;
        start_.setEnabled(on && !capturing);
        stop_.setEnabled(on && capturing);
        display_.setEnabled(on);
    }

    public void setDisplayTitle(String status) {
        setTitle(trace_.getName() + " - " + status);
    }

    /** The probe no longer captures for this trace. */
    public void stopMonitoring() {
        // The state is changed before enableUI, so that Start becomes available again and Stop is
        // turned off.
        trace_.state = Trace.STOP_CAPTURE;
        enableUI(enabled_);
        setDisplayTitle(TCCommonInfo.tcProp_.getString("TC_CAPTURE_STOPPED"));
    }

    public void cleanup() {
        dispose();
    }

    public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if ("START".equals(command)) {
            // Writes "ON" to this trace's channel row, whose OID is the prefix plus
            // trace_.channelIndex. A non-zero result is reported through the trace, and the state,
            // buttons and title stay as they were.
            int error = FilterSetupUtils.syncSetDataDefinition("ON", ".1.3.6.1.2.1.16.7.2.1.4.",
                trace_.channelIndex, 1, trace_.monSegRec);
            if (error != 0) {
                trace_.displayErrorStatus("CHANNEL_ROW", error);
                return;
            }
            trace_.state = Trace.START_CAPTURE;
            // Records the capture start time in milliseconds since midnight.
            trace_.captTurnOnTime = FilterSetupUtils.getMillisSinceMidNight();
            enableUI(true);
            setDisplayTitle(TCCommonInfo.tcProp_.getString("TC_CAPTURING"));
        } else if ("STOP".equals(command)) {
            // Monitoring is closed on the trace's filter instance first, and stopMonitoring then
            // updates the state, the buttons and the title.
            trace_.filtInst.closeMonitoring();
            stopMonitoring();
        } else if ("DISPLAY".equals(command)) {
            // display() waits on a synchronous agent read, so it runs on a separate thread instead
            // of the event thread.
            new Thread(this::display, "TC display").start();
        } else if ("MODIFY".equals(command)) {
            filterUI_.launch();
        } else if ("CLOSE".equals(command)) {
            // Removes the trace from its segment by name before the window is disposed.
            segment_.deleteTrace(trace_.getName(), true);
            dispose();
        }
    }

    /** The packets of the buffer in the trace display, read from the probe as the display asks. */
    private void display() {
        // These protocol properties supply the target address, port and read community for both
        // the count query and FetchPackets.
        Properties props = trace_.monSegRec.getProtocolProperties();
        // A single-value query of the OID prefix plus bufferControlIndex. Its Integer result is
        // taken as the number of packets to display.
        TextDataDefinition captured = FilterSetupUtils.createTextDataDef(
            new OID(".1.3.6.1.2.1.16.8.1.1.10." + bufferControlIndex, 1), 1);
        captured.setProtocolProperties(props);
        int total = 0;
        try {
            captured.syncGetAgentData();
            total = ((Integer) captured.getDataItem().getValue()).intValue();
        } catch (Exception e) {
            TCCommonInfo.tracer_.reportAsync(this, Tracer.ERROR, trace_.getName() + ": " + e.getMessage());
            return;
        } finally {
            captured.close();
        }
        // Made once per trace and reused by later clicks. A TARGET_ADDRESS of h with no
        // TARGET_PORT gives "udp:h/161", and the community defaults to "public".
        if (trace_.fetchPackets == null) {
            trace_.fetchPackets = new FetchPackets("udp:" + props.getProperty("TARGET_ADDRESS") + "/"
                + props.getProperty("TARGET_PORT", "161"), props.getProperty("READ_COMMUNITY_STRING", "public"),
                bufferControlIndex, TCCommonInfo.lsmCache, oe_);
        }
        TraceSummary summary = new TraceSummary(total, trace_.getDataLinkType());
        summary.setMaxSliceSize(trace_.sliceSize);
        // An existing window is reused unless it flagged an irrecoverable error. The summary built
        // above goes only into a newly created window.
        if (trace_.tdRef_ == null || trace_.tdRef_.irrecoverable_error_) {
            trace_.tdRef_ = new TDisplayMain(TCCommonInfo.shell, trace_.getName(), trace_.fetchPackets,
                summary, segment_.getComputerSystems());
        }
        TCCommonInfo.tracer_.out(LSMUtilities.TRACER_DEBUG, "TC: displaying " + total + " packets");
        trace_.tdRef_.bringUpTDFromTC();
    }
}

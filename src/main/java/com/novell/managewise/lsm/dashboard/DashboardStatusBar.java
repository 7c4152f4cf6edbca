package com.novell.managewise.lsm.dashboard;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.application.console.snapin.StatusBarSnapin;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.utils.StatusTextField;
import com.novell.utility.trace.Tracer;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Status bar Snapin for the Dashboard.
 */
public class DashboardStatusBar implements StatusBarSnapin
{
    // command fields used to communicate between snapins

    /**
     * Used to communicate the dashboard status.
     */
    public static final int SET_STATUS = 20480;

    /**
     * Event ID used by the snapin to communicate between
     * itself and the listener in the shell
     */
    public static final String SNAPIN_EVENT_ID = "Segment_Dashboard";

    /**
     * Used to set the agent name in the status bar.
     */
    public static final int SET_AGENT_NAME = 20481;

    /**
     * Static, so every instance shares it. shutdownSnapin clears it and initSnapin reloads it only
     * when it is null.
     */
    private static ResourceBundle strings = null;

    /**
     * A reference to the debug tracer.
     */
    private Tracer tracer;

    /**
     * A reference to the shell.
     */
    private Shell shell;

    /**
     * A token that gets used in sending event notifications to the shell.
     */
    private String snapinEventID;

    /**
     * The status label.
     */
    private StatusTextField statusLabel;

    /**
     * The agent name field.
     */
    private StatusTextField agentNameLabel;

    /**
     * The prefix placed in front of the status
     */
    private String statusPrefix;

    /**
     * The prefix placed in front of the agent name.
     */
    private String agentNamePrefix;

    /**
     * Created in getStatusBarItem. It is null before that and after shutdown, and shutdownSnapin
     * checks this before unregistering.
     */
    private StatusBarSnapinListener statusBarListener;

    /**
     * An inner class used for communication with the main shell.
     */
    class StatusBarSnapinListener implements SnapinListener {
		/**
		 * Cleared on shutdown so events the shell still delivers afterwards are dropped.
		 */
		private boolean valid = true;

		public StatusBarSnapinListener() {
		}

		public void setValidity(boolean valid) {
			this.valid = valid;
		}

		/*
		 * Called by the shell when snapin events are received.
		 */
		public void snapinListener(SnapinEvent evt) {
			if (!valid) { // received event after being shut down
				return;
			}

			// Only DashboardSnapinEvents carrying this instance's exact ID string are handled.
			if (evt instanceof DashboardSnapinEvent
				&& evt.getEvent().equals(snapinEventID)) {

			    DashboardSnapinEvent evt2 = (DashboardSnapinEvent) evt;

			    switch (evt2.getCommand()) {

				case SET_STATUS:
				    // invokeLater applies the text on the Swing event thread instead of the thread
				    // that delivered the event.
				    SwingUtilities.invokeLater(new UpdateStatusBarRun(statusLabel, statusPrefix + evt2.getStatus()));
				    break;

				case SET_AGENT_NAME:
				    SwingUtilities.invokeLater(new UpdateStatusBarRun(agentNameLabel, agentNamePrefix + evt2.getStatus()));
				    break;

			    }
			}

		}
    }

    // an inner class used to update components on AWT's event thread
    class UpdateStatusBarRun implements Runnable {
		private JTextField componentToUpdate;
		private String stringToSet;

		public UpdateStatusBarRun(JTextField c, String string) {
		    componentToUpdate = c;
		    stringToSet = string;
		}

		public void run() {
		    // The label is captured when the update is queued, so it is null if queued before
		    // getStatusBarItem built it or after shutdown.
		    if (componentToUpdate != null) {
		    	componentToUpdate.setText(stringToSet);
		    }
		}

    }


    // public no-argument constructor used when the snapin is loaded

     public DashboardStatusBar() {
	 try {
		 strings=ResourceBundle.getBundle("com.novell.managewise.lsm.resources.DashboardStrings");
	 }
	 catch(MissingResourceException e){
		 tracer.reportSync(Tracer.ERROR,"Required  File Missing :- DashboardStrings");
	 }
	// The prefixes are read here and again in initSnapin, so a bundle reloaded after shutdown
	// refreshes them.
	tracer = Tracer.getTracer("LSMDASHBOARD",strings.getString("DASHBOARD"));
	statusPrefix = strings.getString("STATUS");
	agentNamePrefix = strings.getString("AGENTNAME");
    }

    /**
     * Retrieve the statusbar item to be added.
     *
     * Called by the Shell
     */
    public Component getStatusBarItem() {

		GridBagLayout gbl = new GridBagLayout();
		JPanel rstatuspanel = new JPanel(gbl);
		GridBagConstraints gbc = new GridBagConstraints();
		Border lineborder = new  BevelBorder(BevelBorder.LOWERED);
		Border edgeborder = new  EmptyBorder(2, 3, 0, 6);
	    Color bgcolor = new UIDefaults().getColor(strings.getString("backgroundColour"));

	statusLabel=new StatusTextField(statusPrefix);
	statusLabel.setEditable(false);

		statusLabel.setBorder(new CompoundBorder(lineborder, edgeborder));
		statusLabel.setBackground(bgcolor);

	// read the current state of the dashboard and initialize the status field

	DashboardView parentView = (DashboardView) shell.getCurrentViewSnapin();
	String dashboardState = parentView.getCurrentStatus();
	// A null state falls back to the initializing message, so the prefix is never followed by
	// "null".
	if (dashboardState == null) {
	    dashboardState = LSMUtilities.getErrorString("SB_INITIALIZING");
	}

	String assembledState = statusPrefix + dashboardState;
	statusLabel.setText(assembledState);

	agentNameLabel = new StatusTextField(agentNamePrefix);
	agentNameLabel.setEditable(false);

		agentNameLabel.setBorder(new CompoundBorder(lineborder, edgeborder));
		agentNameLabel.setBackground(bgcolor);

	// read the agent name from the current view and initialize the
	// agent name field

	String agentName = parentView.getAgentName();
	if (agentName == null) {
	    // A null agent name becomes a single space, giving prefix plus space rather than "null".
	    agentName = " ";
	}
	String assembledAgentName = agentNamePrefix + agentName;
	agentNameLabel.setText(assembledAgentName);

	// Both fields span four columns with weightx 1.0, so extra width is split evenly: status in
	// columns 0-3, agent name in 4-7.
	gbc.gridx=0;
	gbc.gridy=0;
	gbc.gridwidth=4;
	gbc.fill=GridBagConstraints.HORIZONTAL;
	gbc.weightx=1.0;
	gbl.setConstraints(statusLabel,gbc);
	rstatuspanel.add(statusLabel);

	gbc.gridx=4;
	gbc.gridy=0;
	gbc.gridwidth=4;
	gbc.fill=GridBagConstraints.HORIZONTAL;
	gbc.weightx=1.0;
	gbl.setConstraints(agentNameLabel,gbc);
	rstatuspanel.add(agentNameLabel);

	// The listener is registered only here, so events sent before the bar is built are not
	// received.
	statusBarListener = this.new StatusBarSnapinListener();
	// The shell frame's hash is appended to scope the ID per frame, for example
	// "Segment_Dashboard" + "12345". Senders must build the same string.
	String id = String.valueOf(shell.getShellFrame().hashCode());
	snapinEventID = SNAPIN_EVENT_ID + id;
	String events[] = { snapinEventID };
	shell.addSnapinListener(statusBarListener, events);

	return rstatuspanel;
    }

    /**
     * Retrieve the description of this status bar snapin.
     *
     * Called by the Shell
     */
    public String getSnapinDescription(){
		return "Dashboard_status_bar";
    }

    /**
     * Initialize the Snapin.
     *
     * Called by the Shell
     */
    public boolean initSnapin (InitSnapinInfo snapinInfo){

	// The bundle is static and nulled by shutdownSnapin, so it is reloaded here when the snapin is
	// initialised again.
	if(strings==null){
		try {
			strings=ResourceBundle.getBundle("com.novell.managewise.lsm.resources.DashboardStrings");
		} catch (MissingResourceException e) {
			tracer.reportSync(Tracer.ERROR,"Required  File Missing :- DashboardStrings");
		}
	}
	// The tracer is also nulled on shutdown and is recreated only when absent.
	if(tracer==null)
		tracer = Tracer.getTracer("LSMDASHBOARD",strings.getString("DASHBOARD"));
	statusPrefix = strings.getString("STATUS");
	agentNamePrefix = strings.getString("AGENTNAME");

    // getStatusBarItem and shutdownSnapin both use this shell, so initSnapin must run before them.
    shell = snapinInfo.getShell();
    return true;
    }

    /**
     * Shutdown the snapin.
     * Called by the shell
     */
    public void shutdownSnapin()
    {
    	// Invalidate first so an event already in flight is ignored, then unregister. The null
    	// check makes a repeated shutdown skip this step.
    	if  (statusBarListener!=null) {
	    statusBarListener.setValidity(false);
	    shell.removeSnapinListener(statusBarListener);
	    statusBarListener=null;
	}

    	statusLabel=null;
    	agentNameLabel=null;

        tracer = null;
		strings=null;
		shell=null;
    }

    /**
     * Get the snapin name
     * Called by the shell
     */
    public String getSnapinName()
    {
	// Same fixed string as getSnapinDescription.
	return "Dashboard_status_bar";
    }
}

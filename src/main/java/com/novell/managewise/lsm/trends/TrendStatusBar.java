package com.novell.managewise.lsm.trends;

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
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.SystemColor;
import java.util.ResourceBundle;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * This Snapin shows the current status and the agent name of the active trend
 * on the status bar.
 */
public class TrendStatusBar implements StatusBarSnapin, TrendConstants
{
	// The Tracer
	private Tracer tracer;

	// The following is the ResourceBundle for the Trend classes.
	private ResourceBundle trendBundle = TrendResourcesLoader.loadTrendBundle();
	
	// The following Shell is the object used to access various portions of the console
	private Shell shell;
	
	// The following is used to filter out SnapinEvents of this type
	private String snapinEventID;

	// The following are used to display agent and device information
	private JTextField statusLabel, agentNameLabel;
	private String statusPrefix, agentNamePrefix;
	
	// The following is the SnapinListener
	private StatusBarSnapinListener statusBarListener;
	
	/**
	 * The Constructor
	 */
	public TrendStatusBar()
	{
		super();
		// The constructor loads the prefixes and tracer so they exist before initSnapin runs.
		// initSnapin reloads them after shutdownSnapin has cleared them.
		tracer = Tracer.getTracer("Segment Trends", trendBundle.getString("tracer_name"));
		statusPrefix = trendBundle.getString("status_label_prefix");
		agentNamePrefix = trendBundle.getString("agent_name_prefix");
	}
	
	/**
	 * Return the object to be displayed on the status bar.
	 * 
	 * @return The gui object to be painted onto on the status bar.
	 */
	public Component getStatusBarItem()
	{
		GridBagLayout layout = new GridBagLayout();
		Container statusPanel = new JPanel(layout);
		
		GridBagConstraints cs = new GridBagConstraints();
		Border outsideBorder = new BevelBorder(BevelBorder.LOWERED);
		Border insideBorder = new EmptyBorder(2, 3, 0, 6);
		Border compound = new CompoundBorder(outsideBorder, insideBorder);
		
		Color bgColor = SystemColor.control;
		String smallString;
		
				// The status box...
		statusLabel = new StatusTextField(statusPrefix);

		statusLabel.setBorder(compound);
		statusLabel.setBackground(bgColor);
		statusLabel.setEditable(false);

		// Requires initSnapin to have set the shell first, and the current view must be a
		// TrendView or this cast throws ClassCastException.
		TrendView barView = (TrendView)shell.getCurrentViewSnapin();
		String status = barView.getCurrentStatus();
		// A view with no status yet shows the initializing message in place of "null".
		if (status == null)
			status = LSMUtilities.getErrorString("SB_INITIALIZING");
		smallString = statusPrefix + status;
		
		statusLabel.setText(smallString);

				// The agent name box...
		agentNameLabel = new StatusTextField(agentNamePrefix);

		agentNameLabel.setBorder(compound);
		agentNameLabel.setBackground(bgColor);
		agentNameLabel.setEditable(false);

		String agentName = barView.getAgentName();
		
		// A single space keeps string concatenation from printing "null" after the prefix.
		if (agentName == null)
		{
			agentName = " ";
		}
		smallString = agentNamePrefix + agentName;
		
		agentNameLabel.setText(smallString);

		//////////////////////////////
		// Set up the layout...
		//////////////////////////////

		cs.gridx = 0;
		cs.gridy = 0;
		// Both fields span four columns with equal weightx, so they split the bar's width evenly.
		cs.gridwidth = 4;
		cs.fill = GridBagConstraints.HORIZONTAL;
		cs.weightx = 1.0;
		
		layout.setConstraints(statusLabel, cs);
		statusPanel.add(statusLabel);
		
		cs.gridx = 4;
		cs.gridy = 0;
		cs.gridwidth = 4;
		cs.fill = GridBagConstraints.HORIZONTAL;
		cs.weightx = 1.0;

		layout.setConstraints(agentNameLabel, cs);
		statusPanel.add(agentNameLabel);
		
		// Create the SnapinListener for Trends
		statusBarListener = new StatusBarSnapinListener();
		
		// Register the listener.
		String threadCode = String.valueOf(shell.getShellFrame().hashCode());
		// This ID must match the event ID the view posts under. Keying it to the shell frame's
		// hash code means the listener drops events carrying another window's ID.
		snapinEventID = new StringBuffer().append("Segment_Trends_").append(threadCode).toString();
		String[] eventList = { snapinEventID };

		shell.addSnapinListener(statusBarListener, eventList);
		
		return statusPanel;
	}

	/**
	 * Get a description of what this snapin does
	 * 
	 * @return the description of what this snapin does
	 */
	 public String getSnapinDescription()
	 {
		 return trendBundle.getString("statusbar_snapin_description");
	 }
	  
	/**
	 * Initialize this snapin
	 * 
	 * @param snapinInfo the pointer to the document base information
	 * 
	 * @return true if successful; otherwise false
	 */
	public boolean initSnapin(InitSnapinInfo snapinInfo)
	{
		if (trendBundle == null)
		{
			trendBundle = TrendResourcesLoader.loadTrendBundle();
		}
		
		if (tracer == null)
		{
			tracer = Tracer.getTracer("Segment Trends", trendBundle.getString("tracer_name"));
		}
		
		statusPrefix = trendBundle.getString("status_label_prefix");
		agentNamePrefix = trendBundle.getString("agent_name_prefix");

		shell = snapinInfo.getShell();
		
		return true;
	}

	/**
	 * Unregisters the listener and releases the resources held by this snapin.
	 */
	public void shutdownSnapin()
	{
		if (statusBarListener != null)
		{
			// Flagging the listener invalid before removal makes any event already being delivered
			// return at once instead of touching fields that are about to be nulled.
			statusBarListener.setValidity(false);
			shell.removeSnapinListener(statusBarListener);
			statusBarListener = null;
		}
		
		// After this, getSnapinName and getSnapinDescription need initSnapin to run again, because
		// the bundle is cleared below.
		statusLabel = null;
		agentNameLabel = null;
		
		tracer = null;
		trendBundle = null;
		shell = null;
	}
	
	/**
	 * Get the snapin's name
	 * 
	 * @return the snapin's name
	 */
	public String getSnapinName()
	{
		return trendBundle.getString("statusbar_snapin_name");
	}

	/********************************************************************************************
	 ********************************************************************************************
	 * The following classes are used internally by this Snapin
	 ********************************************************************************************
	 ********************************************************************************************
	 */
	class StatusBarSnapinListener implements SnapinListener
	{
		private boolean valid = true;
		
		public StatusBarSnapinListener()
		{
			super();
		}
		
		public void setValidity(boolean valid)
		{
			this.valid = valid;
		}
		
		public void snapinListener(SnapinEvent snapinEvent)
		{
			TrendSnapinEvent event;
			
			// A set-invalid listener drops every event, even one already queued when
			// shutdownSnapin ran.
			if (!valid)	return;	// ignore events if we are being shutdown

			// Only TrendSnapinEvents carrying this window's ID are handled. Anything else reaching
			// the listener is skipped.
			if ((snapinEvent instanceof TrendSnapinEvent) && (snapinEvent.getEvent().equals(snapinEventID)))
			{
				event = (TrendSnapinEvent)snapinEvent;
				switch(event.getCommand())
				{
					case 20480: // status change
						// Swing text must be set on the event dispatch thread, so the update is
						// queued there instead of applied in this callback.
						SwingUtilities.invokeLater(new UpdateStatusBarRun(statusLabel, statusPrefix + event.getStatus()));
						break;
					case 20481: // agent name change
						// The agent name arrives in the event's status field, just as the status
						// text does.
						SwingUtilities.invokeLater(new UpdateStatusBarRun(agentNameLabel, agentNamePrefix + event.getStatus()));
						break;
					default:
						// Ignore all unknown commands
						break;
				}
			}
		}
	}

	/**
	 * A <code>Runnable</code> that sets the text of the given component to the given text
	 */
	class UpdateStatusBarRun implements Runnable
	{
		private JTextField componentToUpdate;
		private String stringToSet;
		
		/**
		 * The Constructor
		 * 
		 * @param componentToUpdate the object to be updated.
		 * @param stringToSet the value to be placed on the object.
		 */
		public UpdateStatusBarRun(JTextField componentToUpdate, String stringToSet)
		{
			super();
			this.componentToUpdate = componentToUpdate;
			this.stringToSet = stringToSet;
		}
		
		/**
		 * Sets the text on the component, if there is one.
		 */
		public void run()
		{
			// The label is captured when the event arrives. If shutdownSnapin had already cleared
			// it, the runnable does nothing.
			if (componentToUpdate != null)
					componentToUpdate.setText(stringToSet);
		}
	}
}

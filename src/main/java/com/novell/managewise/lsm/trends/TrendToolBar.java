package com.novell.managewise.lsm.trends;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.application.console.snapin.ToolBarSnapin;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * This is a ToolBarSnapin implementation for use by the Segment Trends extension
 */
public class TrendToolBar implements ToolBarSnapin, TrendConstants
{
	// The following is the ResourceBundle for the Trend classes.
	private ResourceBundle trendBundle = TrendResourcesLoader.loadTrendBundle();
	
	// The Tracer
	private Tracer tracer = Tracer.getTracer("Segment Trends", trendBundle.getString("tracer_name"));

	// The following Shell is the object used to send events to and through the view.
	private Shell shell;

	// The following is used to filter out SnapinEvents of this type
	private String snapinEventID;
	
	// The SnapinListener
	private ToolBarSnapinListener snapinListener;
	private ToolBarListener buttonListener; // an object used to listen for toolbar events
	
	private JComboBox comboBox;
	private JButton profileButton, legendButton, stackChartButton, stripChartButton, horzGridButton, vertGridButton,
			scaleToFitButton, exportButton;
	
	/**
	 * Must match the six strings in getComboStrings, the indices from getIndexForDuration and the
	 * cases in the combo handler.
	 */
	private static final int NUM_COMBO_ITEMS = 6; // real-time plus one hour, day, week, month and year
	
	// The following are the ActionCommands associated with their respective ToolBar objects.
	private static final String TOOLBAR_COMBO_COMMAND = "Trend_ToolBar_Combo";
	private static final String PROFILE_BUTTON_COMMAND = "Trend_ToolBar_Profile";
	private static final String LEGEND_BUTTON_COMMAND = "Trend_ToolBar_Legend";
	private static final String STACK_BUTTON_COMMAND = "Trend_ToolBar_Stack";
	private static final String UNSTACK_BUTTON_COMMAND = "Trend_ToolBar_Unstack";
	private static final String HORZ_GRID_BUTTON_COMMAND = "Trend_ToolBar_Horz_Grid";
	private static final String VERT_GRID_BUTTON_COMMAND = "Trend_ToolBar_Vert_Grid";
	private static final String SCALE_TO_FIT_BUTTON_COMMAND = "Trend_ToolBar_Scale_To_Fit";
	private static final String EXPORT_BUTTON_COMMAND = "Trend_ToolBar_Export";
	
	/**
	 * The Constructor
	 */
	public TrendToolBar()
	{
		super();
	}
	 
	/**
	 * This is the method required by ToolBarSnapin 
	 * 
	 * @return a Component which can be placed within this extension.
	 */
	public Component getToolBarItem()
	{
		buttonListener = new ToolBarListener();
		
		// Left-aligned, no horizontal gap between controls, five pixels above and below.
		FlowLayout layout = new FlowLayout(FlowLayout.LEFT, 0, 5);
		Container toolbarPanel = new JPanel(layout);
		
		comboBox = new JComboBox(getComboStrings());

		// Requires initSnapin to have set the shell, and the current view must be a TrendView.
		TrendView toolView = (TrendView)shell.getCurrentViewSnapin();
		int duration = toolView.getCurrentDuration();
		
		// Any duration not in the table, real time included, selects index 0.
		int setting = getIndexForDuration(duration);
		comboBox.setSelectedIndex(setting);
		
		// The listener is attached after the initial selection, so that selection does not send a
		// duration change back to the view.
		comboBox.addActionListener(buttonListener);
		comboBox.setActionCommand(TOOLBAR_COMBO_COMMAND);
		// Every control starts disabled. The switch below enables only what the view's current
		// state allows.
		comboBox.setEnabled(false);
		
		toolbarPanel.add(comboBox);
		
		profileButton = buildToolBarButton("profile_image", "profile_tooltip", PROFILE_BUTTON_COMMAND, buttonListener, false);
		toolbarPanel.add(profileButton);
		
		legendButton = buildToolBarButton("legend_image", "legend_tooltip", LEGEND_BUTTON_COMMAND, buttonListener, false);
		toolbarPanel.add(legendButton);
		
		stackChartButton = buildToolBarButton("stack_image", "stack_tooltip", STACK_BUTTON_COMMAND, buttonListener, false);
		toolbarPanel.add(stackChartButton);
		
		stripChartButton = buildToolBarButton("unstack_image", "unstack_tooltip", UNSTACK_BUTTON_COMMAND, buttonListener, false);
		toolbarPanel.add(stripChartButton);
		
		horzGridButton = buildToolBarButton("horz_grid_image", "horz_grid_tooltip", HORZ_GRID_BUTTON_COMMAND, buttonListener, false);
		toolbarPanel.add(horzGridButton);
		
		vertGridButton = buildToolBarButton("vert_grid_image", "vert_grid_tooltip", VERT_GRID_BUTTON_COMMAND, buttonListener, false);
		toolbarPanel.add(vertGridButton);
		
		scaleToFitButton = buildToolBarButton("scale_to_fit_image", "scale_to_fit_tooltip", SCALE_TO_FIT_BUTTON_COMMAND, buttonListener, false);
		toolbarPanel.add(scaleToFitButton);
		
		exportButton = buildToolBarButton("export_image", "export_tooltip", EXPORT_BUTTON_COMMAND, buttonListener, false);
		toolbarPanel.add(exportButton);
		
		// These codes are the same ones the snapin listener handles, so a new toolbar matches the
		// state the view last announced.
		switch (toolView.getCurrentToolbarMenuState())
		{
			case 20482: // enable toolbar
				enableToolBar();
				break;
			case 20489: // partially enable toolbar
				enablePartialToolBar();
				break;
			case 20491: // enable duration combo-box
				enableToolBarCombo();
				break;
			default:
				// Leave it disabled
		}
		
		// Create the SnapinListener for Trends
		snapinListener = new ToolBarSnapinListener();
		
		// Register the listener.
		String threadCode = String.valueOf(shell.getShellFrame().hashCode());
		// Same ID scheme as the status bar. Only events posted for this shell window are handled.
		snapinEventID = new StringBuffer().append("Segment_Trends_").append(threadCode).toString();
		String[] eventList = { snapinEventID };
		shell.addSnapinListener(snapinListener, eventList);
		
		return toolbarPanel;
	}
	
	/**
	 * This method builds up the strings for the combo-box
	 * 
	 * @return the strings needed
	 */
	private String[] getComboStrings()
	{
		String[] comboStrings = new String[NUM_COMBO_ITEMS];
		
		comboStrings[0] = trendBundle.getString("combo_real_time");
		comboStrings[1] = trendBundle.getString("combo_one_hour");
		comboStrings[2] = trendBundle.getString("combo_one_day");
		comboStrings[3] = trendBundle.getString("combo_one_week");
		comboStrings[4] = trendBundle.getString("combo_one_month");
		comboStrings[5] = trendBundle.getString("combo_one_year");
		
		return comboStrings;
	}
	
	/**
	 * Get a description of what this snapin does
	 * 
	 * @return the description of what this snapin does
	 */
	 public String getSnapinDescription()
	 {
		 return trendBundle.getString("toolbar_snapin_description");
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
		
		shell = snapinInfo.getShell();
		
		return true;
	}

	/**
	 * Unregisters the listeners and releases the resources held by this snapin.
	 */
	public void shutdownSnapin()
	{
		if (snapinListener != null)
		{
			// The listener is made invalid before removal so an in-flight event is ignored.
			snapinListener.setValidity(false);
			shell.removeSnapinListener(snapinListener);
			snapinListener = null;
		}
		
		if (buttonListener != null)
		{
			buttonListener.setValidity(false);
			
			// A non-null buttonListener means getToolBarItem ran, so the combo and every button
			// exist here.
			comboBox.removeActionListener(buttonListener);
			comboBox = null;
			profileButton.removeActionListener(buttonListener);
			profileButton = null;
			legendButton.removeActionListener(buttonListener);
			legendButton = null;
			stackChartButton.removeActionListener(buttonListener);
			stackChartButton = null;
			stripChartButton.removeActionListener(buttonListener);
			stripChartButton = null;
			horzGridButton.removeActionListener(buttonListener);
			horzGridButton = null;
			vertGridButton.removeActionListener(buttonListener);
			vertGridButton = null;
			scaleToFitButton.removeActionListener(buttonListener);
			scaleToFitButton = null;
			exportButton.removeActionListener(buttonListener);
			exportButton = null;
			
			buttonListener = null;
		}
		
		shell = null;
		
		tracer = null;
		trendBundle = null;
		snapinEventID = null;
	}
	
	/**
	 * Get the snapin's name
	 * 
	 * @return the snapin's name
	 */
	public String getSnapinName()
	{
		return trendBundle.getString("toolbar_snapin_name");
	}

	/**
	 * Get an imageIcon from a resource path.  This will attempt to find the image and return it
	 * 
	 * @param imageString the path to the image
	 * 
	 * @return the image if found, else no image.
	 */
	 private ImageIcon getImage(String imageString)
	 {
		ImageIcon retIcon;
		byte[] bytes;
	  	InputStream inputStream;

		try
		{
			// The path comes from the bundle and is resolved relative to this class's package
			// unless it starts with '/'.
			inputStream = getClass().getResourceAsStream(imageString);
			bytes = inputStream.readAllBytes();
			retIcon = new ImageIcon(bytes);
		}
		catch (IOException | NullPointerException ioe)
		{
			retIcon = new ImageIcon();
		}

		return retIcon;
	 }
	   
	 /**
	  * Enables the entire toolbar
	  */
	private void enableToolBar()
	{
		comboBox.setEnabled(true);
		profileButton.setEnabled(true);
		legendButton.setEnabled(true);
		stackChartButton.setEnabled(true);
		stripChartButton.setEnabled(true);
		horzGridButton.setEnabled(true);
		vertGridButton.setEnabled(true);
		scaleToFitButton.setEnabled(true);
		exportButton.setEnabled(true);
	}
	
	/**
	 * Disables the entire toolbar
	 */
	private void disableToolBar()
	{
		comboBox.setEnabled(false);
		profileButton.setEnabled(false);
		legendButton.setEnabled(false);
		stackChartButton.setEnabled(false);
		stripChartButton.setEnabled(false);
		horzGridButton.setEnabled(false);
		vertGridButton.setEnabled(false);
		scaleToFitButton.setEnabled(false);
		exportButton.setEnabled(false);
	}
	
	/**
	 * Enables the already selected trend menu/toolbar
	 */
	private void enablePartialToolBar()
	{
		// Partial mode enables only the duration combo and the profile button. The rest keep their
		// previous state.
		comboBox.setEnabled(true);
		profileButton.setEnabled(true);
	}

	/**
	 * Disables the already selected trend menu/toolbar
	 */
	private void disablePartialToolBar()
	{
		comboBox.setEnabled(false);
		profileButton.setEnabled(false);
	}

	/**
	 * Enables the duration combo-box
	 */
	private void enableToolBarCombo()
	{
		comboBox.setEnabled(true);
	}

	/**
	 * Disables the duration combo-box
	 */
	private void disableToolBarCombo()
	{
		comboBox.setEnabled(false);
	}

	/**
	 * Sets up a JButton to be put onto the toolbar.
	 */
	private JButton buildToolBarButton(String imageKey, String tooltipKey, String command, ActionListener listener, boolean enabledState)
	{
		ToolBarButton btn;
		ImageIcon icon;
		
		// The bundle maps each key to an image resource path and a tooltip, so a missing key
		// throws MissingResourceException here.
		icon = getImage(trendBundle.getString(imageKey));
		btn = new ToolBarButton(icon);

		btn.setToolTipText(trendBundle.getString(tooltipKey));
		btn.setActionCommand(command);
		btn.addActionListener(listener);
		btn.setEnabled(enabledState);

		return btn;
	}

	/**
	 * Gets which item on the pulldown menu corresponds to which duration
	 */
	private int getIndexForDuration(int duration)
	{
		// Durations are in seconds. A month counts as 30 days (2592000) and a year as 365 days
		// (31536000).
		int setting;
		switch (duration)
		{
			case 3600: // one hour
				setting = 1;
				break;
			case 86400: // one day
				setting = 2;
				break;	
			case 604800: // one week
				setting = 3;
				break;
			case 2592000: // one month
				setting = 4;
				break;
			case 31536000: // one year
				setting = 5;
				break;
			// Real time and anything else
			default:
				setting = 0;
				break;
		}
		return setting;
	}
	/********************************************************************************************
	 ********************************************************************************************
	 * The following classes are used internally by this Snapin
	 ********************************************************************************************
	 ********************************************************************************************
	 */

	/**
	 * Handles action commands that come from the toolbar objects: JComboBox and JButtons.
	 */
	class ToolBarListener implements ActionListener
	{
		private boolean valid = true;
		
		public ToolBarListener()
		{
			super();
		}
		
		public void setValidity(boolean valid)
		{
			this.valid = valid;
		}
		
		/**
		 * This class handles objects of both types, JComboBox and JButton (as they show up as action commands
		 * 
		 * @param e the ActionEvent
		 */
		public void actionPerformed(ActionEvent e)
		{
			if (!valid)	return;	// ignore events if we are being shutdown

			String command = e.getActionCommand();
			// The view is looked up on every action, so commands go to whichever view is current
			// at that moment.
			TrendView toolView = (TrendView)shell.getCurrentViewSnapin();
			
			if (command.equals(PROFILE_BUTTON_COMMAND))
			{
				toolView.handleProfileChange();
			}
			else if (command.equals(LEGEND_BUTTON_COMMAND))
			{
				toolView.handleLegendSelection();
			}
			else if (command.equals(HORZ_GRID_BUTTON_COMMAND))
			{
				// 0 toggles the horizontal grid and 1 the vertical one.
				toolView.handleGridToggle(0);
			}
			else if (command.equals(VERT_GRID_BUTTON_COMMAND))
			{
				toolView.handleGridToggle(1);
			}
			else if (command.equals(SCALE_TO_FIT_BUTTON_COMMAND))
			{
				toolView.handleScaleToFit();
			}
			else if (command.equals(EXPORT_BUTTON_COMMAND))
			{
				toolView.handleExportRequest();
			}
			else if (command.equals(TOOLBAR_COMBO_COMMAND))
			{
				int setting = comboBox.getSelectedIndex();
				// Each index maps back to the duration getIndexForDuration turns into it. 152 is
				// not in that table, so it falls to index 0.
				switch (setting)
				{
					case 0:
						toolView.handleDurationChange(152); // real time
						break;
					case 1:
						toolView.handleDurationChange(3600);
						break;
					case 2:
						toolView.handleDurationChange(86400);
						break;	
					case 3:
						toolView.handleDurationChange(604800);
						break;
					case 4:
						toolView.handleDurationChange(2592000);
						break;
					case 5:
						toolView.handleDurationChange(31536000);
						break;
					// Nothing else for now
				}
			}
			else if (command.equals(STACK_BUTTON_COMMAND))
			{
				toolView.changeToStackChart();
			}
			else if (command.equals(UNSTACK_BUTTON_COMMAND))
			{
				toolView.changeToStripCharts();
			}
		}
	}

	/**
	 * This class listens for relavant SnapinEvents sent by the framework for the Trends extension
	 */
	class ToolBarSnapinListener implements SnapinListener
	{
		private boolean valid = true;
		
		public ToolBarSnapinListener()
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
			
			if (!valid)	return;	// ignore events if we are being shutdown

			if ((snapinEvent instanceof TrendSnapinEvent) && (snapinEvent.getEvent().equals(snapinEventID)))
			{
				event = (TrendSnapinEvent)snapinEvent;
				switch(event.getCommand())
				{
					case 20482: // enable toolbar
						enableToolBar();
						break;
					case 20483: // disable toolbar
						disableToolBar();
						break;
					case 20489: // partially enable toolbar
						enablePartialToolBar();
						break;
					case 20490: // partially disable toolbar
						disablePartialToolBar();
						break;
					case 20491: // enable duration combo-box
						enableToolBarCombo();
						break;
					case 20492: // disable duration combo-box
						disableToolBarCombo();
						break;
					case 20488: // set duration
						// The combo is null before getToolBarItem runs and after shutdownSnapin,
						// so the event is skipped then.
						if (comboBox != null)
						{
							int duration = event.getDuration();
							int setting = getIndexForDuration(duration);
							// Detaching the listener stops this programmatic selection from firing
							// an action that would send the same duration back to the view.
							comboBox.removeActionListener(buttonListener);
							comboBox.setSelectedIndex(setting);
							comboBox.addActionListener(buttonListener);
						}
						break;
					default:
						// Ignore all unknown commands
						break;
				}
			}
		}
	}
}

/*
 * Shared helpers for the ping console: resource lookup, conversion of localized unit labels to
 * protocol constants, GridBag placement, parsing of '&' mnemonics in labels, help launching,
 * role-based task checks, lookup of the ping server through the CORBA domain, tracer logging and a
 * yes/no dialog. Nearly everything is static; only the unit converters need an instance, because
 * the constructor loads the unit labels they compare against from the shared bundle. Failed
 * lookups mostly yield null or false rather than exceptions; missing resource keys are the
 * exception, being logged and rethrown.
 */
package com.novell.managewise.pingconsole;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.rbs.RbsException;
import com.novell.managewise.pingserver.PingServerInterface;
import com.novell.managewise.pingserver.PingServerInterfaceHelper;
import com.novell.managewise.rbs.RoleService;
import com.novell.managewise.utility.CORBADomain;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.net.URL;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * This class serves a way of getting the common funcionality across from the PingClient
 * and PingGUI classes.<br>
 */
public final class PingClientUtility implements PingTargetEntryConstants, PingGUIConstants
{
	public static final boolean DEBUG = false;
	public static final boolean RBS_ENABLED = false; //this shows whether we are supporting rbs or not
	public static final String  HELP_SET_NAME = "ping";
	public static final String HELP_SET_PATH = ".\\Help\\ping.hs";
	/**
	 * Public and non-final; errorOut and debugOut check it for null, so setting it to null
	 * silences their output.
	 */
	public static Tracer tracer = Tracer.getTracer("RemotePing", "Remote Ping");
	public static final String TRACER_MODULE_ID = "RemotePing";

	private static ResourceBundle resource =
			ResourceBundle.getBundle("com.novell.managewise.pingconsole.PingConsoleBundle", Locale.getDefault());
	private String milliSecondsLabel;
	private String secondsLabel;
	private String minutesLabel;
	private String hoursLabel;


	private static int help_exists_ = -1;

	//RBS module and task used to check whether or not a task is enabled.

	private static final String PING_MODULE_ID = "Remote Ping";
	private static final String PING_TASK_ID = "Enable Remote Ping";
	
	public static URL getUrl(Class resourceRefClass, String url)
	{
		return resourceRefClass.getResource(url);
	}
	
	/**
	 * Caches the localized unit labels that the unit converters compare against; a missing key
	 * makes construction fail with MissingResourceException.
	 */
	public PingClientUtility()
	{
		if (resource == null)
		{
			resource = ResourceBundle.getBundle("com.novell.managewise.pingconsole.PingConsoleBundle", Locale.getDefault());
		}
		
		milliSecondsLabel = getResourceString(resource, "MilliSecondsLabel");
		secondsLabel = getResourceString(resource, "SecondsLabel");

		minutesLabel = getResourceString(resource, "MinutesLabel");
		hoursLabel = getResourceString(resource, "HoursLabel");
	}

	/**
	 * Logs the missing key to standard output and rethrows, so callers still see the failure.
	 */
	public static String getResourceString(ResourceBundle resource, String key) throws MissingResourceException
	{
		String value = null;
		
		try
		{
			value = resource.getString (key);
		}
		catch (MissingResourceException mre)
		{
				System.out.println("PingClientUtility:getResourceString: Error in getting value for "+key);
				throw mre;
		}

		return value;
	}

	/**
	 * Matches the exact localized label; milliseconds are not an interval unit, so that label and
	 * any unknown text give -1.
	 */
	public int getIntervalUnit (String unit)
	{
		if (unit.equals(secondsLabel))
		{
		 return INTERVAL_SEC ;
		}
		else if (unit.equals(minutesLabel))
		{
			return INTERVAL_MIN ;
		}
		else if (unit.equals(hoursLabel))
		{
			return INTERVAL_HOUR;
		}
		else 
		{
		 return -1;
		}
	}

	/**
	 * Only milliseconds and seconds are timeout units; any other label, including minutes, gives
	 * -1.
	 */
	public int getTimeoutUnit (String unit)
	{
		if (unit.equals(milliSecondsLabel))
		{
			return TIMEOUT_MSEC;
		}
		else if (unit.equals(secondsLabel))
		{
		 return TIMEOUT_SEC;
		}
		else
		{
		 return -1;
		}
	}

	/**
	 * Returns PingFilter's RTD constants rather than the timeout ones, with -1 for other labels.
	 */
	public int getRTDUnit (String unit)
	{
		if (unit.equals(milliSecondsLabel))
		{
			return PingFilter.RTD_MSEC;
		}
		else if (unit.equals(secondsLabel))
		{
		 return PingFilter.RTD_SEC;
		}
		else
		{
			return -1;
		}
	}

	/**
	 * The container must already use a GridBagLayout, otherwise the cast fails; a null padding
	 * resets insets to zero instead of inheriting the previous ones.
	 */
	public static void addComponent(Container container, Component component,
										GridBagConstraints gbc, Insets padding, int gridX, int gridY,
										int gridWidth, int gridHeight, double weightX, double weightY,
										int fill, int anchor)
	{
		GridBagLayout layoutManager;

		layoutManager = (GridBagLayout) container.getLayout ();
		gbc.gridx = gridX;
		gbc.gridy = gridY;
		gbc.gridwidth = gridWidth;
		gbc.gridheight = gridHeight;
		gbc.weightx = weightX;
		gbc.weighty = weightY;
		gbc.fill = fill;
		gbc.anchor = anchor;

		if (padding != null)
		{
			gbc.insets = padding;
		}
		else
		{
			gbc.insets = new Insets (0, 0, 0, 0);
		}
		layoutManager.setConstraints (component, gbc);
		container.add (component);
	}

	/**
	 * Assumes 66 pixel columns, 6 pixel gaps between them and 14 pixels of left padding; e.g.
	 * width 400 with 3 columns gives 400 - 198 - 12 - 14 = 176. The result is negative when the
	 * width is too small.
	 */
	public static int getPaddingGap(int width, int numberOfColumns)
	{
		return (width - (numberOfColumns * 66) -
		((numberOfColumns - 1) * 6)- 14 /* first the padding on left side*/);
    }
	
	//launch help from the ping help set
	public static final void launchHelp(Shell shell,
	String topic) {
		// Without a shell the failure is only traced and no help is shown.
		if (shell == null) {
			Tracer tracer = Tracer.getTracer("ID", "Help");
			tracer.reportSync(Tracer.INFORMATION, "Error in launching help");
			return;
		}
		// In this overload the shell's own frame owns the help window.
		shell.launchHelp(HELP_SET_NAME, topic,
		shell.getShellFrame());
	}
	//launch help from the ping help set
	public static final void launchHelp(Shell shell,
	String topic,
	Window window) {
		if (shell == null) {
			Tracer tracer = Tracer.getTracer("ID", "Help");
			tracer.reportSync(Tracer.INFORMATION, "Error in launching help");
			return;
		}
		// This overload lets the caller choose the owning window.
		shell.launchHelp(HELP_SET_NAME, topic, window);
	}
	
	/**
	 * Removes the first '&' and uses the character after it as mnemonic: "Can&cel" shows "Cancel"
	 * with 'c', "&Ok" shows "Ok" with 'O', and a trailing "Save&" shows "Save" with no mnemonic.
	 * Any later '&' stays in the text.
	 */
	public static void setText(AbstractButton button, String buttonLabel)
	{
			if(buttonLabel == null)
					return;
  
			int index = buttonLabel.indexOf("&");
			if(index > -1)
			{
					String newButtonLabel = null;
					if(index == 0)
					{
							newButtonLabel = buttonLabel.substring(1,
							buttonLabel.length() );
					}
					else
					{
							newButtonLabel = buttonLabel.substring(0, index) +
							buttonLabel.substring(index+1, buttonLabel.length());
					}
  
					button.setText(newButtonLabel);
					if( (buttonLabel.length() - 1) > index)
					{
							button.setMnemonic(buttonLabel.charAt(index+1));
					}
			}
			else
			{
					button.setText(buttonLabel);
			}
	}
  
	/**
	 * True only when a role service exists and reports the ping task available in the target's RBS
	 * context; a null service, an unavailable task or an RbsException gives false.
	 */
	public static boolean isRBSEnabled(ObjectEntry target)
	{
			String rbsContext = null;
			String moduleID	  = null;
			String taskID	  = null;
  
			moduleID = PING_MODULE_ID;
  
			taskID  = PING_TASK_ID;
			RoleService roleService = RoleService.getInstance();
			if (roleService == null)
			{
					return false;
			}
  
			try
			{
					rbsContext = roleService.findRBSContext (target);
					if (!roleService.isTaskAvailable (rbsContext, moduleID, taskID))
					{
							return false;
					}
			}
			catch (RbsException  rbsException)
			{
					return false;
			}
  
			return true;
	}

	/**
	 * The service is registered per domain, so domain "X" is looked up as "PingServerX"; a domain
	 * with no CORBADomain gives null, which registerToServer treats as failure to register.
	 */
	public static PingServerInterface getPingServerInstance(String mwDomainName)
	{
			//Get the remote reference
			String serviceName = "PingServer" + mwDomainName;

			CORBADomain corbaDomain;

			corbaDomain = CORBADomain.getInstance (mwDomainName);
			if (corbaDomain == null)
			{
					PingClientUtility.debugOut("CORBADomain instance is null for domain: " + mwDomainName);
					return null;
			}

			return (PingServerInterfaceHelper.narrow(corbaDomain.getServiceReference(PingServerInterfaceHelper.id(), serviceName)));
	}

	/*
	* Function  : getMWDomainName(ObjectEntry targetObjectEntry)
	* Descritpion: this function gets the mwdomainname as the RBS context of the target
	*/
	public static String getMWDomainName( ObjectEntry targetObjectEntry )
	{
			// On an RbsException the failure is only logged and null is returned.
			String mwDomainName = null;
			RoleService roleService =  RoleService.getInstance();

			try
			{
					//calling RBS FrameWork
					mwDomainName = roleService.findRBSContext( targetObjectEntry );
			}

			catch (RbsException e)
			{
				PingClientUtility.debugOut("RBS Exception in PingClientUtility.getMWDomainName");

			}

			debugOut("returning this as MWDomain Name: " + mwDomainName);
			return mwDomainName;
	}

	public static void errorOut(String erroMsg)
	{
		if (tracer != null)
		{
			tracer.reportAsync(Tracer.ERROR, erroMsg);
		}
	}

	public static void errorOut(Component parentForTracer, String erroMsg)
	{
		if (tracer != null)
		{
			tracer.reportAsync(parentForTracer, Tracer.ERROR, erroMsg);
		}
	}

	/**
	 * Messages go out at level DEBUG10 unless the caller gives a level.
	 */
	public static void debugOut(String debugMsg)
	{
		debugOut(debugMsg, Tracer.DEBUG10);
	}

	public static void debugOut(String debugMsg, TraceLevel debugLevel)
	{
		if (tracer != null)
			tracer.out(debugLevel, debugMsg);
	}

	/**
	 * Same '&' handling as setText; setLabelFor links the label to jComponent so the mnemonic
	 * moves focus there.
	 */
	public static void setLabelMnemonic(JLabel label, String labelName, Component jComponent)
	{
			if(labelName == null)
					return;
  
			int index = labelName.indexOf("&");
			if(index > -1)
			{
					String newLabelName = null;
					if(index == 0)
					{
							newLabelName = labelName.substring(1,
							labelName.length() );
					}
					else
					{
							newLabelName = labelName.substring(0, index) +
							labelName.substring(index+1, labelName.length());
					}
  
					label.setText(newLabelName);
					if( (labelName.length()- 1) > index)
					{
							label.setDisplayedMnemonic(labelName.charAt(index+1));
					}
			}
			else
			{
					label.setText(labelName);
			}
			label.setLabelFor(jComponent);
	}
	
	/**
	 * The routine that will launch the dialog asking for a YES/NO question
	 *
	 * @param	component the component that we wish to center the dialog on
	 * @param	message	Question to be displayed within dialog
	 *
	 * @return	true if yes button selected false for everything else
	 */
	public static boolean launchQuestionDialog(Component component, String message)
	{
		JOptionPane jQuestionPane = new JOptionPane(message,
		JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		JDialog jQuestionDialog = jQuestionPane.createDialog(component,
		PingClientUtility.getResourceString(resource, "RemotePing"));

		// The dialog from createDialog is modal, so show blocks until the user answers or closes
		// it.
		jQuestionDialog.show();

		Object selectedValue = null;
		
		// Closing the window leaves the value null, which counts as no.
		if ((selectedValue = jQuestionPane.getValue()) == null)
			return false;

		// If yes wasn't selected the answer is no
		if ((selectedValue instanceof Integer &&
		((Integer)selectedValue).intValue() != JOptionPane.YES_OPTION) ||
		!(selectedValue instanceof Integer)) {
			return false;
		}

		return true;
	}
}

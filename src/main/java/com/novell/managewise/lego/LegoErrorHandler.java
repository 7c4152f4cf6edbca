/*
 * Turns SNMP error callbacks into modal Swing dialogs and, where the user supplies a remedy, asks
 * the registered retry listeners to try again. Each callback first checks the m_DialogRunning flag
 * and returns at once if a dialog is already up, so errors raised while one dialog is showing are
 * dropped rather than stacked. AgentNotResponding shows an SNMP settings dialog filled from the
 * properties provider, stores edited settings back into it and hands them to every retry listener.
 * GenericError with item -2 runs a JNDI login loop instead, and the remaining callbacks show a
 * fixed message dialog.
 */
package com.novell.managewise.lego;

import com.novell.java.security.Authenticator;
import com.novell.java.security.Identity;
import com.novell.java.security.LoginCancelledException;
import com.novell.java.security.LoginException;
import com.novell.service.session.Authenticatable;
import com.novell.service.session.SessionException;
import com.novell.utility.snmp.SnmpDialog;
import com.novell.utility.snmp.SnmpDialogInterface;
import com.novell.utility.trace.Tracer;

import java.awt.Frame;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class LegoErrorHandler extends ErrorListenerAdapter
{
	// Data
	protected Vector m_retryListeners;
	/**
	 * May be null, and the two message-dialog builders check for that; getPropertiesDialog and the
	 * authentication branch of GenericError call it without a check, so they need a provider to be
	 * set.
	 */
	protected SnmpPropertiesProvider m_propertiesProvider;
	/**
	 * Set while a modal dialog or the login loop is in progress; every error callback in this
	 * class returns immediately while it is true.
	 */
	protected boolean m_DialogRunning = false;
	/**
	 * Owner of the dialogs; when null, JOptionPane.createDialog falls back to its shared root
	 * frame.
	 */
	protected Frame m_Frame;
	/**
	 * Holds the most recently built dialog; each display call replaces it.
	 */
	protected JDialog m_Dialog;

	/**
	 * Holds message texts and titles; loaded once at class initialization, so a missing bundle
	 * makes the class unusable.
	 */
	protected static ResourceBundle m_Bundle =
		ResourceBundle.getBundle(
			"com.novell.managewise.lego.resources.LegoBundle");

	public LegoErrorHandler(SnmpPropertiesProvider propertiesProvider)
	{
		// Delegates with no owner frame and no initial retry listener.
		this(null, propertiesProvider, null);
	}

	public LegoErrorHandler(
		Frame frame,
		SnmpPropertiesProvider propertiesProvider)
	{
		this(frame, propertiesProvider, null);
	}

	public LegoErrorHandler(
		Frame frame,
		SnmpPropertiesProvider propertiesProvider,
		RetryListener retryListener)
	{
		m_Frame = frame;

		m_propertiesProvider = propertiesProvider;

		// A null listener is skipped here because addRetryListener rejects null with an exception.
		if (retryListener != null)
		{
			addRetryListener(retryListener);
		}
	}
    
    /**
     * Builds a fresh SNMP settings dialog pre-filled from the provider: its protocol properties,
     * the single TARGET_ADDRESS as the device list, global properties when present, and the two
     * global flags.
     */
    protected SnmpDialogInterface getPropertiesDialog()
    {
        SnmpDialog snmpDialog = new SnmpDialog(m_Frame);

        Properties protocolProperties =
            m_propertiesProvider.getProtocolProperties();

        snmpDialog.setProtocolProperties(protocolProperties);

        // If TARGET_ADDRESS is absent, the device vector holds one null element.
        String device = protocolProperties.getProperty("TARGET_ADDRESS");
        Vector deviceVector = new Vector(1, 1);
        deviceVector.addElement(device);

        // A missing TRANSPORT_PROTOCOL counts as IP; the test is exact and case-sensitive, so
        // "IPX" and also "ip" put the address into the IPX list.
        if (protocolProperties.getProperty("TRANSPORT_PROTOCOL", "IP").equals("IP"))
        {
            snmpDialog.setIPAddresses(deviceVector);
        }
        else
        {
            snmpDialog.setIPXAddresses(deviceVector);
        }

        Properties globalProperties =
            m_propertiesProvider.getGlobalProperties();

        // Global properties are optional and are only passed on when the provider returns some.
        if (globalProperties != null)
        {
            snmpDialog.setGlobalProperties(globalProperties);
        }

        snmpDialog.setGlobalAuthentication(
            m_propertiesProvider.isGlobalAuthentication());

        snmpDialog.setGlobalCommunication(
            m_propertiesProvider.isGlobalCommunication());

        return snmpDialog;
    }
    
	protected JDialog getProxyErrorDialog()
	{
		String errorMsg = m_Bundle.getString("PROXY_ERROR_LONG");

		JOptionPane optionPane;

		JDialog dialog = null;

		optionPane =
			new JOptionPane(errorMsg, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);

		String proxyAddress = null;

		if (m_propertiesProvider != null)
		{
			proxyAddress =
				m_propertiesProvider.getProtocolProperties().getProperty("PROXY_ADDRESS");
		}

		if (proxyAddress != null)
		{
			dialog = optionPane.createDialog(
				m_Frame,
				m_Bundle.getString("Communication Error")
					+ " "
					+ proxyAddress);

		}
		else
		{
			dialog = optionPane.createDialog(
				m_Frame,
				m_Bundle.getString("Communication Error"));

		}

		dialog.setResizable(false);

		// Modal, so show() blocks the calling thread until the user closes the dialog, which keeps
		// m_DialogRunning set for the dialog's whole lifetime.
		dialog.setModal(true);

		return dialog;
	}

	/**
	 * Maps an error code to its long message key (1 TOO_BIG_LONG, 2 NO_SUCH_NAME_LONG, 3
	 * BAD_VALUE_LONG, 4 READ_ONLY_LONG, 6 GENERIC_ERROR_LONG) and wraps it in a modal dialog
	 * titled with the target address when known.
	 */
	protected JDialog getCommunicationErrorDialog(int errorCode)
	{
		String errorMsg;

		switch (errorCode)
		{
			case 1 :
			{
				errorMsg = m_Bundle.getString("TOO_BIG_LONG");

				break;
			}
			case 2 :
			{
				errorMsg = m_Bundle.getString("NO_SUCH_NAME_LONG");

				break;
			}
			case 3 :
			{
				errorMsg = m_Bundle.getString("BAD_VALUE_LONG");

				break;
			}
			case 4 :
			{
				errorMsg = m_Bundle.getString("READ_ONLY_LONG");

				break;
			}
			case 6 :
			{
				errorMsg = m_Bundle.getString("GENERIC_ERROR_LONG");

				break;
			}
			// Any code without its own case, such as 5, gets the DEFAULT text; callers in this
			// class pass only 1, 2, 3, 4 and 6.
			default :
			{
				errorMsg = m_Bundle.getString("DEFAULT");

				break;
			}
		}

		JOptionPane optionPane;
		JDialog dialog = null;

		optionPane =
			new JOptionPane(errorMsg, JOptionPane.ERROR_MESSAGE, JOptionPane.DEFAULT_OPTION);

		String targetAddress = null;

		if (m_propertiesProvider != null)
		{
			targetAddress =
				m_propertiesProvider.getProtocolProperties().getProperty("TARGET_ADDRESS");
		}

		if (targetAddress != null)
		{
			dialog = optionPane.createDialog(
				m_Frame,
				m_Bundle.getString("Communication Error")
					+ " "
					+ targetAddress);

		}
		else
		{
			dialog = optionPane.createDialog(
				m_Frame,
				m_Bundle.getString("Communication Error"));

		}

		dialog.setResizable(false);

		dialog.setModal(true);

		return dialog;
	}

	/**
	 * Null is rejected up front, so invokeRetryListeners never meets a null entry; adding the same
	 * listener twice makes it run twice per retry.
	 */
	public void addRetryListener(RetryListener rl)
	{
		if (rl == null)
		{
			throw new NullPointerException(
				"Adding null object as RetryListener is not valid.");
		}
		if (m_retryListeners == null)
		{
			m_retryListeners = new Vector(2, 1);
		}
		m_retryListeners.addElement(rl);
	}

	/**
	 * Removes only the first matching registration; an empty list or an unknown listener is
	 * ignored.
	 */
	public void removeRetryListener(RetryListener rl)
	{
		if (m_retryListeners != null)
		{
			m_retryListeners.removeElement(rl);
		}
	}

	/**
	 * A new provider affects only dialogs built after this call.
	 */
	public void setSnmpPropertiesProvider(SnmpPropertiesProvider propertiesProvider)
	{
		m_propertiesProvider = propertiesProvider;
	}

	public SnmpPropertiesProvider getSnmpPropertiesProvider()
	{
		return m_propertiesProvider;
	}

	/**
	 * Calls each listener in registration order with the data definition and the settings to retry
	 * with; an exception from one listener ends the loop, so later listeners are not called.
	 */
	protected void invokeRetryListeners(DataDefinition dataDefinition, Properties properties)
	{
		if (m_retryListeners == null)
		{
			return;
		}
		Enumeration listeners = m_retryListeners.elements();
		while (listeners.hasMoreElements())
		{
			RetryListener rl = (RetryListener) listeners.nextElement();
			rl.retry(dataDefinition, properties);
		}
	}

	/**
	 * Shows the proxy error, blocks until it is dismissed and offers no retry.
	 */
	public void ProxyNotResponding(Properties protocolProperties)
	{
		if (m_DialogRunning)
		{
			return;
		}

		m_DialogRunning = true;
		
		m_Dialog = getProxyErrorDialog();
		
		m_Dialog.show();

		m_DialogRunning = false;
	}

	/**
	 * A definition that refreshes periodically (rate above zero) and is not in state 2 is
	 * suspended for the dialog's lifetime; bActive records this so that only a definition
	 * suspended here is resumed.
	 */
	public void AgentNotResponding(DataDefinition dataDefinition)
	{
		if (m_DialogRunning)
		{
			return;
		}

		boolean bActive = false;

		if (dataDefinition.getRefreshRate() > 0
			&& dataDefinition.getState() != 2)
		{
			dataDefinition.suspend();

			bActive = true;
		}

		m_DialogRunning = true;

		SnmpDialogInterface snmpDialog = getPropertiesDialog();
        
		m_Dialog = snmpDialog.createDialog();

		m_Dialog.setModal(true);

		m_Dialog.pack();
		
		m_Dialog.setLocationRelativeTo(m_Frame);
		
		m_Dialog.show();

		// Only button 1 is acted on: changed settings are saved to the provider along with the
		// dialog's global flags, and the retry listeners get the dialog's properties even when
		// nothing was modified; any other button just closes.
		switch (snmpDialog.getPressedButton())
		{
			case 1 :
			{
				Properties protocolProperties = snmpDialog.getProtocolProperties();

				if (snmpDialog.isModified())
				{
					m_propertiesProvider.setProtocolProperties(
						protocolProperties,
						snmpDialog.isGlobalAuthentication(),
						snmpDialog.isGlobalCommunication());
				}

				invokeRetryListeners(dataDefinition, protocolProperties);

				break;
			}
			default :
				break;
		}

		// Resuming comes after the retry listeners, so any retry they start runs while the
		// definition is still suspended.
		if (bActive)
		{
			dataDefinition.resume();
		}

		m_DialogRunning = false;
	}

	/**
	 * NoSuchName, BadValue, ReadOnly and TooBig ignore the definition and item and only show the
	 * message for their code.
	 */
	public void NoSuchName(DataDefinition dataDefinition, int item)
	{
		invokeCommunicationDialog(2);
	}

	public void BadValue(DataDefinition dataDefinition, int item)
	{
		invokeCommunicationDialog(3);
	}

	public void ReadOnly(DataDefinition dataDefinition, int item)
	{
		invokeCommunicationDialog(4);
	}

    /**
     * Item -2 starts an interactive login to the server named by NCP_SERVER; any other item shows
     * the generic message dialog.
     */
    public void GenericError(DataDefinition dataDefinition, int item)
    {
        // -2: authentication to the NCP server is required
        if (item == -2)
        {
            if (m_DialogRunning)
            {
                return;
            }

            Properties protocolProperties =
                m_propertiesProvider.getProtocolProperties();

            String server = protocolProperties.getProperty("NCP_SERVER");
            
            // Without NCP_SERVER there is nothing to log in to, so the error is dropped and no
            // dialog appears.
            if (server == null)
            {
                return;
            }

            m_DialogRunning = true;

            // Works on a copy of the system properties, so adding the naming factory and provider
            // URL leaves the JVM-wide properties unchanged.
            Properties sysProperties =
                (Properties) System.getProperties().clone();
            sysProperties.put(
                "java.naming.factory.initial",
                "com.novell.service.nw.NetWareInitialContextFactory");
            sysProperties.put("java.naming.provider.url", server);

            InitialContext context;
            Authenticatable session;
            Hashtable environment;

            try
            {
                context = new InitialContext(sysProperties);
                environment = context.getEnvironment();

                // The session is read from the context environment under "java.naming.session".
                session =
                    (com.novell.service.session.Session) environment.get(
                        "java.naming.session");
            }
            catch (NamingException ex)
            {
                LegoLog.Client.out(
                    Tracer.VERBOSE,
                    "Unable to get JNDI Initial Context to : " + server);

                // The flag has to be cleared on this early return, or every later error would be
                // ignored.
                m_DialogRunning = false;

                return;
            }

            // If the status query fails, isAuthenticated stays false and a login is attempted.
            boolean isAuthenticated = false;

            try
            {
                isAuthenticated = session.isAuthenticated();
            }
            catch(SessionException ex)
            {
                LegoLog.Client.out(
                    Tracer.VERBOSE,
                    "Unable to get authentication status to  : " + server,
                    ex);
            }

            if (!isAuthenticated)
            {
                // The identity is built from the environment's user.name; if createIdentity fails,
                // login stays null and is passed to Authenticator.login as it is.
                String username = (String) environment.get("user.name");
                Identity login = null;

                try
                {
                    login = session.createIdentity(username);
                }
                catch (SessionException ex)
                {
                    LegoLog.Client.out(
                        Tracer.VERBOSE,
                        "Unable to create identity for : " + server,
                        ex);
                }

                // Repeats until a login succeeds, which then fires the retry listeners, or the
                // user cancels; any other LoginException is logged and the prompt comes back.
                do
                {
                    try
                    {
                        Authenticator.login(login);
                        invokeRetryListeners(dataDefinition, protocolProperties);                        

                        break;
                    }
                    catch (LoginCancelledException ex)
                    {
                        LegoLog.Client.out(
                            Tracer.VERBOSE,
                            "User cancelled login request to server : " + server);

                        break;
                    }
                    catch (LoginException ex)
                    {
                        LegoLog.Client.out(
                            Tracer.VERBOSE,
                            "Login Failure : " + ex.getMessage());
                    }
                }
                while (true);
            }
            
            // Cleared whether or not a login ran, so an already authenticated session ends here
            // without a dialog or a retry.
            m_DialogRunning = false;
        }
        else
        {
            invokeCommunicationDialog(6);
        }
    }

	public void TooBig(DataDefinition dataDefinition, int item)
	{
		invokeCommunicationDialog(1);
	}

	/**
	 * Common path for the code-based errors: returns if a dialog is already showing, otherwise
	 * builds the dialog for the code and blocks in show() until it closes.
	 */
	private void invokeCommunicationDialog(int errorCode)
	{
		if (m_DialogRunning)
		{
			return;
		}
		m_DialogRunning = true;
		
		m_Dialog = getCommunicationErrorDialog(errorCode);
		
		m_Dialog.show();
		
		m_DialogRunning = false;
	}
}

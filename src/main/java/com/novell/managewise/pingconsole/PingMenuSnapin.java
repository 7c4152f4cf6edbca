/*
 * Adds two console menu items, a single ping and the connectivity test. A click on either first
 * locates the ping server through findServer, then opens a PingOnceDialog or shows the
 * PingResultsWindow registered to that server. initSnapin must run before the other methods
 * because it sets the shell and the resource bundle they use. findServer is static and also serves
 * PingPopupMenuSnapin.
 */
package com.novell.managewise.pingconsole;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.rbs.RbsException;
import com.novell.managewise.domain.DomainMappings;
import com.novell.managewise.rbs.RoleService;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * The File/Actions menu items "Ping" (a single ping through the ping server) and
 * "Connectivity Test" (the periodic ping results window).
 */
public class PingMenuSnapin implements MenuSnapin, ActionListener
{
    private Shell shell;
    private ResourceBundle resource;
    private JMenuItem pingOnceItem;
    private JMenuItem pingPeriodicallyItem;

    /**
     * This always returns true, so the menu snapin loads whatever the context.
     */
    public boolean initSnapin(InitSnapinInfo info)
    {
        shell = info.getShell();
        resource = ResourceBundle.getBundle(PingTargetEntryConstants.RESOURCE_BUNDLE_NAME, Locale.getDefault());
        return true;
    }

    public void shutdownSnapin()
    {
    }

    public String getSnapinName()
    {
        return PingClientUtility.getResourceString(resource, "SnapinName");
    }

    public String getSnapinDescription()
    {
        return PingClientUtility.getResourceString(resource, "SnapinDescription");
    }

    public String getMenuLocation()
    {
        return PingClientUtility.getResourceString(resource, "PingMenuLocation");
    }

    /**
     * The items are rebuilt on every call, and the fields keep the latest ones so actionPerformed
     * can tell them apart by source.
     */
    public JMenuItem[] getMenuItems()
    {
        pingOnceItem = new JMenuItem();
        PingClientUtility.setText(pingOnceItem, PingClientUtility.getResourceString(resource, "PingOnceMenuItemLabel"));
        pingOnceItem.addActionListener(this);
        pingPeriodicallyItem = new JMenuItem();
        PingClientUtility.setText(pingPeriodicallyItem, PingClientUtility.getResourceString(resource, "PingPeriodicallyMenuItemLabel"));
        pingPeriodicallyItem.addActionListener(this);
        return new JMenuItem[] { pingOnceItem, pingPeriodicallyItem };
    }

    public void actionPerformed(ActionEvent e)
    {
        // Passing no object makes findServer use the default domain; the lookup is repeated on
        // every click.
        String[] server = findServer(shell, resource, null);
        if(server == null)
            return;
        if(e.getSource() == pingOnceItem)
        {
            // Opens a non-modal dialog with no preset name or address.
            new PingOnceDialog(shell.getShellFrame(), server[0], server[1], null, null).setVisible(true);
        }
        else
        {
            PingResultsWindow window = PingResultsWindow.getInstance(shell);
            // The window is shown only when registration returns a client; on null it stays
            // hidden.
            if(window.registerToServer(server[0], server[1]) != null)
                window.setVisible(true);
        }
    }

    /**
     * The ping server's address and the suite's domain for an object (its preferred domain, else
     * the default one), as PingPageSnapin finds them; null after the Error18 message.
     */
    static String[] findServer(Shell shell, ResourceBundle resource, ObjectEntry obj)
    {
        // The domain is the object's preferred domain when there is an object and it has one;
        // otherwise it is the default domain.
        DomainMappings domainMappings = DomainMappings.getInstance();
        ObjectEntry mwDomain = obj == null ? null : domainMappings.getPreferredMWDomain(obj);
        if(mwDomain == null)
            mwDomain = domainMappings.getDefaultMWDomain();
        String rbsContext = null;
        Vector addresses = null;
        try
        {
            // The addresses are read only when a role-service context is found for the domain.
            rbsContext = RoleService.getInstance().findRBSContext(mwDomain);
            if(rbsContext != null)
                addresses = RoleService.getInstance().getIPAddresses(rbsContext);
        }
        catch(RbsException e)
        {
            // The exception is only logged; addresses stay null, so the user sees Error18 below.
            PingClientUtility.debugOut("PingMenuSnapin: " + e);
        }
        // One check covers all failures: no context, an exception, or an empty address list.
        if(addresses == null || addresses.size() == 0)
        {
            JOptionPane.showMessageDialog(shell.getShellFrame(),
                PingClientUtility.getResourceString(resource, "Error18"),
                PingClientUtility.getResourceString(resource, "PingErrorMessageTitle1"),
                JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
        // Only the first address is used; callers receive {server address, context} and pass them
        // on as serverAddress and mwDomainName.
        return new String[] { (String)addresses.firstElement(), rbsContext };
    }
}

/*
 * Adds single ping and connectivity test items to the popup menu of the selected map objects.
 * initSnapin keeps the selected collection, and getMenuItems enables the single ping only for a
 * one-object selection. actionPerformed finds the server from the first object's domain and turns
 * each object's computer attributes into a PingTargetNode. When one object has several addresses,
 * the user picks one. It then opens a PingOnceDialog for the first target or adds all targets to
 * the connectivity test window.
 */
package com.novell.managewise.pingconsole;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.managewise.maps.atlasapi.ComputerAttribs;
import com.novell.managewise.maps.atlasapi.ManagewiseView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JMenuItem;

/**
 * "Ping" and "Connectivity Test" on the selected computers of the maps: a single computer with
 * several addresses asks which one to ping.
 */
public class PingPopupMenuSnapin implements PopupMenuSnapin, ActionListener
{
    private Shell shell;
    private ResourceBundle resource;
    private ObjectEntryCollection objects;
    private JMenuItem pingOnceItem;
    private JMenuItem pingPeriodicallyItem;

    public boolean initSnapin(InitSnapinInfo info)
    {
        shell = info.getShell();
        resource = ResourceBundle.getBundle(PingTargetEntryConstants.RESOURCE_BUNDLE_NAME, Locale.getDefault());
        // A dynamic snapin loads without reading the collection.
        if(info.getSnapinType() == Shell.SNAPIN_DYNAMIC)
            return true;
        objects = ((PopupMenuSnapinContext)info.getSnapinContext()).getObjectCollection();
        // Otherwise the snapin loads only when there is a non-empty selection.
        return objects != null && !objects.hasNoElements();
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
        return "";
    }

    public JMenuItem[] getMenuItems()
    {
        pingOnceItem = new JMenuItem();
        PingClientUtility.setText(pingOnceItem, PingClientUtility.getResourceString(resource, "PingOnceMenuItemLabel"));
        pingOnceItem.addActionListener(this);
        // The single ping works on one target, so it is enabled only for a one-object selection;
        // the connectivity test stays enabled for any selection.
        pingOnceItem.setEnabled(objects.hasSingleElement());
        pingPeriodicallyItem = new JMenuItem();
        PingClientUtility.setText(pingPeriodicallyItem, PingClientUtility.getResourceString(resource, "PingPeriodicallyMenuItemLabel"));
        pingPeriodicallyItem.addActionListener(this);
        return new JMenuItem[] { pingOnceItem, pingPeriodicallyItem };
    }

    public void actionPerformed(ActionEvent e)
    {
        // The first selected object's domain picks the ping server for the whole selection.
        ObjectEntry first = objects.getFirstElement();
        String[] server = PingMenuSnapin.findServer(shell, resource, first);
        if(server == null)
            return;
        Vector nodes = new Vector();
        for(ObjectEntryEnumeration en = objects.elements(); en.hasMoreElements();)
        {
            ComputerAttribs attribs = ManagewiseView.getComputerAttribs(en.next());
            // Objects without computer attributes are skipped, not reported.
            if(attribs == null)
                continue;
            String[] ip = attribs.getIPAddress();
            String[] ipx = attribs.getIPXAddress();
            // The user chooses an address only when exactly one object is selected and it has more
            // than one; with several objects, each node gets all of its addresses.
            if(objects.hasSingleElement() && count(ip) + count(ipx) > 1)
            {
                Vector addresses = new Vector();
                // IP addresses are listed before IPX ones in the selector.
                for(int i = 0; i < count(ip); i++)
                    addresses.addElement(ip[i]);
                for(int i = 0; i < count(ipx); i++)
                    addresses.addElement(ipx[i]);
                String address = new PingAddressSelector().getSelectedAddress(shell.getShellFrame(),
                    PingClientUtility.getResourceString(resource, "PingAddressesOfNode"),
                    PingClientUtility.getResourceString(resource, "PingAddressSelectionMessage"),
                    resource, addresses);
                // Cancelling the selector abandons the whole action.
                if(address == null)
                    return;
                // The chosen address becomes the only IP address or the only IPX address,
                // depending on isIPType; the other array becomes null.
                ip = PingAddressSelector.isIPType(address) ? new String[] { address } : null;
                ipx = ip == null ? new String[] { address } : null;
            }
            PingTargetNode node = PingTargetNode.newPingTargetNode(attribs.getObjectName(), ip, ipx);
            // newPingTargetNode can return null, and such objects are left out.
            if(node != null)
                nodes.addElement(node);
        }
        // When no object produced a target, nothing opens and no message is shown.
        if(nodes.isEmpty())
            return;
        PingTargetNode[] targets = new PingTargetNode[nodes.size()];
        nodes.copyInto(targets);
        if(e.getSource() == pingOnceItem)
        {
            // A single ping takes the first target's first IP address; with no IP addresses it
            // passes null, so the dialog has to resolve the name.
            String[] ip = targets[0].getIPAddresses();
            new PingOnceDialog(shell.getShellFrame(), server[0], server[1], targets[0].getName(),
                ip != null ? ip[0] : null).setVisible(true);
        }
        else
        {
            PingResultsWindow window = PingResultsWindow.getInstance(shell);
            PingClient client = window.registerToServer(server[0], server[1]);
            // When registration returns no client, nothing is shown or added.
            if(client == null)
                return;
            window.setVisible(true);
            window.addToConnectivityTest(client, targets);
        }
    }

    /**
     * Counts null arrays as empty so objects missing IP or IPX addresses don't throw.
     */
    private static int count(String[] addresses)
    {
        return addresses == null ? 0 : addresses.length;
    }
}

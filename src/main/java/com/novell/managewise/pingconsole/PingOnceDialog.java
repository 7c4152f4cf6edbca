/*
 * Shows a non-modal dialog that pings one target once through a PingOnceClient. The constructor
 * fills the service list from the ping server. actionPerformed resolves the target and builds an
 * entry with default interval, timeout and retries. It then starts the ping with the Ping button
 * disabled. The client reports progress through incrSentPackets and the result through
 * notifyStatus. Both methods hand their text to show, which updates the label on the Swing event
 * thread and re-enables the button once the result is in.
 */
package com.novell.managewise.pingconsole;

import com.novell.managewise.pingserver.PingServerInterface;
import com.novell.managewise.pingserver.Service;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Pings a target once through the ping server and shows the packets sent and the result.
 */
public class PingOnceDialog extends JDialog implements ActionListener, PingTargetEntryConstants
{
    private ResourceBundle resource;
    private PingOnceClient pingOnceClient;
    private JTextField nameField = new JTextField(20);
    private JTextField ipField = new JTextField(15);
    private JComboBox servicesCombo = new JComboBox();
    private JLabel statusLabel = new JLabel(" ");
    private JButton pingButton = new JButton();
    private JButton closeButton = new JButton();
    /**
     * target and service are captured when the ping starts, so the result message names what was
     * pinged even if the fields are edited meanwhile.
     */
    private String target;
    private String service;

    /**
     * @param serverAddress the ping server's address.
     * @param mwDomainName the suite's domain the ping server is registered in.
     * @param name, ipAddress preset target, or null.
     */
    public PingOnceDialog(Frame owner, String serverAddress, String mwDomainName, String name, String ipAddress)
    {
        // The dialog is non-modal, so the console stays usable while a ping runs.
        super(owner, false);
        resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, Locale.getDefault());
        setTitle(PingClientUtility.getResourceString(resource, "PingOnceDialogTitle"));
        // The client is given this dialog, which supplies the incrSentPackets and notifyStatus
        // methods for it to report to.
        pingOnceClient = new PingOnceClient(this, serverAddress, mwDomainName);
        PingServerInterface server = PingClientUtility.getPingServerInstance(mwDomainName);
        // The service list is read once here and does not change while the dialog is open.
        Service[] services = server.getAvailableServices(0);
        for(int i = 0; i < services.length; i++)
            servicesCombo.addItem(services[i].name);
        servicesCombo.setToolTipText(PingClientUtility.getResourceString(resource, "ServicesComboTooltip"));
        nameField.setText(name);
        ipField.setText(ipAddress);

        // The grid is fixed at three rows, one for each label and field pair added below.
        JPanel fields = new JPanel(new GridLayout(3, 2, 5, 5));
        addField(fields, "NameFieldLabel", nameField);
        addField(fields, "IPFieldLabel", ipField);
        addField(fields, "ServicesComboLabel", servicesCombo);
        PingClientUtility.setText(pingButton, PingClientUtility.getResourceString(resource, "PingButtonLabel"));
        pingButton.setToolTipText(PingClientUtility.getResourceString(resource, "PingOnceOKButtonToolTip"));
        PingClientUtility.setText(closeButton, PingClientUtility.getResourceString(resource, "CloseButtonLabel"));
        closeButton.setToolTipText(PingClientUtility.getResourceString(resource, "CloseButtonTooltip"));
        pingButton.addActionListener(this);
        closeButton.addActionListener(this);
        JPanel buttons = new JPanel();
        buttons.add(pingButton);
        buttons.add(closeButton);
        JPanel south = new JPanel(new BorderLayout());
        south.add(statusLabel, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        // Pressing Enter fires the Ping button.
        getRootPane().setDefaultButton(pingButton);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        pack();
        setLocationRelativeTo(owner);
    }

    private void addField(JPanel panel, String key, java.awt.Component field)
    {
        JLabel label = new JLabel();
        PingClientUtility.setLabelMnemonic(label, PingClientUtility.getResourceString(resource, key), field);
        panel.add(label);
        panel.add(field);
    }

    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() == closeButton)
        {
            dispose();
            return;
        }
        target = nameField.getText().trim();
        String address = ipField.getText().trim();
        // At least a name or an address is required; errors appear in the status label rather than
        // in a popup.
        if(target.length() == 0 && address.length() == 0)
        {
            statusLabel.setText(PingClientUtility.getResourceString(resource, "Error1"));
            return;
        }
        try
        {
            // The IP field wins when both are filled; otherwise the name is resolved as a host
            // name, and either way the numeric address is used.
            address = InetAddress.getByName(address.length() > 0 ? address : target).getHostAddress();
        }
        catch(UnknownHostException ex)
        {
            statusLabel.setText(PingClientUtility.getResourceString(resource, "Error19"));
            return;
        }
        // An empty name is replaced by the address so the status messages can name the target.
        if(target.length() == 0)
            target = address;
        service = (String)servicesCombo.getSelectedItem();
        PingTargetEntryImpl entry = PingTargetEntryImpl.newPingTargetEntryImpl(target, address, service);
        // The options are fixed defaults here; unlike the connectivity test, this dialog has no
        // option fields.
        entry.interval(DEFAULT_INTERVAL);
        entry.timeout(DEFAULT_TIMEOUT);
        entry.retries(RETRIES);
        setTitle(PingClientUtility.getResourceString(resource, "PingOnceDialogTitle1") + target);
        // The button stays disabled until the result arrives or the start fails, so a second ping
        // cannot be started over a running one.
        pingButton.setEnabled(false);
        statusLabel.setText(" ");
        // Results -3 and -4 are handled as a failed start with Error17 and a re-enabled button;
        // any other result waits for notifyStatus.
        int result = pingOnceClient.pingOnceTheTarget(entry);
        if(result == -3 || result == -4)
        {
            statusLabel.setText(PingClientUtility.getResourceString(resource, "Error17"));
            pingButton.setEnabled(true);
        }
    }

    /**
     * The ping server has sent this many packets so far.
     */
    public void incrSentPackets(final int sentPackets)
    {
        // done is false, so a progress update leaves the Ping button disabled.
        show(MessageFormat.format(PingClientUtility.getResourceString(resource, "PingOnceStatusUpdateMessageFormat"),
            new Object[] { new Integer(sentPackets) }), false);
    }

    /**
     * The result of the ping: STATUS_UP with the roundtrip delay, or down.
     */
    public void notifyStatus(int status, int rtd)
    {
        // Both messages pass done as true, so either result ends the ping and re-enables the
        // button.
        if(status == STATUS_UP)
            show(MessageFormat.format(PingClientUtility.getResourceString(resource, "PingOnceStatusUpMessageFormat"),
                new Object[] { target, service, new Integer(rtd) }), true);
        else
            show(MessageFormat.format(PingClientUtility.getResourceString(resource, "PingOnceStatusDownMessageFormat"),
                new Object[] { target, service }), true);
    }

    private void show(final String text, final boolean done)
    {
        // invokeLater queues the label and button changes on the event dispatch thread, so
        // callbacks from any thread can report safely to Swing.
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    statusLabel.setText(text);
                    if(done)
                        pingButton.setEnabled(true);
                }
            });
    }

}

/*
 * Shows a dialog that collects one ping target and its options, checks them, and registers the
 * target with the first ping client and the results table. actionPerformed resolves the address
 * and builds a PingTargetEntryImpl. It fills the entry's options through readOptions, rejects
 * duplicates, then sends the request and adds a table row. The dialog stays open after each
 * success so more targets can be added. The static helpers are also called by PingViewEditDialog,
 * so both dialogs lay out and check options the same way. Disposing the dialog by either route
 * reaches the owner through addTargetDialogClosed.
 */
package com.novell.managewise.pingconsole;

import com.novell.managewise.pingserver.Service;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.omg.CORBA.SystemException;

/**
 * Adds targets to the connectivity test: name, IP or IPX address, service and the ping options.
 * It stays open for more targets until it is closed.
 */
public class PingAddTargetDialog extends JDialog implements ActionListener, PingTargetEntryConstants
{
    /**
     * The owner supplies the IP service list and the window position, gets its button state
     * switched on after an add, and is told when this dialog closes.
     */
    private PingResultsWindow owner;
    /**
     * Only clients[0] is used here, so the array must hold at least one client.
     */
    private PingClient[] clients;
    private PingResultsTable table;
    private ResourceBundle resource;
    private JTextField nameField = new JTextField(20);
    private JTextField ipField = new JTextField(15);
    private JTextField ipxField = new JTextField(15);
    private JComboBox servicesCombo = new JComboBox();
    /**
     * Starts at DEFAULT_INTERVAL, which matches index 0 of the unit combo; addOptions fills that
     * index with seconds.
     */
    private JTextField intervalField = new JTextField(String.valueOf(DEFAULT_INTERVAL), 6);
    private JComboBox intervalUnitCombo = new JComboBox();
    /**
     * Starts at DEFAULT_TIMEOUT, which matches index 0 of the timeout unit combo; addOptions fills
     * that index with milliseconds.
     */
    private JTextField timeoutField = new JTextField(String.valueOf(DEFAULT_TIMEOUT), 6);
    private JComboBox timeoutUnitCombo = new JComboBox();
    private JCheckBox alarmCheck = new JCheckBox();
    private JButton okButton = new JButton();
    private JButton closeButton = new JButton();

    public PingAddTargetDialog(PingResultsWindow owner, String title, boolean modal, PingClient[] clients,
        PingResultsTable table, String name, String ipAddress, String ipxAddress)
    {
        super(owner, title, modal);
        this.owner = owner;
        this.clients = clients;
        this.table = table;
        resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, Locale.getDefault());
        nameField.setText(name);
        ipField.setText(ipAddress);
        ipxField.setText(ipxAddress);
        // The combo holds only the service names as strings, which is why actionPerformed casts
        // the selected item back to String.
        for(Enumeration e = owner.getIPServicesList().elements(); e.hasMoreElements();)
            servicesCombo.addItem(((Service)e.nextElement()).name);
        servicesCombo.setToolTipText(PingClientUtility.getResourceString(resource, "ServicesComboTooltip"));

        // Zero rows with two columns lets the grid grow as label and field pairs are added, one
        // pair per row.
        JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
        addField(fields, resource, "NameFieldLabel", nameField);
        addField(fields, resource, "IPFieldLabel", ipField);
        addField(fields, resource, "IPXFieldLabel", ipxField);
        addField(fields, resource, "ServicesComboLabel", servicesCombo);
        addOptions(fields, resource, intervalField, intervalUnitCombo, timeoutField, timeoutUnitCombo, alarmCheck);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons(resource, okButton, "OKButtonLabel", "AddTargetOKButtonToolTip", closeButton, this),
            BorderLayout.SOUTH);
        // Pressing Enter in any field fires the OK button and so adds a target.
        getRootPane().setDefaultButton(okButton);
        // With DISPOSE_ON_CLOSE, closing from the title bar and the Close button's dispose() both
        // end in windowClosed, so the owner hears of every close.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    PingAddTargetDialog.this.owner.addTargetDialogClosed();
                }
            });
        pack();
        setLocation(owner.getLocation().x + 50, owner.getLocation().y + 25);
    }

    public void actionPerformed(ActionEvent e)
    {
        // Only the OK and Close buttons are registered with this listener, so any other source is
        // treated as an add request.
        if(e.getSource() == closeButton)
        {
            dispose();
            return;
        }
        String ip = ipField.getText().trim();
        String ipx = ipxField.getText().trim();
        String name = nameField.getText().trim();
        // With both address fields empty, the name is resolved as a host name: name "srv1" with
        // blank fields gives ip = "srv1".
        if(ip.length() == 0 && ipx.length() == 0)
        {
            if(name.length() == 0)
            {
                error(this, resource, "Error1");
                return;
            }
            ip = name;
        }
        // The IPX text is kept as the address unless an IP address or host name was given.
        String address = ipx;
        if(ip.length() > 0)
        {
            try
            {
                // getByName accepts a host name or a dotted literal and returns the numeric form,
                // so "srv1" and its literal address produce the same stored address.
                address = InetAddress.getByName(ip).getHostAddress();
            }
            catch(UnknownHostException ex)
            {
                error(this, resource, "Error19");
                return;
            }
        }
        else if(PingAddressSelector.isIPType(ipx))
        {
            error(this, resource, "Error20");
            return;
        }
        // An empty name falls back to the resolved address so the table always has a label.
        if(name.length() == 0)
            name = address;
        PingTargetEntryImpl entry = PingTargetEntryImpl.newPingTargetEntryImpl(name, address,
            (String)servicesCombo.getSelectedItem());
        // The type is 1 when the target went through the IP branch and 2 when only IPX text was
        // given.
        entry.type = ip.length() > 0 ? 1 : 2;
        // readOptions has already shown its message; returning leaves the fields as typed so the
        // user can correct them.
        if(!readOptions(this, resource, entry, intervalField, intervalUnitCombo, timeoutField, timeoutUnitCombo, alarmCheck))
            return;
        entry.serverName(clients[0].getName());
        entry.serverAddress(clients[0].getAddress());
        // The duplicate check runs before anything reaches the server, so a duplicate never
        // produces a second request.
        if(table.targetEntryAlreadyExists(entry))
        {
            error(this, resource, "Error4");
            return;
        }
        try
        {
            // The request is sent before the row is added, so a failed remote call leaves the
            // table unchanged; addRow's return becomes the entry's table index.
            clients[0].setPingRequest(entry);
            entry.tableIndex(table.addRow(entry));
            owner.setButtonState(true);
        }
        catch(SystemException ex)
        {
            // On failure the dialog stays open with the values still entered.
            error(this, resource, "Error5");
        }
    }

    /**
     * The label's text and mnemonic come from the resource key and are tied to the field; the
     * label then the field fill one row of a two-column grid.
     */
    static void addField(JPanel panel, ResourceBundle resource, String key, Component field)
    {
        JLabel label = new JLabel();
        PingClientUtility.setLabelMnemonic(label, PingClientUtility.getResourceString(resource, key), field);
        panel.add(label);
        panel.add(field);
    }

    /**
     * The ping options: interval with its unit, timeout with its unit, alarm on status change.
     */
    static void addOptions(JPanel panel, ResourceBundle resource, JTextField interval, JComboBox intervalUnit,
        JTextField timeout, JComboBox timeoutUnit, JCheckBox alarm)
    {
        // The item order matters: readOptions resets units with setSelectedIndex(0), which relies
        // on seconds coming first for the interval and milliseconds first for the timeout.
        intervalUnit.addItem(PingClientUtility.getResourceString(resource, "SecondsLabel"));
        intervalUnit.addItem(PingClientUtility.getResourceString(resource, "MinutesLabel"));
        intervalUnit.addItem(PingClientUtility.getResourceString(resource, "HoursLabel"));
        timeoutUnit.addItem(PingClientUtility.getResourceString(resource, "MilliSecondsLabel"));
        timeoutUnit.addItem(PingClientUtility.getResourceString(resource, "SecondsLabel"));
        // Value and unit share one grid cell, so the outer two-column pairing stays intact.
        JPanel intervalPanel = new JPanel(new GridLayout(1, 2));
        intervalPanel.add(interval);
        intervalPanel.add(intervalUnit);
        addField(panel, resource, "IntervalLabel", intervalPanel);
        JPanel timeoutPanel = new JPanel(new GridLayout(1, 2));
        timeoutPanel.add(timeout);
        timeoutPanel.add(timeoutUnit);
        addField(panel, resource, "TimeoutLabel", timeoutPanel);
        PingClientUtility.setText(alarm, PingClientUtility.getResourceString(resource, "AlarmOnStatusCheckBoxLabel"));
        panel.add(alarm);
        // The empty label fills the second column beside the alarm box, keeping later pairs
        // aligned.
        panel.add(new JLabel());
    }

    /**
     * Sets the interval (seconds) and timeout (milliseconds) of the entry from the options; false
     * after an error message when a value is missing or out of range.
     */
    static boolean readOptions(Component parent, ResourceBundle resource, PingTargetEntryImpl entry, JTextField interval,
        JComboBox intervalUnit, JTextField timeout, JComboBox timeoutUnit, JCheckBox alarm)
    {
        // getIntervalUnit and getTimeoutUnit are called on an instance, unlike the static helpers
        // used elsewhere.
        PingClientUtility utility = new PingClientUtility();
        // An empty interval asks whether to use the default; yes resets it to DEFAULT_INTERVAL in
        // the first unit, no cancels without touching the entry.
        if(interval.getText().trim().length() == 0)
        {
            if(!PingClientUtility.launchQuestionDialog(parent, PingClientUtility.getResourceString(resource, "Error21")))
                return false;
            interval.setText(String.valueOf(DEFAULT_INTERVAL));
            intervalUnit.setSelectedIndex(0);
        }
        if(timeout.getText().trim().length() == 0)
        {
            if(!PingClientUtility.launchQuestionDialog(parent, PingClientUtility.getResourceString(resource, "Error22")))
                return false;
            timeout.setText(String.valueOf(DEFAULT_TIMEOUT));
            timeoutUnit.setSelectedIndex(0);
        }
        long seconds;
        long milliseconds;
        try
        {
            // The text times the selected unit's factor, divided by INTERVAL_SEC, converts the
            // value into INTERVAL_SEC units; the integer division drops any remainder.
            seconds = Long.parseLong(interval.getText().trim())
                * utility.getIntervalUnit((String)intervalUnit.getSelectedItem()) / INTERVAL_SEC;
        }
        catch(NumberFormatException e)
        {
            // Non-numeric text, including numbers too long for a long, becomes -1 so the range
            // check below reports it.
            seconds = -1;
        }
        // Accepted values lie in 1..MAX_PING_INTERVAL; zero, negative and unparsable input all get
        // Error23.
        if(seconds <= 0 || seconds > MAX_PING_INTERVAL)
        {
            error(parent, resource, "Error23");
            return false;
        }
        // A separate message covers values below DEFAULT_INTERVAL, which makes the default also
        // the minimum.
        if(seconds < DEFAULT_INTERVAL)
        {
            error(parent, resource, "Error25");
            return false;
        }
        try
        {
            // The timeout is the text times the selected unit's factor from getTimeoutUnit.
            milliseconds = Long.parseLong(timeout.getText().trim())
                * utility.getTimeoutUnit((String)timeoutUnit.getSelectedItem());
        }
        catch(NumberFormatException e)
        {
            milliseconds = -1;
        }
        // Accepted timeouts lie in 1..MAX_TIMEOUT; anything else gets Error24.
        if(milliseconds <= 0 || milliseconds > MAX_TIMEOUT)
        {
            error(parent, resource, "Error24");
            return false;
        }
        // The entry changes only after every check passes, and it always stores its units as
        // INTERVAL_SEC and TIMEOUT_MSEC, whichever units were chosen in the combos.
        entry.interval((int)seconds);
        entry.intervalUnit(INTERVAL_SEC);
        entry.timeout((int)milliseconds);
        entry.timeoutUnit(TIMEOUT_MSEC);
        entry.alarmOnStatusChange(alarm.isSelected());
        return true;
    }

    /**
     * Both buttons share one listener, which tells them apart by event source.
     */
    static JPanel buttons(ResourceBundle resource, JButton ok, String okLabel, String okTooltip, JButton close,
        ActionListener listener)
    {
        PingClientUtility.setText(ok, PingClientUtility.getResourceString(resource, okLabel));
        ok.setToolTipText(PingClientUtility.getResourceString(resource, okTooltip));
        PingClientUtility.setText(close, PingClientUtility.getResourceString(resource, "CloseButtonLabel"));
        close.setToolTipText(PingClientUtility.getResourceString(resource, "CloseButtonTooltip"));
        ok.addActionListener(listener);
        close.addActionListener(listener);
        JPanel panel = new JPanel();
        panel.add(ok);
        panel.add(close);
        return panel;
    }

    /**
     * Every validation message uses the same title and information icon; showMessageDialog blocks
     * until the user dismisses it.
     */
    static void error(Component parent, ResourceBundle resource, String key)
    {
        JOptionPane.showMessageDialog(parent, PingClientUtility.getResourceString(resource, key),
            PingClientUtility.getResourceString(resource, "PingErrorMessageTitle2"), JOptionPane.INFORMATION_MESSAGE);
    }
}

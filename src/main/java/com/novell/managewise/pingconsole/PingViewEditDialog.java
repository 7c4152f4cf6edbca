/*
 * Shows a dialog with the statistics of the first selected entry and applies edited ping options
 * to every selected entry. The statistics are fixed when the dialog is built. The option fields
 * are prefilled from the first entry, using the layout and unit combos from PingAddTargetDialog.
 * Modify runs readOptions for each entry, sets its monitoring flag, sends it through its client
 * and replaces its table row, then closes. entries and clients are parallel arrays: clients[i]
 * handles entries[i].
 */
package com.novell.managewise.pingconsole;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.omg.CORBA.SystemException;

/**
 * Shows the statistics of the selected targets (the first one's) and modifies their ping
 * options: interval, timeout, alarm on status change, and whether they are monitored.
 */
public class PingViewEditDialog extends JDialog implements ActionListener, PingTargetEntryConstants
{
    private PingResultsWindow owner;
    private PingClient[] clients;
    /**
     * The dialog needs at least one entry, because entries[0] supplies every displayed value.
     */
    private PingTargetEntryImpl[] entries;
    private ResourceBundle resource;
    private JTextField intervalField = new JTextField(6);
    private JComboBox intervalUnitCombo = new JComboBox();
    private JTextField timeoutField = new JTextField(6);
    private JComboBox timeoutUnitCombo = new JComboBox();
    private JCheckBox alarmCheck = new JCheckBox();
    private JCheckBox monitorCheck = new JCheckBox();
    private JButton modifyButton = new JButton();
    private JButton closeButton = new JButton();

    public PingViewEditDialog(PingResultsWindow owner, String title, boolean modal, PingClient[] clients,
        PingTargetEntryImpl[] entries)
    {
        super(owner, title, modal);
        this.owner = owner;
        this.clients = clients;
        this.entries = entries;
        resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, Locale.getDefault());
        PingTargetEntryImpl first = entries[0];

        JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
        stat(fields, "NameFieldLabel", first.name());
        stat(fields, "ServicesComboLabel", first.serviceName());
        stat(fields, "RTDLabel", String.valueOf(first.rtd()));
        stat(fields, "SentPacketsLabel", String.valueOf(first.sentPackets()));
        stat(fields, "RecvPacketsLabel", String.valueOf(first.recvPackets()));
        // The lost count is sent minus received: 10 sent and 7 received shows 3.
        stat(fields, "PacketsLostLabel", String.valueOf(first.sentPackets() - first.recvPackets()));
        // A down target shows its down time, and any other status shows its up time.
        stat(fields, "StatusChangeLabel", first.status() == STATUS_DOWN ? first.downTime() : first.upTime());
        // Interval times unit divided by INTERVAL_SEC gives the value in INTERVAL_SEC units, which
        // matches the unit combo's first item; an entry written by readOptions with interval 30
        // and unit INTERVAL_SEC shows 30.
        intervalField.setText(String.valueOf(first.interval() * first.intervalUnit() / INTERVAL_SEC));
        // The timeout is shown as the product of its value and unit, the same product that
        // readOptions checks against MAX_TIMEOUT.
        timeoutField.setText(String.valueOf(first.timeout() * first.timeoutUnit()));
        alarmCheck.setSelected(first.alarmOnStatusChange());
        // addOptions fills only the unit combos and leaves their first items selected, so the
        // texts set above match their units.
        PingAddTargetDialog.addOptions(fields, resource, intervalField, intervalUnitCombo, timeoutField, timeoutUnitCombo,
            alarmCheck);
        PingClientUtility.setText(monitorCheck, PingClientUtility.getResourceString(resource, "MonitorONCheckBoxLabel"));
        monitorCheck.setSelected(first.enabled());
        fields.add(monitorCheck);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(PingAddTargetDialog.buttons(resource, modifyButton, "ModifyButtonLabel",
            "ViewEditOKButtonTooltip", closeButton, this), BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
                public void windowClosed(WindowEvent e) {
                    PingViewEditDialog.this.owner.viewEditDialogClosed();
                }
            });
        pack();
        setLocation(owner.getLocation().x + 50, owner.getLocation().y + 25);
    }

    private void stat(JPanel panel, String key, String value)
    {
        JLabel label = new JLabel();
        // A null component gives the label no field to focus; each statistic is read-only text.
        PingClientUtility.setLabelMnemonic(label, PingClientUtility.getResourceString(resource, key), null);
        panel.add(label);
        panel.add(new JLabel(value));
    }

    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource() == closeButton)
        {
            dispose();
            return;
        }
        // The user is asked only when monitoring is being switched off and the first entry is
        // currently on; no cancels the whole modify.
        if(!monitorCheck.isSelected() && entries[0].enabled()
            && !PingClientUtility.launchQuestionDialog(this, PingClientUtility.getResourceString(resource, "Error26")))
            return;
        // Every entry is read from the same fields. If an empty field was reset to its default
        // while handling the first entry, later entries ask no question. An invalid value stops
        // the loop, and entries already sent keep their changes.
        for(int i = 0; i < entries.length; i++)
        {
            if(!PingAddTargetDialog.readOptions(this, resource, entries[i], intervalField, intervalUnitCombo, timeoutField,
                timeoutUnitCombo, alarmCheck))
                return;
            entries[i].enabled(monitorCheck.isSelected());
            // Without a client, the entry object is still changed but is neither sent nor redrawn.
            if(clients[i] == null)
                continue;
            try
            {
                clients[i].setPingRequest(entries[i]);
                // The row is replaced only after the send succeeds.
                owner.getTable().replaceRow(entries[i]);
            }
            catch(SystemException ex)
            {
                PingAddTargetDialog.error(this, resource, "Error5");
                return;
            }
        }
        // The dialog closes only after every entry has gone through; windowClosed then notifies
        // the owner.
        dispose();
    }
}

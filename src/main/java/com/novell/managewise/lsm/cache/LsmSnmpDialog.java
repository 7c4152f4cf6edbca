package com.novell.managewise.lsm.cache;

import com.novell.application.console.snapin.MainShell;
import com.novell.managewise.lego.SnmpPropertiesProvider;
import com.novell.utility.snmp.SnmpDialog;
import com.novell.utility.snmp.SnmpDialogInterface;

import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * LsmSnmpDialog handles the Snmp Dialog Launching and providing the results
 * thru the dialog controller
 */
public class LsmSnmpDialog {
    // Instance-level (object) data member...
    protected SnmpPropertiesProvider m_propertiesProvider;
    protected boolean m_DialogRunning = false;

    /**
     * Loaded when the class is initialized. A missing bundle makes class loading fail.
     */
    protected static ResourceBundle m_Bundle = ResourceBundle
            .getBundle("com.novell.managewise.lego.resources.LegoBundle");

    protected SnmpClient snmpClient;
    protected LsmSnmpDialogController lsmSnmpDialogController;
    protected JDialog m_Dialog;  
    private JFrame shellFrame ;

    public LsmSnmpDialog(SnmpPropertiesProvider propertiesProvider, SnmpClient snmpClient,
            LsmSnmpDialogController lsmSnmpDialogController) {
        this.m_propertiesProvider = propertiesProvider;
        this.snmpClient = snmpClient;
        this.lsmSnmpDialogController = lsmSnmpDialogController;
        // The shell frame is captured once. It is used both as the dialog owner and for centering.
        shellFrame = MainShell.getInstance().getShellFrame();
    }
   
    /**
     * Builds the SnmpDialog from the properties provider.
     */
    protected SnmpDialogInterface getPropertiesDialog() {
        // Construct a SnmpPropertiesDialog
        SnmpDialog dlg = new SnmpDialog(shellFrame);
        // Set the properties to SnmpDialog from the properties provider
        Properties properties = m_propertiesProvider.getProtocolProperties();

        dlg.setProtocolProperties(properties);
        // Set the addresses to SnmpDialog
        String ValueFromProperty;
        // A single-element vector holding the target address, which is null when the property is
        // absent.
        Vector addresses = new Vector(1, 1);
        ValueFromProperty = properties.getProperty("TARGET_ADDRESS");
        addresses.addElement(ValueFromProperty);

        // The protocol defaults to IP. Any other value is treated as IPX.
        ValueFromProperty = properties.getProperty("TRANSPORT_PROTOCOL", "IP");
        if (ValueFromProperty.equals("IP")) {
            dlg.setIPAddresses(addresses);
        } else {
            dlg.setIPXAddresses(addresses);
        }
        // Set the Global properties to the dialog
        Properties globproperties = m_propertiesProvider.getGlobalProperties();
        // Global properties are optional and are only pushed to the dialog when present.
        if (globproperties != null) {
            dlg.setGlobalProperties(globproperties);
        }
        dlg.setGlobalAuthentication(m_propertiesProvider.isGlobalAuthentication());
        dlg.setGlobalCommunication(m_propertiesProvider.isGlobalCommunication());
        return dlg;
    } // End method getPropertiesDialog()

    public void setSnmpPropertiesProvider(SnmpPropertiesProvider newPropertiesProvider) {
        m_propertiesProvider = newPropertiesProvider;
    }

    public SnmpPropertiesProvider getSnmpPropertiesProvider() {
        return m_propertiesProvider;
    }

    /**
     * Shows the modal dialog and reports the pressed button to the controller.
     */

    public void launchDialog() {
        int nButton;

        // don't allow more than 1 dialog at a time...
        if (m_DialogRunning)
            return;

        // flag our intension to run a dlg...
        m_DialogRunning = true;

        // display the properties...
        SnmpDialogInterface dlgInterface = getPropertiesDialog();
        m_Dialog = dlgInterface.createDialog();

        // Modal, so show blocks until the user closes the dialog. The pressed button is read
        // afterwards.
        m_Dialog.setModal(true);
        m_Dialog.pack();
        m_Dialog.setLocationRelativeTo(this.shellFrame);
        m_Dialog.show(); // modal call...

        // change the property if necessary
        nButton = dlgInterface.getPressedButton();
        Properties properties;
        // Cancel (0) reports code 2 with no properties. OK (1) reports code 1 with the dialog's
        // properties. Any other value reports nothing.
        switch (nButton) {
            case 0: // cancel
                lsmSnmpDialogController.dialogListener(2, null, this.snmpClient);
                break;

            case 1: // ok
                // The dialog must also be a SnmpPropertiesProvider, or this cast throws.
                properties = ((SnmpPropertiesProvider) dlgInterface).getProtocolProperties();
                // The provider is updated only when the user changed something. The listener gets
                // the properties either way.
                if (dlgInterface.isModified()) {
                    m_propertiesProvider.setProtocolProperties(properties,
                            ((SnmpPropertiesProvider) dlgInterface).isGlobalAuthentication(),
                            ((SnmpPropertiesProvider) dlgInterface).isGlobalCommunication());
                }
                lsmSnmpDialogController.dialogListener(1, properties, this.snmpClient);
                break;
        }
    }
}

package com.novell.utility.snmp;

import com.novell.managewise.lego.SnmpPropertiesProvider;

import javax.swing.JDialog;

/**
 * An SNMP settings dialog: it provides the properties that the user edited.
 */
public interface SnmpDialogInterface extends SnmpPropertiesProvider
{
    public JDialog createDialog();

    /** The button that closed the dialog. */
    public int getPressedButton();

    /** True when the user changed a setting. */
    public boolean isModified();
}

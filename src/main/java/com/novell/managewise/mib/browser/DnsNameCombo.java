package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibbutils.MIBBUtility;

/**
 * DnsName AddressCombo widget (with radio button)
 * This widget can be used to enter DnsName with radio button
 */
public class DnsNameCombo extends AddressCombo
{
    // Initialize label, error message key and components
    public DnsNameCombo()
    {
        // Both fields below are assigned before initComponents() is called.
        super();

        // label on the radio button - Dns Name
        radioButtonLabel = new String("DnsName");

        // error message when address is invalid - Invalid Dns Address
        invalidAddrErrMsgKey = new String("InvalidDnsName");

        // Init all components
        initComponents();
    }

    // DNS name validation
    boolean isAddressValid(String addr)
    {
        // Replaces the address check for this combo with the DNS-name rule from MIBBUtility.
        return MIBBUtility.isDnsNameValid(addr);
    }
}

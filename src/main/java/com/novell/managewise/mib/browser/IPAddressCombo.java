package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibbutils.MIBBUtility;

/**
 * <p>Handles the creation of the IP Address component and also
 * validates the Address entered.</p>
 *
 */

public class IPAddressCombo extends AddressCombo
{

  /**
   * <p>Constructor for IPAddressCombo class.</p>
   */
  public IPAddressCombo()
  {
    // Both strings are assigned before initComponents() so they are in place when the shared setup
    // runs.
    radioButtonLabel = new String("IPAddress");
    invalidAddrErrMsgKey = new String("InvalidIpAddress");
    initComponents();
  }

  /**
   * <p>Validate the IP Address entered.</p>
   *
   * @param     str A String containing the address entered.
   */
  boolean isAddressValid(String str)
  {
    // Validation is delegated to MIBBUtility; this combo adds no checks of its own.
    return MIBBUtility.isIPAddressValid(str);
  }

}

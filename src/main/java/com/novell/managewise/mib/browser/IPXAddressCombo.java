package com.novell.managewise.mib.browser;

import com.novell.managewise.mib.mibbutils.MIBBUtility;

/**
 * <p>Handles the creation of the IPX Address component
 * and also validates the IPX Address.</p>
 *
 */

public class IPXAddressCombo extends AddressCombo
{

  /**
   * <p>Constructor for IPXAddressCombo class.</p>
   */
  public IPXAddressCombo()
  {
    // Both strings are assigned before initComponents() so they are in place when the shared setup
    // runs.
    radioButtonLabel = new String("IPXAddress");
    invalidAddrErrMsgKey = new String("InvalidIpxAddress");
    initComponents();
  }

  /**
   * <p>Validate the IPX Address entered.</p>
   *
   * @param     str A String containing the address entered.
   */
  boolean isAddressValid(String str)
  {
    // Validation is delegated to MIBBUtility; this combo adds no checks of its own.
    return MIBBUtility.isIPXAddressValid(str);
  }

}

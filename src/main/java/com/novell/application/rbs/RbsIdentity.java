package com.novell.application.rbs;

import com.novell.service.security.NdsIdentity;

/**
 * RbsIdentity class represents information needed to identify/authenticate
 * a user to RBS service
 */

public class RbsIdentity {
  /**
   * Package-private, so code outside this package can neither build an RbsIdentity nor reach the
   * wrapped identity.
   */
  NdsIdentity m_Identity;

  RbsIdentity(NdsIdentity identity) {
    m_Identity = identity;
  }

  NdsIdentity toNdsIdentity() {
    return m_Identity;
  }
}

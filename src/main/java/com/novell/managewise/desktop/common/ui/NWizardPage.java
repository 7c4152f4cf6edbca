package com.novell.managewise.desktop.common.ui;

import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * Default page: it allows Finish, advances to the next page, never redirects and does nothing on
 * Help.
 */
public class NWizardPage extends JPanel implements NWizardInterface
{
  protected NWizard wizard;

  public NWizardPage(NWizard owner)
  {
    this.wizard = owner;
  }

  public boolean finish()
  {
    return true;  // true means that it's ok to perform finish.
                  // false means not to finish.
  }

  @Override
  public Dimension getMinimumSize() {
    // Minimum equals preferred, so layouts never shrink the page below the shared wizard page
    // size.
    return getPreferredSize();
  }

  @Override
  public Dimension getPreferredSize() {
    return wizard.getWizardPageSize();
  }

  public void help()
  {
  }

  public int nextPage()
  {
    // The following value is returned:
    // 0      : goto next page
    // x > 0  : goto page with card number x
    // -1     : don't go anywhere.

    return 0;
  }

  public int onActivate(int gotoWhich)
  {
    // returns -1 if it is ok to go the current page.
    // otherwise, go to the specified page.

    return -1;
  }  // Override this method if desired
}

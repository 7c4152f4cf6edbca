/*
 * Callbacks NWizard makes on pages for finish, help, navigation and activation.
 */
package com.novell.managewise.desktop.common.ui;

public interface NWizardInterface
{
  boolean finish();
  void help();
  int nextPage();

  public int onActivate(int e);
}

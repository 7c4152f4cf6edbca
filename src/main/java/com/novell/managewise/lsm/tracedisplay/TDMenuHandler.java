/*
 * Builds the trace display's File, View and Help menu bar, puts it on the main frame reached
 * through TDisplayMain, and sends each menu selection to that object's printer driver, post
 * filter, dialogs or close routine. Every item reports to this one listener, and actionPerformed
 * tells them apart by the short action command string each item is given. addMenuItemsToFrame must
 * run before changeFilterStatus, because it is what fills the two save-item fields that
 * changeFilterStatus toggles; until then those fields are null. The two save items are kept
 * mutually exclusive, with the unfiltered one enabled first.
 */
package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.LSMUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public class TDMenuHandler implements ActionListener
{
  /**
   * Gives the menu actions access to the main frame, printer driver and post filter; set once by
   * the constructor.
   */
  private TDisplayMain tdmain_;
  /**
   * Kept so changeFilterStatus can enable or disable the save items after the menu is built; null
   * until addMenuItemsToFrame has run.
   */
  private JMenuItem menu_save_flt_;
  private JMenuItem menu_save_unflt_;
  /**
   * Created on the first View Options selection and reused afterwards, so later selections show
   * the same dialog object rather than a new one.
   */
  private DecodeOptionsDialog decode_options_dialog_;

  /** Action command of the Menu item **/
  static final String MENU_SAVE_FILT="SF";

  /** Action command of the Menu item **/
  static final String MENU_SAVE_UNFILT="UF";

  /** Action command of the Menu item **/
  static final String MENU_PRINT ="P";

  /** Action command of the Menu item **/
  static final String MENU_PRINT_SETUP="PS";

  /** Action command of the Menu item **/
  static final String MENU_CLOSE="X";

  /** Action command of the Menu item **/
  static final String MENU_VIEW_FILTER="VF";

  /** Action command of the Menu item **/
  static final String MENU_VIEW_GOTO="GO";

  /** Action command of the Menu item **/
  static final String MENU_VIEW_OPTIONS="OPT";

  /** Action command of the Menu item **/
  static final String MENU_HELP_CONTENTS="H";

  /***** METHOD DEFINITIONS *******************************************************/
  public TDMenuHandler(TDisplayMain tdmain)
  {
    tdmain_ = tdmain;
  }

  /***** addMenuItemsToFrame ***********************************************************/
  public void addMenuItemsToFrame()
  {
    // Each call builds a fresh bar and item set and replaces the frame's current bar, so calling
    // it twice leaves the save fields pointing at the newer items.
    JMenuBar menu_bar = new JMenuBar();
    JMenu menu_file;
    JMenu menu_view;
    JMenu menu_help;

    // Labels come from the shared resource bundle; the second argument asks for a tear-off menu,
    // which Swing accepts but does not implement.
    menu_file = new JMenu(TDisplayMain.string_rb.getString("TD_MENU_FILE"), true);
    menu_view = new JMenu(TDisplayMain.string_rb.getString("TD_MENU_VIEW"), true);
    menu_help = new JMenu(TDisplayMain.string_rb.getString("TD_MENU_HELP"), true);

    menu_file.setMnemonic('F');
    menu_view.setMnemonic('V');
    menu_help.setMnemonic('H');

    JMenuItem menu_save_flt = new JMenuItem(TDisplayMain.string_rb.getString("TD_MENU_SAVE_FILT"));
    JMenuItem menu_save_unflt = new JMenuItem(TDisplayMain.string_rb.getString("TD_MENU_SAVE_UNFILT"));
    JMenuItem menu_print = new JMenuItem(TDisplayMain.string_rb.getString("TD_MENU_PRINT"));
    JMenuItem menu_print_setup = new JMenuItem(TDisplayMain.string_rb.getString("TD_MENU_PRINT_SETUP"));
    JMenuItem menu_close = new JMenuItem(TDisplayMain.string_rb.getString("TD_MENU_CLOSE"));

    JMenuItem menu_view_filter = new JMenuItem(TDisplayMain.string_rb.getString("TD_MENU_VIEW_FILTER"));
    JMenuItem menu_view_goto = new JMenuItem(TDisplayMain.string_rb.getString("TD_MENU_VIEW_GOTO"));
    JMenuItem menu_view_options = new JMenuItem(TDisplayMain.string_rb.getString("TD_MENU_VIEW_OPTIONS"));
    JMenuItem menu_help_contents = new JMenuItem(TDisplayMain.string_rb.getString("TD_MENU_HELP_CONTENTS"));

    // Mnemonics only need to be unique within one menu, so F serves both Save Filtered under File
    // and Filter under View.
    menu_save_flt.setMnemonic('F');
    menu_save_unflt.setMnemonic('U');
    menu_print.setMnemonic('P');
    menu_print_setup.setMnemonic('S');
    menu_close.setMnemonic('X');
    menu_view_filter.setMnemonic('F');
    menu_view_goto.setMnemonic('G');
    menu_view_options.setMnemonic('O');
    menu_help_contents.setMnemonic('C');

    // Ctrl+S, Ctrl+U, Ctrl+X and Ctrl+G accelerators
    menu_save_flt.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
    menu_save_unflt.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK));
    menu_close.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK));
    menu_view_goto.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK));

    // One listener serves all items; without the action commands set below, each item would report
    // its label text instead and match none of the branches in actionPerformed.
    menu_save_flt.addActionListener(this);
    menu_save_unflt.addActionListener(this);
    menu_print.addActionListener(this);
    menu_print_setup.addActionListener(this);
    menu_close.addActionListener(this);
    menu_view_filter.addActionListener(this);
    menu_view_goto.addActionListener(this);
    menu_view_options.addActionListener(this);
    menu_help_contents.addActionListener(this);

    menu_save_flt.setActionCommand(MENU_SAVE_FILT);
    menu_save_unflt.setActionCommand(MENU_SAVE_UNFILT);
    menu_print.setActionCommand(MENU_PRINT);
    menu_print_setup.setActionCommand(MENU_PRINT_SETUP);
    menu_close.setActionCommand(MENU_CLOSE);
    menu_view_filter.setActionCommand(MENU_VIEW_FILTER);
    menu_view_goto.setActionCommand(MENU_VIEW_GOTO);
    menu_view_options.setActionCommand(MENU_VIEW_OPTIONS);
    menu_help_contents.setActionCommand(MENU_HELP_CONTENTS);

    menu_file.add(menu_save_flt);
    menu_file.add(menu_save_unflt);
    menu_file.addSeparator();
    menu_file.add(menu_print);
    menu_file.add(menu_print_setup);
    menu_file.addSeparator();
    menu_file.add(menu_close);

    menu_view.add(menu_view_filter);
    menu_view.addSeparator();
    menu_view.add(menu_view_goto);
    menu_view.addSeparator();
    menu_view.add(menu_view_options);

    menu_help.add(menu_help_contents);

    menu_bar.add(menu_file);
    menu_bar.add(menu_view);
    menu_bar.add(menu_help);
    tdmain_.tdMainFrame_.setJMenuBar(menu_bar);

    menu_save_flt_ = menu_save_flt;
    menu_save_unflt_ = menu_save_unflt;
    // Starts in the unfiltered state, so only the unfiltered save item is enabled.
    changeFilterStatus(false);
  }

  /**
   * actionPerformed for the menu items selected.
   */
  public void actionPerformed(ActionEvent ae)
  {
    String event_command = ae.getActionCommand();

    /* decide what action to take depending on the
     * command set in the call to setActionCommand() */
    if(event_command.equals(MENU_VIEW_OPTIONS)) {
      if(decode_options_dialog_ == null) {
        decode_options_dialog_ = new DecodeOptionsDialog(tdmain_);
      }
      decode_options_dialog_.showDialog();
    }
    else if(event_command.equals(MENU_PRINT)) {
      tdmain_.printdrv_.launchPrintDlg();
    }
    else if(event_command.equals(MENU_PRINT_SETUP)) {
      tdmain_.printdrv_.showPrinterSetup();
    }
    else if(event_command.equals(MENU_VIEW_GOTO)) {
      // A new object is built on each selection and no reference to it is kept here.
      new GoToPacket(tdmain_);
    }
    else if(event_command.equals(MENU_SAVE_FILT)) {
      new SavePacketsToFile(tdmain_);
    }
    else if(event_command.equals(MENU_SAVE_UNFILT)) {
      // Both save commands build a SavePacketsToFile with the same argument, so nothing passed
      // from this handler tells the two apart.
      new SavePacketsToFile(tdmain_);
    }
    else if(event_command.equals(MENU_VIEW_FILTER)) {
      tdmain_.postfilter_.launchPostFilter();
    }
    else if(event_command.equals(MENU_HELP_CONTENTS)) {
      LSMUtilities.launchHelp(TDisplayMain.shell_, "tracedisplay");
    }
    else if(event_command.equals(MENU_CLOSE)) {
      tdmain_.closeMainWindow();
    }
}

  /*******************************************************************************
   * Filter status has changed.
   */
  public void changeFilterStatus(boolean f)
  {
    // True means a filter is active and only Save Filtered is enabled; false enables only Save
    // Unfiltered. Calling this before addMenuItemsToFrame throws NullPointerException because the
    // fields are still null.
    if(f) {
      menu_save_flt_.setEnabled(true);
      menu_save_unflt_.setEnabled(false);
    } else {
      menu_save_flt_.setEnabled(false);
      menu_save_unflt_.setEnabled(true);
    }
  }
}

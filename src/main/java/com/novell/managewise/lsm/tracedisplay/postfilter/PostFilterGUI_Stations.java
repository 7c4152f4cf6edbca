/*
 * Builds the Stations tab of the post-filter dialog: two editable combo boxes for the two end
 * stations, with three direction radio buttons between them. Both combos are filled with the
 * Stations objects from TDisplayMain, but the user may also type a station name or a MAC address,
 * which arrives as a String. initializeUI selects or appends the given names, and
 * actionOnClearButton resets both combos to the first entry. actionOnOkButton resolves each side
 * to a MAC address and a name and writes the results into a PostFilterSettings.
 * PostFilterUtils.checkMacAddress later matches packets against those fields.
 */
package com.novell.managewise.lsm.tracedisplay.postfilter;

import com.novell.managewise.lsm.tracedisplay.Stations;
import com.novell.managewise.lsm.tracedisplay.TDUtility;
import com.novell.managewise.lsm.tracedisplay.TDisplayMain;
import com.novell.managewise.lsm.tracedisplay.TraceDisplayConstants;
import com.novell.managewise.lsm.utils.JComboBoxWithToolTip;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This class contains the Station tab stuff of the post-filter dialog.
 *
 */
public class PostFilterGUI_Stations implements TraceDisplayConstants {
  /**
   * Index into buttons_ that also serves as the button's grid row and, as text, its action
   * command.
   */
  private static final int BI_BUTTON = 0;
  private static final int FOR_BUTTON = 1;
  private static final int BACK_BUTTON = 2;

  /**
   * The left box holds the first station and the right box the second; items are Stations objects
   * or Strings that were typed or added by initializeUI.
   */
  private JComboBox lbox_ = new JComboBoxWithToolTip();
  private JComboBox rbox_ = new JComboBoxWithToolTip();

  private ButtonGroup group_;
  private JRadioButton[] buttons_ = new JRadioButton[3];
  private TDisplayMain tdmain_;

  /**
   * Used by actionOnOkButton to resolve typed names to MAC addresses.
   */
  private Stations[] station_list_;

  public PostFilterGUI_Stations(TDisplayMain tdmain, JPanel panel) {
    tdmain_ = tdmain;
    station_list_ = tdmain_.getStationList();

    GridBagLayout gridbag = new GridBagLayout();
    panel.setLayout(gridbag);
    GridBagConstraints gridc = new GridBagConstraints();

    // The left combo spans columns 0-1 of row 0, the buttons stack in column 2 over rows 0-2, and
    // the right combo spans columns 3-4 of row 0.
    setComboBoxProp(lbox_, panel);
    setGridBagConstraints(gridc, 0, 0, new Insets(0, 14, 0, 14), 2, 1,
                          GridBagConstraints.HORIZONTAL);
    gridc.anchor = GridBagConstraints.WEST;
    gridbag.setConstraints(lbox_, gridc);
    panel.add(lbox_);

    // The anchor is reset to CENTER for the buttons; the right combo later switches it to EAST.
    gridc.anchor = GridBagConstraints.CENTER;

    buttons_[BI_BUTTON] = new JRadioButton(tdmain_.string_rb.getString("TD_PF_ARROW_BOTH"),
                                           true);
    buttons_[BI_BUTTON].setActionCommand(Integer.toString(BI_BUTTON));
    setGridBagConstraints(gridc, 2, BI_BUTTON, new Insets(0, 0, 0, 14), 1, 1,
                          GridBagConstraints.BOTH);
    gridbag.setConstraints(buttons_[BI_BUTTON], gridc);
    panel.add(buttons_[BI_BUTTON]);

    buttons_[FOR_BUTTON] = new JRadioButton(tdmain_.string_rb.getString("TD_PF_ARROW_FWD"), false);
    buttons_[FOR_BUTTON].setActionCommand(Integer.toString(FOR_BUTTON));
    setGridBagConstraints(gridc, 2, FOR_BUTTON, new Insets(0, 0, 0, 14), 1, 1,
                          GridBagConstraints.BOTH);
    gridbag.setConstraints(buttons_[FOR_BUTTON], gridc);
    panel.add(buttons_[FOR_BUTTON]);

    buttons_[BACK_BUTTON] = new JRadioButton(tdmain_.string_rb.getString("TD_PF_ARROW_BWD"),
                                             false);
    buttons_[BACK_BUTTON].setActionCommand(Integer.toString(BACK_BUTTON));
    setGridBagConstraints(gridc, 2, BACK_BUTTON, new Insets(0, 0, 6, 14), 1, 1,
                          GridBagConstraints.BOTH);
    gridbag.setConstraints(buttons_[BACK_BUTTON], gridc);
    panel.add(buttons_[BACK_BUTTON]);

    group_ = new ButtonGroup();
    group_.add(buttons_[BI_BUTTON]);
    group_.add(buttons_[FOR_BUTTON]);
    group_.add(buttons_[BACK_BUTTON]);

    setComboBoxProp(rbox_, panel);
    setGridBagConstraints(gridc, 3, 0, new Insets(0, 0, 0, 14), 2, 1,
                          GridBagConstraints.HORIZONTAL);
    gridc.anchor = GridBagConstraints.EAST;
    gridbag.setConstraints(rbox_, gridc);
    panel.add(rbox_);

    // Both combos receive the same Stations objects in the same order, so index 0 of each is the
    // first station.
    for (int i = 0; i < station_list_.length; i++) {
      /* Add the Station objects to both the cb's */
      lbox_.addItem(station_list_[i]);
      rbox_.addItem(station_list_[i]);
    }
  }

  /**
   * Fixes the size to the width of a 20-character dash-separated address string in the box's font,
   * with a height of 1.5 line heights (a 12-pixel line gives 18). Editing is enabled so a name or
   * address can be typed, and the popup shows at most four rows.
   */
  private void setComboBoxProp(JComboBox cb, JPanel panel) {
    FontMetrics fontMetrics = cb.getFontMetrics(cb.getFont());
    Dimension d = new Dimension(fontMetrics.stringWidth("MM-MM-MM-MM-MM-MM-MM"),
                                (int) (fontMetrics.getHeight() * 1.5));

    cb.setPreferredSize(d);
    cb.setMinimumSize(d);
    cb.setMaximumSize(d);
    cb.setEditable(true);
    cb.setMaximumRowCount(4);
  }

  /**
   * A null inset keeps the insets already set on the shared constraints.
   */
  private void setGridBagConstraints(GridBagConstraints gridc, int x, int y, Insets inset,
                                     int w, int h, int fill) {
    gridc.gridx = x;
    gridc.gridy = y;
    gridc.gridwidth = w;
    gridc.gridheight = h;
    gridc.fill = fill;

    if (inset != null) {
      gridc.insets = inset;
    }
  }

  /**
   * Selects the given stations and direction in the controls.
   */
  public void initializeUI(String from_name, String to_name, boolean any_dir) {
    // Only any_dir_ is passed in, so a one-way rule is shown as forward; backward is never
    // selected here.
    if (any_dir) {
      buttons_[BI_BUTTON].setSelected(true);
    } else {
      buttons_[FOR_BUTTON].setSelected(true);
    }

    int from_index = -1;
    int to_index = -1;
    Object obj;

    // There is no break, so when several entries match, the last one wins. Stations entries match
    // through nameExists, and String entries by case-insensitive equality.
    for (int i = 0, end = lbox_.getItemCount(); i < end; i++) {
      obj = lbox_.getItemAt(i);
      if (obj instanceof Stations) {
        if (((Stations) obj).nameExists(from_name)) {
          from_index = i;
        }
      } else if (obj instanceof String) {
        if (((String) obj).equalsIgnoreCase(from_name)) {
          from_index = i;
        }
      }
    }

    for (int i = 0, end = rbox_.getItemCount(); i < end; i++) {
      obj = rbox_.getItemAt(i);
      if (obj instanceof Stations) {
        if (((Stations) obj).nameExists(to_name)) {
          to_index = i;
        }
      } else if (obj instanceof String) {
        if (((String) obj).equalsIgnoreCase(to_name)) {
          to_index = i;
        }
      }
    }

    // A name with no match is appended as a String item and selected, so a later call finds it
    // through the String branch. A null name selects index 0, which needs the station list to be
    // non-empty.
    if (from_name != null) {
      if (from_index >= 0) {
        lbox_.setSelectedIndex(from_index);
      } else {
        lbox_.addItem(from_name);
        lbox_.setSelectedItem(from_name);
      }
    } else {
      lbox_.setSelectedIndex(0);
    }

    if (to_name != null) {
      if (to_index >= 0) {
        rbox_.setSelectedIndex(to_index);
      } else {
        rbox_.addItem(to_name);
        // The added item is the last entry in the list.
        rbox_.setSelectedIndex(rbox_.getItemCount() - 1);
      }
    } else {
      rbox_.setSelectedIndex(0);
    }
  }

  /**
   * Index 0 requires at least one item in each combo.
   */
  public void actionOnClearButton() {
    lbox_.setSelectedIndex(0);
    rbox_.setSelectedIndex(0);
    buttons_[BI_BUTTON].setSelected(true);
  }

  public boolean actionOnOkButton(PostFilterSettings rule, JDialog info_dialog) {
    Object obj_left = lbox_.getSelectedItem();
    Object obj_right = rbox_.getSelectedItem();

    byte[] from = null, to = null;
    String from_name = null, to_name = null;
    boolean found_station_name = false;

    // Each side is resolved in this order: a Stations item directly; otherwise typed text as the
    // first station whose name matches; otherwise the text parsed as a MAC address, with the text
    // itself kept as the name.
    if (obj_left instanceof Stations) {
      from = ((Stations) obj_left).getMacAddress();
      from_name = ((Stations) obj_left).toString();
    } else /* It is a String */{
      for (int i = 0; i < station_list_.length; i++) {
        if (station_list_[i].nameExists((String) obj_left)) {
          from = station_list_[i].getMacAddress();
          from_name = station_list_[i].toString();
          found_station_name = true;
          break;
        }
      }

      if (!found_station_name) {
        from = TDUtility.parseMACAddressContainingExtraChars((String) obj_left);
        from_name = (String) obj_left;
        // Nothing is written to the rule until both sides resolve, so a failure on either side
        // leaves it unchanged and shows the text in brackets with an error.
        if (from == null) {
          String str = new StringBuffer("[").append(obj_left).append("]").toString();
          String error = tdmain_.err_rb.getString("TD_ERR_INCORRECT_STATION_NAME_OR_MAC_ADDR");
          String err = new StringBuffer(str).append("\n").append(error).toString();
          TDUtility.showMessageDialog(tdmain_.getTracer(), err, ERROR_MESSAGE);
          return false;
        }
      }
    }

    if (obj_right instanceof Stations) {
      to = ((Stations) obj_right).getMacAddress();
      to_name = ((Stations) obj_right).toString();
    } else /* It is a String */{
      // The flag is shared with the left side and must be reset before the right side's search.
      found_station_name = false;
      for (int i = 0; i < station_list_.length; i++) {
        if (station_list_[i].nameExists((String) obj_right)) {
          to = station_list_[i].getMacAddress();
          to_name = station_list_[i].toString();
          found_station_name = true;
          break;
        }
      }

      if (!found_station_name) {
        to = TDUtility.parseMACAddressContainingExtraChars((String) obj_right);
        to_name = (String) obj_right;
        if (to == null) {
          String str = new StringBuffer("[").append(obj_right).append("]").toString();
          String error = tdmain_.err_rb.getString("TD_ERR_INCORRECT_STATION_NAME_OR_MAC_ADDR");
          String err = new StringBuffer(str).append("\n").append(error).toString();
          TDUtility.showMessageDialog(tdmain_.getTracer(), err, ERROR_MESSAGE);
          return false;
        }
      }
    }

    // Bidirectional and forward store the sides as entered and differ only in any_dir_. Backward
    // swaps the two addresses: left A and right B give from_ B and to_ A.
    if (buttons_[BI_BUTTON].isSelected()) {
      rule.from_ = from;
      rule.to_ = to;
      rule.any_dir_ = true;
      rule.from_name_ = from_name;
      rule.to_name_ = to_name;
    } else if (buttons_[FOR_BUTTON].isSelected()) {
      rule.from_ = from;
      rule.to_ = to;
      rule.any_dir_ = false;
      rule.from_name_ = from_name;
      rule.to_name_ = to_name;
    } else if (buttons_[BACK_BUTTON].isSelected()) {
      rule.from_ = to;
      rule.to_ = from;
      rule.any_dir_ = false;
      rule.from_name_ = from_name;
      rule.to_name_ = to_name;
    }

    return true;
  }
}

/*
 * Builds the Field tab of the post-filter dialog. There the user gives a hex offset, chooses
 * whether it counts from the packet header or from a protocol layer, and types a data pattern as
 * hex bytes, ASCII text or EBCDIC text. The constructor lays out two subpanels on the given panel.
 * initializeUI loads stored values into the controls, and the Clear button resets them through
 * actionOnClearButton. actionOnOkButton checks the input and writes offset_, from_header_ and
 * data_ into a PostFilterSettings. It reads that rule's prot_id_list_, so the protocol selection
 * must be stored in the same rule before it runs.
 */
package com.novell.managewise.lsm.tracedisplay.postfilter;

import com.novell.managewise.lsm.tracedisplay.TDUtility;
import com.novell.managewise.lsm.tracedisplay.TDisplayMain;
import com.novell.managewise.lsm.tracedisplay.TraceDisplayConstants;
import com.novell.managewise.lsm.utils.LSMButton;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * This class contains the Field tab stuff of the post-filter dialog.
 *
 */
public class PostFilterGUI_Field implements ActionListener, TraceDisplayConstants {
  /**
   * The offset is typed as hex digits, and actionOnOkButton parses it with radix 16.
   */
  private JTextField offset_txt_field_;
  private JTextField data_txt_field_;
  private JRadioButton hex_button_;
  private JRadioButton ascii_button_;
  private JRadioButton ebcdic_button_;
  /**
   * The selected index sets rule.from_header_: PKT_HDR gives true and PROTO_LAYER gives false.
   */
  private JComboBox layer_combo_;
  private TDisplayMain tdmain_;

  /**
   * Indexes into the layer combo's items; the options array is filled so that each constant is the
   * position of its label.
   */
  private static final int PKT_HDR = 0;
  private static final int PROTO_LAYER = 1;

  /**
   * Action command of the Clear button, matched in actionPerformed.
   */
  private static final String CLEAR_CMD = "C";

  /**
   * One GridBagConstraints object is reused for every cell, so each field set on it (weightx,
   * insets, anchor) carries over to later cells until it is changed again; the NORTHWEST anchor
   * set here applies to all of them.
   */
  public PostFilterGUI_Field(TDisplayMain tdmain, JPanel panel) {
    tdmain_ = tdmain;

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints gridc = new GridBagConstraints();
    gridc.anchor = GridBagConstraints.NORTHWEST;
    panel.setLayout(gridbag);

    /*
     * Create the subpanel for offset, layer etc
     */
    GridBagLayout gridbag2 = new GridBagLayout();
    Container field_start_panel = new JPanel(gridbag2);

    JLabel label1 = new JLabel(tdmain_.string_rb.getString("TD_PF_OFFSET_COLON"),
                               SwingConstants.RIGHT);
    setGridBagConstraints(gridc, 0, 0,
                          new Insets(6, 14, 6, 0), 1, 1, GridBagConstraints.NONE);
    gridbag2.setConstraints(label1, gridc);
    field_start_panel.add(label1);

    offset_txt_field_ = new JTextField(4);
    offset_txt_field_.addKeyListener(new HexKeyListener(offset_txt_field_));
    setGridBagConstraints(gridc, GridBagConstraints.RELATIVE, 0,
                          new Insets(6, 0, 6, 6), 1, 1, GridBagConstraints.NONE);
    gridbag2.setConstraints(offset_txt_field_, gridc);
    field_start_panel.add(offset_txt_field_);

    label1 = new JLabel(tdmain_.string_rb.getString("TD_PF_PARENTHESES_HEX"), SwingConstants.LEFT);
    setGridBagConstraints(gridc, GridBagConstraints.RELATIVE, 0,
                          new Insets(6, 0, 6, 6), 1, 1, GridBagConstraints.NONE);
    gridbag2.setConstraints(label1, gridc);
    field_start_panel.add(label1);

    label1 = new JLabel(tdmain_.string_rb.getString("TD_PF_FROM_COLON"), SwingConstants.RIGHT);
    setGridBagConstraints(gridc, GridBagConstraints.RELATIVE, 0,
                          new Insets(6, 6, 6, 0), 1, 1, GridBagConstraints.NONE);
    gridbag2.setConstraints(label1, gridc);
    field_start_panel.add(label1);

    String[] options = new String[2];
    options[PKT_HDR] = tdmain_.string_rb.getString("TD_PF_PKT_HDR");
    options[PROTO_LAYER] = tdmain_.string_rb.getString("TD_PF_PROT_LAYER");
    layer_combo_ = new JComboBox(options);
    layer_combo_.setEditable(false);
    layer_combo_.setSelectedIndex(PKT_HDR);
    setGridBagConstraints(gridc, GridBagConstraints.RELATIVE, 0,
                          new Insets(6, 0, 6, 14), 1, 1, GridBagConstraints.NONE);
    // Only the combo and the data field get horizontal weight 0.2, and weightx is set back to 0
    // right after each, so the labels and the offset field do not stretch.
    gridc.weightx = 0.2;
    gridbag2.setConstraints(layer_combo_, gridc);
    field_start_panel.add(layer_combo_);
    gridc.weightx = 0;

    label1 = new JLabel(tdmain_.string_rb.getString("TD_PF_DATA_COLON"), SwingConstants.RIGHT);
    setGridBagConstraints(gridc, 0, 1, new Insets(0, 14, 6, 0), 1, 1, GridBagConstraints.NONE);
    gridbag2.setConstraints(label1, gridc);
    field_start_panel.add(label1);

    // The data field sits in row 1, starts in the column after the data label and spans six
    // columns, under the controls of row 0.
    data_txt_field_ = new JTextField(24);
    setGridBagConstraints(gridc, GridBagConstraints.RELATIVE, 1, new Insets(0, 0, 6, 14),
                          6, 1, GridBagConstraints.NONE);
    gridc.weightx = 0.2;
    gridbag2.setConstraints(data_txt_field_, gridc);
    field_start_panel.add(data_txt_field_);
    gridc.weightx = 0;

    /*
     * Subpanel for Bytes Hex etc
     */
    GridBagLayout gridbag3 = new GridBagLayout();
    Container radio_button_panel = new JPanel(gridbag2);

    hex_button_ = new JRadioButton(tdmain_.string_rb.getString("TD_PF_BYTES_HEX"), true);
    setGridBagConstraints(gridc, 0, 0, new Insets(0, 14, 6, 6), 1, 1, GridBagConstraints.NONE);
    gridbag2.setConstraints(hex_button_, gridc);
    radio_button_panel.add(hex_button_);

    ascii_button_ = new JRadioButton(tdmain_.string_rb.getString("TD_PF_TEXT_ASCII"), false);
    setGridBagConstraints(gridc, GridBagConstraints.RELATIVE, 0, new Insets(0, 0, 6, 6), 1, 1,
                          GridBagConstraints.NONE);
    gridbag2.setConstraints(ascii_button_, gridc);
    radio_button_panel.add(ascii_button_);

    ebcdic_button_ = new JRadioButton(tdmain_.string_rb.getString("TD_PF_TEXT_EBCDIC"), false);
    setGridBagConstraints(gridc, GridBagConstraints.RELATIVE, 0, new Insets(0, 0, 6, 14), 1, 1,
                          GridBagConstraints.NONE);
    gridbag2.setConstraints(ebcdic_button_, gridc);
    radio_button_panel.add(ebcdic_button_);

    JButton button = newButton("TD_BUTTON_CLEAR", CLEAR_CMD);
    setGridBagConstraints(gridc, GridBagConstraints.RELATIVE, 0, new Insets(0, 0, 6, 14), 1, 1,
                          GridBagConstraints.NONE);
    gridbag2.setConstraints(button, gridc);
    radio_button_panel.add(button);

    // The group makes the three formats exclusive, so at most one is selected; hex starts
    // selected.
    ButtonGroup button_group = new ButtonGroup();
    button_group.add(hex_button_);
    button_group.add(ascii_button_);
    button_group.add(ebcdic_button_);

    // The field subpanel takes column 0 with a height of two rows; the radio subpanel then uses
    // RELATIVE y, which places it directly below the previously added component.
    setGridBagConstraints(gridc, 0, 0, new Insets(0, 0, 0, 0), 1, 2, GridBagConstraints.BOTH);
    gridbag.setConstraints(field_start_panel, gridc);
    panel.add(field_start_panel);

    setGridBagConstraints(gridc, 0, GridBagConstraints.RELATIVE, new Insets(0, 0, 4, 0),
                          1, 1, GridBagConstraints.BOTH);
    gridbag.setConstraints(radio_button_panel, gridc);
    panel.add(radio_button_panel);
  }

  /**
   * The label is looked up in the string resource bundle by key, and the button reports its
   * command to this object's actionPerformed.
   */
  private JButton newButton(String label, String command) {
    LSMButton button = new LSMButton(tdmain_.string_rb.getString(label));
    button.addActionListener(this);
    button.setActionCommand(command);

    return button;
  }

  /**
   * Overwrites position, span and fill on the shared constraints; a null inset keeps the previous
   * insets, since the same object serves every cell.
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
   * Event handler.
   */
  public void actionPerformed(ActionEvent ae) {
    // Only the Clear command is handled; any other command is ignored.
    String cmd = ae.getActionCommand();

    if (cmd.equals(CLEAR_CMD)) {
      actionOnClearButton();
    }
  }

  /**
   * Fills the fields from the given offset, layer choice and data pattern.
   */
  public void initializeUI(int offset, boolean from_header, byte[] dataptn) {
    // A null pattern means no field filter is stored, so the controls are reset exactly as the
    // Clear button resets them.
    if (dataptn != null) {
      // The offset is shown as hex padded to an even number of digits: 419 gives "1a3", which
      // becomes "01a3". toHexString emits lowercase digits.
      String offset_str = Integer.toHexString(offset);
      if ((offset_str.length() % 2) != 0) {
        offset_str = new StringBuffer("0").append(offset_str).toString();
      }
      // The stored pattern is always shown in hex, which is why the hex button is selected below
      // whatever format it was first typed in.
      String data_str = TDUtility.getSpacedHexString(dataptn);

      offset_txt_field_.setText(offset_str);
      data_txt_field_.setText(data_str);
      hex_button_.setSelected(true);

      if (from_header) {
        layer_combo_.setSelectedIndex(PKT_HDR);
      } else {
        layer_combo_.setSelectedIndex(PROTO_LAYER);
      }
    } else {
      offset_txt_field_.setText("");
      data_txt_field_.setText("");
      hex_button_.setSelected(true);
      layer_combo_.setSelectedIndex(PKT_HDR);
    }
  }

  public void actionOnClearButton() {
    offset_txt_field_.setText("");
    data_txt_field_.setText("");
    hex_button_.setSelected(true);
    layer_combo_.setSelectedIndex(PKT_HDR);
  }

  public boolean actionOnOkButton(PostFilterSettings rule, JDialog info_dialog) {
    String offset_str = offset_txt_field_.getText();
    String data_str = data_txt_field_.getText();

    // Only exactly empty text counts as unfilled; text made of spaces goes on to parsing.
    boolean isNullOffsetStr = "".equals(offset_str);
    boolean isNullDataStr = "".equals(data_str);

    // Two empty fields mean no field filter: offset -1 and a null data_ make isFieldFilterOn
    // report false, and the tab still accepts.
    if (isNullOffsetStr && isNullDataStr) {
      /* both are empty, so ignore */
      rule.offset_ = -1;
      rule.from_header_ = true;
      rule.data_ = null;
      return true;
    } else if (isNullOffsetStr && !isNullDataStr) { /* offset empty, but data is not */
      String err = tdmain_.err_rb.getString("TD_ERR_OFFSET_NOT_FILLED");
      TDUtility.showMessageDialog(tdmain_.getTracer(), err, ERROR_MESSAGE);
      return false;
    } else if (!isNullOffsetStr && isNullDataStr) { /* data empty, but offset is not */
      String err = tdmain_.err_rb.getString("TD_ERR_DATA_NOT_FILLED");
      TDUtility.showMessageDialog(tdmain_.getTracer(), err, ERROR_MESSAGE);
      return false;
    }

    /* Both fields are filled up */

    try {
      // With radix 16, the text "1a" gives offset 26; text that is not hex shows an error and
      // returns false.
      rule.offset_ = Integer.parseInt(offset_str, 16);
    } catch (NumberFormatException ne) {
      String err = tdmain_.err_rb.getString("TD_ERR_OFFSET_INCORRECTLY_FILLED");
      TDUtility.showMessageDialog(tdmain_.getTracer(), err, ERROR_MESSAGE);
      return false;
    }

    // A layer-relative offset needs protocols to measure from, so it is refused while
    // rule.prot_id_list_ is null.
    if (layer_combo_.getSelectedIndex() == PROTO_LAYER) {
      if (rule.prot_id_list_ == null) {
        String err = tdmain_.err_rb.getString("TD_ERR_RELATIVE_OFFSET_NEEDS_A_PROTOCOL");
        TDUtility.showMessageDialog(tdmain_.getTracer(), err, ERROR_MESSAGE);
        return false;
      }
      rule.from_header_ = false;
    } else {
      rule.from_header_ = true;
    }

    if (hex_button_.isSelected()) {
      StringBuffer buff = new StringBuffer("");
      // parseHexBytes signals bad input by returning null and putting the offending text into
      // buff, which is shown in brackets above the message.
      rule.data_ = TDUtility.parseHexBytes(data_str, buff);
      // A null result with an empty buffer is not treated as an error; data_ then stays null and
      // the field filter reads as off.
      if (rule.data_ == null && buff.length() > 0) {
        String str = new StringBuffer("[").append(buff.toString()).append("]").toString();
        String error = tdmain_.err_rb.getString("TD_ERR_INCORRECTLY_FILLED_HEX_DATA");
        String err = new StringBuffer(str).append("\n").append(error).toString();
        TDUtility.showMessageDialog(tdmain_.getTracer(), err, ERROR_MESSAGE);
        return false;
      }
    } else if (ascii_button_.isSelected()) {
      // ASCII and EBCDIC text are converted to bytes with no check at this point.
      rule.data_ = TDUtility.parseAsciiBytes(data_str);
    } else if (ebcdic_button_.isSelected()) {
      rule.data_ = TDUtility.parseEbcdicBytes(data_str);
    }

    return true;
  }
}

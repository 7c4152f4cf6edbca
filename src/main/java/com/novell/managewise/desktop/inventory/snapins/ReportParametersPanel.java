/*
 * Builds a form of labelled input rows for report parameters, then reads and checks what the user
 * typed. buildGUI must run first: it creates the widgets and records each row's field type.
 * getInputValidity and getParamValues later walk those two arrays in the same row order, casting
 * each widget by its type code.
 */
package com.novell.managewise.desktop.inventory.snapins;

import com.novell.managewise.desktop.inventory.snapins.utility.IntegerTextField;
import com.novell.managewise.desktop.inventory.snapins.utility.ReportingUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class forms the input panel with appropriate labels and text fields
 * 
 */

public class ReportParametersPanel extends JPanel implements ReportConstants {

    /**
     * Parallel arrays indexed by row: paramFields[i] is the widget for fieldType[i]. fieldType is
     * the caller's array itself, not a copy.
     */
    private JComponent[] paramFields;
    private int[] fieldType;

    /**
     * labelText, displayValue and displayType each need at least numLabels entries. Each row adds
     * a label anchored west and, beside it, its widget filled horizontally.
     */
    public void buildGUI(int numLabels, String[] labelText, Object[] displayValue, int[] displayType, String note) {
        fieldType = displayType;
        paramFields = new JComponent[numLabels];
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gridbag);

        for (int i = 0; i < numLabels; i++) {
            JLabel label = new JLabel(labelText[i]);
            ReportingUtils.setLayoutConstraints(gridbag, c, label, GridBagConstraints.WEST, 0, 0,
                    i, 1, 1, new Insets(6, 14, 0, 6), 0, 0);
            add(label);

            paramFields[i] = getDisplayComponent(displayType[i], displayValue[i]);
            ReportingUtils.setLayoutConstraints(gridbag, c, paramFields[i], GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, GridBagConstraints.RELATIVE, i, 1, 1, new Insets(6, 0, 0, 14), 1,
                    0);
            add(paramFields[i]);
        }
        // The optional note, such as a wildcard hint, goes below all parameter rows; null skips
        // it.
        if (note != null) {
            JLabel label = new JLabel(note);
            ReportingUtils.setLayoutConstraints(gridbag, c, label, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.HORIZONTAL, 0, GridBagConstraints.RELATIVE, 0, 0,
                    new Insets(6, 14, 14, 14), 1, 1);
            add(label);
        }

    }

    /*
     * if the valus of the text fields are entered properly, i.e. it doesn't
     * contain the delimeter (,) then return true
     */
    private boolean checkForValidity(String text) {
        // Rejects blank and comma-bearing text: "  " and "a,b" fail, while " NetWare" passes; the
        // text itself is not trimmed here.
        if ((text.trim().length() > 0) && (text.indexOf(',') < 0))
            return true;
        else
            return false;
    }

    /**
     * Maps a type code to a widget seeded with value; a missing value gives an empty text field or
     * an integer field reading "0".
     */
    private JComponent getDisplayComponent(int displayType, Object value) {
        JComponent temp = null;
        switch (displayType) {
        case TEXT_FIELD:
            temp = new JTextField((value != null) ? value.toString() : "");
            break;
        case INTEGER_FIELD:
            temp = new IntegerTextField((value != null) ? value.toString() : "0");
            break;
        case ENUM_FIELD:
            // Editable, so the selected item may be typed text rather than one of the listed
            // values.
            JComboBox temp1 = new JComboBox((value != null) ? (Object[]) value : null);
            temp1.setEditable(true);
            temp = temp1;
            break;
        }
        return temp;
    }

    /*
     * returns the index of the first invalid entry else returns -1
     */
    public int getInputValidity() {
        // Stops at the first failing row, so with fields "abc", "" and "x,y" it returns 1; -1
        // means every row passed.
        for (int i = 0; i < paramFields.length; i++)
            switch (fieldType[i]) {
            case (ENUM_FIELD):
                JComboBox t1 = (JComboBox) paramFields[i];
                if (!checkForValidity(t1.getSelectedItem().toString())) {
                    return i;
                }
                break;
            default:
                // Any code other than ENUM_FIELD, including INTEGER_FIELD, is read as a
                // JTextField.
                JTextField t = (JTextField) paramFields[i];
                if (!checkForValidity(t.getText())) {
                    return i;
                }
            }
        return -1;
    }

    /** returns the valid entered values in the text field */
    public String[] getParamValues() {
        // Returns the raw text in row order without checking it; getInputValidity is the check, so
        // call it first.
        String[] paramValue = new String[paramFields.length];
        for (int i = 0; i < paramFields.length; i++) {
            switch (fieldType[i]) {
            case (ENUM_FIELD):
                JComboBox t1 = (JComboBox) paramFields[i];
                paramValue[i] = t1.getSelectedItem().toString();
                break;

            default:
                JTextField t = (JTextField) paramFields[i];
                paramValue[i] = t.getText();
            }
        }
        return paramValue;
    }
}

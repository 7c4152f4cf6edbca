/*
 * A radio button whose label may mark a mnemonic with '&': the marker is removed from the shown
 * text and the character after it becomes the mnemonic.
 */
package com.novell.managewise.lsm.mwbeans;

import javax.swing.JRadioButton;

public class MwRadioButton extends JRadioButton {
    public MwRadioButton(String label) {
        setButtonLabel(label);
    }

    private void setButtonLabel(String label) {
        if (label == null)
            return;
        int index = label.indexOf("&");
        // Only the first '&' counts. For example, "Go&od" shows "Good" with mnemonic 'o'; a
        // trailing "&" is removed but sets no mnemonic.
        if (index > -1) {
            String mystr = null;
            if (index == 0)
                mystr = label.substring(1, label.length());
            else {
                String s1 = label.substring(0, index);
                String s2 = label.substring(index + 1, label.length());
                mystr = new StringBuffer(s1).append(s2).toString();
            }
            setText(mystr);
            if ((label.length() - 1) > index) {
                char ch = label.charAt(index + 1);
                setMnemonic(ch);
            }
        } else
            setText(label);
    }
}

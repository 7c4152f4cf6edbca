package com.novell.utility.localization;

import javax.swing.AbstractButton;

/**
 * Localization helpers for texts read from resource bundles.
 */
public class Loc
{
    /**
     * Sets the text of a button or menu item. An "&" marks the mnemonic: the first "&" is dropped
     * from the text and the character after it becomes the mnemonic, so "&Ok" shows "Ok" with
     * mnemonic 'O'. A trailing "&" is dropped without setting a mnemonic; a null text changes
     * nothing.
     */
    public static void setText(AbstractButton button, String buttonLabel)
    {
        if (buttonLabel == null)
            return;

        int index = buttonLabel.indexOf("&");
        if (index > -1) {
            button.setText(buttonLabel.substring(0, index) + buttonLabel.substring(index + 1));
            if ((buttonLabel.length() - 1) > index)
                button.setMnemonic(buttonLabel.charAt(index + 1));
        } else {
            button.setText(buttonLabel);
        }
    }
}

package com.novell.utility.localization;

import javax.swing.AbstractButton;

import com.novell.managewise.lsm.LSMUtilities;

/**
 * Localization helpers for texts read from resource bundles.
 */
public class Loc
{
    /**
     * Sets the text of a button or menu item; an "&" marks the mnemonic. The suite already has
     * this logic in LSMUtilities.setText, so it is written once, there.
     */
    public static void setText(AbstractButton button, String buttonLabel)
    {
        LSMUtilities.setText(button, buttonLabel);
    }
}

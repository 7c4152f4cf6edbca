/*
 * Holds the English title, button label and size strings that MessageDlg and OkCancelDlg read;
 * each dialog falls back to its own default when a key is missing.
 */
package com.novell.managewise.mib.mibbutils;

import java.util.ListResourceBundle;

/**
 * English resource bundle.
 */

public class UtilityResources extends ListResourceBundle {

    private final static Object[][] m_contents = {
		{"OkButtonLabel", "Ok"},
		{"CancelButtonLabel", "Cancel"},
		{"MessageDlgTitle", "Error"},
		{"OkCancelDlgTitle", "Question"},
		{"MessageDlgWidth", "310"},
		{"MessageDlgHeight", "160"},
		{"OkCancelDlgWidth", "350"},
		{"OkCancelDlgHeight", "165"},
		{"MIBBButtonWidth","65"},
		{"MIBBButtonHeight","24"},
				
    };

    protected Object[][] getContents() 
    {
        return m_contents;
    }
}

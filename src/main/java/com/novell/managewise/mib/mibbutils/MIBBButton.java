package com.novell.managewise.mib.mibbutils;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JButton;

/**
 ** This class provides functionality for a button in the browser's Interface.
 ** It overrides the JButton's getPreferredSize method to use the button size
 ** from the browser resources, enlarged to fit the button name if needed.
 **
 */
public final class MIBBButton extends JButton {
    /**
	 * Button Name.
	 */
    String buttonName;

    private static final String RESOURCE_BUNDLE_NAME =
        "com.novell.managewise.mib.mibbutils.MIBBrowserResources";

    /**
	 * Constructor MIBBButton.
	 * Create button called name
	 */
    public MIBBButton(String name, String actionCommand) {
        super(name);
        buttonName = name;
        // With zero margins, the size comes only from the resource size and the padding in
        // getPreferredSize.
        setMargin(new Insets(0, 0, 0, 0));
        if (actionCommand != null) {
            setActionCommand(actionCommand);
        }
    }

    /**
	 * Get the current width and height of our button and return
	 * the preferred size.
	 */
    public Dimension getPreferredSize() {
        int width = 0;
        int height = 0;

        // The size is read from the bundle on every call. A non-numeric value throws
        // NumberFormatException.
        ResourceBundle res = MIBBUtility.getResourceBundle();
        int butWidth = Integer.
            parseInt(res.getString("MIBBButtonWidth"));
        width = butWidth;
        int butHeight = Integer.
            parseInt(res.getString("MIBBButtonHeight"));
        height = butHeight;

        // Get the FontMetrics data
        FontMetrics fontMetrics = getFontMetrics(getFont());

        // Get the size of the font if written to the screen
        int fontWidth = fontMetrics.stringWidth(buttonName);
        int fontHeight = fontMetrics.getHeight();

        // Get the new Width and Height margins
        if (fontWidth + 10 > width) {
            width = fontWidth + 10;
        }

        if (fontHeight + 4 > height) {
            height = fontHeight + 4;
        }

        return new Dimension(width, height);
    }
}

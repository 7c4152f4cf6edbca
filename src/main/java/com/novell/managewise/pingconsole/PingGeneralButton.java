/*
 * A push button whose label can mark its mnemonic with '&', and whose preferred size starts from a
 * default width and height and grows to fit the label text. Every constructor chains to the
 * one-argument constructor, which loads the defaults from the resource bundle (or from the
 * interface constants) and sets the label; the other overloads then add an action command, a tool
 * tip or their own width and height. getPreferredSize writes the grown size back into the width
 * and height fields, so they only ever grow.
 */
package com.novell.managewise.pingconsole;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;

/**
 * This is a generic button class used in various areas. The button is of a default
 * size and if the label needs more space then the button will be stretched.
 */
public final class PingGeneralButton extends JButton implements PingGUIConstants{

    /**
     * Both start at -1 and are replaced in the constructor; getPreferredSize later raises them to
     * fit the text.
     */
    int width = -1, height = -1;
    ResourceBundle resourceBundle;
    String buttonName;

    public PingGeneralButton(String name) {
        // resourceBundle is an instance field with no initializer, so it is null here and the
        // bundle is loaded for each new button.
        if(resourceBundle == null) {
            try {
                resourceBundle = ResourceBundle.getBundle("com.novell.managewise.pingconsole.PingConsoleBundle");
                width = Integer.parseInt(PingClientUtility.getResourceString(resourceBundle,
                                        "DEFAULT_BUTTON_WIDTH"));
                height = Integer.parseInt(PingClientUtility.getResourceString(resourceBundle,
                                        "DEFAULT_BUTTON_HEIGHT"));
            } catch(MissingResourceException e) {
                // If either key is missing, both dimensions fall back to the constants, even if
                // width had already been parsed.
                width = PING_GENERAL_BUTTON_WIDTH;
                height = PING_GENERAL_BUTTON_HEIGHT;
            }
        }
        // The raw name, '&' included, is kept for getPreferredSize, so the marker's width counts
        // toward the button width.
        buttonName = name;
        setButtonLabel(name);
        setMargin(new Insets(0, 0, 0, 0));
    }

    public PingGeneralButton(String name, String command) {
        this(name);

        if(command != null) {
            setActionCommand(command);
        }
    }

    public PingGeneralButton(String name, String command, String toolTip) {
        this(name);

        if(command != null) {
            setActionCommand(command);
        }

        if(toolTip != null) {
            setToolTipText(toolTip);
        }
    }

    public PingGeneralButton(String name, int width, int height) {
        this(name);

        // Assigned after this(name), so these values replace the bundle defaults; they are still
        // only a minimum.
        this.width = width;
        this.height = height;
    }
    
    public PingGeneralButton(String name, String command, int width, int height) {
        this(name);

        if(command != null) {
            setActionCommand(command);
        }

        this.width = width;
        this.height = height;
    }

    public PingGeneralButton(String name, String command, String toolTip, int width, int height) {
        this(name);

        if(command != null) {
            setActionCommand(command);
        }

        if(toolTip != null) {
            setToolTipText(toolTip);
        }

        this.width = width;
        this.height = height;
    }

    /** Overridden to grow the default size so that the button name fits.
      */
    public Dimension getPreferredSize() {

        FontMetrics fontMetrics = getFontMetrics(getFont());
        
        //get the extents
        int textSize = fontMetrics.stringWidth(buttonName);
        // With a default of 75x22, a 60-pixel label keeps 75 because 70 is not greater, while a
        // 90-pixel label raises width to 100; a 15-pixel font height gives 19, so height stays 22.
        int fontHeight = fontMetrics.getHeight();

        // put the extents into the dimension object, for the minimum size (to display the button name fully)
        if ((textSize+10) > width)
            width = textSize+10;
        if ((fontHeight+4) > height)
            height = fontHeight+4;

        return new Dimension(width, height);
    }

    private void setButtonLabel (String buttonName) {
        if (buttonName == null)
            return;

        String label = null;
        // Only the first '&' is handled: "Sa&ve" shows "Save" with mnemonic 'v'.
        int index = buttonName.indexOf("&");

        if (index > -1) {

            if (index == 0)
                label = buttonName.substring(1, buttonName.length());
            else {
                String begin = buttonName.substring(0, index);
                String end = buttonName.substring(index+1, buttonName.length());
                label = begin + end;
            }

            // set label here
            setText(label);

            // A trailing '&', as in "Save&", shows "Save" and sets no mnemonic, because there is
            // no character after it.
            if (buttonName.length()-1 > index)
                setMnemonic(buttonName.charAt(index+1));
        } else {
            //no mnemonic marker; just set the text
            setText(buttonName);
        }
    }
}

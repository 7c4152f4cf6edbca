package com.novell.managewise.lsm.rmonhomepage;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.UIDefaults;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * A custom status bar for the RMON Homepage.
 */
public class StatusBar {
                
        // The status bar
        private JTextField statusBarText;
        
        // Constructor
        StatusBar() {
                        // The status field is a lowered bevel with a 2/3/0/6 pixel inner margin,
                        // and it never shrinks below 100x30.
                        Border sunken= new BevelBorder(BevelBorder.LOWERED);
                        Border margin= new EmptyBorder(2, 3, 0, 6);
                        UIDefaults defaults= new UIDefaults();
                        Color controlColor= defaults.getColor("control");
                        statusBarText = new JTextField();
                        statusBarText.setBorder(new CompoundBorder(sunken, margin));
                        statusBarText.setBackground(controlColor);
                        statusBarText.setMinimumSize(new Dimension(100, 30));
        }
        
        // Constructor
        StatusBar(String text) {
                        // Delegates to the no-argument constructor first, so the border and size
                        // are in place before the text is set.
                        this();
                        statusBarText.setText(text);
        }
        
        // Returns this as a Component
        public Component getStatusBar() {
                        // Returns the same JTextField on every call, so the caller adds this one
                        // component to the layout.
                        return statusBarText;
		}
        
        // Set status bar text
        public void setText(String text) {
                        // Clear the text first, then set the new text.
                        statusBarText.setText(null);
                        statusBarText.setText(text);
        }
}

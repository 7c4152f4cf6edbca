package com.novell.utility.table;

import javax.swing.JLabel;

/**
 * A column heading with an icon (the sort arrow); it reads as its text.
 */
public class HeadLabel extends JLabel
{
    public HeadLabel(String text)
    {
        super(text);
    }

    public String toString()
    {
        return getText();
    }
}

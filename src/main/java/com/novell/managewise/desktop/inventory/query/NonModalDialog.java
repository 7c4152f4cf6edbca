/*
 * Shows a message in a fixed-height frame centered on the screen, with the wait cursor set while
 * it is visible; setText replaces the message after creation.
 */
package com.novell.managewise.desktop.inventory.query;

import com.novell.managewise.desktop.common.ui.uicommon;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JLabel;

public class NonModalDialog extends JFrame
{
     JLabel label;

     NonModalDialog(String s)
    {
        super(QueryConstants.resources.getString("querytitleKey"));
        setIconImage(uicommon.getImage("Workstation Inventory.gif"));
        // Cursor type 3 is WAIT_CURSOR.
        setCursor(new Cursor(3));
        label = new JLabel(s);
        label.setHorizontalAlignment(0);
        getContentPane().add(label, "Center");
        Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
        FontMetrics fontmetrics = getFontMetrics(label.getFont());
        // The width is the message's pixel width plus 20, but at least 300: text 350 pixels wide
        // gives a 370 by 150 frame, while text 200 pixels wide gives 300 by 150.
        int i = fontmetrics.stringWidth(s) + 20;
        if(i < 300)
            setSize(300, 150);
        else
            setSize(i, 150);
        // Centering uses the size just set, so it must come after setSize.
        setLocation((dimension.width - getSize().width) / 2, (dimension.height - getSize().height) / 2);
        setVisible(true);
        setResizable(false);
        toFront();
    }

    void setText(String s)
    {
        label.setText(s);
    }

    public void setVisible(boolean flag)
    {
        super.setVisible(flag);
        // Sets the wait cursor again each time the frame is shown.
        if(flag)
            setCursor(new Cursor(3));
    }
}

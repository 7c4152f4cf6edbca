package com.novell.utility.nmsgbox;

import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * A modal message box. Styles: 0 a question with Yes and No, 1 an information with OK, 2 a
 * warning with Yes and No, 3 an error with OK. launch() shows the box and returns YES (8),
 * NO (16) or OK (1); closing the box without a button gives NO, or OK for the styles with one
 * button.
 */
public class NMsgBox
{
    public static final int OK = 1;
    public static final int YES = 8;
    public static final int NO = 16;

    private static final int[] MESSAGE_TYPE = {JOptionPane.QUESTION_MESSAGE,
        JOptionPane.INFORMATION_MESSAGE, JOptionPane.WARNING_MESSAGE, JOptionPane.ERROR_MESSAGE};

    private final JOptionPane m_pane;
    private final JDialog m_dialog;
    private final boolean m_yesNo;

    public NMsgBox(Component parent, String title, String message, int style)
    {
        m_yesNo = (style == 0 || style == 2);
        m_pane = new JOptionPane(message, MESSAGE_TYPE[style],
            m_yesNo ? JOptionPane.YES_NO_OPTION : JOptionPane.DEFAULT_OPTION);
        m_dialog = m_pane.createDialog(parent, title);
    }

    public int launch()
    {
        m_dialog.setVisible(true);
        Object value = m_pane.getValue();
        if (!m_yesNo)
            return OK;
        return (value instanceof Integer && ((Integer) value).intValue() == JOptionPane.YES_OPTION)
            ? YES : NO;
    }

    public void dispose()
    {
        m_dialog.dispose();
    }
}

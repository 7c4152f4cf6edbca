package com.novell.managewise.mib.browser;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
* Results updater is used to update the result window.
* It is not safe to directly modify the Result JTextArea from any other thread;
* the proper way is to use SwingUtilities.invokeLater / invokeAndWait,
* and those require a Runnable, so this class's run does the update.
*/
class ResultsUpdater implements Runnable {
    private JTextArea m_area;
    private JScrollBar m_jsb;
    private String    m_str;

    public ResultsUpdater(JTextArea a, JScrollPane sp) {
        m_jsb = sp.getVerticalScrollBar();
        m_area = a;
    }

    /**
     * Strings set before run are kept in order, and run appends them all.
     */
    public synchronized void setString(String newString) {
        // store the new string into the updater object;
        // it's appended to the area when we're run.
        m_str = m_str == null ? newString : m_str + newString;
    }

    public synchronized void run() {
        // called back by invokeLater/invokeAndWait
        m_area.append(m_str);
        m_str = null;
        // Scrolling to the maximum keeps the newest output in view.
        m_jsb.setValue(m_jsb.getMaximum());
    }
}

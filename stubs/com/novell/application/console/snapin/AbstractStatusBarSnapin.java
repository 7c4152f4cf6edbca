/* Stand-in for the console host's API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import java.awt.Component;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/** A status bar item that shows getStatusBarText() and shows it again on refresh(). */
public abstract class AbstractStatusBarSnapin implements StatusBarSnapin {
    protected Shell shell;
    private final JLabel label = new JLabel(" ");

    public boolean initSnapin(InitSnapinInfo info) {
        shell = info.getShell();
        return initAbstractSnapin(info);
    }

    public void shutdownSnapin() {
        shutdownAbstractSnapin();
    }

    public Component getStatusBarItem() {
        return label;
    }

    public void refresh() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                String text = getStatusBarText();
                label.setText(text == null || text.length() == 0 ? " " : text);
            }
        });
    }

    public abstract boolean initAbstractSnapin(InitSnapinInfo info);

    public abstract void shutdownAbstractSnapin();

    public abstract String getStatusBarText();
}

/* Stand-in for the console host's HTML help viewer (cannot be had here): a frame that shows one help page. */
package com.novell.application.jhelp;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class htmlHelpFrame extends JFrame {
    private final JEditorPane pane = new JEditorPane();
    private htmlHelpIndexFrame index;

    public htmlHelpFrame(Object owner, String title) {
        super(title == null ? "Help" : title);
        pane.setEditable(false);
        getContentPane().add(new JScrollPane(pane));
        setSize(600, 450);
    }

    public void setHelpIndex(htmlHelpIndexFrame index) {
        this.index = index;
    }

    /** Shows the page at the path (a file name or URL); a missing page shows its name. */
    public void show(String page) {
        try {
            pane.setPage(new File(page).exists() ? new File(page).toURI().toURL() : new java.net.URL(page));
        } catch (IOException e) {
            pane.setText("Help page not found: " + page);
        }
        setVisible(true);
    }
}

/* Stand-in for the console host's HTML help index (cannot be had here): the index file's lines, each opening its page. */
package com.novell.application.jhelp;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class htmlHelpIndexFrame extends JFrame {
    public htmlHelpIndexFrame(String title, String indexFile, Object owner, htmlHelpFrame help) {
        super(title);
        Vector lines = new Vector();
        try (BufferedReader r = new BufferedReader(new FileReader(indexFile))) {
            for (String l; (l = r.readLine()) != null;)
                lines.addElement(l);
        } catch (IOException e) {
            lines.addElement(indexFile);
        }
        getContentPane().add(new JScrollPane(new JList(lines)));
        setSize(300, 400);
    }
}

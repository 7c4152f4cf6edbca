/* Stand-in for the console host's API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.util.objectentryselector;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import java.awt.BorderLayout;
import java.awt.Frame;
import javax.swing.JButton;
import javax.swing.JDialog;

/** A modal dialog around an ObjectEntrySelectorPanel; OK keeps the selection, closing drops it. */
public class ObjectEntrySelector {
    private final JDialog dialog;
    private final ObjectEntrySelectorPanel panel;
    private ObjectEntry[] selected = new ObjectEntry[0];

    public ObjectEntrySelector(Frame owner) {
        dialog = new JDialog(owner, "Select", true);
        JButton ok = new JButton("OK");
        panel = new ObjectEntrySelectorPanel(null, null, null, true);
        ok.addActionListener(e -> {
            selected = panel.getSelectedObjectEntries();
            dialog.dispose();
        });
        dialog.getContentPane().add(panel);
        dialog.getContentPane().add(ok, BorderLayout.SOUTH);
        dialog.setSize(300, 350);
    }

    public void setInitialContext(ObjectEntry context) {
        panel.setInitialContext(context);
    }

    public void setFilter(String nameFilter, ObjectType[] types) {
        panel.setFilter(nameFilter, types);
    }

    public void setFederationMode(int mode) {
    }

    public void setDialogMode(int mode) {
    }

    public void setSelectionMode(int mode) {
    }

    public void setCollectionMode(int mode) {
    }

    public void show() {
        panel.init();
        dialog.setLocationRelativeTo(dialog.getOwner());
        dialog.setVisible(true);
    }

    public ObjectEntry[] getSelectedObjectEntries() {
        return selected;
    }
}

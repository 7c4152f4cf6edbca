/* Stand-in for the console host's API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.util.objectentryselector;

import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.ObjectEntryEnumeration;
import com.novell.application.console.snapin.ObjectType;
import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Lists the children of the context entry that have one of the filter's types; the shell gives the children. */
public class ObjectEntrySelectorPanel extends JPanel {
    private final JList list = new JList();
    private final Vector listeners = new Vector();
    private ObjectEntry context;
    private ObjectType[] types;

    public ObjectEntrySelectorPanel(JButton chooseButton, Object context, Object filter, boolean multiple) {
        super(new BorderLayout());
        add(new JScrollPane(list));
        list.addListSelectionListener(e -> fire(0));
        list.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2)
                    fire(1);
            }
        });
        if (chooseButton != null)
            chooseButton.addActionListener(e -> fire(1));
    }

    public void setInitialContext(ObjectEntry context) {
        this.context = context;
    }

    public ObjectEntry getContext() {
        return context;
    }

    public void setFilter(String nameFilter, ObjectType[] types) {
        this.types = types;
    }

    public void setFederationMode(int mode) {
    }

    public void setDialogMode(int mode) {
    }

    public void setSelectionMode(int mode) {
    }

    public void setCollectionMode(int mode) {
    }

    public void init() {
        Vector v = new Vector();
        if (context != null && MainShell.getInstance() != null) {
            ObjectEntryEnumeration en = MainShell.getInstance().getChildren(context);
            while (en != null && en.hasMoreElements()) {
                ObjectEntry oe = en.next();
                if (passes(oe))
                    v.addElement(oe);
            }
        }
        list.setListData(v);
    }

    private boolean passes(ObjectEntry oe) {
        if (types == null)
            return true;
        for (int i = 0; i < types.length; i++)
            if (types[i] != null && types[i].getName().equals(oe.getObjectType().getName()))
                return true;
        return false;
    }

    public void addObjectEntrySelectorListener(ObjectEntrySelectorListener l) {
        listeners.addElement(l);
    }

    public ObjectEntry[] getSelectedObjectEntries() {
        java.util.List l = list.getSelectedValuesList();
        return (ObjectEntry[]) l.toArray(new ObjectEntry[l.size()]);
    }

    public ObjectEntryCollection getSelectedObjects() {
        return new DefaultObjectEntryCollection(getSelectedObjectEntries());
    }

    private void fire(int action) {
        ObjectEntrySelectorEvent e = new ObjectEntrySelectorEvent(this, action, (ObjectEntry) list.getSelectedValue());
        for (int i = 0; i < listeners.size(); i++)
            ((ObjectEntrySelectorListener) listeners.elementAt(i)).selectionChanged(e);
    }
}

/*
 * Holds the script selection UI inside the assign-script dialog by wrapping a
 * GenericObjectSelectorPanel built with two labels, the container, the object types and the
 * tracer. It registers itself as a ListDataListener there and keeps the dialog's OK button in step
 * with the selection list: enabled while the list holds entries, disabled when it empties.
 * fillData pre-loads entries, and getScripts reads back the current selections.
 */
package com.novell.managewise.rbs;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.rbs.RbsScope;
import com.novell.utility.trace.Tracer;

import java.awt.BorderLayout;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/* Class to Select scripts from the two lists of scripts. */
class ScriptSelectorPanel extends JPanel implements ListDataListener
{
    /**
     * Shared across instances and loaded once with the default locale.
     */
    private static ResourceBundle Resource = null;

    protected static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.rbs.resource.RoleResource";

    Shell                         shell;

    JFrame                        frame;

    GenericObjectSelectorPanel    thePanel;

    private JButton               okButton;

    private Tracer                tracer;

    private RbsScope              scope;

    ScriptSelectorPanel(JFrame theFrame, Shell MyShell, RbsScope thisScope,
            JButton theOKButton, Tracer mytracer, ObjectEntry container,
            ObjectType[] types)
    {
        this.okButton = theOKButton;
        this.tracer = mytracer;
        this.scope = thisScope;
        if (Resource == null)
        {
            Resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
        }
        this.shell = MyShell;
        this.frame = theFrame;
        JLabel upLabel = new JLabel(Resource.getString("Assign Script OES Label"));
        JLabel downLabel =
                new JLabel(Resource.getString("Assign Script Selected List Label"));

        // This panel listens for changes to the selection list.
        thePanel = new GenericObjectSelectorPanel(upLabel, null, downLabel, null,
                container, "", types, this.tracer, this, null);
        thePanel.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));

        setLayout(new BorderLayout());
        setAlignmentX(0.0f);
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        add(BorderLayout.CENTER, thePanel);
    }

    Vector getScripts()
    {
        return thePanel.getSelections();
    }

    /**
     * Adds the given scripts to the selection list and disables the OK button.
     */
    void fillData(Vector scripts)
    {
        // A null vector returns early and leaves the OK button as it was.
        if (scripts == null) { return; }
        DefaultListModel dlm = this.thePanel.getSelectionListModel();
        for (int i = 0; i < scripts.size(); i++)
        {
            dlm.addElement(scripts.elementAt(i));
        }
        // Runs after the adds so OK ends disabled whatever list events they fired; with two
        // scripts filled the list holds two entries yet OK stays off until the list changes again.
        this.okButton.setEnabled(false);
    }

    void enableButtons(boolean onOff)
    {
        this.okButton.setEnabled(onOff);
    }

    /**
     * Each of the three callbacks casts the event source to DefaultListModel and enables OK only
     * when its size is above zero; removing the last entry gives size 0 and disables it.
     */
    public void intervalAdded(ListDataEvent e)
    {
        enableButtons(((DefaultListModel) e.getSource()).getSize() > 0);
    }

    public void intervalRemoved(ListDataEvent e)
    {
        enableButtons(((DefaultListModel) e.getSource()).getSize() > 0);
    }

    public void contentsChanged(ListDataEvent e)
    {
        enableButtons(((DefaultListModel) e.getSource()).getSize() > 0);
    }
}

/*
 * Shows a modal dialog for assigning scripts to a scope: a ScriptSelectorPanel fills the centre
 * and an OK, Cancel and Help row sits along the bottom. The constructor builds everything and
 * pre-fills the selection list but neither packs nor shows the dialog, so the caller does that, as
 * main does. Because the dialog is modal, showing it blocks until OK, Cancel or the close control
 * hides it; the caller then reads getScripts, which uses the scriptsAvailable flag to tell a
 * confirmed choice from an abandoned one.
 */
package com.novell.managewise.rbs;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.rbs.RbsScope;
import com.novell.utility.trace.Tracer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class ScopeScriptDialog extends JDialog
{

    /**
     * Shared by all instances and loaded once, with the default locale, on first construction.
     */
    private static ResourceBundle Resource = null;

    protected static final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.rbs.resource.RoleResource";

    static String                 NAME = "ScopeScriptDialog";

    static String                 ID = "<ScopeScriptDialog>";

    private Tracer                tracer;

    private JFrame                frame;

    /**
     * Starts true and is only ever set to false, so once an instance is cancelled getScripts keeps
     * returning null.
     */
    private boolean               scriptsAvailable = true;

    private ScriptSelectorPanel   scriptSelectorPanel;

    private JButton               okButton;

    private JButton               cancelButton;

    private JButton               helpButton;

    private RbsScope              scope;

    private Shell                 shell;

    // After the buttons are hit, get the array of names from the getScripts
    // routine.
    public ScopeScriptDialog(JFrame f, Shell shell, Vector scripts, String title,
            RbsScope scope, Tracer tracer, ObjectEntry container, ObjectType[] types)
    {
        // The true argument makes the dialog modal, which lets the caller block on showing it and
        // read the result afterward.
        super(f, title, true);
        if (Resource == null)
        {
            Resource = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
        }

        // Use the supplied tracer or create one.
        if (tracer == null)
        {
            this.tracer = Tracer.getTracer(ID, NAME);
        } else
        {
            this.tracer = tracer;
        }
        this.frame = f;
        this.shell = shell;
        this.scope = scope;

        this.okButton = new JButton(Resource
                .getString("Assign Script OK Button"));
        this.cancelButton = new JButton(Resource
                .getString("Assign Script Cancel Button"));
        this.helpButton = new JButton(Resource
                .getString("Assign Script Help Button"));
        this.okButton
                .setToolTipText(Resource.getString("Assign Script Ok Button tip"));
        this.cancelButton
                .setToolTipText(Resource.getString("Assign Script Cancel Button tip"));
        this.helpButton
                .setToolTipText(Resource.getString("Assign Script Help Button tip"));

        // OK starts disabled; the panel receives this button and enables it once its selection
        // list holds at least one entry.
        this.okButton.setEnabled(false);

        // Build the script selector panel.
        this.scriptSelectorPanel = new ScriptSelectorPanel(frame, shell,
                this.scope, okButton, this.tracer, container, types);

        this.okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                // Hiding without touching the flag leaves scriptsAvailable true, so getScripts
                // returns the panel's selections.
                ScopeScriptDialog.this.setVisible(false);
            }
        });

        // Cancel clears the flag so getScripts returns null, which tells cancel apart from an
        // empty selection. Closing the window clears it as well.
        this.cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                scriptsAvailable = false;
                ScopeScriptDialog.this.setVisible(false);
            }
        });
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                // No explicit hide here; the dialog relies on JDialog's default close operation,
                // which hides it.
                scriptsAvailable = false;
            }
        });

        this.helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
            }
        });

        JPanel container2 = new JPanel();
        container2.setLayout(new BoxLayout(container2, BoxLayout.X_AXIS));
        // Leading glue pushes the buttons to the right edge, with 5-pixel rigid gaps between and
        // after them.
        container2.add(Box.createHorizontalGlue());
        container2.add(okButton);
        container2.add(Box.createRigidArea(new Dimension(5, 0)));
        container2.add(cancelButton);
        container2.add(Box.createRigidArea(new Dimension(5, 0)));
        container2.add(helpButton);
        container2.add(Box.createRigidArea(new Dimension(5, 0)));

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add("Center", scriptSelectorPanel);
        getContentPane().add("South", container2);

        // Runs last; fillData ignores a null vector and ends with OK disabled even when scripts
        // were added.
        scriptSelectorPanel.fillData(scripts);
    }

    /**
     * Returns null after Cancel or the window's close control, otherwise the panel's current
     * selections.
     */
    public Vector getScripts()
    {
        if (scriptsAvailable)
        {
            return scriptSelectorPanel.getScripts();
        } else
        {
            return null;
        }
    }

    /**
     * Standalone launcher: tries the Windows look and feel, prints the failure and carries on with
     * the default if it cannot be set, then shows the dialog built with every argument null.
     */
    public static void main(String arg[])
    {
        System.out.println("start main()");
        try
        {
            UIManager
                    .setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception e)
        {
            System.out.println("Failed to create l&f, e = " + e.toString());
        }
        JFrame testFrame = new JFrame("RBS Tester");
        ScopeScriptDialog dialog1 = new ScopeScriptDialog(testFrame, null, null,
                null, null, null, null, null);
        dialog1.pack();
        dialog1.setLocationRelativeTo(testFrame);
        dialog1.show();
    }
}

/*
 * Supplies a toolbar Delete button for the RMON home page and keeps its enabled state in step with
 * events from the view. initSnapin must run first, because getToolBarItem uses the shell to
 * register for an event named after the shell frame's hash code. RmonHpSnapinEvent commands then
 * enable or disable the button, and clicks are passed to the current view's resource table.
 * shutdownSnapin undoes the registration and expects getToolBarItem to have created the button.
 */
package com.novell.managewise.lsm.rmonhomepage;

import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.SnapinEvent;
import com.novell.application.console.snapin.SnapinListener;
import com.novell.application.console.snapin.ToolBarSnapin;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class ButtonController
    implements ToolBarSnapin, RmonHpConstants, SnapinListener, ActionListener
{
    private Shell shell;
    private JButton deleteButton;
    private JPanel buttonPanel;

    public String getSnapinName()
    {
        return Rmonhp.resourceBundle.getString("RMON_HP");
    }

    public String getSnapinDescription()
    {
        return Rmonhp.resourceBundle.getString("RMON_HP_DESC");
    }

    public boolean initSnapin(InitSnapinInfo initSnapinInfo)
    {
        shell = initSnapinInfo.getShell();
        return true;
    }

    public void shutdownSnapin()
    {
        shell.removeSnapinListener(this);
        shell = null;
        deleteButton.removeActionListener(this);
        deleteButton = null;
        buttonPanel = null;
    }

    public JButton getButton()
    {
        return deleteButton;
    }

    public void setButtonEnabled(boolean enable)
    {
        deleteButton.setEnabled(enable);
        deleteButton.revalidate();
    }

    public Component getToolBarItem()
    {
        deleteButton = new JButton(Rmonhp.resourceBundle.getString("RMON_HP_DELETE_BUTTON"));
        // The button starts disabled until an enable command (0) arrives through snapinListener.
        deleteButton.setEnabled(false);
        // TODO : Create icons an set it to DeleteButton
        deleteButton.addActionListener(this);
        String[] events = new String[1];
        // Appending the frame's hash code ties the event to this console window, so pages in other
        // frames do not toggle this button; snapinListener checks the same name.
        events[0] =  "RmonHomepage" + shell.getShellFrame().hashCode();
        shell.addSnapinListener(this, events);
        buttonPanel = new JPanel();
        // TODO: Set the maximum height to 20.
        buttonPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        buttonPanel.add(deleteButton);
        return buttonPanel;
    }

    public void snapinListener(SnapinEvent event)
    {

        // Events of other types, or events carrying another frame's name, are ignored.
        if (!(event instanceof RmonHpSnapinEvent))
            // RMONTODO: Really not sure this is the way...
            return;

        RmonHpSnapinEvent ev = (RmonHpSnapinEvent) event;
        if (!ev.getEvent().equals("RmonHomepage" + shell.getShellFrame().hashCode()))
            return;

        // command 0 enables the button, 1 disables it
        if (ev.command == 0)
        {
            deleteButton.setEnabled(true);
            deleteButton.revalidate();
        }
        else if (ev.command == 1)
        {
            deleteButton.setEnabled(false);
            deleteButton.revalidate();
        }
    }

    /**
     * The current view snapin must be an Rmonhp; its resource table handles the delete action.
     */
    public void actionPerformed(ActionEvent event)
    {
        ((Rmonhp) shell.getCurrentViewSnapin()).resourceTable.actionPerformed(event);
    }
}

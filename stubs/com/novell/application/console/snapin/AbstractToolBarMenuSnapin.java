/* Stand-in for the console host's API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.snapin;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenuItem;

/** A command shown as a menu item (when getMenuName() is not null) and as a toolbar button; both run execute(). */
public abstract class AbstractToolBarMenuSnapin implements MenuSnapin, ToolBarSnapin, ActionListener {
    protected Shell shell;

    public boolean initSnapin(InitSnapinInfo info) {
        shell = info.getShell();
        return true;
    }

    public void shutdownSnapin() {
    }

    public JMenuItem[] getMenuItems() {
        if (getMenuName() == null)
            return new JMenuItem[0];
        JMenuItem item = new JMenuItem(getMenuName(), getIcon());
        item.addActionListener(this);
        return new JMenuItem[] { item };
    }

    public String getMenuLocation() {
        return "Tools";
    }

    public Component getToolBarItem() {
        JButton button = new JButton(getIcon());
        if (getIcon() == null)
            button.setText(getToolTip());
        button.setToolTipText(getToolTip());
        button.addActionListener(this);
        return button;
    }

    public void actionPerformed(ActionEvent e) {
        execute();
    }

    protected boolean isRightContext(com.novell.application.console.snapin.context.SnapinContext context) {
        return true;
    }

    public abstract String getMenuName();

    public abstract Icon getIcon();

    public abstract String getToolTip();

    public abstract void execute();
}

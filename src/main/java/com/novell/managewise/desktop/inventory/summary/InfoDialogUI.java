/*
 * Builds and shows one machine's inventory window and routes its menu commands to
 * TreeHandlerForInventory. Callers set the type and connection details first, because
 * createUIComponents reads them when it builds the tree, the handler and the title. The handler
 * receives the tree's selection and expansion events and the window's resize events. When the
 * window is closed, the handler's connection is closed.
 */
package com.novell.managewise.desktop.inventory.summary;

import com.novell.managewise.desktop.common.ui.uicommon;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The inventory summary window of one machine: its inventory tree on the left and the selected
 * node's data on the right, both handled by TreeHandlerForInventory. Servers (setInventory(true))
 * show the NetWare tree, workstations the Windows one.
 */
public class InfoDialogUI extends JFrame implements ActionListener
{
    /**
     * Read only in createUIComponents, so it must be set before that call; true picks the server
     * tree.
     */
    private boolean inventory = false;
    private String dn;
    private String treeName;
    private Connection conn;
    private TreeHandlerForInventory handler;
    /**
     * The menu, help and title texts come from this bundle; a missing key throws
     * MissingResourceException while the window is built.
     */
    private ResourceBundle resource = ResourceBundle.getBundle("com.novell.managewise.desktop.inventory.summary.InventoryInfoBundle");
    private JMenuItem printItem, exitItem, copyItem, selectAllItem, deselectAllItem, refreshItem;

    public void setInventory(boolean inventory)
    {
        this.inventory = inventory;
    }

    public void setInvParams(String dn, String treeName, Connection conn)
    {
        this.dn = dn;
        this.treeName = treeName;
        this.conn = conn;
    }

    public void createUIComponents()
    {
        // The cast gives both branches of the conditional a common type; the root shows the
        // distinguished name with a server or workstation icon.
        DefaultMutableTreeNode root = inventory
            ? (DefaultMutableTreeNode) new NetwareInventoryTree(dn, uicommon.getImageIcon("server.gif"))
            : new W95InventoryTree(dn, uicommon.getImageIcon("workstation.gif"));
        JTree tree = new JTree(root);
        // The right side starts as an empty panel, and the handler is given the split pane; the
        // divider sits 220 pixels from the left.
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), new JPanel());
        split.setDividerLocation(220);
        handler = new TreeHandlerForInventory(this, split, dn, treeName, null, conn);
        // One handler object receives selection, expansion and resize events, so it holds the
        // state those events share.
        tree.addTreeSelectionListener(handler);
        tree.addTreeExpansionListener(handler);
        addComponentListener(handler);

        JMenuBar bar = new JMenuBar();
        JMenu file = new JMenu(resource.getString("Key_String_FileMenu"));
        printItem = item(file, "Key_String_PrintMenu");
        exitItem = item(file, "Key_String_ExitMenu");
        JMenu edit = new JMenu(resource.getString("Key_String_EditMenu"));
        copyItem = item(edit, "Key_String_CopyMenu");
        selectAllItem = item(edit, "Key_String_SelectAllMenu");
        deselectAllItem = item(edit, "Key_String_DeselectAllMenu");
        JMenu view = new JMenu(resource.getString("Key_String_ViewMenu"));
        refreshItem = item(view, "Key_String_RefreshMenu");
        bar.add(file);
        bar.add(edit);
        bar.add(view);
        setJMenuBar(bar);
        // Copy and the select commands start disabled; the public enable and disable methods
        // change them later.
        disableEditMenu();
        disableSelectDeselectMenu();

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(split, BorderLayout.CENTER);
        getContentPane().add(new StatusSplitBar(resource.getString("Key_String_HelpKey"), "").getPanel(), BorderLayout.SOUTH);
        // Closing disposes the frame, which fires windowClosed, so the handler's connection is
        // closed once.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) { handler.closeConnection(); }
        });
        setTitle(resource.getString("Key_String_Inventory") + " [" + dn + "]");
        setSize(700, 500);
        // The window is shown before the database connection is made, so it appears even if the
        // connection fails.
        setVisible(true);
        // The root row is selected only when the connection succeeds, so no data is loaded without
        // one.
        if (handler.getDatabaseConnection())
            tree.setSelectionRow(0);
    }

    private JMenuItem item(JMenu menu, String key)
    {
        JMenuItem item = new JMenuItem(resource.getString(key));
        item.addActionListener(this);
        menu.add(item);
        return item;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Items are matched by identity against the fields set in createUIComponents.
        Object src = e.getSource();
        if (src == printItem)
            handler.printInventory();
        else if (src == exitItem)
            dispose();
        else if (src == copyItem)
            handler.copyFromTable();
        else if (src == selectAllItem)
            handler.selectAll();
        else if (src == deselectAllItem)
            handler.clearSelection();
        else if (src == refreshItem)
            handler.refresh();
    }

    public void enableEditMenu()
    {
        copyItem.setEnabled(true);
    }

    public void disableEditMenu()
    {
        copyItem.setEnabled(false);
    }

    public void enableSelectDeselectMenu()
    {
        selectAllItem.setEnabled(true);
        deselectAllItem.setEnabled(true);
    }

    public void disableSelectDeselectMenu()
    {
        selectAllItem.setEnabled(false);
        deselectAllItem.setEnabled(false);
    }
}

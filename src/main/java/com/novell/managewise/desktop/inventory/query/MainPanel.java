package com.novell.managewise.desktop.inventory.query;

import com.novell.managewise.desktop.common.ui.NVerticalFlowLayout;
import com.novell.managewise.desktop.common.ui.uicommon;
import com.novell.managewise.desktop.inventory.api.KyotoInventoryQuery;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The inventory query window of the inventory database at server: the advanced query panel, where
 * the query is built row by row from the classes of the query tree and their attributes, and the
 * buttons that run it (the results open in a QueryResult window), clear it, and load or save it.
 */
public class MainPanel extends JFrame implements ActionListener
{
    public static GenerateProgressDlg waitDialog;
    public static KyotoInventoryQuery inv;
    public static int buttonPanelwidth;
    private AdvancedQueryPanel advancedPanel;
    private QueryResult result;
    private JButton findButton = new JButton(QueryConstants.resources.getString("findKey"));
    private JButton clearButton = new JButton(QueryConstants.resources.getString("clearKey"));
    private JButton loadButton = new JButton(QueryConstants.resources.getString("loadKey"));
    private JButton saveButton = new JButton(QueryConstants.resources.getString("saveKey"));
    private JButton exitButton = new JButton(QueryConstants.resources.getString("exitKey"));

    public MainPanel(Connection con, String server)
    {
        super(QueryConstants.resources.getString("titleQueryFromDB") + " [" + server + "]");
        try
        {
            inv = new KyotoInventoryQuery(con);
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, QueryConstants.resources.getString("databaseconnectproblemKey"), QueryConstants.resources.getString("querytitleKey"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // One entry per class of the query tree that the attribute list knows: its node, then its
        // attributes.
        Vector attrListV = new Vector();
        InventoryNode root = new W95InventoryTree(QueryConstants.resources.getString("Key_String_Server"), uicommon.getImageIcon("Server.gif"));
        for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements();)
        {
            InventoryNode node = (InventoryNode) e.nextElement();
            Vector attrs = node.getClassName() == null ? null : inv.getColumnNames(node.getClassName());
            if (attrs == null)
                continue;
            Vector classV = new Vector();
            classV.addElement(node);
            for (int i = 0; i < attrs.size(); i++)
                classV.addElement(attrs.elementAt(i));
            attrListV.addElement(classV);
        }
        JPanel buttonPanel = new JPanel(new NVerticalFlowLayout(true, 6));
        JButton[] buttons = { findButton, clearButton, loadButton, saveButton, exitButton };
        for (int i = 0; i < buttons.length; i++)
        {
            buttons[i].addActionListener(this);
            buttonPanel.add(buttons[i]);
        }
        buttonPanelwidth = buttonPanel.getPreferredSize().width;
        advancedPanel = new AdvancedQueryPanel(attrListV, this);
        advancedPanel.setInv(inv);
        waitDialog = new GenerateProgressDlg(this, QueryConstants.resources.getString("procesingqueryKey"));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(advancedPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.EAST);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e)
            {
                inv.closeConnection();
            }
        });
        setVisible(true);
        advancedPanel.storeParentFrameSize();
    }

    public void actionPerformed(ActionEvent e)
    {
        Object src = e.getSource();
        if (src == findButton)
        {
            if (result == null)
                result = new QueryResult(this);
            QueryExecuteThread thread = new QueryExecuteThread(inv, result, this);
            thread.setParams(null, "[Root]", true);
            thread.setQueryString(advancedPanel.getQueryString());
            thread.setSummaryString(advancedPanel.getSummaryString());
            thread.start();
        }
        else if (src == clearButton)
        {
            advancedPanel.clear();
            advancedPanel.restoreParentFrameSize();
        }
        else if (src == loadButton)
            advancedPanel.loadQuery(null);
        else if (src == saveButton)
            advancedPanel.saveQuery(null);
        else
            dispose();
    }
}

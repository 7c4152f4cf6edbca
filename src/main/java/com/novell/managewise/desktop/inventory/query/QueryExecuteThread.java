/*
 * Runs one inventory query on a background thread and feeds its result to a QueryResult window.
 * The caller constructs it, sets tree, context and flag with setParams and the query and summary
 * strings, and only then starts it, because run reads these fields. Each instance takes a sequence
 * number from a shared static counter. run discards its outcome unless it is still the newest
 * instance and the result window is still shown, so an older query cannot overwrite a newer one.
 * Workstation context lists are cached in a static table that all instances share.
 */
package com.novell.managewise.desktop.inventory.query;

import com.novell.managewise.desktop.inventory.api.KyotoInventoryQuery;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.NamingException;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class QueryExecuteThread extends Thread
{
    static class WindowCloser extends WindowAdapter
    {

        private final QueryExecuteThread owner;

        WindowCloser(QueryExecuteThread querymgr)
        {
            owner = querymgr;
        }

        public void windowClosed(WindowEvent windowevent)
        {
        }
    }


    String queryString;
    String summaryString;
    KyotoInventoryQuery inv;
    QueryResult qr;
    String wslist[];
    String tree;
    String context;
    boolean subcontainerFlag;
    /**
     * Shared by all instances; maps keys of the form context.tree.flag to workstation lists. For
     * example, context "Sales", tree "T" and flag false give the key "Sales.T.false".
     */
    private static Hashtable hash = new Hashtable();
    static int count = 0;
    Frame parentFrame;
    private int id;
    Thread th;

    public QueryExecuteThread(KyotoInventoryQuery kyotoinventoryquery, QueryResult queryresult, Frame frame)
    {
        qr = null;
        inv = kyotoinventoryquery;
        qr = queryresult;
        parentFrame = frame;
        // The first instance gets id 0 and leaves count at 1, so the test id == count - 1 holds
        // only for the most recently built instance.
        id = count++;
        queryresult.addWindowListener(new WindowCloser(this));
        // Earlier results are cleared before the window is shown again for this query.
        queryresult.clearList();
        if(!queryresult.isVisible())
            queryresult.setVisible(true);
    }

    private synchronized void addToHash()
    {
        // String.valueOf turns a null context into the text "null" inside the key.
        hash.put((new StringBuffer(String.valueOf(context))).append(".").append(tree).append(".").append(subcontainerFlag).toString(), wslist);
    }

    public void close()
    {
        if(qr != null)
        {
            qr.setVisible(false);
            MainPanel.waitDialog.setVisible(false);
        }
    }

    private synchronized String[] getFromHash()
    {
        return (String[])hash.get((new StringBuffer(String.valueOf(context))).append(".").append(tree).append(".").append(subcontainerFlag).toString());
    }

    public void run()
    {
        JPanel jpanel = (JPanel)qr.getGlassPane();
        // Empty listeners on the glass pane swallow mouse and key input while the query runs
        jpanel.addMouseListener(new MouseAdapter() {
        });
        jpanel.addKeyListener(new KeyAdapter() {
        });
        jpanel.setCursor(new Cursor(3));
        jpanel.setVisible(true);
        MainPanel.waitDialog.startGen();
        try
        {
            wslist = null;
            // The cache is used only when the subcontainer flag is false, so every cached list
            // comes from getContexts called with false.
            if(!subcontainerFlag)
            {
                wslist = getFromHash();
                if(wslist == null)
                {
                    qr.setStatusLabel(QueryConstants.resources.getString("contactingNDSKey"));
                    Vector vector = WSLister.getContexts(tree, context, false);
                    // Checked right after the directory lookup, which may take long, so a query
                    // that has been superseded or closed stops here.
                    if(id != count - 1 || !qr.isVisible())
                        return;
                    System.out.println((new StringBuffer("found ")).append(vector.size()).append(" context").toString());
                    wslist = new String[vector.size()];
                    int i = vector.size();
                    for(int k = 0; k < i; k++)
                        wslist[k] = (new StringBuffer(String.valueOf((String)vector.elementAt(k)))).append(".").append(tree).toString();

                    addToHash();
                }
            }
            qr.setStatusLabel(QueryConstants.resources.getString("procesingqueryKey"));
            try
            {
                // Only a context of "[Root]", in any letter case, passes the tree and the
                // workstation list; any other context passes null for both.
                if(context.equalsIgnoreCase("[Root]"))
                    inv.executeQuery(queryString, tree, wslist);
                else
                    inv.executeQuery(queryString, null, null);
            }
            catch(Exception exception1)
            {
                // On failure the window is disposed, so the visibility check below returns and no
                // result is added.
                qr.setVisible(false);
                MainPanel.waitDialog.setVisible(false);
                qr.dispose();
                JOptionPane.showMessageDialog(parentFrame, QueryConstants.resources.getString("databaseconnectproblemKey"), QueryConstants.resources.getString("querytitleKey"), 0);
            }
            // Results are applied only by the newest instance whose window is still visible.
            if(id != count - 1 || !qr.isVisible())
                return;
            MainPanel.waitDialog.setVisible(false);
            qr.setSummaryString(summaryString);
            qr.addResult(wslist, inv);
        }
        catch(NamingException namingexception)
        {
            if(id != count - 1 || !qr.isVisible())
                return;
            qr.setVisible(false);
            MainPanel.waitDialog.setVisible(false);
            JOptionPane.showMessageDialog(parentFrame, QueryConstants.resources.getString("contextcreatefailureKey"), QueryConstants.resources.getString("querytitleKey"), 0);
        }
        // Reached only when run does not return early; it restores the default cursor and hides
        // the input-blocking glass pane and the wait dialog.
        qr.setCursor(new Cursor(0));
        jpanel.setVisible(false);
        MainPanel.waitDialog.setVisible(false);
    }

    public void setParams(String s, String s1, boolean flag)
    {
        tree = s;
        context = s1;
        subcontainerFlag = flag;
    }

    public void setQueryString(String s)
    {
        queryString = s;
    }

    public void setSummaryString(String s)
    {
        summaryString = s;
    }


}

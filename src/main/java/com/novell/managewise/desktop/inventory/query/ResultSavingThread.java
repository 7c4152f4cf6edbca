/*
 * Writes the rows of a finished query to a PrintWriter on its own thread while a wait dialog is
 * shown. It first prints a summary line. It then fetches rows by index until none remain or the
 * dialog's stopSaving flag is set. Finally it closes the writer, re-enables the parent frame and
 * the result dialog, and disposes the wait dialog.
 */
package com.novell.managewise.desktop.inventory.query;

import com.novell.managewise.desktop.inventory.api.KyotoInventoryQuery;

import java.io.PrintWriter;

import javax.swing.JOptionPane;

class ResultSavingThread extends Thread
{
    KyotoInventoryQuery kyotoInv;
    WaitForSavingDialog waitDialog;
    PrintWriter printWriter;
    String summaryString;
    String tree;

    ResultSavingThread(KyotoInventoryQuery kyotoinventoryquery, WaitForSavingDialog waitforsavingdialog, PrintWriter printwriter, String s, String s1)
    {
        super("Query Result Saving Thread");
        kyotoInv = kyotoinventoryquery;
        waitDialog = waitforsavingdialog;
        printWriter = printwriter;
        summaryString = s;
        tree = s1;
    }

    public void run()
    {
        System.out.println("Started The saving Thread...");
        printWriter.println((new StringBuffer(String.valueOf(QueryConstants.resources.getString("summaryqueryKey")))).append(": ").append(summaryString).toString());
        int i = 0;
        try
        {
        	// Reads and Writes each row of Result Table.
            for(String as[] = kyotoInv.getQueryResult(i++); as != null && !waitDialog.stopSaving; as = kyotoInv.getQueryResult(i++))
            {
                // Each column goes on its own line, and the row ends at its first null column.
                for(int j = 0; j < as.length && as[j] != null; j++)
                    printWriter.println(as[j]);

            }

        }
        catch(Exception exception)
        {
            // After an error the cleanup below still runs, so the writer is closed and the windows
            // are re-enabled.
            JOptionPane.showMessageDialog(waitDialog, QueryConstants.resources.getString("databaseconnectproblemKey"), QueryConstants.resources.getString("querytitleKey"), 0);
        }
        printWriter.close();
        waitDialog.parentFrame.setEnabled(true);
        waitDialog.resultDialog.setEnabled(true);
        waitDialog.dispose();
        waitDialog.resultDialog.requestFocus();
    }
}

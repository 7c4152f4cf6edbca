package com.novell.managewise.lsm.tracedisplay.print;

import com.novell.managewise.lsm.LSMUtilities;
import com.novell.utility.trace.Tracer;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Drives one AWT print job at a time; setupPrinter must succeed before printToPrinter prints
 * anything.
 */
class PrinterDriver {

    /**
     * Private Members for this class...
     */
    private PrintJob currentPrintJob = null;
    private JFrame containFrame;
    private ResourceBundle printBundle;
    private Tracer tracer;
    private JFrame printFrame;

    /**
     * Default constructor for this class.
     *
     * @param printBundle - resources used for the print job title and font
     * @param tracer      - tracer for debug output
     * @param containFrame - parent frame of the print dialog
     */
    public PrinterDriver(ResourceBundle printBundle, Tracer tracer,
                         JFrame containFrame) {
        this.containFrame = containFrame;
        this.printBundle = printBundle;
        this.tracer = tracer;
    }

    /**
     * setupPrinter() - is used to display the Dialog to set up the printer
     * Preference. Here,Once the dialog gets exit (on cancel/OK button) we need
     * to get the PrintJob object which is used later.
     */
    public synchronized boolean setupPrinter() {

        // A job obtained earlier and not yet printed is reused, so the dialog is shown only once
        // per print.
        if (currentPrintJob != null)
            return true;
        if (containFrame == null) {
            // getPrintJob needs an owner frame, so a bare frame is used when none was given.
            containFrame = new JFrame();
        }
        if (printFrame == null) {
            printFrame = new JFrame();
            printFrame.setSize(new Dimension(0, 0));
        }
        printFrame.setVisible(true);
        Toolkit printToolkit = printFrame.getToolkit();
        Properties p = new Properties();
        String schedulerName = printBundle.getString("PrintJobTitle");

        // The toolkit returns null when the user cancels the dialog, which is reported as false.
        currentPrintJob = printToolkit.getPrintJob(containFrame, schedulerName,
                p);
        if (currentPrintJob == null)
            return false;
        return true;
    }

    /**
     * printToPrinter(Vector data, String titleString) - Actual logic to print
     * the header line and strings which are in data Vector
     *
     * @param data        - the lines to print
     * @param titleString - this is the header String for printing...
     */
    public synchronized void printToPrinter(Vector data, String titleString)
            throws PrintException {

        try {
      /*
       * If PrintJob is not set then return the control to the caller
       */
            if (currentPrintJob == null)
                return;
            tracer.out(LSMUtilities.TRACER_DEBUG, "Number of lines : "
                    + data.size());
            PrintPreview pdf = new PrintPreview(titleString, data, printBundle,
                    tracer);
            pdf.setFont((Font) printBundle.getObject("PrintFont"));
            pdf.setPage(1);
            printFrame.getContentPane().add(pdf);
            pdf.setPrintJob(currentPrintJob);
            int x = 0;
            Graphics g = currentPrintJob.getGraphics();
            // The page count is computed with the first page's Graphics, which is then also used
            // to print that page.
            int pageNo = pdf.getPageCount(g);
            while (x < pageNo) {
                if (g == null)
                    g = currentPrintJob.getGraphics();
                if (currentPrintJob.lastPageFirst() == true) {
                    pdf.print(g, (pageNo - 1 - x));
                } else {
                    pdf.print(g, x);
                }
                // Disposing the Graphics finishes the page; a fresh one is fetched for the next
                // page.
                g.dispose();
                g = null;
                x++;
            }
            currentPrintJob.end();
            tracer.out(LSMUtilities.TRACER_DEBUG, "End of print");
            printFrame.dispose();
            // Clearing the job means the next print opens the dialog again.
            currentPrintJob = null;
        } catch (Exception exp) {
            // On any failure the job is ended and dropped and the frame released, so a later
            // setupPrinter starts over.
            currentPrintJob.end();
            currentPrintJob = null;
            printFrame.dispose();
            throw new PrintException();
        }
    }
}

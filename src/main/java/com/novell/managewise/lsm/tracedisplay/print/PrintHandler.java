/*
 * Takes packet text in batches, each tagged with a status code, and either writes it to a buffered
 * file writer or gathers it in memory for a printer driver. The constructor used fixes the mode:
 * the Writer form sets toPrinter to false and wraps the writer, while the PrinterDriver form sets
 * it to true and creates the line vector. On status 4097 the batch is added and the job ends: the
 * file is flushed, closed and checked, or a PrinterThread prints the gathered lines away from the
 * caller's thread. Statuses 4096, 4099 and 4100 end the job without printing. Problems are
 * reported through the tracer's reportSync.
 */
package com.novell.managewise.lsm.tracedisplay.print;

import com.novell.managewise.lsm.LSMUtilities;
import com.novell.utility.trace.ReportLevel;
import com.novell.utility.trace.Tracer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Calendar;
import java.util.ResourceBundle;
import java.util.Vector;

class PrintHandler implements PrintListenerIfc {
    boolean toPrinter = false;
    ResourceBundle printBundle;
    /**
     * Only one destination is ever set: destFile in file mode, or printDriver and lines in printer
     * mode. Every use is guarded by toPrinter so only the member for the current mode is touched.
     */
    PrintWriter destFile;
    PrinterDriver printDriver;
    Tracer tracer;
    private String title;
    private Vector lines;

    /**
     * Runs printToPrinter on its own named thread so printPacket returns at once. Any exception
     * from the driver becomes a PrintingIncomplete message shown through the handler.
     */
    static class PrinterThread extends Thread {
        private PrintHandler printHandler;
        private PrinterDriver printDriver;
        private ResourceBundle printBundle;
        private String title;
        private Vector lines;

        public PrinterThread(PrintHandler printHandler, PrinterDriver printDriver, ResourceBundle printBundle, String title, Vector lines) {
            super("TraceDisplay Print : PrinterThread");
            this.printHandler = printHandler;
            this.printHandler = printHandler;
            this.printDriver = printDriver;
            this.printBundle = printBundle;
            this.title = title;
            this.lines = lines;
        }

        public void run() {
            try {
                printDriver.printToPrinter(this.lines, this.title);
            }
            catch (Exception ioe) {
                printHandler.showMsg(printBundle.getString("PrintingIncomplete"), Tracer.ERROR);
            }
        }
    }

    public PrintHandler(ResourceBundle printBundle, Writer outputFile, Tracer tracer) {
        this.toPrinter = false;
        this.printBundle = printBundle;
        this.tracer = tracer;
        // Buffered, so text reaches the underlying writer only on flush or close.
        destFile = new PrintWriter(new BufferedWriter(outputFile));
    }

    public PrintHandler(ResourceBundle printBundle, PrinterDriver printDriver, Tracer tracer, String title) {
        this.toPrinter = true;
        this.printBundle = printBundle;
        this.printDriver = printDriver;
        this.tracer = tracer;
        this.title = title;
        // Gathers every line from every batch until the final status arrives.
        lines = new Vector();
    }

    // Receives a batch of packet lines together with the print status
    public void printPacket(Vector packets, int status) {
        tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer("printPacket Called : Current Time : ").append(Calendar.getInstance().getTime()).toString());
        try {
            // 4096 and 4099 close the file and show a message, while 4100 just closes it. All
            // three return before the end-of-job check, so in printer mode the gathered lines are
            // never sent. Any other status, 4097 included, falls to default and adds the batch.
            switch (status) {
                case 4096:
                    if (!toPrinter) {
                        destFile.close();
                    }
                    // Display a message box stating there are no packets to print
                    showMsg(printBundle.getString("NoPacketsToPrint"), Tracer.INFORMATION);
                    return;

                case 4099:
                    if (!toPrinter) {
                        destFile.close();
                    }
                    // Display a message box stating Printing Incomplete
                    showMsg(printBundle.getString("PrintingIncomplete"), Tracer.ERROR);
                    return;

                case 4100:
                    if (!toPrinter) {
                        destFile.close();
                    }
                    return;

                default:
                    // A null batch adds nothing, but a 4097 status still finishes the job below.
                    if (packets != null) {
                        for (int i = 0; i < packets.size(); i++) {
                            if (toPrinter) {
                                lines.addElement(packets.elementAt(i).toString());
                            }
                            else {
                                destFile.println(packets.elementAt(i).toString());
                            }
                        }
                    }
            }
            // Last batch of packets: send to the printer or finish the file
            if (status == 4097) {
                if (toPrinter) {
                    tracer.out(LSMUtilities.TRACER_DEBUG, "Creating PrinterThread in PrintHandler");
                    PrinterThread pthread = new PrinterThread(this, this.printDriver, this.printBundle, this.title, this.lines);
                    pthread.start();
                }
                else {
                    destFile.flush();
                    destFile.close();
                    // PrintWriter does not throw on write errors; checkError is how a failed write
                    // or close is detected, and it is read after close.
                    if (destFile.checkError()) {
                        showMsg(printBundle.getString("FileNotWritable"), Tracer.ERROR);
                    }
                }
                tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer("End of packets : Current Time : ").append(Calendar.getInstance().getTime()).toString());
                return;
            }
            tracer.out(LSMUtilities.TRACER_DEBUG, new StringBuffer("printPacket exit : Current Time : ").append(Calendar.getInstance().getTime()).toString());
        }
        catch (Exception e) {
            // Any exception while writing, closing or starting the thread is reported with a
            // message that matches the mode.
            if (!toPrinter) {
                showMsg(printBundle.getString("FileNotWritable"), Tracer.ERROR);
            }
            else {
                showMsg(printBundle.getString("PrintingIncomplete"), Tracer.ERROR);
            }
        }
    }

    /**
     * Returns quietly if the file does not exist; the result of delete and any exception it throws
     * are ignored.
     */
    private void deleteFile(File selectedFile) {
        try {
            if (selectedFile.exists() == false) {
                return;
            }
            selectedFile.delete();
        }
        catch (Exception e) {}
    }

    /**
     * Returns the value from tracer.reportSync; the callers in this class ignore it.
     */
    private int showMsg(String log, ReportLevel level) {
        int button = tracer.reportSync(level, log);
        return button;
    }
}

/*
 * Runs the print dialog's controls. Radio and button actions enable or disable fields. Browse runs
 * a file chooser that fills the file-name field, adding the text extension when the text filter is
 * active. OK opens the output, checks the packet range and passes the job to the controller. The
 * FileWriter opened by OK is held in destFile and passed to the controller; every failure handler
 * closes it through closeDestFile, and all but the invalid-name handler also delete the file when
 * toDelete shows this pass created it. lastSelectedFilePath is shared by the Browse and OK paths
 * and is sent to the controller before each request.
 */
package com.novell.managewise.lsm.tracedisplay.print;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.lsm.LSMUtilities;
import com.novell.utility.nmsgbox.NMsgBox;
import com.novell.utility.trace.ReportLevel;
import com.novell.utility.trace.Tracer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

/**
 * PrintListener class is the listener class for the PrintDialog class.
 */
class PrintListener extends WindowAdapter implements ActionListener {
    /**
     * The dialog whose components this listener reads and toggles; its parent owns the message
     * boxes and the file chooser.
     */
    PrintDialog parentFrame;
    PrintController controller;
    /**
     * Rebuilt on every Browse action, starting in lastSelectedFilePath when one is set.
     */
    JFileChooser selectFile;
    private Shell shell;
    ResourceBundle mybundle;
    Tracer tracer;
    /**
     * Last path chosen in the chooser or confirmed by OK; it seeds the chooser's directory and
     * initial filter and is handed to the controller before printing.
     */
    private String lastSelectedFilePath;
    /**
     * Writer opened by OK for file output; it stays null for printer output and is nulled again by
     * closeDestFile.
     */
    FileWriter destFile;

    /**
     * The file resolved from the name field, kept in a field so the failure handlers can delete
     * it.
     */
    File outfile;
    /**
     * Set by OK; getPackets uses it to pick the printer or file request, and the generic catch
     * reports incomplete printing only when it is true.
     */
    boolean isPrinter = false;
    /**
     * True only after a FileWriter was created for a file that did not exist, so cleanup deletes
     * files this pass made and never an existing file being overwritten or appended to.
     */
    boolean toDelete = false;
    /**
     * Caption for the yes/no confirmation boxes.
     */
    private String title;

    PrintListener(PrintDialog pDialog, PrintController pController, ResourceBundle mybundle, Shell shell, Tracer tracer, String title) {
        this.parentFrame = pDialog;
        this.controller = pController;
        this.mybundle = mybundle;
        this.shell = shell;
        this.tracer = tracer;
        this.title = title;
    }

    /**
     * A null path is stored but leaves the file-name field's current text unchanged.
     */
    public void setLastSelectedFilePath(String lastSelectedFilePath) {
        this.lastSelectedFilePath = lastSelectedFilePath;

        if (this.lastSelectedFilePath != null)
            this.parentFrame.fileNameText.setText(lastSelectedFilePath);
    }

    /**
     * Dispatches on the action command string set on each control; commands not listed here are
     * ignored.
     */
    public void actionPerformed(ActionEvent e) {
        String cmd = e.getActionCommand();

        // Printer output greys out every file control, and file output re-enables them; both
        // relayout the dialog afterwards.
        if (cmd.equals("PrintToPrinter")) {
            parentFrame.fileNameText.setEnabled(false);
            parentFrame.newButton.setEnabled(false);
            parentFrame.appendButton.setEnabled(false);
            parentFrame.browseButton.setEnabled(false);
            parentFrame.reLayoutDialog();
        }
        else if (cmd.equals("PrintToFile")) {
            parentFrame.fileNameText.setEnabled(true);
            parentFrame.fileNameText.requestFocus();
            parentFrame.newButton.setEnabled(true);
            parentFrame.appendButton.setEnabled(true);
            parentFrame.browseButton.setEnabled(true);
            parentFrame.reLayoutDialog();
        }
        else if (cmd.equals("Browse")) {
            // If the chooser cannot be built on the remembered path, the catch falls back to the
            // default directory.
            if (lastSelectedFilePath != null) {
                try {
                    selectFile = new JFileChooser(lastSelectedFilePath);
                }
                catch (Exception fe) {
                    selectFile = new JFileChooser();
                }
            }
            else {
                selectFile = new JFileChooser();
            }

            // The chooser offers the text-extension filter plus accept-all.
            MyFileFilter filter = new MyFileFilter(this);
            String textFileExt = mybundle.getString("TextFileExtension");
            filter.addExtension(textFileExt);
            filter.setDescription(mybundle.getString("TextFileDescription"));
            selectFile.addChoosableFileFilter(filter);

            FileFilter allFilter = selectFile.getAcceptAllFileFilter();
            selectFile.addChoosableFileFilter(allFilter);

            // A remembered path ending in the text extension preselects the text filter; any other
            // extension, or none, preselects accept-all. With no remembered path the text filter
            // is used.
            if (lastSelectedFilePath != null) {
                if (filter.accept(lastSelectedFilePath))
                    selectFile.setFileFilter(filter);
                else
                    selectFile.setFileFilter(allFilter);
            }
            else {
                selectFile.setFileFilter(filter);
            }

            selectFile.setDialogTitle(mybundle.getString("FileDialogTitle"));
            selectFile.setFileSelectionMode(JFileChooser.FILES_ONLY);
            selectFile.setMultiSelectionEnabled(false);

            // select a file
            int retVal = selectFile.showOpenDialog(parentFrame.parent);
            SwingUtilities.invokeLater(controller.new FocusRequestor(parentFrame));

            // Process return value from the file chooser
            if (retVal == JFileChooser.APPROVE_OPTION) {
                String frFilename = selectFile.getSelectedFile().getAbsolutePath();

                if ((frFilename == null) || (frFilename.length() <= 0)) {
                    showMsg(mybundle.getString("InvalidFileName"), Tracer.ERROR);
                    return;
                }

                // remember the latest selected file path
                lastSelectedFilePath = frFilename;

                // The extension is forced only when the text filter was active at approval.
                // Assuming the extension is "txt": "out" and "out." both become "out.txt",
                // "out.log" becomes "out.log.txt", and "out.TXT" is kept because the comparison
                // ignores case. getExtension returns null for a trailing dot, which is why that
                // case is tested separately.
                if (selectFile.getFileFilter() instanceof MyFileFilter) {
                    String selectedExt = filter.getExtension(frFilename);

                    if ((selectedExt == null) || (!selectedExt.equalsIgnoreCase(textFileExt))) {
                        if (selectedExt == null) {
                            if (frFilename.lastIndexOf('.') == (frFilename.length() - 1))
                                frFilename += textFileExt;
                            else
                                frFilename = frFilename + '.' + textFileExt;
                        }
                        else {
                            frFilename = frFilename + '.' + textFileExt;
                        }
                    }
                }

                parentFrame.fileNameText.setText(frFilename);
                parentFrame.fileNameText.requestFocus();
            }
        }
        else if (cmd.equals("AllPackets")) {
            // All-packets mode empties and disables the range fields, so getPackets ignores them.
            parentFrame.startPktText.setText("");
            parentFrame.endPktText.setText("");
            parentFrame.startPktText.setEnabled(false);
            parentFrame.endPktText.setEnabled(false);
        }
        else if (cmd.equals("FromPackets")) {
            parentFrame.startPktText.setEnabled(true);
            // Range mode defaults to 1..numberOfPackets and selects both texts so typing replaces
            // them.
            parentFrame.startPktText.setText("1");
            parentFrame.endPktText.setEnabled(true);
            parentFrame.endPktText.setText(String.valueOf(parentFrame.numberOfPackets));
            parentFrame.startPktText.selectAll();
            parentFrame.endPktText.selectAll();
            parentFrame.startPktText.requestFocus();
        }
        else if (cmd.equals("Filter Check")) {
            // When the filter box changes in range mode, the end field is refreshed from
            // numberOfPackets.
            if (parentFrame.fromButton.isSelected()) {
                parentFrame.endPktText.setText(String.valueOf(parentFrame.numberOfPackets));
                parentFrame.startPktText.selectAll();
                parentFrame.endPktText.selectAll();
            }
        }
        else if (cmd.equals("OKButton")) {
            String printDest = parentFrame.printDestGroup.getSelection().getActionCommand();
            // Cleared so that this pass's cleanup acts only on a writer opened in this pass.
            destFile = null;

            try {
                if (printDest.equals("PrintToPrinter")) {
                    tracer.out(LSMUtilities.TRACER_DEBUG, "Printing to printer");
                    isPrinter = true;
                    toDelete = false;
                }
                else if (printDest.equals("PrintToFile")) {
                    String destFileName = parentFrame.fileNameText.getText();
                    isPrinter = false;
                    toDelete = false;

                    if ((destFileName == null) || (destFileName.length() <= 0)) {
                        // An empty name and a directory both throw NullPointerException on
                        // purpose, so they reach the handler that reports an invalid file name.
                        throw new NullPointerException();
                    }

                    outfile = new File(destFileName);

                    if (outfile.isDirectory()) {
                        throw new NullPointerException();
                    }

                    String filetype = parentFrame.fileTypeGroup.getSelection().getActionCommand();
                    
                    // An existing file with New asks before truncating, and with Append is opened
                    // for appending without asking. A missing file is created for either type
                    // after Append asks first, and only that newly created file is marked for
                    // deletion on failure. A NO answer returns before any writer is opened.
                    if (outfile.exists()) {
                        if (filetype.equals("New")) {
                            if (showMsg(title, mybundle.getString("FileExists"), 2) == NMsgBox.NO) {
                                return;
                            }

                            destFile = new FileWriter(outfile);
                        }
                        else if (filetype.equals("Append")) {
                            destFile = new FileWriter(destFileName, true);
                        }
                    }
                    else {
                        if (filetype.equals("Append")) {
                            if (showMsg(title, mybundle.getString("FileNotFoundButCreate"), 2) == NMsgBox.NO) {
                                return;
                            }
                        }

                        destFile = new FileWriter(outfile);
                        toDelete = true;
                    }

                    // Only a confirmed name is remembered here, not one typed and then abandoned.
                    lastSelectedFilePath = destFileName;
                }

                tracer.out(LSMUtilities.TRACER_DEBUG, "calling getPackets");
                getPackets();
            }
            catch (FileNotFoundException fe) {
                closeDestFile();
                showMsg(mybundle.getString("FileNotFound"), Tracer.ERROR);

                if ((outfile != null) && outfile.exists() && toDelete) {
                    deleteFile(outfile);
                }
            }
            catch (PrintException pe) {
                closeDestFile();
                String msg = pe.getMessage();

                if (msg == null) {
                    showMsg(mybundle.getString("PrintingIncomplete"), Tracer.ERROR);
                }
                else {
                    showMsg(msg, Tracer.ERROR);
                }

                if ((outfile != null) && outfile.exists() && toDelete) {
                    deleteFile(outfile);
                }
            }
            catch (NullPointerException ne) {
                closeDestFile();
                showMsg(mybundle.getString("InvalidFileName"), Tracer.ERROR);
            }
            catch (IOException ie) {
                closeDestFile();
                showMsg(mybundle.getString("FileNotWritable"), Tracer.ERROR);

                if ((outfile != null) && outfile.exists() && toDelete) {
                    deleteFile(outfile);
                }
            }
            catch (SecurityException se) {
                closeDestFile();
                showMsg(mybundle.getString("FileInaccessible"), Tracer.ERROR);

                if ((outfile != null) && outfile.exists() && toDelete) {
                    deleteFile(outfile);
                }
            }
            catch (NumberFormatException nfe) {
                closeDestFile();
                showMsg(mybundle.getString("InvalidInteger"), Tracer.ERROR);

                if ((outfile != null) && outfile.exists() && toDelete) {
                    deleteFile(outfile);
                }
            }
            catch (ParseException pe) {
                closeDestFile();
                showMsg(mybundle.getString("InvalidInteger"), Tracer.ERROR);

                if ((outfile != null) && outfile.exists() && toDelete) {
                    deleteFile(outfile);
                }
            }
            catch (Exception ex) {
                closeDestFile();
                if (isPrinter) {
                    showMsg(mybundle.getString("PrintingIncomplete"), Tracer.ERROR);
                }

                if ((outfile != null) && outfile.exists() && toDelete) {
                    deleteFile(outfile);
                }
            }
        }
        else if (cmd.equals("CancelButton")) {
            controller.closeDialog();
        }
        else if (cmd.equals("HelpButton")) {
            LSMUtilities.launchHelp(shell, "printcapture");
        }
    }

    /**
     * Reads the packet-mode radio and issues one controller request, to the printer or to
     * destFile, with the chosen format command, an inclusive packet range and the filter checkbox
     * state. Controller failures come back as PrintException carrying the PrintingIncomplete text,
     * which actionPerformed shows. A bad range or unparsable number is thrown from here without
     * any request being made.
     */
    private void getPackets() throws ParseException, PrintException {
        int numberPkts = parentFrame.numberOfPackets;
        String pktCmd = parentFrame.packetGroup.getSelection().getActionCommand();

        if (pktCmd.equals("AllPackets")) {
            try {
                // All packets to be printed
                int m_req_start = 1;
                // All packets means the range 1..numberOfPackets inclusive.
                int m_req_end = numberPkts;

                if (lastSelectedFilePath != null)
                    controller.setLastSelectedFilePath(lastSelectedFilePath);

                if (isPrinter) {
                    controller.requestPacketsForPrinter(mybundle, parentFrame.formatGroup.getSelection().getActionCommand(), m_req_start, m_req_end,
                            parentFrame.filterCheckBox.isSelected());
                }
                else {
                    controller.requestPacketsForFile(mybundle, destFile, parentFrame.formatGroup.getSelection().getActionCommand(), m_req_start, m_req_end,
                            parentFrame.filterCheckBox.isSelected());
                }
            }
            catch (Exception pe) {
                tracer.out(LSMUtilities.TRACER_TESTING, "Error", pe);
                throw new PrintException(mybundle.getString("PrintingIncomplete"));
            }
        }
        else if (pktCmd.equals("FromPackets")) {
            // Uses the locale's number format, so grouping such as "1,000" parses to 1000 where
            // the locale groups with commas. Text after a leading number is ignored, and text with
            // no leading number throws ParseException, which actionPerformed reports as an invalid
            // integer.
            NumberFormat fmt = NumberFormat.getNumberInstance();
            int m_req_start;
            int m_req_end;

            try {
                m_req_start = ((Long) (fmt.parse(parentFrame.startPktText.getText()))).intValue();
                m_req_end = ((Long) (fmt.parse(parentFrame.endPktText.getText()))).intValue();

            }
            catch (ParseException pe) {
                throw pe;
            }

            // Only 1 <= start <= end <= numberPkts passes. With 50 packets, 5..20 is accepted,
            // while 0..10, 20..5 and 5..60 all raise the template message filled with 1 and 50.
            if ((m_req_start <= m_req_end) && (m_req_start <= numberPkts) && (m_req_end <= numberPkts) && (m_req_start > 0) && (m_req_end > 0)) {
                try {
                    if (lastSelectedFilePath != null)
                        controller.setLastSelectedFilePath(lastSelectedFilePath);

                    if (isPrinter) {
                        controller.requestPacketsForPrinter(mybundle, parentFrame.formatGroup.getSelection().getActionCommand(), m_req_start, m_req_end,
                                parentFrame.filterCheckBox.isSelected());
                    }
                    else {
                        controller.requestPacketsForFile(mybundle, destFile, parentFrame.formatGroup.getSelection().getActionCommand(), m_req_start, m_req_end,
                                parentFrame.filterCheckBox.isSelected());
                    }
                }
                catch (Exception pe) {
                    // This path replaces the cause without tracing it, unlike the all-packets
                    // path.
                    throw new PrintException(mybundle.getString("PrintingIncomplete"));
                }
            }
            else {
                MessageFormat fmtdMsg = new MessageFormat(mybundle.getString("BadPacketNumberTemplate"));
                Object[] temp = { new Integer(1), new Integer(numberPkts) };
                throw new PrintException(fmtdMsg.format(temp));
            }
        }

        return;
    }

    /**
     * Closes and nulls destFile, so a second call does nothing. A failed close is only traced.
     */
    private void closeDestFile() {
        if (destFile != null) {
            try {
                destFile.close();
            }
            catch (IOException e) {
                tracer.out(LSMUtilities.TRACER_DEBUG, "Error closing file");
            }
            destFile = null;
        }
    }

    /**
     * Shows a modal message box over the dialog's parent and returns the pressed button code,
     * which callers compare with NMsgBox.NO.
     */
    private int showMsg(String caption, String msg, int iconStyle) {
        return new NMsgBox(parentFrame.parent, caption, msg, iconStyle).launch();
    }

    /**
     * Reports through the tracer at the given level and waits for it to return; callers ignore the
     * result.
     */
    private int showMsg(String msg, ReportLevel level) {
        return tracer.reportSync(level, msg);
    }

    /**
     * Checks for the file again before deleting. The result of delete is not checked, and a
     * SecurityException is only traced.
     */
    private void deleteFile(File file) {
        try {
            if (!file.exists()) {
                return;
            }

            file.delete();
        }
        catch (SecurityException e) {
            tracer.out(LSMUtilities.TRACER_DEBUG, "Error deleting file");
        }

        return;
    }

    /**
     * Closing the window has the same effect as Cancel.
     */
    public void windowClosing(WindowEvent we) {
        controller.closeDialog();
    }

    /**
     * Chooser filter that accepts directories, so the user can still navigate, and files whose
     * extension is registered. Extensions are stored lowercase as Hashtable keys, and only their
     * presence matters. The String overload of accept lets Browse test a remembered path without
     * creating a File.
     */
    static class MyFileFilter extends FileFilter {
        private Hashtable filters = null;
        private String description = null;
        /**
         * Cached display text, reset by every setter that changes it, and rebuilt on the next
         * getDescription.
         */
        private String fullDescription = null;
        private boolean useExtensionsInDescription = true;
        private PrintListener listener = null;

        public MyFileFilter(PrintListener listener) {
            this.listener = listener;
            this.listener = listener;
            this.filters = new Hashtable();
        }

        public MyFileFilter(PrintListener listener, String extension) {
            this(listener, extension, null);
        }

        public MyFileFilter(PrintListener listener, String extension, String description) {
            this(listener);
            if (extension != null) {
                addExtension(extension);
            }
            if (description != null) {
                setDescription(description);
            }
        }

        public MyFileFilter(PrintListener listener, String[] filters) {
            this(listener, filters, null);
        }

        public MyFileFilter(PrintListener listener, String[] filters, String description) {
            this(listener);
            for (int i = 0; i < filters.length; i++) {
                addExtension(filters[i]);
            }

            if (description != null) {
                setDescription(description);
            }
        }

        /**
         * A file with no extension, or a null file, is rejected.
         */
        public boolean accept(File f) {
            if (f != null) {
                if (f.isDirectory()) {
                    return true;
                }
                String extension = getExtension(f);

                if ((extension != null) && (this.filters.get(extension) != null)) {
                    return true;
                }
            }
            return false;
        }

        public boolean accept(String name) {
            if (name != null) {
                String extension = getExtension(name);

                if ((extension != null) && (this.filters.get(extension) != null)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Returns the text after the last dot, lowercased, or null when there is no dot, the dot
         * comes first or the dot comes last. For example, "a.TAR.GZ" gives "gz", while ".profile"
         * and "out." give null.
         */
        public String getExtension(File f) {
            if (f != null) {
                String filename = f.getName();
                int i = filename.lastIndexOf('.');
                if ((i > 0) && (i < (filename.length() - 1))) {
                    return filename.substring(i + 1).toLowerCase();
                }
            }
            return null;
        }

        /**
         * Same rule applied to the whole string, so a full path works. Unlike the File overload,
         * it has no null check.
         */
        public String getExtension(String name) {
            int i = name.lastIndexOf('.');

            if ((i > 0) && (i < (name.length() - 1))) {
                return name.substring(i + 1).toLowerCase();
            }

            return null;
        }

        /**
         * Lowercasing here pairs with getExtension's lowercasing, which makes matching
         * case-insensitive.
         */
        public void addExtension(String extension) {
            if (this.filters == null) {
                this.filters = new Hashtable(5);
            }

            this.filters.put(extension.toLowerCase(), this);
            this.fullDescription = null;
        }

        /**
         * With a description D and the single extension txt, the result is "D (*.txt)"; further
         * extensions follow after ", " in Hashtable order. With the list turned off, D alone is
         * returned.
         */
        public String getDescription() {
            if (this.fullDescription == null) {
                if ((this.description == null) || isExtensionListInDescription()) {

                    this.fullDescription = this.description == null ? "(" : this.description + " (";

                    Enumeration extensions = this.filters.keys();
                    if (extensions != null) {
                        this.fullDescription += ("*." + (String) extensions.nextElement());
                        while (extensions.hasMoreElements()) {
                            this.fullDescription += (", " + (String) extensions.nextElement());
                        }
                    }

                    this.fullDescription += ")";
                }
                else {
                    this.fullDescription = this.description;
                }
            }

            return this.fullDescription;
        }

        public void setDescription(String description) {
            this.description = description;
            this.fullDescription = null;
        }

        /**
         * Clearing the cache makes the next getDescription honour the new setting.
         */
        public void setExtensionListInDescription(boolean useExtensionsInDescription) {
            this.useExtensionsInDescription = useExtensionsInDescription;
            this.fullDescription = null;
        }

        public boolean isExtensionListInDescription() {
            return this.useExtensionsInDescription;
        }
    }
}

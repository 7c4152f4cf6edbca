/*
 * Supplies the print dialog's texts and the print font as a ListResourceBundle; callers fetch each
 * entry by key through ResourceBundle lookup, and PrintFont comes back as a Font object rather
 * than a string.
 */
package com.novell.managewise.lsm.tracedisplay.print;

import java.awt.Font;
import java.util.ListResourceBundle;

/** Texts of the trace display's printing, and the font pages are printed in. */
public class PrintDialogBundle extends ListResourceBundle {
    /**
     * BadPacketNumberTemplate uses a MessageFormat placeholder, so formatting it with 250 gives
     * "Packet numbers run from 1 to 250."; PrintInProgressTitle starts with " - " and so reads as
     * a suffix to another title.
     */
    private static final Object[][] contents = {
        {"PrintFont", new Font("Monospaced", Font.PLAIN, 9)},
        {"PrintInProgressTitle", " - Printing"},
        {"PrintJobTitle", "Trace Display"},
        {"PrintingIncomplete", "Printing could not be completed."},
        {"NoPacketsToPrint", "There are no packets to print."},
        {"FileNotWritable", "The file cannot be written."},
        {"FileExists", "The file exists. Replace it?"},
        {"FileNotFoundButCreate", "The file does not exist. Create it?"},
        {"FileNotFound", "The file was not found."},
        {"FileInaccessible", "The file cannot be accessed."},
        {"InvalidFileName", "The file name is not valid."},
        {"InvalidInteger", "Enter a packet number."},
        {"BadPacketNumberTemplate", "Packet numbers run from 1 to {0}."},
        {"TextFileExtension", "txt"},
        {"TextFileDescription", "Text files (*.txt)"},
        {"FileDialogTitle", "Print to File"},
        {"Panel1Title", "Print to"},
        {"PrinterButton", "Printer"},
        {"FileButton", "File"},
        {"BrowseButton", "Browse..."},
        {"NewButton", "New file"},
        {"AppendButton", "Append"},
        {"Panel2Title", "Format"},
        {"SummaryButton", "Summary"},
        {"HexButton", "Hex"},
        {"FullDecodeButton", "Full decode"},
        {"BriefDecodeButton", "Brief decode"},
        {"Panel3Title", "Packets"},
        {"AllButton", "All"},
        {"FromButton", "From"},
        {"ToLabel", "to"},
        {"FilterCheckBox", "Filtered packets only"},
        {"OKButton", "OK"},
        {"CancelButton", "Cancel"},
        {"HelpButton", "Help"},
    };

    /**
     * ListResourceBundle builds its key table from this array, and loading fails if any key or
     * value in it is null.
     */
    protected Object[][] getContents() {
        return contents;
    }
}

/*
 * Supplies the English text for the MIB pool console: dialog titles, button captions, error
 * messages and compile progress strings, each held as a key/value pair. ListResourceBundle pulls
 * the pairs through getContents on the first lookup. After that, callers fetch a caption with
 * getString and its key. A key absent from the table ends in MissingResourceException unless a
 * parent bundle has it.
 */
package com.novell.managewise.mib.mibcgui;

import java.util.ListResourceBundle;

public class MIBCConsoleBundle extends ListResourceBundle
{
    /**
     * Returns the static table itself rather than a copy, so every instance shares the same pairs.
     * Reaching the static field through this reads the same class-level array.
     */
    protected Object[][] getContents()
    {
        return this.m_contents;
    } /* getContents() */
    
    /**
     * Each row is a String key followed by its String value, so getString can cast every value.
     * Some values are fragments. FileNotFound starts with a space and ReplaceDialogString ends
     * with one, so joining them with "a.mib" gives "a.mib does not exist" and "Replace existing
     * MIB file a.mib". The trailing comma after the last row is legal in an array initializer.
     */
    private static final Object[][] m_contents = 
    { 
        /* MIB Pool Snapin messages */
        {"MIBCTabName", "MIB Pool"},
        {"AddRemoveDialogTitle", "Add/Remove MIBs"},
        {"addButtonText", "Add.."},
        {"removeButtonText", "Remove"},
        {"advancedButtonText", "Advanced"},
        {"OKButtonText", "Compile"},
        {"cancelButtonText", "Close"},
        {"FileChooserButtonText", "OK"},
        {"ReplaceDialogString", "Replace existing MIB file "},
        {"yesButtonName", "Yes"},
        {"allButtonName", "All"},
        {"noButtonName", "No"},
        {"MIBPoolDescriptionTitle", "IMPORTANT NOTE"},
        {"ResultsWindowTitle", "Results"},
        {"CloseButtonLabel", "Close"},        
        {"DescriptionText", 
         "Above list shows the MIBs in the current pool. The MIB information\n" +
         "and the alarm traps contained in them are integrated with the database.\n\n" + 
         "To add or remove any MIB from the pool, modify the pool and recompile it."},
        {"SnapinName1", "ManageWise Namespace"},
        
        /* Tracers */
        {"TracerTitle", "MIB Compiler"},
        
        /* MIB Compiler messages */
        {"NoCORBAConnection", "Not able to communicate with the ZfS MIB Compiler server"},
        {"NoFileList", "Not able to get the MIB Pool from the ZfS MIB Compiler server"},
        {"FileNotFound", " does not exist"},
        {"FileReadError", "Error in reading file "},
        {"FileCloseError", "Error in closing file "},        
        {"FileCopyError", "Not able to copy the following file to the server "},
        {"FileDeleteError", "Not able to remove the specified files at the server"},
        {"CompilationStartError", "Not able to start the compilation at the server"},
        
        /* MIB Pool Snapin messages */
        {"Contacting Server", "Contacting Server...\n"},
        {"Done", "\nCompilation succeeded.\nDatabases are updated.\n"},
        {"CompilationFailed", "\nCompilation did not succeed.\nSee above for details.\n"},        
        
        /* Options Pane messages */
        {"OptionsDialogTitle", "Advanced Options"},
        {"ASN1SyntaxRelaxation", "ASN.1 Syntax Relaxation"},
        {"trapIntegration", "Trap Integration"},
        {"allowDuplicateDefition", "Allow Duplicate Definition"},
        {"OptionsPaneOKText", "OK"},
        {"OptionsPaneCancelText", "Cancel"},

        /* File Chooser messages */
        {"Add_MIB_Files", "Add MIB Files"},
        
        /* Compiler messages */
        {"COMPILER_IN_USE", "Compiler being used by another client, please try later"},
        
        /* MIBCMIBPoolPage error messages */
        {"FileOpenError", "Unable to add the file selected"},

        {"addRemoveButtonText", "Modify Pool..."},
    };
}

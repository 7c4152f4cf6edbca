package com.novell.managewise.mib.mibcgui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * This class represents the filter to show .mib files only in a
 * file chooser dialog.
 */
public class MIBFileFilter extends FileFilter {

    /**
     * Stays null when the constructor gets null or an empty string; accept then rejects every
     * plain file, since equalsIgnoreCase(null) is false.
     */
    private String extension;		//File extension we are looking for


    /**
     * MIBFileFilter constructor.
     * 
     * @param extension file extension to filter
     */
    public MIBFileFilter(String extension) {

		//If the extension is null or empty, then set the extension to null
		if (extension == null || extension.equals("") == true) {
	    	// Empty is folded into null so both inputs behave the same in accept.
	    	this.extension = null;
	    	
    	//Else, set the extension
		} else {
	    	this.extension = extension;
		}

    }


    /**
     * Method to determine if a file should be shown in the file chooser
     * dialog.  A file should be shown if it is a directory, or, it has a 
     * file extension that we filter on.
     *
     * @param file the file to test
     * @return true if the file should be shown, false if file shouldn't be shown.
     */ 
    public boolean accept(File file) {

		if (file == null)
		    return false;

		//If the file is a directory, show it to the user
		if (file.isDirectory() == true) {
		    // Directories always pass, whatever their name, so the user can still move between
		    // folders.
		    return true;
	    }

		//Get the file name
		String fileName = file.getName();
	
		//Get the dot
		int lastDotIndex = fileName.lastIndexOf('.');

		//If no dot or a dot is the first char in the file name, don't show the file
		if (lastDotIndex < 1) {
	    	// An index of 0 means a leading dot with no name before it, e.g. ".mib", which is
	    	// rejected.
	    	return false;
		}

		//Get the file extension, up to the last char
		String curFileExtension = fileName.substring(lastDotIndex + 1);

		//If the extensions don't match, don't show the file
		if (curFileExtension == null ||
		    curFileExtension.equals("") == true ||
		    curFileExtension.equalsIgnoreCase(extension) == false) {

		    // The match ignores case, so "RFC1213.MIB" passes for extension "mib"; a name ending
		    // in a dot gives an empty extension and fails.
		    return false;
		}

		//All other tests failed, so show the file
		return true;

    }
    

    /**
     * Method to get the description of the file filter.
     *
     * @return The description of the file filter.
     */
    public String getDescription() {
		// Fixed text that does not change with the extension given to the constructor.
		return "*.mib";
    }

}

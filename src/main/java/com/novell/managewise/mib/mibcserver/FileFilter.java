/*
 * Filename filter that accepts names whose text after the last dot, lowercased, equals the stored
 * extension; with a null or empty extension it accepts every name in a non-null directory.
 */
package com.novell.managewise.mib.mibcserver;

import java.io.File;
import java.io.FilenameFilter;

/**
 * This class implements a filename filter
 *
 */
public class FileFilter implements FilenameFilter {
    private String extension;

    public FileFilter( String extension ) {
        if ( extension == null || extension.equals( "" ) ) {
            this.extension = null;
        } else {
            this.extension = extension;
        }
    }

    public boolean accept( File dir, String name ) {
        if ( dir == null ) return false;
        if ( extension == null ) return true;

        // With no dot, the whole lowercased name is compared. The extension is not lowercased, so
        // "MIB" never matches, while "x.MIB" matches "mib".
        String fileExt = name.substring( name.lastIndexOf( '.' )+1).toLowerCase();
        if ( extension.equals( fileExt ) ) return true;
        else return false;
    }
}

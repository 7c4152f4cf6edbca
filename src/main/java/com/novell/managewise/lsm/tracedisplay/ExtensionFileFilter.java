package com.novell.managewise.lsm.tracedisplay;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/*
    ExtensionFileFilter.java

        File filter that accepts directories and files with the given extension.
 */

 class ExtensionFileFilter extends FileFilter
{
    private String extn_; // extension of the file filter
    private String descr_; // description of filter

    public ExtensionFileFilter(String extn, String dsc)
    {
        extn_ = extn;
        descr_ = dsc;
    }
    public boolean accept(File f)
    {
        // Directories are always accepted so the chooser can still move through folders.
        if(f.isDirectory())
            return true;

        String fname = f.getName();

        // Whether the name carries the extension is left to PopUpFileDialog.containsExtn.
        return (PopUpFileDialog.containsExtn(fname, extn_));
    }
    public String getDescription()
    {
        return descr_;
    }
    public String getExtension()
    {
        return extn_;
    }

}

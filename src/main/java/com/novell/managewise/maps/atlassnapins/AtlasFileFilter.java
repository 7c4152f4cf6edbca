/*
 * File filter for JFileChooser holding a description and a table of lower-cased extensions. accept
 * returns true for any file, whatever extensions were added.
 */
package com.novell.managewise.maps.atlassnapins;

import java.io.File;
import java.util.Hashtable;

import javax.swing.filechooser.FileFilter;

class AtlasFileFilter extends FileFilter
{

    private Hashtable filters = null;
    private String description = null;
    private String fullDescription = null;

    public AtlasFileFilter()
    {
    }


    public boolean accept(File f)
    {
      return true;
    }

    public String getDescription()
    {
       return description;
    }

    public void setDescription(String description)
    {
       this.description = description;
       fullDescription = null;
    }

    public void addExtension(String extension)
    {
       if (filters == null)
          filters = new Hashtable();

       // Keys are lower-cased, so adding "JPG" and "jpg" stores a single key.
       filters.put(extension.toLowerCase(), this);
       fullDescription = null;
    }
}

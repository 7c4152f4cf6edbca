package com.novell.utility.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * File helpers.
 */
public class FileUtilities
{
    /**
     * Opens a configuration file: the file itself when it exists (a relative name is taken from
     * the working directory), else the resource of that name on the class path.
     *
     * @throws FileNotFoundException when it is in neither place
     */
    public static InputStream locateFileAsInputStream(String name) throws FileNotFoundException
    {
        File file = new File(name);
        if (file.isFile())
            return new FileInputStream(file);
        InputStream in = FileUtilities.class.getResourceAsStream("/" + name);
        if (in == null)
            throw new FileNotFoundException(name);
        return in;
    }
}

/* Stand-in for the console host's API (the host program cannot be had); only the members the project calls. */
package com.novell.application.console.viewsaver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The host's store of snapin files: one directory, the property console.store, by default
 * .console-store under the user's home. Names are file names in it ('\\' counts as '/').
 */
public class PersistentStore {
    public static File getDirectory() {
        return new File(System.getProperty("console.store", System.getProperty("user.home") + File.separator + ".console-store"));
    }

    private static File file(String name) {
        return new File(getDirectory(), name.replace('\\', '/'));
    }

    public static boolean streamExists(String name) {
        return file(name).isFile();
    }

    public static InputStream getInputStream(String name) throws IOException {
        return new FileInputStream(file(name));
    }

    public static OutputStream getOutputStream(String name) throws IOException {
        File f = file(name);
        f.getParentFile().mkdirs();
        return new FileOutputStream(f);
    }
}

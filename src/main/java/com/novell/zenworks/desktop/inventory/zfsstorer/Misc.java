/*
 * Writes log lines to etc\Storer.log through static writers that the constructor opens, so an
 * instance must be built before println or close have any effect; when opening fails, both writers
 * stay null and later calls do nothing.
 */
package com.novell.zenworks.desktop.inventory.zfsstorer;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * This class writes a log file containing error and other information.
 *
 */
public class Misc {
    private static FileWriter f=null;
    private static PrintWriter p=null;

    public Misc() {
        try {
            f = new FileWriter ("etc\\Storer.log",false);
            // Autoflush is on, so each println reaches the file at once.
            p = new PrintWriter (f,true);
            p.println ("\n\n\nLog started at: "+new Date(System.currentTimeMillis()));
        } catch (IOException e){
            System.out.println ("IOException");
            f=null;
            p=null;
        }
    }

    public static void close() {
        if (f!=null) {
            try {
                f.close();
            } catch (IOException e){
                System.out.println ("IOException during write");
            }
        }
    }

    public static void println (String module) {
        if (f!=null) {
            p.println (module);
        }
    }
}

/*
 * Writes diagnostic text to standard output, behind a process-wide flag that starts off, or to one
 * shared log file. The file is opened in read-write mode, so its pointer starts at offset zero,
 * and each log call writes from wherever the pointer is. Calling seekToEnd after openLogFile makes
 * log add to the end instead of overwriting old lines. Every file error is printed, which shows
 * only while console output is on, and then ends the JVM with status 1.
 */
package com.novell.managewise.maps.atlasdebug;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

public class Debug {

    private static boolean consoleOutEnabled;

    private static RandomAccessFile debugLog = null;

    public static void enableConsoleOut() {

        consoleOutEnabled = true;

    }

    public static void disableConsoleOut() {

        consoleOutEnabled = false;

    }

    public static void print(String str) {

        if ( consoleOutEnabled ) {

            System.out.println(str);

        }

    }

    public static void printError(Object err) {

        if ( consoleOutEnabled ) {

            System.out.println("Error:" + err);

        }

    }

    public static void printLog(String str) {

        if ( consoleOutEnabled ) {

            System.out.println(new Date().toString() + ": " + str);

        }

    }

    /**
     * Does nothing if a file is already open, so a second call with another name keeps writing to
     * the first file.
     */
    public static void openLogFile(String filename) {

        if ( debugLog == null ) {

            try {

                debugLog = new RandomAccessFile(filename, "rw");

            } catch (IOException e) {

                printError(e);

                System.exit(1);

            }

        }

    }

    public static void closeLogFile() {

        if ( debugLog != null ) {

            try {

                debugLog.close();

                debugLog = null;

            } catch (IOException e) {

                printError(e);

                System.exit(1);

            }

        }

    }

    public static void seekToEnd() {

        if ( debugLog != null ) {

            try {

                debugLog.seek(debugLog.length());

            } catch (IOException e) {

                printError(e);

                System.exit(1);

            }

        }

    }

    /**
     * writeBytes keeps only the low eight bits of each char, and each line ends with a bare
     * newline. With no open file the call does nothing.
     */
    public static void log(String str) {

        if ( debugLog != null ) {

            try {

                debugLog.writeBytes(new Date().toString() + ": ");

                debugLog.writeBytes(str);

                debugLog.writeBytes("\n");

            } catch (IOException e) {

                printError(e);

                System.exit(1);

            }

        }

    }

}

/*
 * Records each error message it receives in an error file under the install directory, placed in
 * the folder the resource bundle's errfilepath entry names. exit closes the file, after which
 * writes fail and are only printed.
 */
package com.novell.managewise.mib.compiler;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ResourceBundle;

class MIBCErrorRecorder implements MIBCErrorListener {
	
	MIBCErrorRecorder()throws IOException {
		this("Error", "MIBCErrorBundle");
	}
	
	 /**
     * Constructor for MIBCErrorRecorder
     */
    MIBCErrorRecorder(String filename, String errorHandlerBundle) throws IOException {
    	String dir = new String("");
    	String installDir = Utility.getInstallDirectory();
    	// errorBundle is a field initializer, so it is already set when this constructor body
    	// runs. The file is deleted first because RandomAccessFile in "rw" mode does not truncate,
    	// and bytes from a longer earlier file would otherwise remain.
    	efile = new File(installDir + errorBundle.getString("errfilepath"), filename);
    	efile.delete();
    	efile = new File(installDir + errorBundle.getString("errfilepath"), filename);
    	errFile = new RandomAccessFile(efile, "rw");
    }
    /**
     * Bundle holding the error messages
     */
    private ResourceBundle errorBundle = Utility.getResourceBundle();
    private RandomAccessFile errFile;
    private File efile;
    
	public void onErrorReceived(String err) {
		try {
			if(Utility.debug)
				System.out.println("MIBCErrorRecorder::onErrorReceived(): is been called");
			// writeBytes keeps only the low byte of each char.
			errFile.writeBytes(err);
		}catch(IOException e) {
			System.out.println("Problem while writing to Error file");
		}
	}
	public void exit() {
		try {
			if(Utility.debug)
				System.out.println("MIBCErrorRecorder::exit(): is been called");
			errFile.close();
		}catch(IOException e) {
			System.out.println("Problem while closing the Error file");
		}
	}
}

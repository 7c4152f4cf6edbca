/*
 * Entry point for the TraceDisplay application: it sends standard error to standard output and
 * then builds a TDisplayMain with a null argument. The command-line arguments are ignored.
 */
package com.novell.managewise.lsm.tracedisplay;

import com.novell.managewise.lsm.tracedisplay.driver.INIFileNotFoundException;
import com.novell.managewise.lsm.tracedisplay.driver.INIFileReadAccessDeniedException;
import com.novell.managewise.lsm.tracedisplay.driver.INIFileSecurityException;
import com.novell.managewise.lsm.tracedisplay.driver.IncompleteEntryInINIFileException;
import com.novell.managewise.lsm.tracedisplay.driver.IncompleteEntryInMappingFileException;
import com.novell.managewise.lsm.tracedisplay.driver.MappingFileNotFoundException;
import com.novell.managewise.lsm.tracedisplay.driver.MappingFileReadAccessDeniedException;
import com.novell.managewise.lsm.tracedisplay.driver.MappingFileSecurityException;
import com.novell.managewise.lsm.tracedisplay.driver.StackNotUpException;

import java.io.IOException;

/**
* This class starts the TraceDisplay application.  The command-line
* arguments are not used.
*/

public class par {

	public par() {
	}

	/**
	 * Every checked exception that the TDisplayMain constructor can raise is declared here and not
	 * caught, so any of them ends startup through the JVM's default uncaught-exception handling.
	 */
	public static void main(String argv[]) throws INIFileNotFoundException, 
		INIFileReadAccessDeniedException, INIFileSecurityException, 
		MappingFileNotFoundException, MappingFileReadAccessDeniedException, 
		MappingFileSecurityException, IOException, 
		IncompleteEntryInMappingFileException, IncompleteEntryInINIFileException, 
		StackNotUpException, ClassNotFoundException, IllegalAccessException, 
		InstantiationException {

		// All the error messages are to be handled only by report mechanism of
		// tracedisplay
		System.setErr(System.out);

		// The local is never read again and main returns right after, so only what the constructor
		// itself does matters.
		@SuppressWarnings("unused")
		TDisplayMain tdm = new TDisplayMain(null);
	}

} // End of par

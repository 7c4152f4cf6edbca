package com.novell.managewise.lsm.tracedisplay.postfilter;

/**
* An instance of BadProtocolSuiteFile is thrown when there is a invalid file
* name passed to ProtocolSuite object. Therefore all the classes that use a
* ProtocolSuite object, can catch BadProtocolSuiteFile object.
*
* For the construction of this exception object, whatever string is passed
* will be tagged as the file name in the system messages.
*/

public class BadProtocolSuiteFile extends RuntimeException {
	/**
	Construct BadProtocolSuiteFile.
	*/

	public BadProtocolSuiteFile() {
	}

	/**
	Construct BadProtocolSuiteFile with a String.
	@param s The file name.
	*/

	public BadProtocolSuiteFile(String s) {
		// The string becomes the exception message, which is shown as the file name. The exception
		// is unchecked, so callers need not declare it.
		super(s);
	}

} // End of BadProtocolSuiteFile

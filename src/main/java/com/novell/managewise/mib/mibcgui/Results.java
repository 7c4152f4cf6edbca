package com.novell.managewise.mib.mibcgui;

import com.novell.managewise.mib.compiler._ResultsInterfaceImplBase;

/**
 * Object that implements the CORBA IDL ResultsInterface
 * 
 */
public class Results extends _ResultsInterfaceImplBase {

    /**
     * Forwards each compiler output line, arriving through the ResultsInterface, to this dialog.
     */
    private ResultsDlg resultFrame;

    /**
     * Constructor for this Object.
     *
     * @param resultFrame This is the result dialog.
     */
    public Results(ResultsDlg resultFrame) {

		this.resultFrame = resultFrame;

    }

    /**
     * Write the line passed in to the resultFrame
     * 
     * @param line  The resultFrame is told to write this line
     *            in to its result area. 
     */
    public void writeToResultWindow(String line) {

		// resultFrame is used without a null check, so it must be non-null.
		resultFrame.writeToResultWindow(line);

    }

}

package com.novell.managewise.lsm.tracedisplay;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * Shows the file chooser for opening and saving trace files. The last accepted or rejected path is
 * kept in static fields, so every instance reopens where the previous one stopped.
 */
public class PopUpFileDialog  implements TraceDisplayConstants
{
	private TDisplayMain tdmain_;
	private static final String CURRENT_DIR = ".";
	private static final String EXTN_SEPARATOR = ".";
	/**
	 * Open and save remember their paths separately. Each starts at the current directory.
	 */
	private static String o_fname = CURRENT_DIR;
	private static String s_fname = CURRENT_DIR;

	public PopUpFileDialog(TDisplayMain t)
	{
		tdmain_ = t;

		// The filter is built only once and shared by all instances. It is built here because it
		// needs the resource bundle from TDisplayMain.
		if(f_tr1 == null)
			f_tr1 = new ExtensionFileFilter("tr1",
			TDisplayMain.string_rb.getString(
			"TD_DESCR_NOVELL_TRACE_FILES"));
	}

	private static ExtensionFileFilter f_tr1 = null;

    /**
     * Displays the JFileChooser in Open mode
     */
	public String showFileOpenDialog()
	{
		JFileChooser chooser = null;
		try {
			// The remembered path may no longer be usable. If creating the chooser throws, fall
			// back to the current directory and show the dialog again.
			chooser = new JFileChooser(o_fname);
		} catch(Exception e) {
			o_fname = CURRENT_DIR;
			return showFileOpenDialog();
		}
		chooser.setMultiSelectionEnabled(false);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// The trace filter is added and made the default. In open mode the chooser's accept-all
		// filter stays available, so extn can be null.
		chooser.addChoosableFileFilter(f_tr1);
		chooser.setFileFilter(f_tr1);
		int returnVal=chooser.showOpenDialog(tdmain_.getShellFrame());

		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
			File selectedFile=chooser.getSelectedFile();

			FileFilter selectedFileFilter=chooser.getFileFilter();

			String extn = null;

			String errorString = null;
	            /*
        	     * Validate the selection; the expected extension
        	     * comes from the chosen filter, if it has one.
        	     */
			if (selectedFileFilter	instanceof ExtensionFileFilter)
			{
				extn = ((ExtensionFileFilter)
				selectedFileFilter).getExtension();
				errorString	= this.checkForFileOpenErrors(
				selectedFile, extn);
			}
			else
			{
				extn = null;
				errorString = this.checkForFileOpenErrors(
				selectedFile, extn);
			}

			// A null result means the check rejected the selection and has already told the user.
			// Otherwise it holds the path to use, with the extension appended if needed.
			if(errorString == null)
			{	/*
				 * The selection was rejected, so show the
				 * dialog again starting at the selected file.
				 */
				o_fname =
				selectedFile.getAbsolutePath();
				return showFileOpenDialog();
			}
			else
			{	/*
		         	 * The selection is valid, so return its path
		                 */
		     		o_fname = errorString;
		         	return o_fname;
			}
		}
		else
		{
	            /*
        		 * dialog was cancelled
                 	 */
			return null;
		}
	}

    /**
     * Displays the JFileChooser in Save mode
     */
	public String showFileSaveDialog()
	{
		JFileChooser chooser = null;
		try {
			chooser = new JFileChooser(s_fname);
		} catch(Exception e) {
			s_fname = CURRENT_DIR;
			return showFileSaveDialog();
		}
		chooser.setMultiSelectionEnabled(false);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		FileFilter aaFilter = chooser.getAcceptAllFileFilter();
		// Removing the accept-all filter leaves the trace filter as the only choice offered when
		// saving.
		chooser.removeChoosableFileFilter(aaFilter);
		chooser.addChoosableFileFilter(f_tr1);
		chooser.setFileFilter(f_tr1);

		int returnVal=chooser.showSaveDialog(tdmain_.getFrame());

		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
			File selectedFile=chooser.getSelectedFile();
			FileFilter selectedFileFilter=chooser.getFileFilter();
			String extn = null;

			String errorString = null;

	            /*
        	     * Validate the selection; an existing file is only
			     * overwritten after the user confirms it.
        	     */
			if (selectedFileFilter	instanceof ExtensionFileFilter)
			{
				extn = ((ExtensionFileFilter) selectedFileFilter).getExtension();
				errorString	= this.checkForFileSaveErrors(selectedFile,
				extn);
			}
			else
			{
				extn = null;
				errorString = this.checkForFileSaveErrors(selectedFile, extn);
			}

			if(errorString == null)
			{	/*
				 * The selection was rejected, so show the
				 * dialog again starting at the selected file.
				 */
				s_fname = selectedFile.getAbsolutePath();
				return showFileSaveDialog();
			}
			else
			{	/*
				 * The selection is valid, so return its path
				 */
				s_fname = errorString;
				return s_fname;
			}
		}
		else
		{
		    /*
		     * dialog was cancelled
	     	 	*/
			return null;
		}
	}

    /**
     * File checking sequence during open
     */
	private String checkForFileOpenErrors(File selectedFile, String extn)
	{
		// The extension is appended when it is missing or different. With extn "tr1", "trace"
		// becomes "trace.tr1" and "trace.txt" becomes "trace.txt.tr1".
		String absolutePath = selectedFile.getAbsolutePath();
		String genPath = absolutePath;

		if(!this.containsExtn(genPath, extn))
		{
			genPath += EXTN_SEPARATOR + extn;
			selectedFile = new File(genPath);
		}

		/*
		 * Does the file exist at all?
		 */
		if (!selectedFile.exists())
		{
			String errorString = null;
			errorString = genPath + "\n" +
			TDisplayMain.err_rb.getString("TD_ERR_FILE_DOES_NOT_EXIST");

			TDUtility.showMessageDialog(tdmain_.getTracer(), errorString,
			TraceDisplayConstants.WARNING_MESSAGE);

	        	/*
        		 * Return back to the file selection dialog.
        		*/
			return null;
		}

        /*
         * the file exists, but  is it a
         * normal file ?
         */
		if (!selectedFile.isFile())
		{
			String errorString = genPath + "\n" +
			TDisplayMain.err_rb.getString("TD_ERR_NOT_A_FILE");

			TDUtility.showMessageDialog(tdmain_.getTracer(),
			errorString, TraceDisplayConstants.WARNING_MESSAGE);

			/*
			 * Return back to the file selection dialog.
			*/
			return null;
		}

		/*
		 * file is indeed an existing normal file.
		 * Can it be read and written?
		 */
		if ( ((selectedFile.canRead()) && (selectedFile.canWrite())) == false)
		{
			String errorString = genPath + "\n" +
					TDisplayMain.err_rb.getString("TD_ERR_READONLY_FILE");

			TDUtility.showMessageDialog(tdmain_.getTracer(), errorString,
			TraceDisplayConstants.WARNING_MESSAGE);

			/*
			 * Return back to the file selection dialog.
        	*/
			return null;
		}
		else
		{
			return genPath;
		}
	}

    /**
     * File checking sequence during save
     */
	private String checkForFileSaveErrors(File selectedFile, String extn)
	{
		String absolutePath = selectedFile.getAbsolutePath();
		String genPath = absolutePath;

		if(!this.containsExtn(genPath, extn))
		{
			genPath += EXTN_SEPARATOR + extn;
			selectedFile = new File(genPath);
		}

        	/*
         	* If the file exists, the user must confirm the
               	* replacement and the file must be writable.
               	* Otherwise, reinvoke save dialog and try again
         	*/
		if (selectedFile.exists())
		{
			String warningMessage = genPath + "\n" +
			TDisplayMain.err_rb.getString("TD_ERR_REPLACE_FILE_CONFIRMATION");
			int	retVal = JOptionPane.showConfirmDialog(
		        	tdmain_.getFrame(), warningMessage,
            	TDisplayMain.string_rb.getString("TD_TITLE_SAVE"),
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE);

			if(retVal == JOptionPane.YES_OPTION)
			{
				if ( ((selectedFile.canRead()) && (selectedFile.canWrite())) == false)
				{
					String errorString = genPath + "\n" +
					TDisplayMain.err_rb.getString("TD_ERR_READONLY_FILE");

					TDUtility.showMessageDialog(tdmain_.getTracer(), errorString,
					TraceDisplayConstants.WARNING_MESSAGE);

					/*
					* Return back to the file selection dialog.
					*/
					return null;
				}
			}
			else
			{
		    		// Answering No sends the user back to the save dialog.
		    		return null;
			}
		}
		return genPath;
	}

	/**
	 * With a null extn there is no required extension, so any path matches. The match ignores
	 * case, so "A.TR1" matches "tr1".
	 */
	protected static boolean containsExtn(String path, String extn)
	{

		if (extn == null)
		   return true; /* no extension required */

		int dot =   path.lastIndexOf(EXTN_SEPARATOR);

		// A dot at index 0 or at the very end does not count as an extension. The search covers
		// the whole path, so "/a.b/trace" gives "b/trace", which does not match.
		if ( (dot > 0) && (dot < path.length()-1) )
		{
			if( path.substring(dot+1).equalsIgnoreCase(extn) )
			return true;
			else
			return false;
		}
		else
		{
			return false;
		}
	}
}

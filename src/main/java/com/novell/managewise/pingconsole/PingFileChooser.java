package com.novell.managewise.pingconsole;

import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.io.File;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

public class PingFileChooser {
	private static PingFileChooser thisInstance;

	private JFileChooser fileChooser = new JFileChooser();
	private String lastSavedPath;
	private Component parent;

	private PingFileFilter pingFilter = new PingFileFilter(this);
	private String fullDescription;
	private static ResourceBundle resource;

	// various file operations
	public static final int LOAD = 1;
	public static final int SAVE = 2;

	// extensions
	private static final String PING_FILTER = "ptf";

	// predefined saved path
	private static final String CURRENT_DIR = ".";

	private PingFileChooser(Component concernedComponent) {
		fileChooser.addChoosableFileFilter(pingFilter);
		fileChooser.addChoosableFileFilter(fileChooser.getAcceptAllFileFilter());
		fileChooser.setMultiSelectionEnabled(false);

		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// the panel to be used as a parent for the File Open and Save dialogs
		parent = concernedComponent;

		// set up appropriate item descriptions after getting string data
		// from the resource bundle
		resource = ResourceBundle.getBundle("com.novell.managewise.pingconsole.PingConsoleBundle", Locale.getDefault());

		if (resource == null) {
			PingClientUtility.debugOut("resource bundle could not be loaded in PingFileChooser", Tracer.DEBUG1);
		}

		fullDescription = PingClientUtility.getResourceString(resource, "PingFilterDescription");

		// current directory
		lastSavedPath = CURRENT_DIR;
	}

	/**
	 * Get instance
	 */
	public static PingFileChooser getInstance(Component concernedComponent) {
		if (thisInstance == null) {
			synchronized (PingFileChooser.class) {
				if (thisInstance == null) {
					thisInstance = new PingFileChooser(concernedComponent);
				}
			}
		}

		return thisInstance;
	}

	/**
	 * Shows the file dialog for the given operation.
	 *
	 * @return the selected filename or null if none was selected
	 */
	public String getFile(int fileOp) {
		if (lastSavedPath != null) {
			File savePath = new File(lastSavedPath);

			fileChooser.setCurrentDirectory(savePath);
		} else {
			fileChooser.setCurrentDirectory(new File(CURRENT_DIR));
		}

		// always start with the ping file filter selected
		fileChooser.setFileFilter(pingFilter);

		// show the dialog for the requested operation
		int opResult = JFileChooser.CANCEL_OPTION;

		if (fileOp == LOAD) {
			opResult = fileChooser.showOpenDialog(parent);
		} else if (fileOp == SAVE) {
			opResult = fileChooser.showSaveDialog(parent);
		}

		if (opResult == JFileChooser.APPROVE_OPTION) {
			File selectedFile = fileChooser.getSelectedFile();

			if (selectedFile == null) {
				return null;
			}

			String selected = selectedFile.getAbsolutePath();

			if (selected == null || selected.length() <= 0) {
				PingClientUtility.errorOut(parent, PingClientUtility.getResourceString(resource, "FileOpenError"));
				return null;
			}

			// save this path
			lastSavedPath = selected;

			return appendExtension(selected);
		} else {
			return null;
		}
	}

	/**
	 * Appends an extension if the current filter is an extension filter.
	 *
	 * @param filename The filename that is the target of the load/save.
	 * @return The filename untouched if the filter is an AllTypes, else the
	 * filename with the appropriate extension filter.
	 */
	private String appendExtension(String filename) {
		if (fileChooser.getFileFilter() instanceof PingFileFilter) {
			String extension = pingFilter.getExtension(filename);

			/* IF the extension applied by the current filter is null or not the
			 * same as the current filter's extension THEN append current filter's
			 * extension.
			 * ELSE the extension is the extension required, use it.
			 */
			if (extension == null || !extension.equalsIgnoreCase(PING_FILTER)) {
				/* IF filename ends with the extension separator, just append the
				 * extension ELSE append the separator and the extension.
				 */
				if (extension == null) {
					if (filename.lastIndexOf('.') == (filename.length() - 1)) {
						filename = (filename + PING_FILTER);
					} else {
						filename = (filename + "." + PING_FILTER);
					}
				} else {
					filename = (filename + "." + PING_FILTER);
				}
			}
		}

		return filename;
	}


	/**
	 * Filter class
	 */
	static class PingFileFilter extends FileFilter {
		private PingFileChooser owner;

		PingFileFilter(PingFileChooser concernedChooser) {
			owner = concernedChooser;
		}

		/**
		 * Does it pass the filter?
		 * @param file The file to be tested.
		 */
		public boolean accept(File file) {
			if (file != null) {
				if (file.isDirectory()) {
					return true;
				}

				String extension = getExtension(file);

				if (extension != null) {
					if (PING_FILTER.equals(extension)) {
						return true;
					}
				}
			}
			
			return false;
		}

		/**
		 * What is the file extension?
		 * @param file The file
		 * @return The file extension
		 */
		public final String getExtension(File file) {
			if (file != null) {
				String filename = file.getName();
				int dotPos = filename.lastIndexOf('.');

				if (dotPos > 0 && dotPos < (filename.length() - 1)) {
					return filename.substring(dotPos + 1).toLowerCase();
				}
			}

			return null;
		}

		/**
		 * What is the file extension?
		 * @param filename The filename
		 * @return The file extension
		 */
		public String getExtension(String filename) {
			int dotPos = filename.lastIndexOf('.');

			if ((dotPos > 0) && (dotPos < (filename.length() - 1))) {
				return filename.substring(dotPos + 1).toLowerCase();
			}

			return null;
		}

		/**
		 * Return what kind of file this is being used for
		 */
		public String getDescription() {
			return owner.fullDescription;
		}
	}

	// main() for testing
	public static void main(String args[]) {
		JFrame frame = new JFrame("Test Frame");
		PingFileChooser chooser = PingFileChooser.getInstance(frame.getContentPane());

		String path = null;

		for (int i = 0; ; i++) {
			if (i % 2 == 0) {
				path = chooser.getFile(chooser.LOAD);
			} else {
				path = chooser.getFile(chooser.SAVE);
			}

			System.out.println(new StringBuffer("Selected-").append(path).toString());

			if (path == null) {
				break;
			}
		}
	}
}

package com.novell.managewise.pingconsole;

import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFrame;

/**
 * The target loader interface that displays a dialog for the user to
 * select a file from which targets are read.
 */
public class PingFileTargetLoader implements TargetLoader {
	private PingFileChooser fileChooser;
	private Component parent;
	private static ResourceBundle resource;

	public PingFileTargetLoader(Component parent) {
		this.parent = parent;
		resource = ResourceBundle.getBundle("com.novell.managewise.pingconsole.PingConsoleBundle", Locale.getDefault());
	}

	public PingPersistentTargetInfo[] loadTargets() {
		if (fileChooser == null) {
			fileChooser = PingFileChooser.getInstance(parent);
		}

		String filename = fileChooser.getFile(fileChooser.LOAD);

		if (filename == null) {
			return null;
		}

		PingClientUtility.debugOut(new StringBuffer("User chose: ").append(filename).toString(), Tracer.DEBUG10);

		if (!isFileOK(filename)) {
			return null;
		}

		return readTargetsFromFile(filename);
	}

	/**
	 * Tests for existence, expecting a real file then reading rights.
	 *
	 * @param filename The name of the file to test.
	 */
	private boolean isFileOK(final String filename) {
		File chosenFile = new File(filename);

		if (!chosenFile.exists()) {
			PingClientUtility.errorOut(parent, new StringBuffer(filename).append(": ").append(resource.getString("FileNotExistentError")).toString());
			return false;
		}

		if (!chosenFile.isFile()) {
			PingClientUtility.errorOut(parent, new StringBuffer(filename).append(": ").append(resource.getString("FileNotFileError")).toString());
			return false;
		}

		if (!chosenFile.canRead()) {
			PingClientUtility.errorOut(parent, new StringBuffer(filename).append(": ").append(resource.getString("FileNotReadableError")).toString());
			return false;
		}

		return true;
	}

	/**
	 * This routine loads targets previously saved to a file.
	 * <P>
	 * @param filename The file to be read from
	 * @return The targets read from the file, if there were no errors.
	 */
	private PingPersistentTargetInfo[] readTargetsFromFile(final String filename) {
		FileInputStream fis = null;
		ObjectInputStream in = null;

		PingPersistentTargetWrapper pptw = null;
		PingPersistentTargetInfo[] targets = null;

		try {
			fis = new FileInputStream(filename);
			in = new ObjectInputStream(fis);
			// classes that may appear in a saved target file
			in.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
					"java.**;com.novell.managewise.pingconsole.**;!*"));

			pptw = (PingPersistentTargetWrapper) in.readObject();
			targets = pptw.getTargets();
		} catch (FileNotFoundException fnfe) {
			PingClientUtility.errorOut(parent, new StringBuffer(filename).append(": ").append(resource.getString("FileNotExistentError")).toString());

			targets = null;
		} catch (Exception e) {
			PingClientUtility.errorOut(parent, resource.getString("TargetLoadError"));
			PingClientUtility.debugOut(new StringBuffer("Exception in writing targets handled: ").append(e).toString(), Tracer.DEBUG1);

			targets = null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}

				if (fis != null) {
					fis.close();
				}
			} catch (IOException ie) {
				PingClientUtility.debugOut("Exception handled in closing output streams; may not have closed them!", Tracer.DEBUG1);
			}
		}

		return targets;
	}

	// to create simple text file with targets in
	private void writeTargets(PingPersistentTargetInfo[] targets) throws Exception {
		OutputStreamWriter outStream = new FileWriter("Targets.txt");
		BufferedWriter writer = new BufferedWriter(outStream);

		for (int i = 0; i < targets.length; i++) {
			writer.write(targets[i].toString());
			writer.newLine();
		}

		writer.close();
		outStream.close();
	}

	// to test reading from a file
	public static void main(String[] args) throws Exception {
		JFrame frame = new JFrame("Test Frame");
		frame.show();

		PingFileTargetLoader tloader = new PingFileTargetLoader(frame.getContentPane());
		PingPersistentTargetInfo[] targets = tloader.loadTargets();

		if (targets == null || targets.length == 0) {
			System.out.println("No file chosen or no targets");
		} else {
			tloader.writeTargets(targets);
		}
	}
}

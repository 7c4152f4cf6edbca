package com.novell.managewise.mib.mibcgui;

import com.novell.managewise.mib.mibcserver.MibcInterface;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Changes the MIB pool of the server: files are added from this machine (a name already in the
 * list is replaced only when the user says so), removed, and the pool is compiled with the
 * advanced options. The first call to the server takes its lock, the later ones of the session
 * run under it. Closing tells the pool page whether the pool changed.
 */
public class AddRemoveDlg extends JDialog
{
	private static final ResourceBundle resources = ResourceBundle.getBundle("com.novell.managewise.mib.mibcgui.MIBCConsoleBundle");
	private Frame frame;
	private Vector fileNames;
	private Vector pool;
	private Hashtable addedFiles = new Hashtable();
	private Vector removedFiles = new Vector();
	private MibcInterface remoteInterface;
	private MIBCDlg parent;
	private JList list;
	private MIBCompilerOptionsDlg optionsDlg;
	private int replace;
	private boolean changed;

	public AddRemoveDlg(Frame frame, Vector fileNames, MibcInterface remoteInterface, MIBCDlg parent)
	{
		super(frame, resources.getString("AddRemoveDialogTitle"), false);
		this.frame = frame;
		this.fileNames = fileNames;
		pool = (Vector) fileNames.clone();
		this.remoteInterface = remoteInterface;
		this.parent = parent;
		list = new JList(fileNames);
		JPanel buttons = new JPanel(new GridLayout(5, 1, 6, 6));
		buttons.add(button("addButtonText", this::handleAdd));
		buttons.add(button("removeButtonText", this::handleRemove));
		buttons.add(button("advancedButtonText", this::handleAdvanced));
		buttons.add(button("OKButtonText", () -> new Thread(this::handleCompile).start()));
		buttons.add(button("cancelButtonText", this::handleClose));
		getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.EAST);
		pack();
		setVisible(true);
	}

	private JButton button(String key, Runnable action)
	{
		JButton button = new JButton(resources.getString(key));
		button.addActionListener(e -> action.run());
		return button;
	}

	/**
	 * The answer of ReplaceDlg: 0 no, 1 yes, 2 all.
	 */
	public void setReplace(int value)
	{
		replace = value;
	}

	private void handleAdd()
	{
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(resources.getString("Add_MIB_Files"));
		chooser.setFileFilter(new MIBFileFilter("mib"));
		chooser.setMultiSelectionEnabled(true);
		if (chooser.showDialog(this, resources.getString("FileChooserButtonText")) == JFileChooser.APPROVE_OPTION)
			addFiles(chooser.getSelectedFiles());
	}

	private void addFiles(File[] files)
	{
		replace = 0;
		for (int i = 0; i < files.length; i++)
		{
			String name = files[i].getName();
			if (fileNames.contains(name))
			{
				if (replace != 2)
					new ReplaceDlg(name, this, frame);
				if (replace == 0)
					continue;
			}
			else
				fileNames.addElement(name);
			addedFiles.put(name, files[i]);
			dropFromPool(name);
		}
		list.updateUI();
	}

	private void handleRemove()
	{
		Object[] selected = list.getSelectedValues();
		for (int i = 0; i < selected.length; i++)
		{
			fileNames.removeElement(selected[i]);
			addedFiles.remove(selected[i]);
			dropFromPool(selected[i]);
		}
		list.clearSelection();
		list.updateUI();
	}

	/**
	 * The server's copy of a pool file that is removed or replaced is left out of the compilation
	 * (and so of the new pool); a replacing file is sent after it.
	 */
	private void dropFromPool(Object name)
	{
		if (pool.contains(name) && !removedFiles.contains(name))
			removedFiles.addElement(name);
	}

	private void handleAdvanced()
	{
		if (optionsDlg == null)
			optionsDlg = new MIBCompilerOptionsDlg(this);
		optionsDlg.setVisible(true);
	}

	/**
	 * Reads the added files, then sends the removals and the files and compiles, writing what
	 * happens into a results window. Nothing is sent when a file cannot be read, so the server's
	 * lock is never left taken.
	 */
	private void handleCompile()
	{
		ResultsDlg results = new ResultsDlg(frame);
		results.writeToResultWindow(resources.getString("Contacting Server"));
		Hashtable texts = new Hashtable();
		for (Enumeration e = addedFiles.keys(); e.hasMoreElements(); )
		{
			String name = (String) e.nextElement();
			File file = (File) addedFiles.get(name);
			if (!file.exists())
			{
				results.writeToResultWindow(file + resources.getString("FileNotFound"));
				return;
			}
			try
			{
				texts.put(name, new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").toCharArray());
			}
			catch (IOException x)
			{
				results.writeToResultWindow(resources.getString("FileReadError") + file);
				return;
			}
		}
		boolean acquire = true;
		if (!removedFiles.isEmpty())
		{
			String[] names = new String[removedFiles.size()];
			removedFiles.copyInto(names);
			if (!remoteInterface.removeFiles(names, acquire))
			{
				results.writeToResultWindow(resources.getString("COMPILER_IN_USE"));
				return;
			}
			acquire = false;
		}
		for (Enumeration e = texts.keys(); e.hasMoreElements(); )
		{
			String name = (String) e.nextElement();
			if (!remoteInterface.copyFile(name, (char[]) texts.get(name), acquire))
			{
				results.writeToResultWindow(acquire ? resources.getString("COMPILER_IN_USE") : resources.getString("FileCopyError") + name);
				return;
			}
			acquire = false;
		}
		boolean trapIntegration = optionsDlg == null || optionsDlg.trapIntegration;
		boolean relaxation = optionsDlg == null || optionsDlg.asn1SyntaxRelaxation;
		boolean duplicates = optionsDlg == null || optionsDlg.allowDuplicateDefinition;
		int status;
		try
		{
			status = remoteInterface.compilerStart(new Results(results), trapIntegration, relaxation, acquire, duplicates);
		}
		catch (Exception x)
		{
			results.writeToResultWindow(resources.getString("CompilationStartError"));
			return;
		}
		if (status == 4)
		{
			changed = true;
			addedFiles.clear();
			removedFiles.removeAllElements();
			pool = (Vector) fileNames.clone();
			results.writeToResultWindow(resources.getString("Done"));
		}
		else
			results.writeToResultWindow(resources.getString(status == 1 ? "COMPILER_IN_USE" : "CompilationFailed"));
	}

	private void handleClose()
	{
		dispose();
		parent.setPoolChanged(changed);
	}
}

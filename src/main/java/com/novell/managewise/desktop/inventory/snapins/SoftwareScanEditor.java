package com.novell.managewise.desktop.inventory.snapins;

import com.novell.application.console.snapin.Shell;
import com.novell.managewise.desktop.inventory.snapins.utility.SnapinUtility;
import com.novell.managewise.desktop.inventory.snapins.utility.StdButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

/**
 * <B>Summary </B><BR>
 * This class represents the main Software Scan Editor Dialog.
 * <P>
 * 
 * <B>Primary Classes </B><BR>
 * SoftwareScanDataStream, which does the managing of the software scan data file. 
 * SSETable, which is used for the SE's table.
 * SSEAddApplication, which is used to allow for user entry of a scan row.
 * ModifyExtensions to allow for the inclusion/exclusion of any file extensions. <P>
 * 
 * <B>Main Class: </B><BR>
 * SoftwareScanEditor<P>
 */

public class SoftwareScanEditor implements ListSelectionListener {

	// main editor components
	protected JDialog m_dialog;
	protected SSETable m_table;
	protected StdButton m_okButton;
	private StdButton m_cancelButton;
	private StdButton m_addButton;
	private StdButton m_removeButton;
	private StdButton m_modifyButton;
	private StdButton m_extensionsButton;
	private StdButton m_helpButton;
	ResourceBundle m_resources; //The resource bundle containing the
												// GUI strings used by the SE
	ResourceBundle m_props;
	private static final int NUM_BUTTONS = 7; //the number of buttons
	private Container parent; //the frame from which the SE is
											// invoked
	String fileName; //data file read from
	
	protected SoftwareScanDataStream scanDataStream; //does all the
															// reading/writing
															// and managing
															// of the data file
	
	private Shell shell;
	
	
	/**
	 * Constructs the Software Scan Editor dialog with the specified parent and
	 * also constructs the components of that dialog.<P>
	 * @param p	the parent of this dialog, which is a JFrame in the current release
	 * @param f	the full path to the file from which scan data is to be read
	 * and written
	 * @see SoftwareScanEditor
	 */	
		public SoftwareScanEditor(Component p, String f) {
			
			// The parent must be a JFrame or null, because addComponents casts it to JFrame for
			// the dialog owner. Any other Component type throws ClassCastException here or there.
			parent = (Container) p;
			if (p == null)
				{
				new JFrame();
				}
			fileName = f;
			
			m_resources = SSEUtility.getResourceBundle();
			m_props = SnapinUtility.getResourceBundle();

			// addComponents already makes the dialog visible. The dialog is not modal, so loading
			// then starts on its own thread while the empty table is on screen.
			addComponents();
			initializeDisplay();
			
			// not very nice way to free up the resource, but convenient
			// nevertheless
			SSEUtility.editor = this;
		}
		/**
		 * Constructs the Software Scan Editor dialog with the specified parent and
		 * also constructs the components of that dialog.<P>
		 * @param p	the parent of this dialog, which is a JFrame in the current release
		 * @param f	the full path to the file from which scan data is to be read
		 * and written
		 * @param s	the shell used to launch help
		 * @see SoftwareScanEditor
		 */	
		public SoftwareScanEditor(Component p, String f, Shell s) {
			// The shell is stored only after this(p, f) has shown the dialog. It is read when Help
			// is pressed.
			this(p, f);
			this.shell = s;
		}
	

	/**
	 * All the components associated with the SE are added to the
	 * dialog.
	 */
	public void addComponents() {

		m_dialog = new JDialog((JFrame) parent);

		Container c = m_dialog.getContentPane();
		c.setLayout(new BorderLayout());

		JPanel clientPanel = new JPanel();

		// a grid bag layout is used for the client area of the
		// main window
		clientPanel.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();

		// The order of these labels fixes the column indexes 0 to 3 that handleModify reads back.
		String labels[] =
			{
				m_resources.getString("FILE_NAME"),
				m_resources.getString("FILE_SIZE_IN_BYTES"),
				m_resources.getString("PRODUCT_NAME"),
				m_resources.getString("PRODUCT_VERSION")};

		int columnSizes[] = new int[labels.length];
		TableCellRenderer[] cellRenderers = new TableCellRenderer[labels.length];
		for (int x = 0; x < columnSizes.length; x++) {
			// Each starting column width is the label's length in characters, so a nine-letter
			// label gives 9.
			columnSizes[x] = labels[x].length();
		}

		// set up a glass pane
		JPanel gp = (JPanel) m_dialog.getGlassPane();
		
		// A Swing glass pane with a mouse listener takes mouse events from the components under it
		// while shown. The empty adapters exist only to swallow input.
		gp.addMouseListener(
			new MouseAdapter() {
			});
		gp.addKeyListener(
			new KeyAdapter() {
			});
		// Whenever the table shows this pane, the wait cursor comes with it.
		gp.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		m_table = new SSETable(labels, columnSizes, cellRenderers, gp);

		m_table.setPreferredScrollableViewportSize(new Dimension(400, 200));
		m_table.getSelectionModel().addListSelectionListener(this);

		m_okButton = new StdButton(m_resources.getString("OK"), "okButton");
		m_okButton.setMnemonic(
			m_resources.getString("OK_MNEMONIC").charAt(0));
		m_cancelButton =
			new StdButton(m_resources.getString("CANCEL"), "cancelButton");
		m_cancelButton.setMnemonic(
			m_resources.getString("CANCEL_MNEMONIC").charAt(0));
		m_addButton =
			new StdButton(m_resources.getString("ADD..."), "addButton");
		m_addButton.setMnemonic(
			m_resources.getString("ADD_MNEMONIC").charAt(0));
		m_removeButton =
			new StdButton(m_resources.getString("REMOVE"), "removeButton");
		m_removeButton.setMnemonic(
			m_resources.getString("REMOVE_MNEMONIC").charAt(0));
		m_modifyButton =
			new StdButton(m_resources.getString("MODIFY"), "modifyButton");
		m_modifyButton.setMnemonic(
			m_resources.getString("MODIFY_MNEMONIC").charAt(0));
		m_extensionsButton =
			new StdButton(
				m_resources.getString("EXTENSIONS..."),
				"extensionsButton");
		m_extensionsButton.setMnemonic(
			m_resources.getString("EXTENSIONS_MNEMONIC").charAt(0));
		m_helpButton =
			new StdButton(m_resources.getString("HELP"), "helpButton");
		m_helpButton.setMnemonic(
			m_resources.getString("HELP_MNEMONIC").charAt(0));

		JScrollPane sp = new JScrollPane(m_table)
		{
			public Dimension getPreferredSize()
			{
				// Both sizes are parsed on every layout query. A missing key throws
				// MissingResourceException and a non-numeric value throws NumberFormatException.
				int w = Integer.parseInt(m_props.getString("PREFERRED_SSE_TABLE_WIDTH"));
				int h = Integer.parseInt(m_props.getString("PREFERRED_SSE_TABLE_HEIGHT"));

				return new Dimension(w, h);   
			}
		};
		sp.setPreferredSize(new Dimension(600,400));
		sp.setMinimumSize(new Dimension(487, 287));
		
		JPanel innerPanel = new JPanel();
		innerPanel.setBackground(Color.white);
		innerPanel.setLayout(new GridBagLayout());
		SnapinUtility.addComponent(innerPanel, sp, new GridBagConstraints(), 0, 0, 1, 1, 0.0, 0.0, 1, GridBagConstraints.CENTER, new Insets(0, 0, 0, 0));
		
		// gap1 sets the outer insets and gap2 the spacing between buttons.
		int gap1 = Integer.parseInt(m_props.getString("INTER_COMP_GAP"));
		int gap2 = Integer.parseInt(m_props.getString("INTER_BUTTON_GAP"));
		
		// NUM_BUTTONS must equal the seven buttons added below, or the single column gets empty or
		// extra rows.
		GridLayout gl = new GridLayout(NUM_BUTTONS, 1, gap2, gap2);

		JPanel bPanel = new JPanel(gl);
		bPanel.add(m_okButton);
		bPanel.add(m_cancelButton);
		bPanel.add(m_addButton);
		bPanel.add(m_removeButton);
		bPanel.add(m_modifyButton);
		bPanel.add(m_extensionsButton);
		bPanel.add(m_helpButton);
		// One handler serves every button and tells them apart by the names given to StdButton.
		// Those names must match the strings in actionPerformed.
		ButtonEventHandler bListener = new ButtonEventHandler();
		m_okButton.addActionListener(bListener);
		m_cancelButton.addActionListener(bListener);
		m_addButton.addActionListener(bListener);
		m_removeButton.addActionListener(bListener);
		m_modifyButton.addActionListener(bListener);
		m_extensionsButton.addActionListener(bListener);
		m_helpButton.addActionListener(bListener);
		
		JTextArea tA = new JTextArea(m_resources.getString("SSE_DESCRIPTION"));
		tA.setLineWrap(true);
		tA.setWrapStyleWord(true);
		tA.setEditable(false);
		tA.setBackground(UIManager.getColor("Panel.background"));
		// The text area uses the panel font so the description matches the rest of the dialog.
		tA.setFont(clientPanel.getFont());
		 
		innerPanel.setBackground(UIManager.getColor("Panel.background"));
		
		// we add the components to clientPanel incrementally
		SnapinUtility.addComponent(
			clientPanel,
			innerPanel,
			constraints,
			0,
			0,
			1,
			1,
			1.0,
			1.0,
			1,
			GridBagConstraints.CENTER,
			new Insets(gap1, gap1, gap1, 0));

		SnapinUtility.addComponent(
			clientPanel,
			bPanel,
			constraints,
			1,
			0,
			1,
			1,
			0.0,
			0.0,
			GridBagConstraints.NONE,
			GridBagConstraints.NORTH,
			new Insets(gap1, gap1, gap1, gap1));

		JPanel detailPanel = new JPanel();
		detailPanel.setLayout(new BorderLayout());
		detailPanel.setBorder(BorderFactory.createEmptyBorder(5, 15 , 0, 15));
		
		detailPanel.add(tA);
		c.add(detailPanel, BorderLayout.NORTH);
		c.add(clientPanel, BorderLayout.CENTER);

		// The dialog is packed before it is placed and shown, so its size is settled first.
		m_dialog.pack();
		m_dialog.setTitle(
			m_resources.getString("SOFTWARE_SCAN_EDITOR_TITLE")
				+ " - "
				+ fileName);
		
		int x=200;
		int y=200;
		
		// The dialog opens 50 pixels right and below the parent's corner. A parent at (100, 80)
		// puts it at (150, 130); with no parent it goes to (200, 200).
		if(parent != null)
		{
			Dimension parentDimension = parent.getSize();
			Point parentLoc = parent.getLocation();
			x = parentLoc.x + 50;
			y = parentLoc.y + 50;
		}
		
		m_dialog.setLocation(x,y);

		// disable the remove, modify and ok buttons until a selection
		// is done in the table and there's at least one selection
		m_removeButton.setEnabled(false);
		m_modifyButton.setEnabled(false);
		// In this class only handleRemove turns OK back on, so with no change nothing is written.
		m_okButton.setEnabled(false);
		m_dialog.setResizable(false);
		m_dialog.setVisible(true);

	}

	/**
	* Invoked by the ADD button. On invocation a new SSEAddApplication dialog is created
	* which allows for the user to add a row.  This is done on a new thread.
	*/
	private void handleAdd() {
		// The add dialog runs on its own thread so this handler returns at once.
		new Thread("SSE_Add_Application_Thread") {
			public void run() {
				SSEAddApplication addApplication =
					new SSEAddApplication(m_dialog, m_table, scanDataStream);
				addApplication.m_dialog.setVisible(true);
				addApplication.m_fileNameField.requestFocus();
			}
		}
		.start();
	}

	/**
	* Releases the resource bundle, unregisters this editor and disposes
	* the dialog without writing any data.
	*/
	final void handleCancel() {
		// This also runs after OK and after a failed load. Nothing may use m_resources or
		// SSEUtility.editor once it has run.
		SSEUtility.releaseResourceBundle();
		SSEUtility.editor = null;
		
		m_dialog.setVisible(false);
		m_dialog.dispose();
	}
	
	/**
	 * The extensions button, which is used to exclude/include selected file types.  The
	 * ModifyExtensions dialog is opened on a new thread.
	 */
	private void handleExtensions() {
		new Thread("SSE_Extensions_Thread") {
			public void run() {
				new ModifyExtensions(m_dialog,  scanDataStream);
			}
		}
		.start();
	}

	/**
	* Launches the help for the scan editor.
	*/
	private void handleHelp() {
		SnapinUtility.launchHelp(HS_FILE_NAME, HELP_TAG, shell, m_dialog);
	}

	/**
	* Performs the modification of a row. A new dialog, SSEAddApplication is created
	* as with add.  In this case, however, the contents of the modified row are
	* used to populate the fields of the dialog.  This thread would run only if a
	* single row is selected.
	*/
	private void handleModify() {
		new Thread("SSE_Modify_Thread") {
			public void run() {
				// The single-row rule is checked again here, because the selection may change
				// between the click and this thread running.
				int[] selectedRows = m_table.getSelectedRows();
				if (selectedRows == null || selectedRows.length != 1)
				{
					return;
				}
				// Clearing the selection makes valueChanged disable Remove and Modify while the
				// edit dialog is open.
				m_table.clearSelection();

				SSEAddApplication addApplication =
					new SSEAddApplication(m_dialog, m_table, scanDataStream);
				// now place the current values of the selected rows into the
				// dialog box
				addApplication.m_fileNameField.setText(
					(String) m_table.getValueAt(selectedRows[0], 0));
				addApplication.m_fileSizeField.setText(
					(String) m_table.getValueAt(selectedRows[0], 1));
				addApplication.m_productNameField.setText(
					(String) m_table.getValueAt(selectedRows[0], 2));
				addApplication.m_productVersionField.setText(
					(String) m_table.getValueAt(selectedRows[0], 3));
				addApplication.m_dialog.setTitle(
					m_resources.getString("MODIFY_APPLICATION_TITLE"));
				// This records which row the dialog edits, as opposed to adding a new one.
				addApplication.modifyRowNumber = selectedRows[0];
				addApplication.m_dialog.setVisible(true);
				addApplication.m_fileNameField.requestFocus();
			}
		}
		.start();
	}

	/**
	* Performs the OK button action of writing the data present in the table on
	* the main window into the file, on a new thread, and then closes the editor.
	* An error message is shown if writing fails.
	*/
	private void handleOK() {
		new Thread("SSE_OK_Thread") {
			public void run() {
				JPanel p = SnapinUtility.showWaitCursor(m_dialog);
				// showMessageDialog is modal, so this thread waits until the error is dismissed.
				// handleCancel then closes the editor whether or not the write succeeded.
				boolean b =
					scanDataStream.exportDataToFile(
						fileName,
						m_table.exportData());
				if (b == false) {
					SnapinUtility.hideWaitCursor(p);
					JOptionPane.showMessageDialog(
					m_dialog,
					m_resources.getString("ERROR_IN_WRITING_TO_FILE"));
				}
				SnapinUtility.hideWaitCursor(p);
				handleCancel();
			}
		}
		.start();
	}

	/**
	* The remove button is used to delete the selected entries from the main table.
	* The file itself is only written when the OK button is pressed.
	*/
	private void handleRemove() {
		int[] selectedRows = m_table.getSelectedRows();
		// Clearing first lets valueChanged disable Remove and Modify before the rows go.
		m_table.clearSelection();
		if (selectedRows == null || selectedRows.length == 0) {
			return;
		}
		m_table.deleteRows(selectedRows);
		// Elements are gathered in one pass and removed by value in a second, so removals cannot
		// shift the positions the first pass reads.
		Vector ugMethodsToRemove = new Vector(selectedRows.length);
		for (int x = 0; x < selectedRows.length; x++) {
			ugMethodsToRemove.addElement(scanDataStream.methodVect.elementAt(selectedRows[x]));
		}
		for (int x = 0; x < selectedRows.length; x++) {
			scanDataStream.methodVect.removeElement(
				ugMethodsToRemove.elementAt(x));
		}
		m_table.refresh();
		m_dialog.invalidate();
		m_dialog.validate();

		// allow for a OK now
		m_okButton.setEnabled(true);
	}

	/**
	* Reads the data file on a new thread and fills the table with it.  If the
	* file is corrupted or cannot be opened, an error message is shown and the
	* editor is closed.
	*/
	private void initializeDisplay() {
		new Thread() {
			public void run() {
				JPanel p = SnapinUtility.showWaitCursor(m_dialog);
				Vector vect = null;
				try {
					// scanDataStream is assigned only here, on the loading thread.
					scanDataStream = new SoftwareScanDataStream();
					vect = scanDataStream.importDataFromFile(fileName);
				}
				catch (DataCorruptedException e) {
					SnapinUtility.hideWaitCursor(p);
					JOptionPane.showMessageDialog(
						m_dialog,
						e.getMessage());
					handleCancel();
					return;
				}
				catch (java.io.FileNotFoundException e) {
					SnapinUtility.hideWaitCursor(p);
					JOptionPane.showMessageDialog(
						m_dialog,
						m_resources.getString("FILE_OPEN_ERROR"));
					handleCancel();
					return;
				}
				Vector rows = vect;
				// Filled on the event thread, which paints the table under the lock importData holds.
				javax.swing.SwingUtilities.invokeLater(() -> {
					m_table.importData(rows);
					m_dialog.invalidate();
					m_dialog.validate();
					SnapinUtility.hideWaitCursor(p);
				});
			}
		}
		.start();
	}

	/**
	 * Standalone test entry point.
	 * @param str[]
	 */
	public static void main(String str[]) {
		JFrame j = null;
		try {
			j = new JFrame();

			// The file to edit, for example a managed server's SYS:\SYSTEM\SWAPPL.INI.
			new SoftwareScanEditor(j, str[0]);
		}
		
		catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	// handle the list selections
	public void valueChanged(ListSelectionEvent ev) {
		int[] selectedRows = m_table.getSelectedRows();
		// Remove needs at least one selected row, and Modify needs exactly one.
		if (selectedRows == null || selectedRows.length == 0)
		{
			m_removeButton.setEnabled(false);
			m_modifyButton.setEnabled(false);
		}
		else
		{
			m_removeButton.setEnabled(true);
			if(selectedRows.length == 1)
			{
				m_modifyButton.setEnabled(true);
			}
			else
			{
				m_modifyButton.setEnabled(false);
			}
		}
	}

	private class ButtonEventHandler implements ActionListener {

		ButtonEventHandler() {
			
		}
	
		public void actionPerformed(ActionEvent ev) {
			
			String command = ev.getActionCommand();
			if (command.equals("okButton")) {
				handleOK();
			} else if (command.equals("cancelButton")) {
				handleCancel();
			} else if (command.equals("addButton")) {
				handleAdd();
			} else if (command.equals("removeButton")) {
				handleRemove();
			} else if (command.equals("modifyButton")) {
				handleModify();
			} else if (command.equals("extensionsButton")) {
				handleExtensions();
			} else if(command.equals("helpButton")) {
				handleHelp();
			}
		}
	}
	
	public static final String HS_FILE_NAME =  "novellserverinv.hs";
	  //Help File to which references would be added from this snapin
	  
	public static final String HELP_TAG = "server_scan_editor";
  //	  unique string in hs file which would help us invoke server scan editor help
}

/*
 * Writes a SWAPPL.INI of three applications and opens the editor on it. The editor is found as the
 * showing dialog whose title ends in SWAPPL.INI. One test removes a row and presses OK, then
 * compares the file written back byte for byte. The other removes a row after sorting and checks
 * which rows remain.
 */
package com.novell.managewise.desktop.inventory.snapins;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The software scan editor loads a SWAPPL.INI, removes the selected application and writes the file back on OK. */
class SoftwareScanEditorTest
{
	/**
	 * Searches depth-first; a text may be given only for button types, since it is compared
	 * through a cast to AbstractButton.
	 */
	static Component find(Container c, Class<?> type, String text)
	{
		for (Component k : c.getComponents())
		{
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText())))
				return k;
			Component f = k instanceof Container ? find((Container) k, type, text) : null;
			if (f != null)
				return f;
		}
		return null;
	}

	/** Writes a SWAPPL.INI of three applications and opens the editor on it; answers its table once filled. */
	static JTable openEditor(Path ini) throws Exception
	{
		// Lines end in CRLF; the comment and ScanExtensions lines come before the count and the
		// [Applications] section.
		Files.writeString(ini, "; scan list\r\nScanExtensions=EXE,NLM\r\nNumberOfApps=3\r\n[Applications]\r\n"
			+ "F,EDIT.EXE,1024,Editor,2.1\r\nS,PRINT.NLM,20480,Printer,1.0\r\nV,MAIL.EXE,512,Mail,3.0\r\n");
		new SoftwareScanEditor(new JFrame(), ini.toString());
		Window editor = null;
		// If several dialogs match, the last one found is used.
		for (Window w : Window.getWindows())
			if (w.isShowing() && w instanceof javax.swing.JDialog && ((javax.swing.JDialog) w).getTitle().endsWith("SWAPPL.INI"))
				editor = w;
		JTable table = (JTable) find(editor, JTable.class, null);
		// Waits at most 100 × 50 ms, 5 seconds, for the three rows, and returns the table even if
		// they have not all arrived.
		for (int i = 0; i < 100 && table.getRowCount() < 3; i++)
			Thread.sleep(50);
		return table;
	}

	@Test
	void removesTheSelectedApplicationAndSaves(@TempDir Path dir) throws Exception
	{
		Path ini = dir.resolve("SWAPPL.INI");
		JTable table = openEditor(ini);
		Window editor = SwingUtilities.getWindowAncestor(table);
		// Row 1 is Printer, in the file's order.
		assertEquals("Printer", table.getValueAt(1, 2));
		Window shown = editor;
		SwingUtilities.invokeAndWait(() -> {
			table.setRowSelectionInterval(1, 1);
			((AbstractButton) find(shown, AbstractButton.class, "Remove")).doClick();
			((AbstractButton) find(shown, AbstractButton.class, "OK")).doClick();
		});
		// Waits up to 5 seconds for OK to close the dialog after writing the file.
		for (int i = 0; i < 100 && editor.isShowing(); i++)
			Thread.sleep(50);
		// NumberOfApps drops from 3 to 2 and the PRINT.NLM line is gone, while the other lines
		// stay byte for byte.
		assertEquals("; scan list\r\nScanExtensions=EXE,NLM\r\nNumberOfApps=2\r\n[Applications]\r\n"
			+ "F,EDIT.EXE,1024,Editor,2.1\r\nV,MAIL.EXE,512,Mail,3.0\r\n", Files.readString(ini));
	}

	@Test
	void removesARowOfTheSortedTable(@TempDir Path dir) throws Exception
	{
		JTable table = openEditor(dir.resolve("SWAPPL.INI"));
		Window shown = SwingUtilities.getWindowAncestor(table);
		SwingUtilities.invokeAndWait(() -> {
			// what a click on the Product heading does: Printer, Mail, Editor
			((com.novell.managewise.desktop.common.ui.SortableTableModel) table.getModel()).sortByColumn(2, false);
			table.setRowSelectionInterval(0, 0);
			((AbstractButton) find(shown, AbstractButton.class, "Remove")).doClick();
		});
		assertEquals(2, table.getRowCount());
		// Printer is the row removed, and the rows left read Editor, Mail.
		assertEquals("Editor,Mail", table.getValueAt(0, 2) + "," + table.getValueAt(1, 2));
		// Disposed without OK, so this test leaves the file as it was written.
		SwingUtilities.invokeAndWait(shown::dispose);
	}
}

/*
 * Lays out two editable combo boxes on the given panel, one for a capture buffer size followed by
 * a kilobytes label and one for a slice size, and reads them back as a UserSelection. The
 * constructor runs composePane, which builds both rows and swaps in documents that filter inserted
 * text. composePane then calls initializeUI, which fills the lists and shows the defaults through
 * initWithDefaults. getUserInputs parses each editor with one shared NumberFormat, falls back to
 * defaults on text that won't parse, and writes the rounded numbers back into the editors.
 */
package com.novell.managewise.lsm.tracecapture.gui;

import com.novell.managewise.lsm.tracecapture.snapins.TCCommonInfo;
import com.novell.managewise.lsm.tracecapture.utils.TCFactory;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class SizePane extends BasePane
{
	/* flags used to indicate which combo box is being set up */
	private static final int BUFFER = 1;
	private static final int SLICE= 2;
	private static final int LABEL_BOX_SPACE = 5;
	/**
	 * Text that setBuffMinimum puts in the buffer editor; it passes through NumberDocument like
	 * typed text, so it must parse as a number.
	 */
	private static final String TC_MIN_BUF_SIZE_STR = "1"; // minimum 1KBytes
	
	/* combo boxes to hold the buffer and slice sizes */
	private JComboBox buffer_ = new JComboBox();
	private JComboBox slice_ = new JComboBox();
	
	public SizePane(JPanel jp)
	{
		composePane(jp);
	}
	
	/**
	 * getUserInputs parses both editors with this default-locale format, so text such as 1,024
	 * reads as 1024 in a locale that groups digits with commas.
	 */
	private NumberFormat numberFormat = NumberFormat.getNumberInstance();
	
	/**
	 * Result of getUserInputs: buffer is the number shown against the kilobytes label, and slice
	 * is a count or -1 for a full packet.
	 */
	protected class UserSelection 
	{
		int buffer, slice;
		
		public String toString()
		{
			return (new StringBuffer("Buffer: ").append(buffer).append(" Slice: ").append(slice)).toString();
		}
	}
	
	/* A document that only accepts numbers */
	static class NumberDocument extends PlainDocument
	{
		private SizePane sizePane ;
		private NumberFormat numberFormat;
		
		NumberDocument(SizePane sizePane, NumberFormat numberFormat)
		{
			super();
			this.sizePane = sizePane;
			this.numberFormat = numberFormat;
		}
		
		public void insertString(int offset, String str, AttributeSet a) throws BadLocationException 
		{			
			try 
			{
				// A minus sign at the very start is let through unchecked, because "-" alone would
				// not parse and a negative value could not be begun otherwise.
				if (offset == 0 && str.length() > 0 && str.charAt(0) == '-')
				{
					super.insertString(offset, str, a);
					return;
				}
				// Only the inserted piece is checked, wherever it lands. parse reads just a
				// leading number, so "12ab" passes whole, while "ab" throws and the insertion is
				// silently dropped.
				int tempval = numberFormat.parse(str).intValue();
			}
			catch(java.text.ParseException pe)
			{
				return;
			}    
			super.insertString(offset, str, a);
		}
	}

	/* A document that only accepts a special string or numbers */
	static class SpecialStringNumberDocument extends PlainDocument
	{
		private SizePane sizePane ;
		String specialStr;
		private NumberFormat numberFormat;
		
		SpecialStringNumberDocument(SizePane sizePane, String specialStr, NumberFormat numberFormat)
		{
			super();
			this.sizePane = sizePane;
			this.specialStr = specialStr;
			this.numberFormat = numberFormat;
		}
		
		public void insertString(int offset, String str, AttributeSet a) throws BadLocationException 
		{
			try 
			{
				// The special string is always accepted whole; a whole-text replacement such as
				// configureEditor's arrives here as one insertion.
				if (!str.equals(specialStr))
				{
					int tempval = numberFormat.parse(str).intValue();
					// Numbers are refused while the field starts with the special string, so
					// digits can't be appended to it until it is cleared.
					if (getText(0, getLength()).startsWith(specialStr))
						return;
				}
			}
			catch(java.text.ParseException pe)
			{
				return;
			}
			
			super.insertString(offset, str, a);
		}
	}

	JComponent getLastFocusableComponent() { return slice_; }

	/**
	 * Adds a right-aligned label and then the combo box on the caller's current row, mutating the
	 * shared constraints. On return gridx is RELATIVE, weightx is 0 and fill is NONE.
	 */
	private void addLabelComboPair(JPanel jp, GridBagLayout gbl, 
		GridBagConstraints con, String str, int whichComboBox, 
			JComboBox jcb)
	{
		con.weightx = 1.0;
		con.weighty = 0.0;
		con.ipadx = LABEL_BOX_SPACE;
		con.fill = GridBagConstraints.HORIZONTAL ;
		
		// set up the label
		JLabel jl= new JLabel(str, JLabel.RIGHT); 
		gbl.setConstraints(jl, con);
		jp.add(jl);
		
		// set up the combo box
		con.gridx = GridBagConstraints.RELATIVE;
		con.weightx = 0.0;
		con.fill = GridBagConstraints.NONE ;
		con.anchor = GridBagConstraints.CENTER ;

		jcb.setEditable(true);
		jcb.setMaximumRowCount(4);

		gbl.setConstraints(jcb, con);
		jp.add(jcb);
	}
	
	private void composePane(JPanel jp)
	{
		GridBagLayout gbl = new GridBagLayout();
		jp.setLayout(gbl);
		GridBagConstraints con = new GridBagConstraints();
		
		con.gridx = 0;
		con.gridy = 0;
		
		// buffer size
		addLabelComboPair(jp, gbl, con, 
			TCCommonInfo.tcProp_.getString(
				"TC_REQUESTED_BUFFER_SIZE_COLON"),
					BUFFER, buffer_);	
		// get the editor component for buffer_
		Component bufferEditComp = buffer_.getEditor().getEditorComponent();
		// The filtering document is only installed when the editor is a JTextField; any other
		// editor takes unfiltered text.
		if (bufferEditComp instanceof JTextField)
			((JTextField)bufferEditComp).setDocument(new NumberDocument(
				this, numberFormat));
	
		// gridx is still RELATIVE from addLabelComboPair, so the kilobytes label lands right after
		// the buffer box on the same row.
		con.weightx = 1.0;
		con.fill = GridBagConstraints.HORIZONTAL ;
		con.ipadx = LABEL_BOX_SPACE;
		// set up the label
		JLabel js1 = new JLabel(TCCommonInfo.tcProp_.getString("TC_KBYTES"), 
			JLabel.LEFT);
		gbl.setConstraints(js1, con);
		jp.add(js1);

		// slice size
		con.gridx = 0;
		con.gridy++;
		addLabelComboPair(jp, gbl, con, TCCommonInfo.tcProp_.getString(
			"TC_SLICE_SIZE_COLON"), SLICE, slice_);
		
		// get the editor component for slice_
		Component sliceEditComp = slice_.getEditor().getEditorComponent();
		if (sliceEditComp instanceof JTextField)
			((JTextField)sliceEditComp).setDocument(
				new SpecialStringNumberDocument(
					this, TCCommonInfo.tcProp_.getString("TC_FULL_PACKET"), 
						numberFormat));

		initializeUI();
	}
	
	public void initWithDefaults()
	{
		buffer_.configureEditor(buffer_.getEditor(),
			TCCommonInfo.tcProp_.getString("TC_THIRTY_TWO"));
		
		slice_.configureEditor(slice_.getEditor(),
			TCCommonInfo.tcProp_.getString("TC_FULL_PACKET"));

		setUIControls(true);
	}

	public void initializeUI()
	{
		Vector v = null;
		int size = 0, j = 0;
		
		// buffer_
		v = TCFactory.getBufferSizes();
		size = v.size() ;
		// Appends to whatever the boxes already hold, so a second call would list each size twice.
		for (; j < size; ++j)
			buffer_.addItem((String)v.elementAt(j));
		
		// slice_
		v = TCFactory.getSliceSizes();
		size = v.size() ;
		for (j = 0; j < size; ++j)
				slice_.addItem((String)v.elementAt(j));

		initWithDefaults();	
	}
	
	public void setUIControls(boolean onOff)
	{
		slice_.setEnabled(onOff);
		buffer_.setEnabled(onOff);
	}

	public void initTrace(int bufferSize, int sliceSize)
	{		
		buffer_.configureEditor(buffer_.getEditor(), 
			Integer.toString(bufferSize));

		// -1 is the full-packet case and is shown as the special string rather than as a number.
		if (sliceSize == -1)
			slice_.configureEditor(slice_.getEditor(), 
				TCCommonInfo.tcProp_.getString("TC_FULL_PACKET"));
		else
			slice_.configureEditor(slice_.getEditor(), 
				Integer.toString(sliceSize));
	}
		
	public Object getUserInputs()
	{
		UserSelection selection = (new UserSelection());
		
		try
		{
			// Parsed as a float and then rounded, so 12.6 becomes 13 and 12.4 becomes 12.
			selection.buffer = Math.round(numberFormat.parse(
				(String)(buffer_.getEditor().getItem())).floatValue());
		}
		catch(java.text.ParseException pe)
		{
			// Unparseable buffer text yields 32, and the editor is reset to its default text.
			selection.buffer = 32;
			setBuffDefault();
		}
		
		try
		{
			selection.slice = Math.round(numberFormat.parse(
				(String)(slice_.getEditor().getItem())).floatValue());
		}
		catch(java.text.ParseException pe)
		{
			// Any text that doesn't parse, such as a non-numeric full-packet label, yields -1 and
			// resets the editor to the full-packet text.
			selection.slice = -1; // defaults to full packet
			setSliceDefault();	
		}

		// let us take a look at the slice size first
		if (selection.slice != -1)
		{
			slice_.configureEditor(slice_.getEditor(), 
				(new Integer(selection.slice)).toString());
			setUIControls(true);
		}

		// The same write-back for the buffer is skipped at 32, which covers both the fallback and
		// a typed 32.
		if (selection.buffer != 32)
		{
			buffer_.configureEditor(buffer_.getEditor(), 
				(new Integer(selection.buffer)).toString());
			setUIControls(true);
		}

		return selection;
	}
	
	public void setSliceDefault()
	{
		slice_.configureEditor(slice_.getEditor(), 
			TCCommonInfo.tcProp_.getString("TC_FULL_PACKET"));	
		setUIControls(true);
	}

	public void setBuffDefault()
	{
		buffer_.configureEditor(buffer_.getEditor(),
			TCCommonInfo.tcProp_.getString("TC_THIRTY_TWO"));
			
	// set the UI controls enabled to take care of any disabled controls
		setUIControls(true);
	}
	
	public void setBuffMinimum()
	{
		buffer_.configureEditor(buffer_.getEditor(), TC_MIN_BUF_SIZE_STR);	
		setUIControls(true);
	}
}

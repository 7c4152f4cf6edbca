package com.novell.managewise.desktop.common.ui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.PlainDocument;

//
//  A text field that tracks whether its contents were modified
// 
public class NTextField extends JTextField implements DocumentListener {
	/**
	 * Minimum preferred size; negative width or height is ignored.
	 */
	private Dimension preferredSize = new Dimension(-1, -1);

	/**
	 * Set by every document event and cleared by setText.
	 */
	private boolean isModified = false;

	private boolean paintCalled = false;

	/**
	 * When false, a non-editable field keeps the editable window colors.
	 */
	private boolean changeBackground = true;

	/**
	 * Creates a new instance of NTextField
	 * 
	 */
	public NTextField() {
		super();

		AbstractDocument doc = new PlainDocument();
		setDocument(doc);
		doc.addDocumentListener(this);
	}

	/**
	 * Creates a new instance of NTextField
	 * 
	 * @param columns
	 *            The initial number of columns in the NTextField
	 */
	public NTextField(int columns) {
		super(columns);

		AbstractDocument doc = new PlainDocument();

		setDocument(doc);
		doc.addDocumentListener(this);
	}

	/**
	 * Creates a new instance of NTextField
	 * 
	 * @param preferredSize
	 *            a preferred size (width and height) for the NTextField
	 */
	public NTextField(Dimension preferredSize) {
		super();
		// Copies width and height into this field's own Dimension.
		this.preferredSize.setSize(preferredSize);

		AbstractDocument doc = new PlainDocument();
		setDocument(doc);
		doc.addDocumentListener(this);
	}

	/**
	 * Creates a new instance of NTextField with a preset string included in it
	 * 
	 * @param text
	 *            String to initialize the NTextField
	 */
	public NTextField(String text) {
		super("");

		AbstractDocument doc = new PlainDocument();
		setDocument(doc);
		// The initial text is set before the listener is attached, so it does not count as a
		// change.
		setText(text);
		doc.addDocumentListener(this);
	}

	/**
	 * Creates a new instance of NTextField with a preset string included in it
	 * 
	 * @param text
	 *            String to initialize the NTextField
	 * @param columns
	 *            The initial number of columns in the NTextField
	 */
	public NTextField(String text, int columns) {
		super("", columns);

		AbstractDocument doc = new PlainDocument();
		setDocument(doc);

		setText(text);
		doc.addDocumentListener(this);
	}

	public void changeBackgroundColor(boolean bgChange) {
		this.changeBackground = bgChange;
	}

	/**
	 * DocumentListener implementation
	 * 
	 * @param e
	 */
	public void changedUpdate(DocumentEvent e) {
		isModified = true;
	}

	/**
	 * Overides the JComponent.getPreferredSize() method. It returns a
	 * Dimension, with the newer value of height and width if they are greater
	 * than the values set in preferredSize.
	 * 
	 * @return the preferredSize of this TextField
	 */
	public Dimension getPreferredSize() {
		// Each dimension is only ever raised to the configured minimum. A super size of 80x20 with
		// a minimum of 100x-1 gives 100x20.
		Dimension d = super.getPreferredSize();

		if (preferredSize.width >= 0)
			d.width = Math.max(d.width, preferredSize.width);

		if (preferredSize.height >= 0)
			d.height = Math.max(d.height, preferredSize.height);

		return d;
	}

	/**
	 * DocumentListener implementation
	 * 
	 * @param e
	 */
	public void insertUpdate(DocumentEvent e) {
		isModified = true;
	}

	public boolean isModified() {
		return isModified;
	}

	/**
	 * Sets the colors according to editability and moves the caret to the
	 * start on the first paint
	 * 
	 * @param g
	 */
	public void paint(Graphics g) {
		// Colors are reassigned on every paint, so setBackground or setForeground calls made
		// elsewhere are overwritten.
		if (!isEditable() && changeBackground) {
			setBackground(uicommon.bgColor);
			setForeground(SystemColor.controlText);
		} else {
			setBackground(SystemColor.window);
			setForeground(SystemColor.windowText);
		}

		super.paint(g);

		// The caret moves to 0 once, after the first paint, so long preset text shows its
		// beginning. Moving the caret fires no document event, so isModified is unaffected.
		if (paintCalled == false) {
			paintCalled = true;
			setCaretPosition(0);
		}
	}

	/**
	 * DocumentListener implementation
	 * 
	 * @param e
	 */
	public void removeUpdate(DocumentEvent e) {
		isModified = true;
	}

	public void setModified(boolean modified) {
		isModified = modified;
	}

	/**
	 * same as JTextField.setText(String) except that isModified will be default
	 * to false.
	 * 
	 * @param val
	 */
	public void setText(String val) {
		// The flag is cleared after super.setText because that call fires document events that set
		// it.
		super.setText(val);
		setModified(false);
	}
}

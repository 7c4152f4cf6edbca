package com.novell.managewise.desktop.common.ui;

import java.awt.Graphics;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Text area with line wrap that records whether its document has changed. It listens to its own
 * document, and setText clears the flag.
 */
public class NTextArea extends JTextArea implements DocumentListener {
	private boolean isModified = false;
	private boolean paintCalled = false;

	/**
	 * Creates a new instance of NTextArea
	 */
	public NTextArea() {
		super();

		// A new PlainDocument replaces the default one, and the listener is attached to it. Only
		// documents registered in a constructor update isModified.
		Document doc = new PlainDocument();
		setDocument(doc);
		doc.addDocumentListener(this);
		setLineWrap(true);
		paintCalled = false;
	}

	/**
	 * Creates a new instance of NTextArea
	 * 
	 * @param rows
	 *            the initial number of rows for the JTextArea
	 * @param columns
	 *            the initial number of columns for the JTextArea
	 */
	public NTextArea(int rows, int columns) {
		super(rows, columns);

		Document doc = new PlainDocument();

		setDocument(doc);
		doc.addDocumentListener(this);
		setLineWrap(true);
		paintCalled = false;
	}

	/**
	 * Creates a new instance of NTextArea with a preset string included in it
	 * 
	 * @param s
	 *            String to initialize the NTextArea
	 */
	public NTextArea(String s) {
		super("");

		Document doc = new PlainDocument();
		setDocument(doc);
		// The initial text is set before the listener is attached; setText would clear the flag
		// anyway.
		setText(s);
		doc.addDocumentListener(this);
		setLineWrap(true);
		paintCalled = false;
	}

	/**
	 * Creates a new instance of NTextArea with a preset string included in it
	 * 
	 * @param s
	 *            String to initialize the NTextArea
	 * @param rows
	 *            the initial number of rows for the JTextArea
	 * @param columns
	 *            the initial number of columns for the JTextArea
	 */
	public NTextArea(String s, int rows, int columns) {
		super("", rows, columns);

		Document doc = new PlainDocument();
		setDocument(doc);

		setText(s);

		doc.addDocumentListener(this);
		setLineWrap(true);
		paintCalled = false;
	}

	/**
	 * Creates a new instance of NTextArea using the given document
	 * 
	 * @param doc
	 *            a document to use as a model for the text
	 */
	public NTextArea(Document doc) {
		// The listener is added to the given document, so edits made through any other view of
		// that document also mark this area modified.
		super(doc);

		doc.addDocumentListener(this);
		setLineWrap(true);
		paintCalled = false;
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
	 * DocumentListener implementation
	 * 
	 * @param e
	 */
	public void insertUpdate(DocumentEvent e) {
		isModified = true;
	}

	/**
	 * Overides JComponent.isManagingFocus() to return false, so that the TAB
	 * key moves focus out of a NTextArea
	 * 
	 * @return always false
	 */
	public boolean isManagingFocus() {
		return false;
	}

	public boolean isModified() {
		return isModified;
	}

	/**
	 * Applies the frame's font on the first paint
	 * 
	 * @param g
	 */
	public void paint(Graphics g) {
		if (paintCalled == false) {
			// Done on the first paint rather than in the constructor, because the component is not
			// yet inside a frame when it is built.
			setFont(uicommon.getFrame(this).getFont());
			paintCalled = true;
		}
		super.paint(g);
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
	 * same as JTextArea.setText(String) except that isModified will be default
	 * to false.
	 * 
	 * @param val
	 */
	public void setText(String val) {
		// super.setText fires remove and insert events that set isModified, so the flag has to be
		// cleared after the call.
		super.setText(val);
		setModified(false);
	}
}

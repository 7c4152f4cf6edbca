package com.novell.managewise.desktop.inventory.snapins.utility;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/*
 * Document that only accepts insertions which parse as an integer.
 */
class IntegerPlainDocument extends PlainDocument {
    /*
     * @param offset				the offset within the document
     * 						where the insertion occurs
     * @param str				the string to insert
     * @param attributeSet	the attributes to associate with the inserted
     * 						characters
     */

    public final void insertString(int offset, String str,
    		AttributeSet attributeSet) throws BadLocationException {
	 // Each inserted chunk is parsed on its own, not the text it would produce. An empty string
	 // also fails the parse and beeps.
	 try {
	 	Integer.parseInt(str);
	 }
	 catch (NumberFormatException nfe) {
	 	// if the string does not represent an integer then beep
	 	Toolkit.getDefaultToolkit().beep();
		// Returning before super.insertString leaves the document unchanged.
		return;
	 }
	 super.insertString(offset, str, attributeSet);
    }
}

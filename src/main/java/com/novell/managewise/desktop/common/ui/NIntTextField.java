package com.novell.managewise.desktop.common.ui;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * An NTextField that takes digits only, up to the given maximum value.
 */
public class NIntTextField extends NTextField
{
    private long maxValue;

    public NIntTextField(int columns, long maxValue)
    {
        super(columns);
        this.maxValue = maxValue;
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            public void insertString(FilterBypass fb, int offset, String s, AttributeSet a) throws BadLocationException
            {
                replace(fb, offset, 0, s, a);
            }

            public void replace(FilterBypass fb, int offset, int length, String s, AttributeSet a) throws BadLocationException
            {
                String t = fb.getDocument().getText(0, fb.getDocument().getLength());
                t = t.substring(0, offset) + (s == null ? "" : s) + t.substring(offset + length);
                if (t.matches("\\d{0,18}") && (t.length() == 0 || Long.parseLong(t) <= NIntTextField.this.maxValue))
                    super.replace(fb, offset, length, s, a);
            }
        });
    }

    /** The value shown, 0 when the field is empty. */
    public int getIntValue()
    {
        return getText().length() == 0 ? 0 : Integer.parseInt(getText());
    }

    public void setIntValue(int value)
    {
        setText(String.valueOf(value));
    }
}

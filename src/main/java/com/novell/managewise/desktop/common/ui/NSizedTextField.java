/*
 * A text field that caps its length at upperLimit by listening to its own typed keys. Over-limit
 * characters are rejected with a beep, unless a selection is being replaced. A control key trims
 * text that is already too long.
 */
package com.novell.managewise.desktop.common.ui;

public class NSizedTextField extends NTextField
        implements java.awt.event.KeyListener
{
	private int upperLimit;

	public NSizedTextField(int limit)
	{
		super();
		upperLimit = limit;
		addKeyListener(this);
	}

	public NSizedTextField(int columns, int upperLimit)
	{
		super(columns);
		this.upperLimit = upperLimit;
		addKeyListener(this);
	}

	public NSizedTextField(String s, int upperLimit)
	{
		super(s);
		this.upperLimit = upperLimit;
		addKeyListener(this);
	}

	public NSizedTextField(String s, int columns, int upperLimit)
	{
		super(s, columns);
		this.upperLimit = upperLimit;
		addKeyListener(this);
	}

	public int getUpperBound() {
		return upperLimit;
	}

	public void keyPressed(java.awt.event.KeyEvent e){}
	
	public void keyReleased(java.awt.event.KeyEvent e){}

	/**
	 * This runs before the character reaches the document, so text is the old text. With a limit
	 * of 3 and text "abc", 3 + 1 > 3 and the key is consumed.
	 */
	public void keyTyped(java.awt.event.KeyEvent e)
    {
        String text = getText();
        char c = e.getKeyChar();
        int selectionEnd = getCaretPosition();

        // Skip the key types we can do nothing with
        if (!e.isActionKey())
        {
            // Text can exceed the limit after setUpperBound lowers it; a control key such as
            // backspace then cuts it to the first upperLimit characters.
            if ((Character.isISOControl(c)) && (text.length() > upperLimit))
            {
                // Only keep what we can use
				getToolkit().beep();
                String str = text.substring( 0, upperLimit );
				setText(str);
            }
            // Reject typed characters beyond the limit unless replacing a selection,
            // alert with beep
            else if (((text.length() + 1) > upperLimit) && (getSelectedText() == null))
            {
                getToolkit().beep();
                e.consume();
            }
        }
		// This runs for rejected keys too, and after the setText above, which clears the flag.
		setModified(true);
    }

	public void setUpperBound(int upperBound) {
		upperLimit = upperBound;
	}
}

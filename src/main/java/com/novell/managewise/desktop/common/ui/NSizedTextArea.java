package com.novell.managewise.desktop.common.ui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.text.Document;

//
//  A text area that limits its text to a maximum length
//
public class NSizedTextArea extends NTextArea implements KeyListener
{
  private int upperLimit;

  public NSizedTextArea(int limit)
    {
    super();
    upperLimit = limit;
    addKeyListener(this);
    }

  public NSizedTextArea(int rows, int columns, int upperLimit)
    {
    super(rows, columns);
    this.upperLimit = upperLimit;
    addKeyListener(this);
    }

  public NSizedTextArea(String s, int limit)
    {
    super(s);
    upperLimit = limit;
    addKeyListener(this);
    }

  public NSizedTextArea(Document doc, int limit)
    {
    super(doc);
    upperLimit = limit;
    addKeyListener(this);
    }

  public void keyPressed(KeyEvent e)
    {
    }

  public void keyReleased(KeyEvent e)
    {
    }

  /**
   * The check runs before the typed character is inserted, so text.length() + 1 is the length
   * after insertion. With limit 10 and 10 characters present, the key is consumed.
   */
  public void keyTyped(KeyEvent e)
    {
    String text = getText();
    char c = e.getKeyChar();
    int selectionEnd = getCaretPosition();


    // Skip the key types we can do nothing with
    if (!e.isActionKey())
      {
      // A control key such as backspace, arriving when the text already exceeds the limit (for
      // example after setText), truncates the text to its first upperLimit characters.
      if ( (Character.isISOControl(c)) && (text.length() > upperLimit) )
        {
        // Only keep what we can use
        getToolkit().beep();
        String str = text.substring(0, upperLimit);
        setText(str);
        }
      // Reject typed characters beyond the limit, alert with beep
      else if ( (text.length() + 1) > upperLimit )
        {
        getToolkit().beep();
        e.consume();
        }
      }
    // Runs for rejected keys too. After truncation it also overrides the false flag left by
    // setText.
    setModified(true);
    }
}

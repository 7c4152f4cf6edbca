package com.novell.rconsole;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JButton;

/****************************************************************************
 * This JButton component is all about correctly sizing the width
 * of a button to take into account the width of the text to be placed
 * in the button.  In addition a mnemonic can be specified using the
 * "&" sign in the button label.
 ***************************************************************************/
 public final class RCButton extends JButton
    {
    /**
     * Floor size in pixels; the button never gets smaller than 66 by 23.
     */
    private static int DEFAULT_WIDTH = 66;
    private static int DEFAULT_HEIGHT = 23;
    private String buttonName; 

    /****************************************************************************
     * Method to construct a button with no action command
     *
     * @param _buttonName button label with optional mnemonic
     ***************************************************************************/
    public RCButton( String _buttonName )
        {
        this( _buttonName, null );
        }

    /****************************************************************************
     * Constructor
     *
     * @param _buttonName a <code>String</code> with the button name and optional
     * mnemonic (c&ancel for example)
     * @param _actionCommand a string to use as the action command.
     ***************************************************************************/
    public RCButton(
        String _buttonName, 
        String _actionCommand )
        {
        setButtonLabel( _buttonName );
        // The raw label, "&" included, is what getPreferredSize measures.
        buttonName = _buttonName;
        // Zero out the margin so the button label is not chopped off
        setMargin( new Insets( 0, 0, 0, 0 ) );
        // With no action command set, the button's text serves as its command.
        if( _actionCommand != null )
            {
            setActionCommand( _actionCommand );
            }
        }

    /****************************************************************************
     * Method to get a preferred size that includes the text width
     *
     * @return a <code>Dimension</code> reflecting the preferred size
     ***************************************************************************/
    public Dimension getPreferredSize()
        {
        int _width = DEFAULT_WIDTH;
        int _height = DEFAULT_HEIGHT;        
        FontMetrics _fontMetrics = getFontMetrics( getFont() );
        // The measured text still contains the "&", so the width includes it.
        int _buttonTextWidth = _fontMetrics.stringWidth( buttonName );
        int _buttonTextHeight = _fontMetrics.getHeight();	
        // leave room for a border around the text
        if( ( _buttonTextWidth + 10 ) > _width )
            {
            _width = _buttonTextWidth + 10;
            }
        // The test adds 4 but the new height adds 5. Text height 20 gives 24 > 23, so the height
        // is 25; text height 19 gives 23, so the height stays 23.
        if( ( _buttonTextHeight + 4 ) > _height )
            {
            _height = _buttonTextHeight + 5;
            }
        return new Dimension( _width, _height );
        }

    /****************************************************************************
     * Method to set the button label.
     * The label can be specified to include a mnemonic using a standard
     * Windows "&" sign prefix character.
     *
     * @param _label button label with optional mnemonic.
     ***************************************************************************/
    private void setButtonLabel(String _label)
        {
        if (_label == null)
                return;

        String text = null;
        // Only the first "&" counts: "c&ancel" shows "cancel" with mnemonic 'a'.
        int index = _label.indexOf("&");
        if (index > -1)
                {
                String text1;
                String text2;
                if (index == 0)
                    text = _label.substring(1, _label.length());
                else {
                    text1 = _label.substring(0, index);
                    text2 = _label.substring(index + 1, _label.length());
                    text = text1 + text2;
                }
                setText(text);
                // A trailing "&" gives the text but no mnemonic.
                if ((_label.length() - 1) > index)
                    setMnemonic(_label.charAt(index+1));
                } 
                else
                    setText(_label);
        }
    } // RCButton

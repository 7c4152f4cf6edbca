package com.novell.managewise.lsm.utils;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JButton;

// This is a button class that has preloaded default height and width

public final class LSMButton extends JButton
{
  private static final String RESOURCE_BUNDLE_NAME = "LSMParameters";

  private static ResourceBundle lsmProperties;

  private static int default_width;
  private static int default_height;

  private String buttonName;

  // static code to load configuration info from properties files...

  static
  {
    try
    {
      // Only a missing bundle or key falls back to the 66 x 23 default.
      lsmProperties = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);

      default_width = Integer.parseInt(lsmProperties.getString("button_enabled_width"));
      default_height = Integer.parseInt(lsmProperties.getString("button_enabled_height"));
    }
    catch(MissingResourceException e)
    {
      default_width = 66;
      default_height = 23;
    }
  }

  // Here are our constructors

  public LSMButton(String s)
  {
    this(s, null);
  }

  /**
   * The command may be null, in which case no action command is set here.
   */
  public LSMButton(String buttonLabel, String command)
  {
    setButtonLabel(buttonLabel);
    buttonName = buttonLabel;
    // With zero margins the preferred size below alone decides the padding around the label.
    setMargin(new Insets(0, 0, 0, 0));

    if(command != null)
      setActionCommand(command);
  } 

  // We override this to return our preloaded default w/h, enlarged to fit the label

  public Dimension getPreferredSize()
  {
    // Width grows to the label width plus 10 px, e.g. an 80 px label gives 90, while a 40 px label
    // keeps the default width. buttonName holds the raw label, so any '&' is measured too.
    int width = default_width;
    int height = default_height;
    FontMetrics fontMetrics = getFontMetrics(getFont());
    int actual_width = fontMetrics.stringWidth(buttonName);
    int actual_height = fontMetrics.getHeight();

    if(actual_width + 10 > default_width)
      width = actual_width + 10; 

    if(actual_height + 4 > default_height)
      height = actual_height + 5;

    return new Dimension(width, height);
  }

  // This parses the string label for the '&' char & sets the label/mnemonic
  
  private void setButtonLabel(String buttonLabel)
  {
    if(buttonLabel == null)
      return;
    
    // Only the first '&' is handled. "&OK" shows OK with mnemonic O, "Sa&ve" shows Save with
    // mnemonic v, and a trailing '&' is dropped with no mnemonic set.
    int mnemonicIndex = buttonLabel.indexOf("&");

    if(mnemonicIndex > -1)
    {
      String buttonText = null;

      if(mnemonicIndex == 0)
        buttonText = buttonLabel.substring(1, buttonLabel.length());
      else
      {
        String beginningOfText = buttonLabel.substring(0, mnemonicIndex);

        String endOfText = buttonLabel.substring(mnemonicIndex + 1, buttonLabel.length());

        buttonText = beginningOfText + endOfText;
      }

      setText(buttonText);

      if(buttonLabel.length() - 1 > mnemonicIndex)
        setMnemonic(buttonLabel.charAt(mnemonicIndex + 1));
    }
    else
      setText(buttonLabel);
  }
}

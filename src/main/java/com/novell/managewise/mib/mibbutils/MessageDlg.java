package com.novell.managewise.mib.mibbutils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class creates a modal dialog with one button ('Ok')
 * at the bottom of the dialog.  It is used to display
 * brief messages. 
 * The button generates an action command named "OkButton".
 * This modal dialog is centered over its parent.
 */
public class MessageDlg extends JDialog implements
										ActionListener,
										WindowListener
{	

  //////////////////////////////////////////////////////////////////////////
  // INSTANCE VARIABLES
  //////////////////////////////////////////////////////////////////////////
  private Container			  m_contentPane;
  private int 				  m_dlgWidth;
  private int				  m_dlgHeight;
  private String              m_msgText;
  // components
  private JLabel 			  m_label;
  private static final String 	  RESOURCE_BUNDLE_NAME = "com.novell.managewise.mib.mibbutils.UtilityResources";
  private ResourceBundle	  m_resources;
  private MIBBButton		  m_okButton;
  
  
  //////////////////////////////////////////////////////////////////////////
  // CONSTRUCTOR
  //////////////////////////////////////////////////////////////////////////
  /**
   * Constructs a modal dialog with the specified parent and the
   * specified text message.
   */
  public MessageDlg(Frame parent, String msg)
  {
	super(parent);
	// Because the dialog is modal, show() blocks the caller until OK is pressed or the window is
	// closed.
	setModal(true);
	setResizable(false);
	m_msgText = msg;
	addComponents();
  }

	/**
     * Constructs a modal dialog with the specified parent,
	 * message text, and title.
     */
	public MessageDlg(Frame parent, String msg, String title)
	{
		super(parent);
		setModal(true);
		setResizable(false);
		m_msgText = msg;
		addComponents();
		// The title is set after addComponents, so it overrides the title taken from the
		// resources.
		setTitle(title);
	}

  //////////////////////////////////////////////////////////////////////////
  // PRIVATE METHODS
  //////////////////////////////////////////////////////////////////////////
  /**
   * Creates a ResourceBundle and sets the dialog's size, title, and layout.
   * Adds components to the dialog.  
   */
  private void addComponents() {
	// A missing bundle throws here, before any fallback applies. Missing keys fall back to
	// defaults, but a non-numeric size value throws NumberFormatException.
	m_resources = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
	String tempStr;
	try
	{
	    tempStr = m_resources.getString("MessageDlgTitle");
	    
	}
	catch (MissingResourceException e)
	{
		tempStr = "Error";
	}
	setTitle(tempStr);
	try
	{
	    m_dlgWidth = Integer.parseInt(
	            m_resources.getString("MessageDlgWidth"));

	}
	catch (MissingResourceException e)
	{
            m_dlgWidth = 300;
	}
  
	try
	{
		m_dlgHeight = Integer.parseInt(
				m_resources.getString("MessageDlgHeight"));
	}
	catch (MissingResourceException e)
	{
		m_dlgHeight = 175;
	}
 
    setSize(m_dlgWidth, m_dlgHeight);

    /*********************/
    m_contentPane = getContentPane();
	m_contentPane.setLayout(new BorderLayout(5, 5));
	// label center
	m_label = new JLabel();
	m_label.setText(m_msgText);
	m_label.setHorizontalAlignment(JLabel.CENTER);
	m_label.setVerticalAlignment(JLabel.CENTER);
	m_contentPane.add("Center", m_label);

	// button panel
    JPanel buttonPanel = new JPanel() {
                public Dimension getPreferredSize()
                { 
                        // BorderLayout uses only the height of a South component, so this fixes
                        // the button strip at 35 pixels.
                        return new Dimension(100, 35);
                }
    };

	// ok button
	String btnLabel;
	try
	{
		btnLabel = m_resources.getString("OkButtonLabel");
	}
	catch (MissingResourceException e)
	{
		btnLabel = "Ok";
	}
	// The "OkButton" command must match the string that actionPerformed checks.
	m_okButton = new MIBBButton(btnLabel, "OkButton");
	buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));

	buttonPanel.add(m_okButton);
	m_contentPane.add("South", buttonPanel);
	/*********************/
	//add button listeners
	m_okButton.addActionListener(this);
	//register window listener
    addWindowListener(this);
  } // end of addComponents()

  //////////////////////////////////////////////////////////////////////////
  // PUBLIC METHODS
  //////////////////////////////////////////////////////////////////////////
  public Dimension getPreferredSize()
  {
    return new Dimension(m_dlgWidth, m_dlgHeight);
  }

  //////////////////////////////////////////////////////////////////////////
  // METHODS IMPLEMENTING ACTION LISTENER
  //////////////////////////////////////////////////////////////////////////
  public void actionPerformed(ActionEvent ev)
  {
      String cmd = ev.getActionCommand();
      if ((cmd.equals("OkButton")))
      {
          // The dialog is disposed after OK or a window close, so each message needs a new
          // instance.
          setVisible(false);
          dispose();
      }
  }

  //////////////////////////////////////////////////////////////////////////
  // METHODS IMPLEMENTING WINDOW LISTENER
  //////////////////////////////////////////////////////////////////////////
  public void windowClosing(WindowEvent ev)
  {
    setVisible(false);
    dispose();
  }
  public void windowOpened(WindowEvent ev) {}
  public void windowClosed(WindowEvent ev) {}
  public void windowIconified(WindowEvent ev) {}
  public void windowDeiconified(WindowEvent ev) {}
  public void windowActivated(WindowEvent ev) {}
  public void windowDeactivated(WindowEvent ev) {}

  //////////////////////////////////////////////////////////////////////////
  // OVERRIDING METHODS IN SUPER CLASS
  //////////////////////////////////////////////////////////////////////////
  public void setVisible(boolean pBoolean)
  {
    // Centres the dialog over its parent on every call, hide included. For example, a parent at
    // (100,100) sized 800x600 with a 310x160 dialog gives (345,320).
    Dimension parentSize = getParent().getSize();
    Point parentLocation = getParent().getLocation();
    Dimension windowSize = getSize();

    setLocation(parentLocation.x + parentSize.width/2 -
     	        windowSize.width/2, parentLocation.y + parentSize.height/2 -
    			windowSize.height/2);

    super.setVisible(pBoolean);
  }
}

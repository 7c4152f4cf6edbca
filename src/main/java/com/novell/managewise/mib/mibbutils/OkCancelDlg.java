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
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class creates a modal dialog with two buttons ('Ok'
 * and 'Cancel') at the bottom of the dialog.  The constructor
 * also requires a text message string to be displayed in the
 * center of the dialog.  The Ok button generates an action command
 * named "OkButton" and the Cancel button generates one named
 * "CancelButton".  This modal dialog is centered over its parent.
 */
public class OkCancelDlg extends JDialog implements
										 ActionListener,
										 WindowListener
{
  //////////////////////////////////////////////////////////////////////////
  // INSTANCE VARIABLES
  //////////////////////////////////////////////////////////////////////////
  private Container            m_contentPane;
  /**
   * Stays false until OK is pressed. Close and Cancel set it to false.
   */
  private boolean              m_selFlag;
  private int 				   m_dlgWidth;
  private int				   m_dlgHeight;
  private String               m_msgText;
  // components
  private MIBBButton			   m_okButton;
  private MIBBButton			   m_cancelButton;
  private JLabel 			   m_label;
  private static final String  RESOURCE_BUNDLE_NAME = "com.novell.managewise.mib.mibbutils.UtilityResources";
    private ResourceBundle	   m_resources;

  //////////////////////////////////////////////////////////////////////////
  // CONSTRUCTOR
  //////////////////////////////////////////////////////////////////////////
  /**
   * Constructs a modal dialog with the specified parent and the
   * specified text message.
   */
  public OkCancelDlg(JFrame parent, String msg)
  {
    super(parent);
    // Because the dialog is modal, show() returns only after a button press or a window close, and
    // then isOkPressed holds the answer.
    setModal(true);
    setResizable(false);
	m_msgText = msg;
    addComponents();
  }

	/**
     * Constructs a modal dialog with the specified parent,
	 * message text, and title.
     */
	public OkCancelDlg(Frame parent, String msg, String title)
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
  // PUBLIC METHODS
  //////////////////////////////////////////////////////////////////////////
  /**
   * Checks the status of the m_selFlag field.
   * @return <code>true</code> If the Ok button is pressed.
   */
  public boolean isOkPressed()
  {
    return m_selFlag;
  }

  //////////////////////////////////////////////////////////////////////////
  // PRIVATE METHODS
  //////////////////////////////////////////////////////////////////////////
  /**
   * Creates a ResourceBundle and sets the dialog's size, title, and layout.
   * Adds components to the dialog.  
   */
  private void addComponents() 
 {
	// A missing bundle throws here, before any fallback applies. Missing keys fall back to
	// defaults, but a non-numeric size value throws NumberFormatException.
	m_resources = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
	String tempStr;
	try
	{
	    tempStr = m_resources.getString("OkCancelDlgTitle");
	    
	}
	catch (MissingResourceException e)
	{
		tempStr = "Question";
	}
	
	setTitle(tempStr);
  
	try
	{
	    m_dlgWidth = Integer.parseInt(
	            m_resources.getString("OkCancelDlgWidth"));

	}
	catch (MissingResourceException e)
	{
            m_dlgWidth = 300;
	}
  
	try
	{
		m_dlgHeight = Integer.parseInt(
				m_resources.getString("OkCancelDlgHeight"));
	}
	catch (MissingResourceException e)
	{
		m_dlgHeight = 175;
	}
 
    setSize(m_dlgWidth, m_dlgHeight);

    /*********************/
    m_contentPane = getContentPane();
	// There is no gap between the message and the buttons, unlike the 5-pixel gaps in MessageDlg.
	m_contentPane.setLayout(new BorderLayout(0,0));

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
                        // BorderLayout uses only the height of a South component, so the button
                        // strip is 35 pixels high.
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

	// "OkButton" and "CancelButton" must match the strings that actionPerformed checks.
	m_okButton = new MIBBButton( btnLabel, "OkButton");
    
	// cancel button
	try
	{
		btnLabel = m_resources.getString("CancelButtonLabel");
	}
	catch (MissingResourceException e)
	{
		btnLabel = "Cancel";
	}
	m_cancelButton = new  MIBBButton(btnLabel, "CancelButton");

	buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

	buttonPanel.add(m_okButton);
	buttonPanel.add(m_cancelButton);
	m_contentPane.add("South", buttonPanel);
	/*********************/
	//add button listeners
	m_okButton.addActionListener(this);
	m_cancelButton.addActionListener(this);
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
    String command = ev.getActionCommand();
    // Any other command leaves the flag unchanged but still hides the dialog.
    if (command.equals("OkButton"))
	{
        m_selFlag = true;
	}
	else if (command.equals("CancelButton"))
	{
		m_selFlag = false;
	}
    // The dialog is only hidden, not disposed, so the caller can read isOkPressed after show()
    // returns. Disposing it is the caller's job.
    setVisible(false);
  }

  //////////////////////////////////////////////////////////////////////////
  // METHODS IMPLEMENTING WINDOW LISTENER
  //////////////////////////////////////////////////////////////////////////
  public void windowClosing(WindowEvent ev)
  {
    // Closing the window counts the same as Cancel.
    m_selFlag = false;
    setVisible(false);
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
    // Centres the dialog over its parent on every call. For example, a parent at (0,0) sized
    // 800x600 with a 350x165 dialog gives (225,218).
    Dimension parentSize = getParent().getSize();
    Point parentLocation = getParent().getLocation();
    Dimension windowSize = getSize();

    setLocation(parentLocation.x + parentSize.width/2 -
     	        windowSize.width/2, parentLocation.y + parentSize.height/2 -
    			windowSize.height/2);

    super.setVisible(pBoolean);
  }
}

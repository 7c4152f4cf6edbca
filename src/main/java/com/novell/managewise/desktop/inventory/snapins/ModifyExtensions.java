/*
 * Builds and shows a modal dialog for editing a list of file extensions, prefilled from a software
 * scan data stream and written back to it on OK. All the work happens during construction: the
 * fields are set, then addComponents lays out the controls, wires the listeners and shows the
 * dialog, and the constructor blocks until the dialog closes. Key releases in the text field
 * enable or disable OK. OK validates the text, stores it trimmed, enables the OK button of the
 * shared SSEUtility editor and then disposes the dialog.
 */
package com.novell.managewise.desktop.inventory.snapins;

import com.novell.managewise.desktop.inventory.snapins.utility.SnapinUtility;
import com.novell.managewise.desktop.inventory.snapins.utility.StdButton;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ModifyExtensions
{
   /**
    * KeyListener compares event sources against this field to decide whether to re-check the
    * entry.
    */
   protected JTextField m_extensionsField;
   private StdButton m_okButton;
   private StdButton m_cancelButton;
   private ResourceBundle m_resources;
   private ResourceBundle m_props;
   protected JDialog m_dialog;
   private Component parent;
   private SoftwareScanDataStream scanDataStream;
   private SoftwareScanEditor editor;
         
   /**
    * With no parent the dialog is placed at 100,100, and with no data stream it starts empty and
    * OK stores nothing.
    */
   public ModifyExtensions()
   {
   	m_resources = SSEUtility.getResourceBundle();
   	m_props     = SnapinUtility.getResourceBundle();
   	addComponents();
  	m_extensionsField.requestFocus();
   	initialize();	 
   }
   
   /**
    * The parent and stream are assigned before addComponents, because that method reads them for
    * placement and prefill.
    */
   public ModifyExtensions(Component component, SoftwareScanDataStream scanDataStream)
   {
   	this.scanDataStream = scanDataStream;  
   	this.parent = component;
   	this.editor =  editor;
   	m_resources = SSEUtility.getResourceBundle();
   	m_props     = SnapinUtility.getResourceBundle();
   	addComponents();
  	m_extensionsField.requestFocus();
   	initialize();	 
   }
   
   private void addComponents()
   {
   	
   	m_dialog = new JDialog();
   	Container  cp   = m_dialog.getContentPane();
   	cp.setLayout(new GridBagLayout());
   	GridBagConstraints gbc = new GridBagConstraints();
   	JLabel extensionsLabel = new JLabel(m_resources.getString("EXTENSIONS"));
   	// The anonymous subclass adds 5 pixels of inner padding above and below, and fixes the
   	// preferred width at 250 while keeping the default height.
   	m_extensionsField = new JTextField(){
 					public Insets getInsets()
  			 		{
   						return new Insets(5,0,5,0);
   					}
  				    
   					public Dimension getPreferredSize()
  			 		{
     						return new Dimension(250, super.getPreferredSize().height);
      					}
  			};
   	m_okButton = new StdButton(m_resources.getString("OK"), "okButton");
   	m_okButton.setMnemonic(m_resources.getString("OK_MNEMONIC").charAt(0));
   	m_cancelButton = new StdButton(m_resources.getString("CANCEL"), "cancelButton");
   	m_cancelButton.setMnemonic(m_resources.getString("CANCEL_MNEMONIC").charAt(0));
   	/*standard gap between comp*/
   	int iGap       = Integer.parseInt(m_props.getString("INTER_COMP_GAP"));
   	/*spacing between buttons*/
   	int iBtnGap    = Integer.parseInt(m_props.getString("INTER_BUTTON_GAP"));
   	SnapinUtility.addComponent(cp, extensionsLabel, gbc,
      		0, 1, 1, 1, 0, 0, 0,
                   	17,
                   	new Insets(iGap, iGap, 0, 0));
   	SnapinUtility.addComponent(cp, m_extensionsField, gbc,
      		1, 1, 2, 1, 1, 0, 2,
                   	10,
                   	new Insets(iGap, iGap, 0, iGap));
   	GridLayout gl = new GridLayout(1, 2, iBtnGap, iBtnGap);
   	JPanel buttonPan = new JPanel(gl);
   	buttonPan.add(m_okButton);
   	buttonPan.add(m_cancelButton);
   	// One handler serves both buttons and branches on the event source.
   	ActionEventHandler actionHandler = new ActionEventHandler();
   	m_okButton.addActionListener(actionHandler);
   	m_cancelButton.addActionListener(actionHandler);
   	KeyListener keyListener = new KeyListener(this);
   	m_extensionsField.addKeyListener(keyListener);
   	SnapinUtility.addComponent(cp, buttonPan, gbc,
      		0, 5, 3, 1, 0, 0, 0,
                	GridBagConstraints.EAST,
                	new Insets(iGap, iGap, iGap, iGap));
   	/* Disable the OK button explicitly before showing the dialog. */
   	m_okButton.setEnabled(false);
   	m_dialog.pack();
   	m_dialog.setResizable(false);
   	/* Calculate the location of the dialog. */
   	int x = 100, y = 100;
   	// The dialog is offset 50 pixels right and down from the parent, so a parent at 200,300 puts
   	// the dialog at 250,350.
   	if ( parent != null )
      	{
   		parent.getSize();
      		Point l = parent.getLocation();
      		x = l.x+50;
      		y = l.y+50;
   	}
   
   	m_dialog.setLocation( x, y );
   	// Because the dialog is modal, the setVisible call below blocks until handleCancel hides it.
   	m_dialog.setModal(true);
   	m_dialog.setTitle(m_resources.getString("MODIFY_EXTENSIONS"));
   	// OK stays disabled even when the field is prefilled, until a key is released in the field
   	// with non-empty text.
   	if (scanDataStream != null)
   		m_extensionsField.setText(scanDataStream.m_scanExtensionsBuffer.toString());
   	m_extensionsField.requestFocus();
   	m_dialog.setVisible(true); 
   	
   }
   
   private boolean checkEntries()
   {
   	if (SSEUtility.DEBUG)
      		SSEUtility.tracer.out(Tracer.BRIEF,m_extensionsField.getText());
   		// Whitespace-only text counts as non-empty here, and handleOK's validation makes the final
   		// decision.
   		if(m_extensionsField.getText() == null || m_extensionsField.getText().equals(""))
   			return false;
   	return true;	
   }
   
   private void disableOKButton()
   {
   		m_okButton.setEnabled(false);
   }
   
   private void enableOKButton()
   {
   		m_okButton.setEnabled(true);
   }
   		
   
     private class ActionEventHandler implements ActionListener 
     {
  	ActionEventHandler() { }
         	public void actionPerformed(ActionEvent e)
	 	{
	      		if ( e.getSource() == m_okButton )
	 			handleOK();
	     		 else if ( e.getSource() == m_cancelButton )
	        		 handleCancel();
    		}
   }
    
    private static class KeyListener extends KeyAdapter
    {
	final private ModifyExtensions owner;
    	KeyListener(ModifyExtensions owner)
     	{
    		this.owner=owner;
    	}
 
    	/**
    	 * Escape cancels but still falls through to the text-field check below, while Enter acts
    	 * only when OK is enabled and then returns at once.
    	 */
    	public void keyReleased(KeyEvent e)
        {
    		if (e.getKeyChar() ==KeyEvent.VK_ESCAPE )
        		owner.handleCancel();
             	if (e.getKeyChar()== KeyEvent.VK_ENTER && 
              		owner.m_okButton.isEnabled() )
           	{
              		owner.handleOK();
              		return;
           	}
        	if ( e.getSource() == owner.m_extensionsField)
              		owner.handleTextFieldEvent();
    	}   
    }
    
    /**
     * Hides and disposes the dialog. handleOK also calls this to close after storing.
     */
    private void handleCancel()
    {
    	m_dialog.setVisible( false );
       	m_dialog.dispose();
    }  
    
    private void handleOK()
    {
    	// On invalid input a message is shown and the dialog stays open for correction.
    	if(!SSEUtility.isValidExtensions(m_extensionsField.getText()))
    	{
    		JOptionPane.showMessageDialog(m_dialog,m_resources.getString("INVALID_EXTENSIONS"));
    		return;
    	}	
    	if (scanDataStream != null)
    		scanDataStream.m_scanExtensionsBuffer = new StringBuffer(m_extensionsField.getText().trim());
    	// Enables the OK button of the shared editor so the changed extensions can be committed
    	// there.
    	SSEUtility.editor.m_okButton.setEnabled(true);	
    	handleCancel();
    }    	
    
    private void handleTextFieldEvent()
    {
       if(checkEntries())
       		enableOKButton();
       	else
       		disableOKButton();
    }
    
    
      
    private void initialize()
    {
    }
    
}

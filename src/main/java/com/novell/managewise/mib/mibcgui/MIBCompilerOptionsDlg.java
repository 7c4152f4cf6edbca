/*
 * Modal dialog with three check boxes for compiler options, all checked at first. OK copies the
 * box states into the public fields asn1SyntaxRelaxation, trapIntegration and
 * allowDuplicateDefinition. Cancel resets the boxes from those fields. Either way the dialog is
 * hidden, and the fields keep the last confirmed choice.
 */
package com.novell.managewise.mib.mibcgui;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class MIBCompilerOptionsDlg extends JDialog
{
	/**
	 * Public so the owner can read the confirmed options. The initial true values match the
	 * initially checked boxes.
	 */
	public boolean trapIntegration = true;
	public boolean asn1SyntaxRelaxation = true;
	public boolean allowDuplicateDefinition = true; 
	
	private JCheckBox trapIntBox;
	private JCheckBox synRelxnBox;
	private JCheckBox dupDefBox;
	
	private MIBCButton okButton;
	private MIBCButton cancelButton;
	
	private final String RESOURCE_BUNDLE_NAME = "com.novell.managewise.mib.mibcgui.MIBCConsoleBundle";
	
	private ResourceBundle resources;
	
	
	public MIBCompilerOptionsDlg(JDialog p)
	{
		// Initialize the resource bundle
		try 
		{
			resources = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
		}
		catch (MissingResourceException mre) 
		{
			   // If the bundle is missing, no components are built.
			   return;
		}	
		addComponents();	
	}
	
	private void addComponents() 
	{
			// Because the dialog is modal, setVisible(true) blocks the caller until OK or Cancel
			// hides it.
			setModal(true);
			setResizable(false);
			setTitle(resources.getString("OptionsDialogTitle"));
			GridBagLayout gridbag = new GridBagLayout();
    			Container rootPane = getContentPane();
			rootPane.setLayout(gridbag);
			
			GridBagConstraints c = new GridBagConstraints();
				
			synRelxnBox = new JCheckBox(resources.getString("ASN1SyntaxRelaxation"), true);
			trapIntBox = new JCheckBox(resources.getString("trapIntegration"),true);
			dupDefBox = new JCheckBox(resources.getString("allowDuplicateDefition"),true);
			
			MIBCGUI.addComponents(rootPane, 
				synRelxnBox, c, 0, 0, 1, 1, 1, 1, GridBagConstraints.BOTH,
				new Insets(14,14,0,14));
			MIBCGUI.addComponents(rootPane, 
				trapIntBox, c, 0, 1, 1, 1, 1, 1, GridBagConstraints.BOTH,
				new Insets(14,14,0,14));
			MIBCGUI.addComponents(rootPane, 
				dupDefBox, c, 0, 2, 1, 1, 1, 1, GridBagConstraints.BOTH,
				new Insets(14,14,0,14));
	
			
			
			JPanel buttonPanel = new JPanel();
			// One row with two cells and a 6 pixel gap, so OK and Cancel get equal width.
			GridLayout gridLayout = new GridLayout(1, 2, 6, 0);
			buttonPanel.setLayout(gridLayout);
			okButton = new MIBCButton(resources.getString("OptionsPaneOKText"),"okButton");
			cancelButton = new MIBCButton(resources.getString("OptionsPaneCancelText"),"cancelButton");
			// Sets O and C as the keyboard mnemonics for OK and Cancel.
			okButton.setMnemonic((int) 'O');
			cancelButton.setMnemonic((int) 'C');
			buttonPanel.add(okButton);
			buttonPanel.add(cancelButton);
		
			
			

		   	MIBCGUI.addComponents(rootPane,
				buttonPanel,
		 		c,
		 		0, 3, 1, 1, 1, 1, GridBagConstraints.BOTH,
				new Insets(14,14,14,14));
			

			// Add button listener 
	    		ButtonListener optionsButtonListener = new ButtonListener();
	    		okButton.addActionListener(optionsButtonListener);
	    		cancelButton.addActionListener(optionsButtonListener);
	    		
	    		// pack sizes the dialog to its components before it is placed at fixed screen
	    		// coordinates.
	    		pack();
	    		setLocation(250, 250);
			
	}

	/**
	 * Restores each box from its field, so changes made before Cancel are gone when the dialog is
	 * shown again.
	 */
	private void handleCancel()
	{
		//undo selections
		if (asn1SyntaxRelaxation)
		{
			synRelxnBox.setSelected(true);
		}
		else
		{
			synRelxnBox.setSelected(false);
		}
		if (trapIntegration)
		{
			trapIntBox.setSelected(true);
		}
		else
		{
			trapIntBox.setSelected(false);
		}
		if (allowDuplicateDefinition)	
		{
			dupDefBox.setSelected(true);
		}
		else
		{
			dupDefBox.setSelected(false);
		}
		this.setVisible(false);
	}
	
	/**
	 * Commits each box's state to its field; a later Cancel restores the boxes to these values.
	 */
	private void handleOK()
	{
		if (synRelxnBox.isSelected())
		{
			asn1SyntaxRelaxation = true;
		}
		else
		{
			asn1SyntaxRelaxation = false;
		}
		if (trapIntBox.isSelected())
		{
			trapIntegration = true;
		}
		else
		{
			trapIntegration = false;
		}
		if (dupDefBox.isSelected())
		{
			allowDuplicateDefinition = true;
		}
		else
		{
			allowDuplicateDefinition = false;
		}
		this.setVisible(false);
	}
	
	private class ButtonListener implements ActionListener 
	{
		public void actionPerformed(ActionEvent event) 
		{
			String command = "";
			// The commands are the ones given to the two MIBCButton constructors; any other
			// command is ignored.
			if ( (command = event.getActionCommand()) == "okButton" ) 
			{
				handleOK();
			}
	        	else if ( (command = event.getActionCommand()) == "cancelButton" ) 
			{
				handleCancel();
			} 
		}//method ends
	}//class ends	
}

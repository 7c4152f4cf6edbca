package com.novell.managewise.mib.mibcgui;

import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class represents a dialog to ask a user if a file should
 * be replaced.  A Yes button, All and a No button is provided.
 */
public class ReplaceDlg extends JDialog {
 
    /**
     * Routes a title-bar close through the same path as the buttons, so the parent is told the
     * current value.
     */
    static class WindowEventHandler extends WindowAdapter {
	    public void windowClosing(WindowEvent event) {
		    if (event.getSource() == dialog) {
				dialog.handleWindowClosing();
	       	}
		}
		WindowEventHandler(ReplaceDlg dialog) {
			this.dialog = dialog;
     	}
		private ReplaceDlg dialog;

    }

    /**
     * This is an action listener on the button. It will process the
     * event.
     */
    class ButtonListener implements ActionListener {
	
		/**
		 * Method invoked when an action occurs.  
		 *
		 * @param event The Action Event that occured.
		 */
		public void actionPerformed(ActionEvent event) {
	    	// These are reference comparisons, so a match requires the action command to be the
	    	// same String instance as these literals.
	    	if (event.getActionCommand() == "yes") {
				handleYes();
	    	}
	    	if (event.getActionCommand() == "all") {
				handleAll();
	    	}	    	    
	    	if (event.getActionCommand() == "no") {
				handleNo();
	    	}	    	    
		}
 
    }
    
    private String				RESOURCE_BUNDLE_NAME = "com.novell.managewise.mib.mibcgui.MIBCConsoleBundle";
	private ResourceBundle		resources;

    private MIBCButton			yesButton;
    private MIBCButton			allButton;
    private MIBCButton			noButton;

    /**
     * The answer passed to setReplace: 0 for No, which is also the default when the window is just
     * closed; 1 for Yes; 2 for All.
     */
    private int					value = 0;

    private AddRemoveDlg parent;

    String                      replaceString;
    String                      replaceString2;    

    /**
     * The parent must be an AddRemoveDlg, or the cast throws ClassCastException. The dialog is
     * modal and is shown from inside this constructor, so the constructor returns only after the
     * user answers.
     */
    public ReplaceDlg(String replaceString2, JDialog parent, Frame frame) {

		super(frame, true);
		
		this.parent = (AddRemoveDlg)parent;
		
		// Get the resource bundle.
		try {
			this.resources = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME);
		} catch (MissingResourceException mre) {
			// Without the bundle, no components are added and the dialog is never shown, so
			// setReplace is never called.
			return;
		}
		
		StringBuffer temp = new StringBuffer(this.resources.getString("ReplaceDialogString"));
		this.replaceString = new String(temp.toString());

	   	// Throws NullPointerException if replaceString2 is null.
	   	this.replaceString2 = new String(replaceString2);

		//Add the dialog components
		addGUIComponents();
  
    }

    /**
     * This method adds Swing components to the panel.
     */
    private void addGUIComponents() {

		//Create the main grid bag layout and grid bag layout position objects.
		GridBagLayout gridBagLayout = new GridBagLayout();
		GridBagConstraints gridBagConstr = new GridBagConstraints();
	
		// Get the content pane and set it's layout type.
		Container contentPane = this.getContentPane();
		contentPane.setLayout(gridBagLayout);
		// Fixed size and screen position in pixels, with no relation to the parent's placement.
		this.setSize(200, 140);
		this.setResizable(false);
		this.setLocation(220, 220);
		this.setResizable( false );
		//Add the name of file label
	    JLabel fileNameLabel1 = new JLabel(this.replaceString);
		MIBCGUI.addComponents(contentPane, fileNameLabel1, gridBagConstr, 0, 0, 1, 1, 1, 1, 1, new Insets(14, 14, 0, 14));

	    JLabel fileNameLabel2 = new JLabel(this.replaceString2);
		MIBCGUI.addComponents(contentPane, fileNameLabel2, gridBagConstr, 0, 1, 1, 1, 1, 1, 1, new Insets(4, 14, 0, 14));

		JPanel buttonsPanel = new JPanel();
		buttonsPanel.setLayout(new GridLayout(1, 3, 6, 6));

		// Yes button
		yesButton = new MIBCButton(this.resources.getString("yesButtonName"), "yes");

		// All button
		allButton = new MIBCButton(this.resources.getString("allButtonName"), "all");

		// No button
		noButton = new MIBCButton(this.resources.getString("noButtonName"), "no");

    //Create an action listener object for the buttons
		ButtonListener buttonListener = new ButtonListener();
		yesButton.addActionListener(buttonListener);
		allButton.addActionListener(buttonListener);
		noButton.addActionListener(buttonListener);
	
		//Add the already create buttons to the panel
		buttonsPanel.add(yesButton);
		buttonsPanel.add(allButton);
		buttonsPanel.add(noButton);
	
		MIBCGUI.addComponents(contentPane, buttonsPanel, gridBagConstr, 0, 2, 1, 1, 1, 1, 1, new Insets(14, 30 , 14, 14));
	   
        // Without this handler, closing from the title bar would skip setReplace.
        this.addWindowListener(new WindowEventHandler(this));

		// This must stay last: on a modal dialog, setVisible blocks, so every component and
		// listener has to exist before it is called.
		this.setVisible(true);
	}

    /**
     * This method is called when the user presses a button, and the button
     * has an action command of yes.
     */
    private void handleYes() {
		value = 1;
		handleWindowClosing();
    }

	private void handleNo() {
	    value = 0;
		handleWindowClosing();
    }

    private void handleAll() {
		value = 2;
		handleWindowClosing();
    }

	/**
	 * Handles a user closing this window.  Passes the chosen value to the
	 * parent dialog, then hides and disposes the dialog.
	 */
	private void handleWindowClosing() {


	    // The parent gets the value before the dialog hides, so it is already set when the
	    // blocking setVisible in the constructor returns.
	    parent.setReplace(value);

	    //Hide the window
		this.setVisible(false);
			
		this.dispose();

    }

}

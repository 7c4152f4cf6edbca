package com.novell.managewise.lsm.cache;

import com.novell.managewise.lsm.utils.LSMButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;

/**
 * The Class ConnectedSegmentSelectionDialog
 */
public class ConnectedSegmentSelectionDialog extends JDialog {
	/** The Constant OK_BUTTON_COMMAND. */
	private static final String OK_BUTTON_COMMAND = "Ok";
    
    /** The Constant CANCEL_BUTTON_COMMAND. */
    private static final String CANCEL_BUTTON_COMMAND = "Cancel";
	
    /** The Constant LIST_WIDTH. */
    private static final int LIST_WIDTH = 300;
    
    /** The Constant LIST_HEIGHT. */
    private static final int LIST_HEIGHT = 200;
    
    /** The message area. */
    private JTextArea messageArea;
    
    /** The segment list. */
    private JList segmentList;
    
    /** The bundle. */
    private ResourceBundle bundle;
    
    /** The button listener. */
    private DialogButtonListener buttonListener;
    
    /** The listener. */
    private SegmentSelectionListener listener;
    
	/** The parent. */
	private JFrame parent;
	
	/**
	 * Instantiates a new connected segment selection dialog.
	 * 
	 * @param parent the parent
	 * @param title the title
	 * @param modal the modal
	 * @param bundle the bundle
	 * @param listener the listener
	 */
	public ConnectedSegmentSelectionDialog(JFrame parent, String title, boolean modal, ResourceBundle bundle, SegmentSelectionListener listener) {
		// With modal true, the setVisible call in showDialog blocks until Ok or Cancel disposes
		// the dialog.
		super(parent,title,modal);
		this.parent = parent;
		this.bundle = bundle;
		this.listener = listener;
	}
	
	/**
	 * Builds the gui.
	 * 
	 * @param message the message
	 * @param segments the segments
	 */
	public void buildGUI(String message, Vector segments) {
		Container pane = getContentPane();
		// Clears any earlier content so the dialog can be built again.
		pane.removeAll();

		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		pane.setLayout(layout);
		
		messageArea = new JTextArea(message);
		messageArea.setEditable(false);
		messageArea.setLineWrap(true);
		messageArea.setWrapStyleWord(true);
		messageArea.setForeground(Color.black);
        // Uses the pane background so the read-only text area blends into the dialog.
        messageArea.setBackground(pane.getBackground());
		// The other components use gridy -1, GridBagConstraints.RELATIVE, so each one goes below
		// the one added before it.
		setLayoutConstraints(layout, constraints, messageArea, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0, 0, 1, 5, new Insets(0, 14, 0, 14), 1, 0);
		pane.add(messageArea);
		
		// The constraints object is reused for every component; GridBagLayout copies it in
		// setConstraints, so later changes do not affect earlier components.
		segmentList = new JList(segments);
        segmentList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Preselects the first segment. With an empty vector nothing is selected, and Ok then
        // passes null, the same value Cancel passes.
        segmentList.setSelectedIndex(0);
        JScrollPane pickerScrollPane = new JScrollPane(segmentList);
        pickerScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        pickerScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        pickerScrollPane.setPreferredSize(new Dimension(LIST_WIDTH,LIST_HEIGHT));
		// Weighty 1 gives the list all extra vertical space when the dialog is resized.
		setLayoutConstraints(layout, constraints, pickerScrollPane, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, 0, -1, 1, 5, new Insets(6, 14, 0, 14), 1, 1);
		pane.add(pickerScrollPane);
				
        JPanel buttonBox = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        buttonListener = new DialogButtonListener();
		// The command strings given here must match the constants tested in DialogButtonListener.
		AbstractButton button = new LSMButton(bundle.getString("OK_BUTTON_TITLE"), OK_BUTTON_COMMAND);
		button.addActionListener(buttonListener);
		buttonBox.add(button);
		button = new LSMButton(bundle.getString("CANCEL_BUTTON_TITLE"), CANCEL_BUTTON_COMMAND);
		button.addActionListener(buttonListener);
		buttonBox.add(button);
		setLayoutConstraints(layout, constraints, buttonBox, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, 0, -1, 1, 1, new Insets(14, 14, 14, 8), 1, 0);
		pane.add(buttonBox);
        
		showDialog();
	}
    
	/**
	 * Change displayed values.
	 * 
	 * @param message the message
	 * @param segments the segments
	 */
    public void changeDisplayedValues(String message, Vector segments) {
    	
    	// Once built, the existing components are refilled instead of rebuilt; before the first
    	// build this falls through to buildGUI.
    	if (messageArea != null && segmentList != null) {
    		messageArea.setText(message);
    		segmentList.setListData(segments);
    		segmentList.setSelectedIndex(0);
    	    showDialog();
    	} else {
    		buildGUI(message, segments);
    	}
    }
    
	/**
	 * Show dialog.
	 */
	private void showDialog() {
		// Packs before positioning so the dialog is centred on the parent using its final size.
		pack();
        setLocationRelativeTo(parent);
		setVisible(true);
	}
    
	/**
	 * Sets the layout constraints.
	 * 
	 * @param layout the layout
	 * @param constraints the constraints
	 * @param component the component
	 * @param anchor the anchor
	 * @param fill the fill
	 * @param gridx the gridx
	 * @param gridy the gridy
	 * @param gridwidth the gridwidth
	 * @param gridheight the gridheight
	 * @param insets the insets
	 * @param weightx the weightx
	 * @param weighty the weighty
	 */
	private void setLayoutConstraints(GridBagLayout layout, GridBagConstraints constraints, Component component, int anchor, int fill,
			int gridx, int gridy, int gridwidth, int gridheight, Insets insets, int weightx, int weighty) {
		constraints.anchor = anchor;
		constraints.fill = fill;
		constraints.gridx = gridx;
		constraints.gridy = gridy;
		constraints.gridwidth = gridwidth;
		constraints.gridheight = gridheight;
		// A null insets keeps the insets from the previous component.
		if (insets != null)
			constraints.insets = insets;
		constraints.weightx = weightx;
		constraints.weighty = weighty;
		layout.setConstraints(component, constraints);
	}
	
	/**
	 * Handle ok pressed.
	 */
	private void handleOkPressed() {
		// Null when nothing is selected.
		Object selectedValue = this.segmentList.getSelectedValue();
		// The listener is told before the dialog is disposed.
		this.listener.handleSelection(selectedValue);
	    this.dispose();
	}
	
	/**
	 * Handle cancel pressed.
	 */
	private void handleCancelPressed() {
		this.listener.handleSelection(null);
	    this.dispose();
	}
	
	/**
	 * Dispatches the Ok and Cancel button actions of the dialog.
	 */
	class DialogButtonListener implements ActionListener {
		
		/**
		 * Action performed.
		 * 
		 * @param ae the ae
		 */
		public void actionPerformed(ActionEvent ae) {
			String s = ae.getActionCommand();
		    // Commands other than Ok and Cancel are ignored.
		    if (s.equals(OK_BUTTON_COMMAND)) {
		        handleOkPressed();
		    } else if (s.equals(CANCEL_BUTTON_COMMAND)) {
		    	handleCancelPressed();
		    }	
		}
	} // End of inner class DialogButtonListener
		         		   
} // End of class ConnectedSegmentSelectionDialog

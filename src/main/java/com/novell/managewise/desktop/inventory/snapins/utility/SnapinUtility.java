package com.novell.managewise.desktop.inventory.snapins.utility;

import com.novell.application.console.snapin.Shell;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class SnapinUtility {
    private static final String RESOURCE_BUNDLE_NAME =
	    "com.novell.managewise.desktop.inventory.snapins.utility.UtilityResources";
									
    
    private static ResourceBundle m_resources = null;	

    private static boolean DEBUG = false;
	
    /**
     This is a convenient method to add components with GridBag layout
     */
    public static boolean addComponent(Container container, Component comp,
		    GridBagConstraints gbConstraints,
		    int gridx, 
		    int gridy, 
		    int gridwidth, 
		    int gridheight, 
		    double weightx,
		    double weighty, 
		    int fill, 
		    int anchor,
		    Insets insets) {

	try{
	    // A layout other than GridBagLayout fails the cast below, and the method returns false
	    // without adding the component.
	    LayoutManager layoutMgr = container.getLayout();
	    gbConstraints.gridx = gridx;
	    gbConstraints.gridy = gridy;
	    gbConstraints.gridwidth = gridwidth;
	    gbConstraints.gridheight = gridheight;
	    gbConstraints.weightx = weightx;
	    gbConstraints.weighty = weighty;
	    gbConstraints.fill = fill;
	    gbConstraints.anchor = anchor;
	    // Unlike ReportingUtils.setLayoutConstraints, null insets are stored as given.
	    gbConstraints.insets = insets;

	    ((GridBagLayout) layoutMgr).setConstraints(comp, gbConstraints);
	    container.add(comp);
	}
	catch(Exception e){
	    return false;
	}
	return true;
    }
    /**
     Returns the utility resource bundle, loading it on first use.
     */
    public static ResourceBundle getResourceBundle() {
	// A missing bundle leaves m_resources null, so callers get null and loading is retried on the
	// next call.
	if(m_resources == null) {
	    try {
		// The locale is fixed by whichever call loads the bundle first.
		Locale locale = Locale.getDefault();
		m_resources = ResourceBundle.getBundle(RESOURCE_BUNDLE_NAME, locale);
	    }
	    catch(MissingResourceException mre){
		if(DEBUG) System.out.println("Resource bundle not found");
	    }

	}
	return m_resources;
    }							
    /**
     Hide waiting cursor.
     */								
    public static final void hideWaitCursor(JPanel glassPane) {
	// Only hides the pane. The listeners and wait cursor stay on it for the next showWaitCursor.
	glassPane.setVisible(false);
    }
    /**
     Launch help with the specified help topic through the shell.
     Does nothing if any argument is null.
     */							
    public static void launchHelp(String baseHelpFileName, String helpFileName, Shell helpShell, Window window) {
	if (baseHelpFileName == null ||
			helpFileName == null ||
			helpShell == null ||
			window == null)
	    return;
	helpShell.launchHelp(baseHelpFileName, helpFileName, window);
    }								
    /**
     Show the waiting cursor and disable all MouseEvents.
     To turn the waiting cursor off, call hideWaitCursor().
     */
    public static final JPanel showWaitCursor(JDialog dialog) {
	JPanel glassPane = null;
	// Requires the glass pane to be a JPanel, as the Swing default is.
	glassPane = (JPanel) dialog.getGlassPane();
	// The empty listeners make the visible glass pane receive mouse events, so components beneath
	// get none.
	glassPane.addMouseListener(new MouseAdapter() {});
	glassPane.addKeyListener(new KeyAdapter() {});
	glassPane.setCursor(
		new Cursor(Cursor.WAIT_CURSOR));
	glassPane.setVisible(true);
	return glassPane;
    }
    /**
     Show the waiting cursor and disable all MouseEvents.
     To turn the waiting cursor off, call hideWaitCursor().
     */
    public static final JPanel showWaitCursor(JFrame frame) {
	JPanel glassPane = null;
	glassPane = (JPanel) frame.getGlassPane();
	glassPane.addMouseListener(new MouseAdapter() {});
	glassPane.addKeyListener(new KeyAdapter() {});
	glassPane.setCursor(
		new Cursor(Cursor.WAIT_CURSOR));
	glassPane.setVisible(true);
	return glassPane;
    }

}

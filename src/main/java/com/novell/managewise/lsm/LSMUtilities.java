package com.novell.managewise.lsm;

import com.novell.application.console.snapin.Shell;
import com.novell.application.console.viewsaver.PersistentStore;
import com.novell.managewise.lsm.utils.ErrorConstants;
import com.novell.managewise.lsm.utils.HelpConstants;
import com.novell.utility.trace.TraceLevel;
import com.novell.utility.trace.Tracer;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Static helpers shared by the snap-in. Their only shared state is the lazily loaded error bundle
 * and the icon cache below.
 */
public class LSMUtilities implements ErrorConstants, HelpConstants
{

    public static final TraceLevel TRACER_USER = Tracer.BRIEF;
    public static final TraceLevel TRACER_TESTING = Tracer.DEBUG5;
    public static final TraceLevel TRACER_DEBUG = Tracer.DEBUG10;
    public static final boolean STANDALONE_LANALYZER = false;
    
    /**
     * Stays null until the first error lookup. After that one bundle is reused by every caller.
     */
    public static ResourceBundle err_bundle_ = null;
    public static final String ERR_RB_PATH = "com.novell.managewise.lsm.utils.ErrorStringBundle";
    public static final String CONSOLE_ONE_ICON_PATH = "/com/novell/application/console/shell/resources/images/ConsoleOneIcon.gif";
	/**
	 * Icons are keyed by resource path only, so two classes asking for the same path share
	 * whichever icon was loaded first.
	 */
	private static Hashtable icon_store_ = new Hashtable(10);

/*************************************************************************************************
 * Remove white spaces & return the new string
 *************************************************************************************************/
	public static final String removeWhiteSpaces(String str)
        {
		StringBuffer tmpString = new StringBuffer();
		String tmpTok;
		// The default delimiters are space, tab, newline, carriage return and form feed, so all of
		// them are dropped; " a b\tc " becomes "abc". A null str throws NullPointerException.
		StringTokenizer st = new StringTokenizer(str);
		while (st.hasMoreTokens())
                {
			tmpTok = st.nextToken();
			tmpString.append(tmpTok);
		}
		return tmpString.toString();
	}


/*************************************************************************************************
 * Convert 12 character mac address to SNMP OID format
 *************************************************************************************************/
	public static final String convertMacToOIDFormat(String str)
        {
                StringBuffer sBuff = new StringBuffer();

		// Reads six hex pairs at offsets 0, 2, ... 10, so str needs at least 12 characters and
		// anything after the twelfth is ignored. Shorter input throws
		// StringIndexOutOfBoundsException and non-hex throws NumberFormatException. "0A0B0C0D0E0F"
		// gives ".10.11.12.13.14.15".
		for (int i=0; i<11; i=i+2)
                {
			char[] arr = new char[2];
			str.getChars(i,i+2,arr,0);
			String chs = String.valueOf(arr);

			Integer i1 = new Integer(Integer.parseInt(chs, 16));

			sBuff.append(".");
			sBuff.append(i1);
		}

		return sBuff.toString();
	}

/*************************************************************************************************
 * Launch help window
 *************************************************************************************************/
	public static final void launchHelp(Shell snapInShell, String url)
        {
		try
                {
			// getShellFrame is called inside the try, so its failure is traced like a help failure
			// instead of reaching the caller.
			launchHelp(snapInShell, url, snapInShell.getShellFrame());
		}
		catch(Exception e)
                {
                    Tracer.getTracer("novelltrafficmgmt","Help").out(TRACER_DEBUG, e);
                }
	}


	/**
	 * Help failures are only traced at debug level; the caller is never told.
	 */
	public static final void launchHelp(Shell snapInShell, String url, Window parentWindow)
        {
		try
                {
			snapInShell.launchHelp("novelltrafficmgmt", url, parentWindow);
		}
		catch(Exception e)
                {
                    Tracer.getTracer("novelltrafficmgmt","Help").out(TRACER_DEBUG, e);
                }
	}


/*************************************************************************************************
 * Show busy cursor on the parent frame
 *************************************************************************************************/
	public static final JPanel showWaitCursor(JFrame parentFrame)
        {
            // The cast relies on the glass pane being a JPanel, as the default one is; a replaced
            // glass pane of another type throws ClassCastException.
            JPanel glassPane = (JPanel) parentFrame.getGlassPane();

                    // Add a mouse listener to the glass pane to consume mouse events
                    // when the wait cursor is displayed
            glassPane.addMouseListener(new MouseAdapter() {});

                    // Add a KeyEvent listener to the glass pane to consume all KeyEvents when
                    // event the wait cursor is displayed.
            glassPane.addKeyListener(new KeyAdapter() {});

                    // Set cursor to show a wait cursor.
                    // Do this after the listeners have been added to ensure that
                    // all events are properly consumed.
            glassPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            glassPane.setVisible(true);
            return(glassPane);
	}


/*************************************************************************************************
 * Show busy cursor on the progress dialog
 *************************************************************************************************/
	public static final JPanel showWaitCursor(JDialog parentDialog)
        {
            JPanel glassPane = (JPanel) parentDialog.getGlassPane();

                    // Add a mouse listener to the glass pane to consume mouse events
                    // when the wait cursor is displayed
            glassPane.addMouseListener(new MouseAdapter() {});

                    // Add a KeyEvent listener to the glass pane to consume all KeyEvents when
                    // event the wait cursor is displayed.
            glassPane.addKeyListener(new KeyAdapter() {});
            glassPane.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            glassPane.setVisible(true);
            return(glassPane);
        }
	
	
/*************************************************************************************************
 * Hide the busy cursor
 *************************************************************************************************/
    public static final void hideWaitCursor(JPanel glassPane)
    {
        // Hiding the pane is enough to let events through again; the listeners added by
        // showWaitCursor stay registered.
        glassPane.setVisible(false);
    }


/*************************************************************************************************
 * Get 'ConsoleOne' icon
 *************************************************************************************************/
	public static final ImageIcon getConsoleOneIcon(Class c)
        {
            return loadIcon(c, CONSOLE_ONE_ICON_PATH);
	}


	/**
	 * Shows a hidden frame, or brings a visible one to the front after recreating its native peer.
	 */
	public static void reshowExistingFrame(JFrame jFrame)
	{
		if(!jFrame.isVisible())
		{
			jFrame.toFront(); 
			jFrame.show();
		}
		else 
		{
			// Force the repaint of the main frame
			jFrame.removeNotify();
			// addNotify must follow removeNotify so the peer exists again before toFront.
			jFrame.addNotify();
			jFrame.toFront();   
		}  
	}

	/**
	 * Moves parent, not comp: parent is the component being placed and comp is the reference it is
	 * centred on. Falls back to the whole screen when comp is null, hidden, zero sized, or starts
	 * past the right or bottom screen edge.
	 */
	public static void placeComponentAtCenter(Component parent, Component comp)
	{
		int frameX = 0, frameY = 0;
		int frameWidth = 0, frameHeight = 0;
		int locationX, locationY;

		// Get the size of the component to be placed
		int compWidth = parent.getSize().width;
		int compHeight = parent.getSize().height;

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		
		// If the reference frame is visible, place the component at the center w.r.to frame.
		// Otherwise place the component at the center of the screen.
		if(comp != null && comp.isVisible())
		{ 
			// Get the location and size of the reference frame   
			frameX = comp.getLocationOnScreen().x;
			frameY = comp.getLocationOnScreen().y;
			frameWidth = comp.getSize().width;
			frameHeight = comp.getSize().height; 
		
			// If the frame size is 0 or the frame is off screen,
			// simply set it to the center of the screen.
			if(frameWidth == 0 || frameHeight == 0 || frameX > screenSize.width || frameY > screenSize.height)
			{
				frameX = 0;		
				frameY = 0;
				frameWidth = screenSize.width;
				frameHeight = screenSize.height;
			}
		}
		else
		{
			frameWidth = screenSize.width;
			frameHeight = screenSize.height;
		}
		
		// Calculate the x and y of the component, centered within the frame
		locationX = Math.max(0, frameX + (frameWidth - compWidth) / 2);
		locationY = Math.max(0, frameY + (frameHeight - compHeight) / 2);

		// Keeps the right and bottom edges on screen. This runs after the zero floor, so a
		// component larger than the screen still gets a negative position.
		parent.setLocation(Math.min(locationX, (int) screenSize.getWidth() - compWidth),
						 Math.min(locationY, (int) screenSize.getHeight() - compHeight));
    }
	
	/**
	 * Retrieves the exception string for the key provided from the Error String Bundle. If there is an error
	 * in processing the request, "" (empty string) is passed
	 * @param id error code for which a String is needed
	 * @return String representation of the error code 
	 */
	public static String getErrorString(String id)
	{
		 String msg = "";

		 try
		 {
			 // Loaded once and then shared with getInterfaceErrorString.
			 if(err_bundle_ == null)
			 {
				 err_bundle_ = ResourceBundle.getBundle(ERR_RB_PATH);
			 }

			 msg = err_bundle_.getString(id);
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
			 return "";
		 }
		 return msg;
	}
	
	/**
	 * Constructs the String for the Interface Error code. The first part of the error string 
	 * contains a delimited list of interfaces that are not present in the system. The second part of the string  
	 * contains a delimited list of interfaces that are not licensed.
	 *
	 *	@param notFound comprises a delimited string of interfaces that are not found in the system
	 *	@param notLicensed comprises a delimited string of interfaces that are not licensed
	 *	@param errorCode identifies the type of error 
	 *	@return String representing the Error message associated with the errorCode
	 */ 
	public static String getInterfaceErrorString(String notFound, String notLicensed, int errorCode)
	{
		 try
		 {
			 if(err_bundle_ == null)
			 {
				 err_bundle_ = ResourceBundle.getBundle(ERR_RB_PATH);
			 }
		 }
		 catch(Exception e)
		 {
			 e.printStackTrace();
			 return "";
		 }

		// Only the bundle load above is guarded; a missing key from here on propagates as
		// MissingResourceException. The result is PART1, notFound, PART2, notLicensed, then a
		// suffix chosen by errorCode.
		StringBuffer errorString = new StringBuffer(err_bundle_.getString("PART1_IF_ERROR"));
		errorString.append(notFound);
		errorString.append(err_bundle_.getString("PART2_IF_ERROR"));
		errorString.append(notLicensed);

		// Codes 0 and 1 add the EMPTY_STRING entry; codes outside 0..11 add no suffix.
		switch(errorCode)
		{
			case 0 :
				errorString.append(err_bundle_.getString("EMPTY_STRING"));
				break;
			
			case 1 :
				errorString.append(err_bundle_.getString("EMPTY_STRING"));	
				break;										

			case 2 :		// interfaces not found
				errorString.append(err_bundle_.getString("ERR_IF_NOT_FOUND"));
				break;										

			case 3 :		// driver isnt loaded yet
				errorString.append(err_bundle_.getString("ERR_DRIVER_NOT_LOADED"));
				break;										

			case 4 :					// mib2 was not found
				errorString.append(err_bundle_.getString("ERR_MIB2_NOT_FOUND"));
				break;									
			                                         	
			case 5 :			
				errorString.append(err_bundle_.getString("ERR_NO_STATS"));
				break;

			case 6 :
				errorString.append(err_bundle_.getString("ERR_PIPELINED_ADAPTER"));
				break;
			
			case 7 :				
				errorString.append(err_bundle_.getString("ERR_NOT_PROMISCUOUS_DRIVER"));
				break;		

			case 8 :				
				errorString.append(err_bundle_.getString("ERR_NOT_RAW_SEND_DRIVER"));
				break;		

			case 9 :			// unsupported media
				errorString.append(err_bundle_.getString("ERR_UNSUPPORTED_MEDIA"));
				break;										

			case 10 :		// interfaces not licensed
				errorString.append(err_bundle_.getString("ERR_IF_NOT_LICENSED"));
				break;	

			case 11 :		
				errorString.append(err_bundle_.getString("ERR_CANT_TURN_ON_PROM_MODE"));	
				break;	
		}
		
		return errorString.toString();
	}

	 
	/**
	 * Writes the column model information that contains information of previous selections of the 
	 * columns from the justified list. The information is saved in a file called 
	 * $fileName
	 */
	public static final boolean saveColumnSettings(JTable table, String fileName)
    {
		if(fileName == null)
			return false;
		
		boolean result = true;
		try
		{
				// Any failure opening, writing or closing the store makes the result false.
				ObjectOutputStream oos = new ObjectOutputStream(PersistentStore.getOutputStream(fileName)); 
				result = saveColumnSettings(table, oos);
				oos.close();

		}
		catch(Exception e)
		{
			result = false;
		}
		return result;
	}

	public static final boolean saveColumnSettings(JTable table, ObjectOutputStream oos)
    {
		if(table == null)
			return false;
		
		boolean result = true;
		TableColumnModel tcModel = table.getColumnModel();
		int numCols  = tcModel.getColumnCount();
		// One [modelIndex, width] pair per column in current view order. A view showing model
		// columns 2, 0, 1 writes {{2,w0},{0,w1},{1,w2}}. restoreColumnSettings reads exactly this
		// shape.
		int[][] numCol = new int[numCols][2];

		// Get the model index and width of each column

		for(int i = 0; i < numCols; ++i)
		{
			TableColumn tCol =  tcModel.getColumn(i);
			numCol[i][0] = tCol.getModelIndex();
			numCol[i][1] = tCol.getWidth();
		}
			
		// Write the column settings

		try
		{
			oos.writeObject(numCol);
			oos.flush();						
		}
		catch(Exception e)
		{
			e.printStackTrace();
			result = false;
		}

		return result;
	}

/**
	 * Restores the column model information that contains information of previous selections of the 
	 * columns from the justified list. The information is saved in a file called 
	 * $fileName
	 */
	public static final boolean restoreColumnSettings(JTable table, String fileName)
    {
		boolean result = true;
		try
		{
			// Returns false without touching the table when no name is given or nothing was saved
			// under it.
			if(fileName != null && PersistentStore.streamExists(fileName))
			{
				ObjectInputStream ois = new ObjectInputStream(PersistentStore.getInputStream(fileName));
				result = restoreColumnSettings(table, ois);
				ois.close();
			}
			else
				return false;
			
		}
		catch(Exception e)
		{
			result = false;
		}
		return result;
	}

	public static final boolean restoreColumnSettings(JTable table, ObjectInputStream ois)
    {
		if(table == null)
			return false;
		
		boolean result = true;
		int[][] numCol = null;
		try
		{
			TableColumnModel tcModel = table.getColumnModel();
			int numCols  = tcModel.getColumnCount();
			numCol = (int[][]) ois.readObject();

			// Saved data is applied only if the column count still matches. With zero columns
			// numCol[0] throws and the catch returns false; a null object read also ends in false.
			if(numCols != numCol.length || numCol[0].length != 2)
				return false;
			
			TableModel tableModel = table.getModel();
			for(int i = 0; i < numCols; ++i)
			{
				TableColumn tCol =  tcModel.getColumn(i);
				if(tableModel != null)
					tCol.setHeaderValue(tableModel.getColumnName(numCol[i][0]));
				tCol.setModelIndex(numCol[i][0]);
				// Preferred width, so the table's layout can still adjust the column.
				tCol.setPreferredWidth(numCol[i][1]);
			}
				
		}
		catch(Exception e)
		{
			result = false;
		}

		return result;
	}

	/***********************************************************************
	 * Load an Image Icon
	 ***********************************************************************/
	public static ImageIcon loadIcon(Class c, String path)
	{
		if (path == null || c == null)
			return null;

		ImageIcon icon = null;
		icon = (ImageIcon) icon_store_.get(path);

		// Only found icons are cached. A missing resource returns null and is looked up again on
		// every call.
		if (icon == null)
		{
			URL url = c.getResource(path);

			if (url != null)
			{
				icon = new ImageIcon(url);
				icon_store_.put(path,icon);
			} 
		}

		return icon;
	}

	/***********************************************************************
	 * Unload an Image Icon
	 **********************************************************************/
	public static void unloadIcon(String path)
	{
		if (path != null)
		{
			// The next loadIcon for this path reads the resource again.
			icon_store_.remove(path);
		}
	}
     
    
    /**
     *  Gets the error message for the error code to be shown in the dialog box when
     *  there is a serious disruption in the service and the snapin should exit.
     */
    public static String getErrorMessageForDialog(short errorCode)
    {
        String alertString;
        // Only code 2 has its own text; every other code, including unknown ones, gets the
        // irrecoverable message.
        switch(errorCode)
        {
            case 2:
            	alertString = getErrorString("ERR_DISCOVERY_NOT_FOUND");
            	break;
                
            default:
            	alertString = getErrorString("ERR_IRRECOVERABLE_ERROR");
        }    
        return alertString;
    }
    
    /**
     * Gets the error message for the error code to be displayed in the status bar
     * @param errorCode The error code for which the message is to be displayed
     * @return String that includes the informative message associated with the Error Code
     */
    public static String getErrorMessageForStatusBar(short errorCode)
    {
        String alertString;
        // Same mapping as the dialog text: 2 means discovery, everything else is irrecoverable.
        switch(errorCode)
        {
        
            case 2:
                alertString = getErrorString("SB_DISCOVERY_ERROR");
                break;
            default:
                alertString = getErrorString("SB_IRRECOVERABLE_ERROR");
        }
        return alertString;
    }
    
    
     /**
     * Reports the error message for the error code through the given tracer.
     * Error code 3 is not reported.
     * @param errorCode error code of the error message to be displayed
     * @param tracer tracer used to report the message
     */
    public static void displayErrorMessage(short errorCode, Tracer tracer)
    {
    	if(tracer == null
				|| errorCode == 3)
    		return;
    	
        // Uses the dialog wording, not the status bar wording.
        tracer.reportAsync(Tracer.ERROR, getErrorMessageForDialog(errorCode));
        
    }
	
	/**
	 * Takes the text string provided with the & and removes it from the text string
	 * eg., For "&Cancel" within the text string, the "&" is removed and the next
	 * character is set as the mnemonic keystroke. In case of localized text, do
	 * a localization of the string, and represent the keystore with &
	 * @param button the button of which the text is to be set
	 * @param text the text that is to be set with the button
	 */
	public static void setText(javax.swing.AbstractButton button, String text)
	{
		if(text == null)
			return;
		
		// Get the position of the & sign
		int and_pos = text.indexOf("&");
		if(and_pos > -1)		// if found
		{
			String s = null;
			if(and_pos == 0) // & is the first character
			{
				s = text.substring(1, text.length());
			}
			else
			{
				String preAndPart = text.substring(0, and_pos);
				String postAndPart = text.substring(and_pos + 1, text.length());
				s = preAndPart + postAndPart;
			}
			
			button.setText(s);
			if(text.length() - 1 > and_pos) //there is a character after the &
 			{
				button.setMnemonic(text.charAt(and_pos + 1));
			}
		}
		else		// if the & isnt found just set the text
		{
			button.setText(text);
		}
	}

	/**
	 * Takes the text string provided with the & and removes it from the text string
	 * eg., For "&Cancel" within the text string, the "&" is removed and the next
	 * character is set as the mnemonic keystroke. In case of localized text, do
	 * a localization of the string, and represent the keystore with &
	 * @param jLabel the label of which the control is to be set
	 * @param text the text that is to be set with the label
	 * @param labelFor the component which the caller wants to associate with this label
	 */
	public static void setLabelMnemonic(JLabel jLabel, String text, Component labelFor)
	{
		if(text == null)
			return;
		
		// Get the position of the & sign
		int and_pos = text.indexOf("&");
		if(and_pos > -1)		// if found
		{
			String s = null;
			if(and_pos == 0) // & is the first character
			{
				s = text.substring(1, text.length());
			}
			else
			{
				String preAndPart = text.substring(0, and_pos);
				String postAndPart = text.substring(and_pos + 1, text.length());
				s = preAndPart + postAndPart;
			}
			
			jLabel.setText(s);
			if(text.length() - 1 > and_pos) //there is a character after the &
 			{
				jLabel.setDisplayedMnemonic(text.charAt(and_pos + 1));
			}
		}
		else		// if the & isnt found just set the text
		{
			jLabel.setText(text);
		}
		// Runs for text without & as well, but not for null text because of the early return.
		jLabel.setLabelFor(labelFor);
	}
	
}

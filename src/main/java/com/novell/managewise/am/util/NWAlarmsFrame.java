package com.novell.managewise.am.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A Frame which use Class nwAlarmsPanel.java to show the main NetWare specific
 * alarm generation demo window.
 * This will need the trap ini file and the host of the alarm server to generate events.
 */
 
public class NWAlarmsFrame extends Frame {
	/**
	 * Static so main can print it after the frame is built.
	 */
	static String propFile;
	String Host;
	
	public NWAlarmsFrame( String pFile, String hostName) {
		// Specifying the properties file.
		propFile = pFile;
		Host = hostName;

		setLayout(new BorderLayout(0,0));
		setVisible(false);
		setSize(insets().left + insets().right + 730,insets().top + insets().bottom + 540);
		openFileDialog1 = new FileDialog(this);
		openFileDialog1.setMode(FileDialog.LOAD);
		openFileDialog1.setTitle("Open");
	
		setTitle("Netware Alarm Simulator");	
		
		// The panel gets this frame, the trap file and the server host, in that order.
		Component comp = new nwAlarmsPanel( this, propFile, Host ) ;
		if( comp !=null ) {
			System.out.println( "done panel");
			comp.show();
		}
		add(comp);
		System.out.println( "added panel");
		// The frame is shown here, before the menu bar is set, and main calls show again.
		show();
		mainMenuBar = new MenuBar();
		menu1 = new Menu("File");
		miExit = new MenuItem("Exit");
		menu1.add(miExit);
		mainMenuBar.add( menu1);

		menu3 = new Menu("Help");
		miAbout = new MenuItem("About..");
		menu3.add( miAbout);
		mainMenuBar.add( menu3);
		setMenuBar(mainMenuBar);

		SymWindow aSymWindow = new SymWindow( this );
		this.addWindowListener( aSymWindow);
		
		NWAlarmsFrame.SymAction lSymAction = new NWAlarmsFrame.SymAction();
		miAbout.addActionListener(lSymAction);
		miExit.addActionListener(lSymAction);
	}
	
	public synchronized void show()
	{
		// Always placed at 50,50 on screen, each time it is shown.
		move( 50, 50 );
		super.show();
	}
	
	/**
	 * Main method for which the input given for selecting the properties
	 * files and the host which the values need to be inserted into.
	 * @param args - input argument arguments to the main method.
	 *  args[0] - name of the properties file.
	 *  args[1] - name of the host which the alarm should be injected.
	 */
	public static void main( String args[] ) {
		// Both the trap ini file and the server host are required; a single argument only prints
		// the usage.
		if( args.length <= 1 ) {
			System.out.println("Usage: Java NWAlarmsFrame <traps_ini_file> <ManageWise Server Host>");
			return ;
		}
 		NWAlarmsFrame nwAlarms = new NWAlarmsFrame( args[0], args[1] );
		nwAlarms.show();
		System.out.println("The file is  " +  propFile);
	}

	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();
		
		super.addNotify();
		
		// addNotify may run again after removeNotify; the flag stops a second shift.
		if( fComponentsAdjusted ) return ;
		//Adjust components according to the insets.
		setSize( insets().left + insets().right + size.width, insets().top + insets().bottom + size.height );
		Component comps[] = getComponents();
		for( int i = 0; i < comps.length; i++ ) {
			Point p = comps[i].getLocation();
			p.translate(insets().left, insets().top) ;
			comps[i].setLocation(p);
		}
		fComponentsAdjusted = true ;
	}
		
	// Used for addNotify check;
	boolean fComponentsAdjusted = false;
	FileDialog openFileDialog1;
	MenuBar mainMenuBar;
	Menu menu1;
	MenuItem miNew;
	MenuItem nwAlarms;
	MenuItem miOpen;
	MenuItem miSave;
	MenuItem miSaveAs;
	MenuItem miExit;
	Menu menu2;
	MenuItem miCut;
	MenuItem miCopy;
	MenuItem miPaste;
	Menu menu3;
	MenuItem miAbout;

	class SymWindow extends java.awt.event.WindowAdapter {

		public void windowClosing(java.awt.event.WindowEvent event) 
		{
			Object object = event.getSource();
			if (object == NWAlarmsFrame.this)
				Frame1_WindowClosing(event);
		}
		SymWindow(NWAlarmsFrame adaptee) { this.adaptee = adaptee; }
		private NWAlarmsFrame adaptee;
	}
	
	class SymAction implements ActionListener 
	{
        public void actionPerformed(ActionEvent event) 
        {
        	Object object = event.getSource();
        	if (object == miOpen) 
        		miOpen_Action(event);
        	else if (object == miAbout)
        		miAbout_Action(event);
            else if (object == miExit)
                miExit_Action(event);
            else if ( object == nwAlarms )
            	miNwAlarms_Action(event);
        }
	}

	void Frame1_WindowClosing(java.awt.event.WindowEvent event) 
	{
		// System.exit ends the VM, so closing this window ends the application along with any open
		// dialogs.
		hide();     
	    dispose();  
	    System.exit(0);
	}

	void miAbout_Action(java.awt.event.ActionEvent event) 
	{
		(new AboutDialog(this, true)).show();
	}

	void miExit_Action(java.awt.event.ActionEvent event) 
	{
		(new QuitDialog(this, true)).show();
	}

	void miOpen_Action(java.awt.event.ActionEvent event) 
	{
		openFileDialog1.show();
	}

	void miNwAlarms_Action(java.awt.event.ActionEvent event )
	{
	}
}

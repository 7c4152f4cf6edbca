/*
 * Builds an AWT dialog for configuring alarm dispositions. The constructor places labels, text
 * fields and buttons at fixed pixel positions, then fills the alarm-type list from a properties
 * file. readProperties and populateTypes share typeFile and totalTypes and must run in that order.
 * Window closing and the Done button both end in dispose(). A helper wraps the AMDisposition
 * client held in adApi to fetch a disposition, and another builds a disposition record filled with
 * default field values.
 */
package com.novell.managewise.am.util;

import com.novell.managewise.am.api.AMDisposition;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmDisp;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Alarm Disposition Config dialog box. The list of alarm types is read
 * from the MIB property file.
 */
public class AlarmDispCfg extends Dialog {
	/**
	 * Disposition API client; getAlarmDisp is the only method here that calls it.
	 */
	AMDisposition adApi = new AMDisposition();

	Button okButton;

	Label label2;

	List alarmType;

	Label label3;

	TextField smtpHost;

	Label label1;

	TextField smtpPort;

	Label label4;

	TextField fromName;

	Label label5;

	TextField toName;

	Label label6;

	TextField subject;

	Label label7;

	TextField textField1;

	Label label8;

	Button confg;

	Label label9;

	public AlarmDispCfg(Frame parent, boolean modal) {
		super(parent, modal);

		// With a null layout every component is placed by setBounds, and each position adds the
		// current insets so coordinates count from inside the border.
		setLayout(null);
		setVisible(false);
		setSize(insets().left + insets().right + 607,
				insets().top + insets().bottom + 461);
		// Color(int) packs RGB as 0xRRGGBB, so 4210752 is 0x404040, a dark gray used as the
		// default text color.
		setForeground(new java.awt.Color(4210752));
		okButton = new Button();
		okButton.setActionCommand("OK");
		okButton.setLabel("Done");
		okButton.setBounds(insets().left + 528, insets().top + 132, 66, 27);
		add(okButton);
		label2 = new Label("Alarm Type");
		label2.setBounds(insets().left + 24, insets().top + 48, 96, 24);
		add(label2);
		alarmType = new List(0, false);
		// A relative name, so the file is looked up in the process working directory.
		String fname="mibfile.ini";
		// readProperties must run before populateTypes, which reads the typeFile and totalTypes it
		// sets; if loading fails the list stays empty because totalTypes keeps its initial 0.
		readProperties(fname );
		populateTypes(alarmType);
		add(alarmType);
		alarmType.setBounds(insets().left + 24, insets().top + 72, 492, 72);
		label3 = new Label("SMTP host name:");
		label3.setBounds(insets().left + 24, insets().top + 192, 96, 24);
		add(label3);
		smtpHost = new TextField();
		smtpHost.setBounds(insets().left + 132, insets().top + 192, 300, 24);
		add(smtpHost);
		label1 = new Label("SMTP host port");
		label1.setBounds(insets().left + 444, insets().top + 192, 84, 24);
		add(label1);
		smtpPort = new TextField();
		smtpPort.setBounds(insets().left + 540, insets().top + 192, 48, 24);
		add(smtpPort);
		label4 = new Label("From:");
		label4.setBounds(insets().left + 24, insets().top + 240, 72, 24);
		add(label4);
		fromName = new TextField();
		fromName.setBounds(insets().left + 132, insets().top + 240, 300, 24);
		add(fromName);
		label5 = new Label("To:");
		label5.setBounds(insets().left + 24, insets().top + 288, 72, 24);
		add(label5);
		toName = new TextField();
		toName.setBounds(insets().left + 132, insets().top + 288, 300, 24);
		add(toName);
		label6 = new Label("Subject");
		label6.setBounds(insets().left + 24, insets().top + 336, 60, 12);
		add(label6);
		subject = new TextField();
		subject.setBounds(insets().left + 132, insets().top + 336, 432, 23);
		add(subject);
		label7 = new Label("Message");
		label7.setBounds(insets().left + 24, insets().top + 372, 84, 12);
		add(label7);
		textField1 = new TextField();
		textField1.setBounds(insets().left + 24, insets().top + 396, 560, 30);
		add(textField1);
		label8 = new Label("Category :  ");
		label8.setBounds(insets().left + 24, insets().top + 12, 84, 24);
		label8.setFont(new Font("Dialog", Font.BOLD, 12));
		// As RGB, 255 is pure blue; the category value label below uses 16711680, which is pure
		// red.
		label8.setForeground(new Color(255));
		add(label8);
		confg = new Button();
		confg.setActionCommand("button");
		confg.setLabel("Config");
		confg.setBounds(insets().left + 528, insets().top + 72, 72, 24);
		confg.setBackground(new Color(12632256));
		add(confg);
		label9 = new Label("NetWare-Server-Alarm-MIB");
		label9.setBounds(insets().left + 108, insets().top + 12, 156, 24);
		label9.setForeground(new Color(16711680));
		add(label9);

		setTitle("Alarm Disposition Configuration");

		// Closing the window goes through SymWindow to AboutDialog_WindowClosing, which disposes
		// the dialog.
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);

		// SymAction dispatches by event source; a click on the Done button reaches
		// okButton_Clicked.
		SymAction lSymAction = new SymAction();
		SymItemListen symItemListen = new SymItemListen();
		okButton.addActionListener(lSymAction);
		confg.addActionListener(lSymAction);
		alarmType.addItemListener(symItemListen);

	}

	/**
	 * Builds the same layout as the two-argument constructor, then replaces its fixed title.
	 */
	public AlarmDispCfg(Frame parent, String title, boolean modal) {
		this(parent, modal);
		setTitle(title);
	}

	/**
	 * Runs when the native peer is created; the insets are only known from then on, so this is
	 * where the size and component positions are shifted by them.
	 */
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.

		Dimension size = getSize();

		super.addNotify();

		// The flag makes the shift happen once; a later addNotify, for example after removeNotify,
		// would otherwise offset every component by the insets again.
		if (fComponentsAdjusted)
			return;
		// Adjust components according to the insets.

		setSize(insets().left + insets().right + getSize().width, insets().top
				+ insets().bottom + getSize().height);
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets().left, insets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	// Centers the dialog over its parent before showing it.
	public synchronized void show() {
		// Centering example: a parent at (100,100) sized 800x600 and this dialog at 607x461 give x
		// = 100 + (800-607)/2 = 196 and y = 100 + (600-461)/2 = 169, using integer division.
		Rectangle bounds = getParent().bounds();
		Rectangle abounds = bounds();

		move(bounds.x + (bounds.width - abounds.width) / 2, bounds.y
				+ (bounds.height - abounds.height) / 2);
		super.show();
	}

	// Used for addNotify check.

	boolean fComponentsAdjusted = false;

	/**
	 * Disposes the dialog only for closing events whose source is this dialog.
	 */
	class SymWindow extends java.awt.event.WindowAdapter {

		public void windowClosing(java.awt.event.WindowEvent event) {
			Object object = event.getSource();
			if (object == AlarmDispCfg.this)
				AboutDialog_WindowClosing(event);
		}

		SymWindow(AlarmDispCfg adaptee) {
			this.adaptee = adaptee;
		}

		private AlarmDispCfg adaptee;
	}

	class SymAction implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == okButton)
				okButton_Clicked(event);
		}

	}

	class SymItemListen implements ItemListener {

		public void itemStateChanged(ItemEvent event) {
		}

	}
	void AboutDialog_WindowClosing(java.awt.event.WindowEvent event) {
		dispose();
	}

	Properties typeFile = new Properties();
	int totalTypes;
	String Category;
	

	/**
	 * Method used to read data in the property file. 
	 * @param fname - Name of the trap ini file.
	 */
	public void readProperties( String fname) {
		// A fresh Properties replaces any earlier load, so keys from a previous file do not carry
		// over.
		typeFile = new Properties();
		try {
			// Load the list into the properties.
			FileInputStream in = new FileInputStream(fname);
			typeFile.load(in);

			// TOTALTRAPS gives how many TRAPTYPEn keys populateTypes reads. A missing or
			// non-numeric value throws into the catch below, which prints the same not-found
			// message as a missing file, and totalTypes keeps its previous value.
			totalTypes = new Integer(typeFile.getProperty("TOTALTRAPS")).intValue();
			Category = typeFile.getProperty("CATEGORY");
		}
		catch( Exception e ) { System.out.println( "Data file not found"); }
	}

	/**
	 * Method to populate the trap types into the List.
	 * @param alarmT - List which is to be populated.
	 */
	private void populateTypes( List alarmT) {
		String tempStr;
		// Populating the Dialog box.
		for( int i=1; i<=totalTypes; i++) {
			// Keys are 1-based: with TOTALTRAPS=3 the list gets TRAPTYPE1, TRAPTYPE2 and TRAPTYPE3
			// in that order.
			tempStr = typeFile.getProperty( "TRAPTYPE" + i);
			alarmT.addItem(tempStr);
		}
	}

	void okButton_Clicked(ActionEvent event) {
		dispose();
	}


	/**
	 * Name: getAlarmDisp
	 * Usage: Private 
	 * Property: To Invoke a AMDisposition getdisposition() method over a particular instance.
	 * Arguments: String alarm_t, String category, String alarm_type
	 * Returns: AlarmDisp, or null if it could not be retrieved
	 */
	private AlarmDisp getAlarmDisp( String alarm_t, String category, String alarm_type )
	{
		AlarmDisp disp = null;

		try 
		{
			// The result is null both when the API returns null, which is logged, and when it
			// throws AMException, which is dropped without a message.
			disp = adApi.getDisposition( alarm_t, category, alarm_type );
			if(disp != null ) 
				return disp;
			else 
				System.out.println( "getDisposition: Failed..");
		}
		catch (AMException e) 
		{
		}
		return disp;
	}

	/**
	 * Name: addAlarmDisp
	 * Usage: Private 
	 * Property: To build an instance of AlarmDisp with default values.
	 * Arguments: void
	 * Returns: void
	 */
	private void addAlarmDisp( ) 
	{
		// Category matches the one label9 displays. Numeric options are mostly 0 and strings
		// empty, and tickerMsgDuration is 10*1000 = 10000.
		AlarmDisp disp = new AlarmDisp ();

		disp.alarm_generator_type = "SNMP";
		disp.alarm_category       = "NetWare-Server-Alarm-MIB";
		disp.alarm_type           = "New Segment Found";
		disp.state                = 1;
		disp.severity             = 2;

		disp.archiveInDatabaseOption = 1;
		disp.launchType              = 0;

		disp.launchApplication      = "";
		disp.launchApplicationParam = "";

		disp.forwardOption         = 0;
		disp.forwardTarget         = "";
		disp.forwardReservedString = "";
		disp.reservedInt           = 0;

		disp.reservedString = "";

		disp.beepOption          = 0;
		disp.tickerMsgOption     = 0;
		disp.tickerMsgDuration   = 10*1000;

		disp.comment = "";

		disp.agingAction         = 0;
		disp.agingTimeLimit      = 0L;
		disp.agingTimeZone       = 0;

		disp.consolidationOption   = 0;
		disp.consolidationDuration = 0L;

		disp.autoAcknowledged    = 0;

		disp.smtpMailOption = 0;

		disp.smtpHost     = "";
		disp.smtpUser     = "";
		disp.smtpPassword = "";
		disp.smtpTo       = "";

		disp.smtpSubject = "";
		disp.smtpText    = "";
	}

	private void modifyAlarmDisp( AlarmDisp myAlarm )
	{
	}
		
	private void deleteAlarmDisp( ) 
	{
	}

}

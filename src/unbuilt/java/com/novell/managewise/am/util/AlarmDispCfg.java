/*
 * Shows a dialog for configuring how alarms of a chosen type are handled, with a list of types and
 * fields for mail forwarding. The constructor places every control at fixed pixel positions under
 * a null layout. Partway through, it reads mibfile.ini so that populateTypes can fill the type
 * list with each TRAPTYPE entry. addNotify then shifts the controls by the window insets once the
 * native peer exists, and show centres the dialog over its parent. Closing the window or pressing
 * Done disposes of the dialog, and the private methods build or fetch AlarmDisp records through an
 * AMDisposition instance.
 */
package com.novell.managewise.am.util;

import com.novell.managewise.am.api.AMDisposition;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.AlarmDisp;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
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

public class AlarmDispCfg extends Dialog
{
    /**
     * Created with each dialog; getAlarmDisp queries dispositions through it.
     */
    AMDisposition adApi = new AMDisposition();
    //{{DECLARE_CONTROLS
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
    //}}
    
    public AlarmDispCfg(Frame parent, boolean modal)
    {
        super(parent, modal);

        //{{INIT_CONTROLS
        setLayout(null);
        setVisible(false);
        // With the null layout set above, each control's place comes only from its setBounds call.
        // Sizes and positions add insets() to fixed pixel values, making the dialog body 607 by
        // 461 inside its border.
        setSize(insets().left + insets().right + 607,insets().top + insets().bottom + 461);
        setForeground(new Color(4210752));
        okButton = new Button();
        okButton.setActionCommand("OK");
        okButton.setLabel("Done");
        okButton.setBounds(insets().left + 528,insets().top + 132,66,27);
        add(okButton);
        label2 = new Label("Alarm Type");
        label2.setBounds(insets().left + 24,insets().top + 48,96,24);
        add(label2);
        // The list has no preferred number of visible rows and allows a single selection; it is
        // filled before being added.
        alarmType = new List(0, false);

	// The file path is relative to the working directory. This call must come before
	// populateTypes, because totalTypes stays 0 until the file is read and the list would
	// otherwise be empty.
	readProperties("mibfile.ini");
	populateTypes(alarmType);
        add(alarmType);
        alarmType.setBounds(insets().left + 24,insets().top + 72,492,72);
        label3 = new Label("SMTP host name:");
        label3.setBounds(insets().left + 24,insets().top + 192,96,24);
        add(label3);
        smtpHost = new TextField();
        smtpHost.setBounds(insets().left + 132,insets().top + 192,300,24);
        add(smtpHost);
        label1 = new Label("SMTP host port");
        label1.setBounds(insets().left + 444,insets().top + 192,84,24);
        add(label1);
        smtpPort = new TextField();
        smtpPort.setBounds(insets().left + 540,insets().top + 192,48,24);
        add(smtpPort);
        label4 = new Label("From:");
        label4.setBounds(insets().left + 24,insets().top + 240,72,24);
        add(label4);
        fromName = new TextField();
        fromName.setBounds(insets().left + 132,insets().top + 240,300,24);
        add(fromName);
        label5 = new Label("To:");
        label5.setBounds(insets().left + 24,insets().top + 288,72,24);
        add(label5);
        toName = new TextField();
        toName.setBounds(insets().left + 132,insets().top + 288,300,24);
        add(toName);
        label6 = new Label("Subject");
        label6.setBounds(insets().left + 24,insets().top + 336,60,12);
        add(label6);
        subject = new TextField();
        subject.setBounds(insets().left + 132,insets().top + 336,432,23);
        add(subject);
        label7 = new Label("Message");
        label7.setBounds(insets().left + 24,insets().top + 372,84,12);
        add(label7);
        textField1 = new TextField();
        textField1.setBounds(insets().left + 24,insets().top + 396,560,30);
        add(textField1);
        label8 = new Label("Category :  ");
        label8.setBounds(insets().left + 24,insets().top + 12,84,24);
        label8.setFont(new Font("Dialog", Font.BOLD, 12));
        label8.setForeground(new Color(255));
        add(label8);
        confg = new Button();
        confg.setActionCommand("button");
        confg.setLabel("Config");
        confg.setBounds(insets().left + 528,insets().top + 72,72,24);
        confg.setBackground(new Color(12632256));
        add(confg);
        label9 = new Label("NetWare-Server-Alarm-MIB");
        label9.setBounds(insets().left + 108,insets().top + 12,156,24);
        label9.setForeground(new Color(16711680));
        add(label9);
        //}}
        
        //{{REGISTER_LISTENERS
        setTitle("Alarm Disposition Configuration");
        
        // The window listener holds this dialog and reacts only to close events raised by it. The
        // action listener is attached to both buttons and reacts to the Done button.
        SymWindow aSymWindow = new SymWindow(this);
        this.addWindowListener(aSymWindow);
        SymAction lSymAction = new SymAction();
        SymItemListen aSymItemListen = new SymItemListen();
        okButton.addActionListener(lSymAction);
        confg.addActionListener(lSymAction);
        alarmType.addItemListener(aSymItemListen);
        //}}
    }
    
    /**
     * Runs the two-argument constructor, then replaces its default title with the given one.
     */
    public AlarmDispCfg(Frame parent, String title, boolean modal)
    {
        this(parent, modal);
        setTitle(title);
    }
    
    /**
     * After super.addNotify creates the native peer, insets() reports the real border. The dialog
     * then grows by the insets, and each component moves right and down by them.
     */
    public void addNotify()
      {
        getSize();
        
        super.addNotify();
        
        // Guards against shifting twice. addNotify runs again whenever the dialog gets a new peer,
        // such as when it is shown after dispose, and without this flag each call would push the
        // controls further by the insets.
        if (fComponentsAdjusted)
            return;
        
        // Adjust components according to the insets
        setSize(insets().left + insets().right + getSize().width, insets().top + insets().bottom + getSize().height);
        Component components[] = getComponents();
        for (int i = 0; i < components.length; i++)
        {
            Point p = components[i].getLocation();
            p.translate(insets().left, insets().top);
            components[i].setLocation(p);
        }
        fComponentsAdjusted = true;
      }
    
    // Used for addNotify check.
    boolean fComponentsAdjusted = false;
    
    // Centers the dialog over its parent before showing it
    public synchronized void show()
      {
        // Get the location of the parent and this dialog box.
        Rectangle bounds = getParent().bounds();
        Rectangle abounds = bounds();
        
        // Determine the new location of the dialog
        int x = bounds.x + (bounds.width - abounds.width) / 2;
        // Centring example: with the parent at x 100 and 800 wide and the dialog 607 wide, x is
        // 100 + (800 - 607) / 2 = 196, since integer division drops the half. A parent smaller
        // than the dialog gives a position above or left of the parent.
        int y = bounds.y + (bounds.height - abounds.height) / 2;
        move(x, y);
        super.show();
      }
    
    /**
     * Being static, this class keeps its own reference to the dialog instead of reaching an outer
     * instance. windowClosing acts only when the event comes from that dialog.
     */
    static class SymWindow extends WindowAdapter
    {
        public void windowClosing(WindowEvent event)
        {
            Object object = event.getSource();
            if (object == activeWindow)
                activeWindow.AboutDialog_WindowClosing(event);
        }
        
        AlarmDispCfg activeWindow;
        
        SymWindow(AlarmDispCfg window)
            {
            activeWindow = window;
            }
    }
    /**
     * Disposing releases the native window; a later show recreates it through addNotify.
     */
    void AboutDialog_WindowClosing (WindowEvent event)
    {
        this.dispose();
    }

    /**
     * Being an inner class, it can compare the event source with the dialog's own buttons.
     */
    class SymAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();
            if (object == okButton)
                okButton_Clicked(event);
        }
    }
    
     class SymItemListen implements ItemListener
    {
        
        public void itemStateChanged (ItemEvent event)
        {
    }
    }
    
    /**
     * The ALARM CLIENT types available
     */
    Properties typeFile = new Properties();
    /**
     * Filled by readProperties from TOTALTRAPS; populateTypes reads entries 1 through this count.
     */
    int totalTypes;
    String Category;
 
    //Read the Type file
    public void readProperties(String file) 
	{
	    
	    // The Properties object is replaced on each load, so types from a previously read file are
	    // dropped.
	    typeFile  = new Properties();
	    
	    try {
		FileInputStream inputStream = new FileInputStream(file);
		typeFile.load(inputStream);
		// A missing file or a missing or non-numeric TOTALTRAPS all end in the catch below.
		// totalTypes then keeps its earlier value, 0 for a new dialog, and the list stays empty.
		totalTypes = (new Integer(typeFile.getProperty ("TOTALTRAPS"))).intValue();
		Category = typeFile.getProperty("CATEGORY");
		
	    } catch (Exception e) {
		System.out.println("Data file not found");
	    }
	    
	}
    
    /**
     * Adds TRAPTYPE1 through TRAPTYPE<totalTypes> to the list in index order.
     */
    private void populateTypes(List alarmType)
	{
	    
	    for (int i = 1; i <= totalTypes; i++) {
		String s =  "TRAPTYPE" + i;
		String type = typeFile.getProperty(s);
		alarmType.addItem(type);
	    }
	}
    
    void okButton_Clicked (ActionEvent event)
    {
	dispose();
    }
    
    // functions for Managing Disposition from the server
    
    private AlarmDisp getAlarmDisp(String generatorType, String category, 
				   String type) 
	{
	    // Returns the disposition found for the generator type, category and type. It returns null
	    // when the server returns none, after printing a message, or when it throws AMException.
	    AlarmDisp disp = null;
	    
	    try {		
		disp = adApi.getDisposition(generatorType, category, type);
		
		if(disp != null) {
		    return disp;
		} else {
		    System.out.println("getDisposition: Failed..");
		}
		
	    } catch (AMException e) {
	    }
	    
	    return null;
	}
    
    private void addAlarmDisp() 
	{
	    
	    // Fills a new disposition for one fixed SNMP category and type: archive option 1, state 1,
	    // severity 2, ticker duration 10000, and every other option 0 or an empty string.
	    AlarmDisp disp = new AlarmDisp();
	    
	    /* basic info */
	    
	    disp.alarm_generator_type    = "SNMP";
	    disp.alarm_category          = "NetWare-Server-Alarm-MIB";
	    disp.alarm_type              = "New Segment Found";
	    disp.state                   = 1;
	    disp.severity                = 2;

	    // local action
	    disp.archiveInDatabaseOption = 1;
	    disp.launchType              = 0;
	    disp.launchApplication       = "";
	    disp.launchApplicationParam  = "";
	    disp.forwardOption           = 0;
	    disp.forwardTarget           = "";
	    disp.forwardReservedString   = "";

	    disp.reservedInt             = 0;
	    disp.reservedString          = "";

	    // user notification
	    disp.beepOption              = 0;
	    disp.tickerMsgOption         = 0;
	    disp.tickerMsgDuration       = 10000;

	    disp.comment                 = "";

	    //advanced disposition info
	    disp.agingAction             = 0;
	    disp.agingTimeLimit          = 0L;
	    disp.agingTimeZone   = 0;
	    disp.consolidationOption     = 0;
	    disp.consolidationDuration   = 0L;
	    disp.autoAcknowledged        = 0;
     
	    // SMTP forwarding
	    disp.smtpMailOption          = 0;
	    disp.smtpHost                = "";
	    disp.smtpUser                = "";
	    disp.smtpPassword            = "";
	    disp.smtpTo                  = "";
	    disp.smtpSubject             = "";
	    disp.smtpText                = "";

	}
    
    private void deleteAlarmDisp() 
	{
	}
    
    private void modifyAlarmDisp(AlarmDisp disp)
	{
	}
    
}

/*
 * Shows a dialog that loads a trap ini file into a TrapDataModel and lists its traps in one table,
 * with the var binds from the model's tbvd in a second table. From there the selected traps, or
 * all of them, can be sent as SNMP traps over IP, injected as alarms through AMServer, or
 * registered as trap data through AMTrapData. A new selection in the trap table passes through
 * TrapDataList.valueChanged to trapSelected, which hands the row index to the current model.
 * Components are placed by absolute bounds, shifted once by the window insets in addNotify, and
 * closing the window or pressing Done ends the JVM.
 */
package com.novell.managewise.am.util;

import com.novell.managewise.am.api.AMServer;
import com.novell.managewise.am.api.AMTrapData;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmTrapData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;

public class TrapGeneratorDialog extends JDialog  implements ActionListener {

	/**
	 * Var-bind table; column auto-creation is switched off after the JTable constructor has built
	 * columns from the first model, so a later setModel keeps those columns instead of rebuilding
	 * them.
	 */
	static class TrapVarBindDataList extends JTable {
		
			int prevSelIndex;
			private TrapGeneratorDialog owner;
			public TrapVarBindDataList(TrapGeneratorDialog owner, 
									   TrapVarBindDataModel td)
			{
				super(td);
				this.owner = owner;
				prevSelIndex = -1;
				this.setAutoCreateColumnsFromModel(false);
				// With auto-resize off, columns keep their own widths and the enclosing scroll
				// pane scrolls horizontally when they are wider than the view.
				setAutoResizeMode(AUTO_RESIZE_OFF);
				setShowGrid(true);
			}
		
	}
	
	
	/**
	 * Trap table that reports each newly selected first row back to the owning dialog.
	 */
	static class TrapDataList extends JTable {
			
			/**
			 * Kept pointing at the model the table shows, because getSlectedTraps resolves rows
			 * through it; loadFile reassigns it whenever the model is replaced.
			 */
			TrapDataModel td;
			/**
			 * Last row index forwarded to the owner; -1 means nothing has been forwarded yet.
			 */
			int prevSelIndex;
			private TrapGeneratorDialog owner;
			public TrapDataList(TrapGeneratorDialog owner, 
								TrapDataModel tdd)
			{
				super(tdd); 
				this.owner = owner;
				prevSelIndex = -1;
				td = tdd;
				this.setAutoCreateColumnsFromModel(false);
				setAutoResizeMode(AUTO_RESIZE_OFF);
				setShowGrid(true);
				
			}
			/**
			 * Maps every selected row index straight to a model trap via getTrapAt, in the order
			 * getSelectedRows returns them; with no selection it returns an empty Vector, so
			 * callers simply do nothing.
			 */
			public Vector getSlectedTraps()
            {
                int sl[] = getSelectedRows();
				Vector v = new Vector();
				for (int i = 0; i < sl.length; i++)
				{
					v.addElement(td.getTrapAt(sl[i]));
				}
				return v;
            }

			/**
			 * The superclass handler runs first so the table's own selection handling is kept.
			 * getSelectedRow gives the lowest selected row, so extending a selection from row 3 to
			 * rows 3..5 stays at 3 and causes no second notification. Clearing the selection
			 * yields -1, which is ignored and leaves prevSelIndex unchanged, so reselecting the
			 * same row afterwards is not forwarded again.
			 */
			public void valueChanged(ListSelectionEvent e)
			{
				super.valueChanged(e);
				
				int ridx = getSelectedRow();
				if (ridx != prevSelIndex && ridx >=0)
				{
					owner.trapSelected(ridx);
					prevSelIndex = ridx;
				}
			}
		
	}
	
	/**
	 * Forwards to whichever model is current at the time, so after loadFile the new model receives
	 * the index.
	 */
	public void trapSelected(int index)
	{
		if (trapModel != null)
			trapModel.trapSelected(index);
	}
	
	TrapDataModel trapModel;
	TrapDataList trapList;
	TrapVarBindDataList trapVarBindList;
	/**
	 * One generator is shared by all trap sends; the Trap button brackets each batch with start
	 * and stop.
	 */
	TrapGenerator tg = new TrapGenerator(2);
	AMServer amserver;
	JComboBox snmpVersion;
	JLabel snmpVersioLabel;
	public static String VERSION_1 	= "Version 1";
	public static String VERSION_2 	= "Version 2";
	/**
	 * Recomputed from the combo box on each Trap press: 1 unless the selected item equals
	 * VERSION_2.
	 */
	int version 					= 1;
	
	/**
	 * The ini file is read before any table exists, because both tables are built around trapModel
	 * and its tbvd.
	 */
	public TrapGeneratorDialog(String iniFileName) 
	{

		trapModel = new TrapDataModel();
		
		trapModel.readTrapIniFile(iniFileName);
		trapList = new TrapDataList(this, trapModel);
		trapVarBindList = new TrapVarBindDataList(this, trapModel.tbvd);
		// With no layout manager, every component is placed only by its setBounds values, in
		// pixels.
		getContentPane().setLayout(null);
		setVisible(false);
		setSize(590,450);
		jLabel5 = new JLabel();
		jLabel5.setText("Load file:");
		jLabel5.setBounds(24,1,84,24);
		jLabel5.setFont(new Font("Dialog", Font.BOLD, 12));
		jLabel5.setForeground(new Color(-10066279));
		jLabel5.setBackground(new Color(13421772));
		getContentPane().add(jLabel5);
		loadFile = new JTextField();
		loadFile.setMargin(new Insets(0,0,0,0));
		loadFile.setBounds(24,25,274,27);
		loadFile.setFont(new Font("SansSerif", Font.PLAIN, 12));
		loadFile.setForeground(new Color(0));
		loadFile.setBackground(new Color(16777215));
		getContentPane().add(loadFile);
        // Prefilled with the startup file so Load rereads that same file unless the field is
        // edited.
        loadFile.setText(iniFileName);

		snmpVersioLabel = new JLabel();
		snmpVersioLabel.setText("SNMP Version:");
		snmpVersioLabel.setBounds(306,1,84,24);
		snmpVersioLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		snmpVersioLabel.setForeground(new Color(-10066279));
		snmpVersioLabel.setBackground(new Color(13421772));
		getContentPane().add(snmpVersioLabel);
		snmpVersion = new JComboBox();
		snmpVersion.setBounds(306,25,150,27);
		snmpVersion.setFont(new Font("SansSerif", Font.PLAIN, 12));
		snmpVersion.setForeground(new Color(0));
		snmpVersion.setBackground(new Color(16777215));
		// VERSION_1 is added first, so it is the initial selection, matching the default version
		// of 1.
		snmpVersion.addItem(VERSION_1);
		snmpVersion.addItem(VERSION_2);
		getContentPane().add(snmpVersion);
		
		jLabel3 = new JLabel();
		jLabel3.setText("Enterprise:");
		jLabel3.setBounds(24,59,84,24);
		jLabel3.setFont(new Font("Dialog", Font.BOLD, 12));
		jLabel3.setForeground(new Color(-10066279));
		jLabel3.setBackground(new Color(13421772));
		getContentPane().add(jLabel3);
		enterprise = new JTextField();
		enterprise.setMargin(new Insets(0,0,0,0));
		enterprise.setBounds(24,83,270,27);
		enterprise.setFont(new Font("SansSerif", Font.PLAIN, 12));
		enterprise.setForeground(new Color(0));
		enterprise.setBackground(new Color(16777215));
		getContentPane().add(enterprise);
		jLabel4 = new JLabel();
		jLabel4.setText("Destination / ManageWise Server:");
		jLabel4.setBounds(306,59,204,24);
		jLabel4.setFont(new Font("Dialog", Font.BOLD, 12));
		jLabel4.setForeground(new Color(-10066279));
		jLabel4.setBackground(new Color(13421772));
		getContentPane().add(jLabel4);
		mwServer = new JTextField();
		mwServer.setMargin(new Insets(0,0,0,0));
		mwServer.setBounds(306,83,250,27);
		mwServer.setFont(new Font("SansSerif", Font.PLAIN, 12));
		mwServer.setForeground(new Color(0));
		mwServer.setBackground(new Color(16777215));
		getContentPane().add(mwServer);
		jLabel1 = new JLabel();
		jLabel1.setText("Traps");
		jLabel1.setBounds(24,121,300,24);
		jLabel1.setFont(new Font("Dialog", Font.BOLD, 12));
		jLabel1.setForeground(new Color(-10066279));
		jLabel1.setBackground(new Color(13421772));
		getContentPane().add(jLabel1);
		trapTable = new JScrollPane();
		trapTable.setBounds(24,145,550,100);
		trapTable.setFont(new Font("Dialog", Font.PLAIN, 12));
		trapTable.setForeground(new Color(0));
		trapTable.setBackground(new Color(16777215));
		// Making the table the viewport's view lets JTable install its header as the scroll pane's
		// column header.
		trapTable.getViewport().add(trapList);
		getContentPane().add(trapTable);
		jLabel2 = new JLabel();
		jLabel2.setText("Trap Var binds");
		jLabel2.setBounds(24,254,228,24);
		jLabel2.setFont(new Font("Dialog", Font.BOLD, 12));
		jLabel2.setForeground(new Color(-10066279));
		jLabel2.setBackground(new Color(13421772));
		getContentPane().add(jLabel2);
		trapVarTable = new JScrollPane();
		trapVarTable.setBounds(24,280,430,100);
		trapVarTable.setFont(new Font("Dialog", Font.PLAIN, 12));
		trapVarTable.setForeground(new Color(0));
		trapVarTable.setBackground(new Color(16777215));
		trapVarTable.getViewport().add(trapVarBindList);
		getContentPane().add(trapVarTable);
		trapBtn = new JButton();
		trapBtn.setText("Trap");
		trapBtn.setActionCommand("Generate Trap");
		trapBtn.setBounds(25,395,60,26);
		trapBtn.setFont(new Font("Dialog", Font.BOLD, 12));
		trapBtn.setForeground(new Color(0));
		trapBtn.setBackground(new Color(13421772));
		getContentPane().add(trapBtn);
		trapAllBtn = new JButton();
		trapAllBtn.setText("All Traps");
		trapAllBtn.setActionCommand("Generate All Traps");
		trapAllBtn.setBounds(90,395,90,26);
		trapAllBtn.setFont(new Font("Dialog", Font.BOLD, 12));
		trapAllBtn.setForeground(new Color(0));
		trapAllBtn.setBackground(new Color(13421772));
		getContentPane().add(trapAllBtn);
		alarmBtn = new JButton();
		alarmBtn.setText("Alarm");
		alarmBtn.setActionCommand("Inject Alarm");
		alarmBtn.setBounds(185,395,70,26);
		alarmBtn.setFont(new Font("Dialog", Font.BOLD, 12));
		alarmBtn.setForeground(new Color(0));
		alarmBtn.setBackground(new Color(13421772));
		getContentPane().add(alarmBtn);
		allAlarmsBtn = new JButton();
		allAlarmsBtn.setText("All Alarms");
		allAlarmsBtn.setActionCommand("Inject All Alarms");
		allAlarmsBtn.setBounds(260,395,100,26);
		allAlarmsBtn.setFont(new Font("Dialog", Font.BOLD, 12));
		allAlarmsBtn.setForeground(new Color(0));
		allAlarmsBtn.setBackground(new Color(13421772));
		getContentPane().add(allAlarmsBtn);
		populateBtn = new JButton();
		populateBtn.setText("Populate");
		// actionPerformed dispatches on the event source, not the action command, so several
		// buttons sharing "Edit..." still behave differently.
		populateBtn.setActionCommand("Edit...");
		populateBtn.setBounds(365,395,90,26);
		populateBtn.setFont(new Font("Dialog", Font.BOLD, 12));
		populateBtn.setForeground(new Color(0));
		populateBtn.setBackground(new Color(13421772));
		getContentPane().add(populateBtn);
		populateAllBtn = new JButton();
		populateAllBtn.setText("Populate All");
		populateAllBtn.setActionCommand("Edit...");
		populateAllBtn.setBounds(460,395,110,26);
		populateAllBtn.setFont(new Font("Dialog", Font.BOLD, 12));
		populateAllBtn.setForeground(new Color(0));
		populateAllBtn.setBackground(new Color(13421772));
		getContentPane().add(populateAllBtn);
		loadBtn = new JButton();
		loadBtn.setText("Load");
		loadBtn.setActionCommand("Edit...");
		loadBtn.setBounds(485,285,75,26);
		loadBtn.setFont(new Font("Dialog", Font.BOLD, 12));
		loadBtn.setForeground(new Color(0));
		loadBtn.setBackground(new Color(13421772));
		getContentPane().add(loadBtn);
		newBtn = new JButton();
		newBtn.setText("New...");
		newBtn.setActionCommand("Edit...");
		newBtn.setBounds(485,320,75,26);
		newBtn.setFont(new Font("Dialog", Font.BOLD, 12));
		newBtn.setForeground(new Color(0));
		newBtn.setBackground(new Color(13421772));
		getContentPane().add(newBtn);		
		doneBtn = new JButton();
		doneBtn.setText("Done");
		doneBtn.setActionCommand("Edit...");
		doneBtn.setBounds(485,355,75,26);
		doneBtn.setFont(new Font("Dialog", Font.BOLD, 12));
		doneBtn.setForeground(new Color(0));
		doneBtn.setBackground(new Color(13421772));
		getContentPane().add(doneBtn);
		
		populateAllBtn.addActionListener(this);
		populateBtn.addActionListener(this);
		doneBtn.addActionListener(this);
		loadBtn.addActionListener(this);
		newBtn.addActionListener(this);
		trapBtn.addActionListener(this);
		trapAllBtn.addActionListener(this);
		alarmBtn.addActionListener(this);
		allAlarmsBtn.addActionListener(this);
		
		// Window closing is routed through SymWindow to JDialog1_WindowClosing.
		SymWindow aSymWindow = new SymWindow(this);
		this.addWindowListener(aSymWindow);
		
		setTitle("Trap/Alarm Generator");
		// When there is no trap base, the enterprise and destination fields stay empty.
		TrapBaseData tb = trapModel.getTrapBase();
		if (tb != null)
		{
			enterprise.setText(tb.enterprise);
			mwServer.setText(tb.destination);
		}
	}

	/**
	 * Every time the dialog is shown it is moved to (50, 50); hiding leaves the location alone.
	 */
	public void setVisible(boolean b)
	{
		if(b)
		{
			setLocation(50, 50);
		}
		super.setVisible(b);
	}

	/**
	 * Needs the ini file path as its first argument; without it, only the usage line is printed
	 * and no window is created.
	 */
	static public void main(String args[])
	{
		if (args.length < 1)
		{
			System.out.println("Usage: Java TrapGeneratorDialog <ini file name>");
			return;
		}
		(new TrapGeneratorDialog(args[0])).setVisible(true);
	}
	
	/**
	 * The size is captured before super.addNotify because insets are only known once the native
	 * peer exists. The window then grows by the insets and every component moves by (left, top).
	 * Example: insets left 4, right 4, top 23, bottom 4 turn 590x450 into 598x477, and the label
	 * at (24,1) moves to (28,24). The flag stops this from running more than once.
	 */
	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();

		super.addNotify();

		if (fComponentsAdjusted)
			return;

		// Adjust components according to the insets
		setSize(insets().left + insets().right + size.width, insets().top + insets().bottom + size.height);
		Component components[] = getContentPane().getComponents();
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

	JLabel jLabel1;
	JLabel jLabel2;
	JButton trapBtn;
	JButton trapAllBtn;
	JButton alarmBtn;
	JButton allAlarmsBtn;
	JLabel jLabel3;
	JTextField enterprise;
	JLabel jLabel4;
	JTextField mwServer;
	JButton doneBtn;
	JButton loadBtn;
	JButton newBtn;
	JScrollPane trapTable;
	JScrollPane trapVarTable;
	JButton populateBtn;
	JButton populateAllBtn;
	JLabel jLabel5;
	JTextField loadFile;



	/**
	 * Reacts only to closing events whose source is the dialog it was created for.
	 */
	static class SymWindow extends WindowAdapter
	{
		public void windowClosing(WindowEvent event)
		{
			Object object = event.getSource();
			if (object == owner)
				owner.JDialog1_WindowClosing(event);
		}

		SymWindow(TrapGeneratorDialog td)
		{
			owner = td;
		}

		private TrapGeneratorDialog owner;
	}

	/**
	 * Hides, disposes and then exits with status 0, so closing the dialog ends the whole program.
	 */
	void JDialog1_WindowClosing(WindowEvent event)
	{
		setVisible(false);
		dispose();
		System.exit(0);
	}

	/**
	 * The Trap branch sends only when at least one row is selected, and it starts and stops tg
	 * with the same version value. The destination is read from mwServer on each call.
	 */
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == doneBtn)
		{
			dispose();
			System.exit(0);
		}
		else if (event.getSource() == trapBtn)
		{
			Vector sts = trapList.getSlectedTraps();
			int sz = sts.size();
			if (sz > 0)
			{
				String vStr = (String)snmpVersion.getSelectedItem();
				version 	= 1;
				if (vStr != null && vStr.equals(VERSION_2))
					version = 2;
					
				tg.start(version);
				for (int i = 0; i < sz; i++)
				{
				 	tg.generateTrapOverIP(trapModel.getTrapBase(), (TrapData)sts.elementAt(i), mwServer.getText());
				}
				tg.stop(version);
			}
		}
		else if (event.getSource() == trapAllBtn)
		{
			// Unlike the Trap branch, this loop neither reads the version combo nor calls start or
			// stop on tg.
			Vector sts = trapModel.getAllTraps();
			int sz = sts.size();
			for (int i = 0; i < sz; i++)
			{
			 	tg.generateTrapOverIP(trapModel.getTrapBase(), (TrapData)sts.elementAt(i), mwServer.getText());
			}
		}
		else if (event.getSource() == populateBtn)
		{
			populateTraps(trapModel.getTrapBase(), trapList.getSlectedTraps(), mwServer.getText());
		}
		else if (event.getSource() == populateAllBtn)
		{
			populateTraps(trapModel.getTrapBase(), trapModel.getAllTraps(), mwServer.getText());
		}
		else if (event.getSource() == alarmBtn)
		{
			injectAlarms(trapList.getSlectedTraps());
		}
		else if (event.getSource() == allAlarmsBtn)
		{
			injectAlarms(trapModel.getAllTraps());
		}
		else if (event.getSource() == loadBtn)
		{
			// loadFile has already replaced trapModel, so this notification goes to the new model.
			loadFile(loadFile.getText());
			trapModel.fireTableDataChanged();
		}
		else if (event.getSource() == newBtn)
		{
		}
	}
	/**
	 * Replaces the model with an empty one; the tables still hold the old model until the caller
	 * rebinds them, as loadFile does.
	 */
	private void clear()
	{
		trapModel = null;
		trapModel = new TrapDataModel();
		trapModel.fireTableDataChanged();	
	}
	/**
	 * Steps run in this order: clear, read the file, then rebind both tables and trapList.td,
	 * because selection and getSlectedTraps go through the current model. Because column
	 * auto-creation is off, the columns from the first model are kept. If the new file has no trap
	 * base, the enterprise and destination fields keep their previous text.
	 */
	private void loadFile(String name)
	{
		clear();
		
		trapModel.readTrapIniFile(name);
		
		System.out.println("New trap file loaded");
		TrapBaseData tb = trapModel.getTrapBase();
		trapList.setModel(trapModel);
		trapList.td = trapModel;
		trapVarBindList.setModel(trapModel.tbvd);
		
		trapModel.fireTableDataChanged();
		// The var-bind table listens to tbvd rather than to trapModel, so tbvd is notified
		// separately.
		trapModel.tbvd.fireTableDataChanged();
		if (tb != null)
		{
			enterprise.setText(tb.enterprise);
			mwServer.setText(tb.destination);
		}
	}
	
	/**
	 * The AMServer is created on first use and reused afterwards. Each call connects to the server
	 * named in mwServer, converts each trap to an Alarm stamped with the current time in
	 * milliseconds, injects it, then disconnects. An empty Vector still connects and disconnects.
	 * On an AMException the remaining alarms are not sent, disconnect is skipped, and the field is
	 * cleared so the next call builds a new AMServer.
	 */
	private void injectAlarms(Vector s)
	{
		if (amserver == null)
			amserver = new AMServer();
		
		try {
				amserver.connect(mwServer.getText());
				for (int i = 0; i < s.size(); i++)
				{
					Alarm al = TrapIniFile.createAlarm((TrapData)s.elementAt(i));
					al.alarm_time = System.currentTimeMillis();
					amserver.injectAlarm(null, al);
				}
				amserver.disconnect();
			}
			catch (AMException ame)
			{
				amserver = null;
			}	
	}
	/**
	 * Static, so it needs no dialog instance. For each trap, any stored entry with the same
	 * trapOID is deleted first, and a failed delete is ignored, so adding replaces rather than
	 * duplicates. A result of 0 from addTrapData is reported as a failure. An AMException from
	 * connect, add or disconnect stops the loop and skips disconnect.
	 */
	public static void populateTraps(TrapBaseData b, Vector s, String mwServer)
	{
		AMTrapData aMTrapData = new AMTrapData();
		try {
				aMTrapData.connect(mwServer);
				for (int i = 0; i < s.size(); i++)
				{
					AlarmTrapData dat = TrapIniFile.createAlarmTrapData(b, (TrapData)s.elementAt(i));
					try {
						aMTrapData.deleteTrapData(dat.trapOID);
						System.out.println("\nDeleted the previous data...");
					}
					catch (AMException ame)
					{

					}
					int res = aMTrapData.addTrapData(dat);
					if (res == 0)
					{
						System.out.println("addTrapData : Failed..");
					}
					else
					{
						System.out.println("addTrapData Succeeded..");
					}
				}
				aMTrapData.disconnect();
			}
			catch (AMException ame)
			{
				aMTrapData = null;
			}	
	}
}

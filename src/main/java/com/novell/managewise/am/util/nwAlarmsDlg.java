/*
 * Builds an AWT dialog where a user picks a trap type described in a properties file, fills in its
 * variables, and injects a matching alarm through an AMServer connection. The constructor connects
 * to the given host and loads the properties first, then lays out the controls and fills the list
 * with each TRAPTYPEn name. Selecting an entry relabels the variable fields from that type's
 * TRAPVARNAME and TRAPVARTYPE keys. Pressing Generate reads the fields back, builds an Alarm with
 * one AlarmVariable per declared variable, stamps it with the current time and sends it. The
 * loaded properties in mibFile and the connection in amserver are the state these paths share.
 */
package com.novell.managewise.am.util;

import com.novell.managewise.am.api.AMDisposition;
import com.novell.managewise.am.api.AMServer;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmVariable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.List;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * Controls and loaded settings are package-private fields so the inner listener classes can reach
 * them directly.
 */
public class nwAlarmsDlg extends Dialog 
{
   //Store the total number of different types of alarms
   int totalTypes;
   AMDisposition adApi;
   
     /**
      * Created and connected in readProperties and used by generateButton_Clicked to inject
      * alarms; the object exists even when the connect call fails.
      */
     AMServer amserver;
   
   int result;    
   public nwAlarmsDlg(Frame parent, boolean modal, String propFileName, String host)
   {
      super(parent, modal);
        // Host must be stored before readProperties runs, because the connect call there reads it;
        // populateTypes runs last because it needs both totalTraps from the file and the list
        // control.
        Host = host;
      //Name of the file with traps' properties
      this.propFileName = propFileName;
      readProperties(propFileName);
      adApi = new AMDisposition();
      //{{INIT_CONTROLS
		setLayout(null);
		setVisible(false);
		// The size is a 719 by 527 content area plus the insets on each side, so the usable area
		// stays the same whatever border the platform draws.
		setSize(insets().left + insets().right + 719,insets().top + insets().bottom + 527);
		setBackground(new Color(12632256));
		// Single-selection list; its 0-based positions stand for the 1-based trap numbers used in
		// the property keys.
		list1 = new java.awt.List(0, false);
		add(list1);
		list1.setBounds(insets().left + 24,insets().top + 42,528,128);
		// Eight value fields with labels above them form two columns at left offsets 30 and 378;
		// selection changes only the labels, and Generate reads only the values.
		varValue1 = new java.awt.TextField();
		varValue1.setBounds(insets().left + 30,insets().top + 276,300,30);
		add(varValue1);
		varLabel1 = new java.awt.Label("");
		varLabel1.setBounds(insets().left + 30,insets().top + 252,300,18);
		add(varLabel1);
		varValue2 = new java.awt.TextField();
		varValue2.setBounds(insets().left + 30,insets().top + 342,300,30);
		add(varValue2);
		varLabel2 = new java.awt.Label("");
		varLabel2.setBounds(insets().left + 30,insets().top + 318,300,18);
		add(varLabel2);
		varValue3 = new java.awt.TextField();
		varValue3.setBounds(insets().left + 30,insets().top + 408,300,30);
		add(varValue3);
		varLabel3 = new java.awt.Label("");
		varLabel3.setBounds(insets().left + 30,insets().top + 384,300,18);
		add(varLabel3);
		varValue4 = new java.awt.TextField();
		varValue4.setBounds(insets().left + 30,insets().top + 480,300,30);
		add(varValue4);
		varLabel4 = new java.awt.Label("");
		varLabel4.setBounds(insets().left + 30,insets().top + 456,300,18);
		add(varLabel4);
		varValue5 = new java.awt.TextField();
		varValue5.setBounds(insets().left + 378,insets().top + 270,300,30);
		add(varValue5);
		varLabel5 = new java.awt.Label("");
		varLabel5.setBounds(insets().left + 378,insets().top + 246,300,18);
		add(varLabel5);
		varValue6 = new java.awt.TextField();
		varValue6.setBounds(insets().left + 378,insets().top + 336,300,30);
		add(varValue6);
		varLabel6 = new java.awt.Label("");
		varLabel6.setBounds(insets().left + 378,insets().top + 312,300,18);
		add(varLabel6);
		varValue7 = new java.awt.TextField();
		varValue7.setBounds(insets().left + 378,insets().top + 402,300,30);
		add(varValue7);
		varLabel7 = new java.awt.Label("");
		varLabel7.setBounds(insets().left + 378,insets().top + 378,300,18);
		add(varLabel7);
		varValue8 = new java.awt.TextField();
		varValue8.setBounds(insets().left + 378,insets().top + 480,300,30);
		add(varValue8);
		varLabel8 = new java.awt.Label("");
		varLabel8.setBounds(insets().left + 378,insets().top + 456,300,18);
		add(varLabel8);
		generate = new java.awt.Button();
		generate.setActionCommand("button");
		generate.setLabel("Generate");
		generate.setBounds(insets().left + 582,insets().top + 42,108,24);
		generate.setBackground(new Color(12632256));
		add(generate);
		clear = new java.awt.Button();
		clear.setActionCommand("button");
		clear.setLabel("Clear");
		clear.setBounds(insets().left + 582,insets().top + 126,108,24);
		clear.setBackground(new Color(12632256));
		add(clear);
		label1 = new java.awt.Label("Source Address");
		label1.setBounds(insets().left + 30,insets().top + 186,126,12);
		add(label1);
		sourceAddress = new java.awt.TextField();
		sourceAddress.setBounds(insets().left + 30,insets().top + 204,310,30);
		add(sourceAddress);
		label33 = new java.awt.Label("Affected Obj ID:");
		label33.setBounds(insets().left + 365,insets().top + 186,126,12);
		add(label33);
		affectedObjId = new java.awt.TextField();
		affectedObjId.setBounds(insets().left + 365,insets().top + 204,310,30);
		add(affectedObjId);
		setTitle("Generate Netware Alarms");
		//}}

		//{{REGISTER_LISTENERS
		java.awt.event.WindowListener lWindow = new SymWindow(this);
		addWindowListener(lWindow);
		// Both buttons share the action command "button", so SymAction tells them apart by event
		// source, not by command.
		SymAction lSymAction = new SymAction();
		generate.addActionListener(lSymAction);
		clear.addActionListener(lSymAction);
		SymItemListen lSymItemListen = new SymItemListen();
		list1.addItemListener(lSymItemListen);
		//}}
	
	populateTypes(list1);
   }

   	/**
   	 * Static, so it holds its dialog explicitly and forwards only closing events whose source is
   	 * that dialog.
   	 */
   	static class SymWindow extends java.awt.event.WindowAdapter
	{
		public void windowClosing(java.awt.event.WindowEvent event) 
		{
			Object object = event.getSource();
			if (object == owner)
				owner.Dialog1_WindowClosing(event);
		}
		
		SymWindow(nwAlarmsDlg adaptee) {owner = adaptee;}
		private nwAlarmsDlg owner;
	}
	
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == generate)
				generateButton_Clicked(event);
			else if (object == clear)
				clearButton_Clicked(event);
		}
	}
	
	class SymItemListen implements java.awt.event.ItemListener
	{
		public void itemStateChanged(java.awt.event.ItemEvent event)
		{
			// Deselection events are ignored, and the negative index List returns when nothing is
			// selected is filtered out before use.
			if(event.getStateChange() == event.SELECTED) {
                int idx = list1.getSelectedIndex();
                if (idx >= 0)
                    selectionChanged(idx);
			}	
		}
	}
	
    //Store name of the File
    String propFileName; 
    
    //Store count of traps for each type of alarm
    int count = 1;
    
    //Stores the total number of variables found for each type of trap
    int flag;
    
    //Properties object 
	Properties mibFile = new Properties();
	
	//Store count of traps
	int trapCount = 1;
	int trapVarCount = 1;
	/**
	 * Number of trap types, read from TOTALTRAPS; it stays 0 if the file was not read, which
	 * leaves the list empty.
	 */
	int totalTraps;
	/**
	 * Copied into the category of every alarm built by createAlarm.
	 */
	String Category;
	String TrapRoot;
	String TrapVarRoot;
        String Host;

      public void selectionChanged( int idx )
      {
		// Converts the list's 0-based index to the 1-based trap number, so the first entry loads
		// the keys ending in 1.
		iniVariables(idx + 1);
	}       
	
   //Read the properties file 
   public void readProperties(String fileName)
   {
	   boolean CONNECTED;

	   amserver = new AMServer();
       mibFile = new Properties();

	   try
	   {
     amserver.connect(Host);
		   CONNECTED = true;
		 }
	  catch(Exception e)
	  {
		  System.out.println("Data file not found or Could not connect to Alarm Manager");
		  CONNECTED = false;
	  }
       // The file is read only after a successful connect; any exception from connect, such as an
       // unreachable host, skips loading and leaves totalTraps, Category and the roots unset.
       if(CONNECTED) 
       {
         // new Integer throws NumberFormatException when TOTALTRAPS is missing or not a number;
         // the catch below handles that with the same message as a failed connect.
         try 
         {
           FileInputStream in = new FileInputStream(fileName);
           mibFile.load(in);
           
           //Read total types of traps
           totalTraps = (new Integer(mibFile.getProperty("TOTALTRAPS"))).intValue();
           
           //read Category
           Category = mibFile.getProperty("CATEGORY");
           
           //read trap root
           TrapRoot = mibFile.getProperty("TRAPROOT");
           
           //read trap variable root
           TrapVarRoot = mibFile.getProperty("TRAPVARROOT");
         }
         catch(Exception e) 
         {
        	 System.out.println("Data file not found or Could not connect to Alarm Manager");
         }
       }
   }

	/**
	 * Once the peer exists the insets are known, so the window grows by them and every child
	 * shifts by the left and top inset; the flag keeps a second addNotify call from shifting them
	 * again.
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

	//{{DECLARE_CONTROLS
	java.awt.List list1;
	java.awt.TextField varValue1;
	java.awt.Label varLabel1;
	java.awt.TextField varValue2;
	java.awt.Label varLabel2;
	java.awt.TextField varValue3;
	java.awt.Label varLabel3;
	java.awt.TextField varValue4;
	java.awt.Label varLabel4;
	java.awt.TextField varValue5;
	java.awt.Label varLabel5;
	java.awt.TextField varValue6;
	java.awt.Label varLabel6;
	java.awt.TextField varValue7;
	java.awt.Label varLabel7;
	java.awt.TextField varValue8;
	java.awt.Label varLabel8;
	java.awt.Button generate;
	java.awt.Button clear;
	java.awt.Label label1;
	java.awt.TextField sourceAddress;
	java.awt.Label label33;
	java.awt.TextField affectedObjId;
	//}}
	
    
   public synchronized void show()
{
	// Center the dialog over its parent
	Rectangle bounds = getParent().bounds();
	Rectangle abounds = bounds();

	// Centers the dialog on its parent: a parent at x 100 with width 800 and a dialog 719 wide
	// gives x = 100 + (800 - 719) / 2 = 140.
	move(bounds.x + (bounds.width - abounds.width)/2,
		 bounds.y + (bounds.height - abounds.height)/2);

	super.show();
}

void Dialog1_WindowClosing(java.awt.event.WindowEvent event)
{
	
	// Hides rather than disposes, so the same dialog and its server connection can be shown again.
	hide();
}

public void generateButton_Clicked(java.awt.event.ActionEvent event)
{
	try
	{

		int selectedIndex = list1.getSelectedIndex();

		// With nothing selected no alarm is built or sent.
		if(selectedIndex < 0)
		return;
		
		
		// createAlarm expects the 1-based trap number, so list position 0 builds trap type 1.
		Alarm alarm = createAlarm(selectedIndex+1);

		// The time is set here rather than in createAlarm, in milliseconds since the epoch.
		alarm.alarm_time = System.currentTimeMillis();
 
		// Any AMException raised inside this block is caught and dropped, so the dialog shows no
		// sign of a failed injection.
		amserver.injectAlarm(null, alarm);
	}
	catch(AMException e)
	{
		
	}

}

public void generateAllButton_Clicked(java.awt.event.ActionEvent event)
{
}

public void clearButton_Clicked(java.awt.event.ActionEvent event)
{
	// Only the value fields and the source address are cleared; the variable labels and the
	// affected object ID keep their text.
	clearAllVariableValues();
	sourceAddress.setText("");

}

public void clearAllVariableNames()
{
		varLabel1.setText("");
		varLabel2.setText("");
		varLabel3.setText("");
		varLabel4.setText("");
		varLabel5.setText("");
		varLabel6.setText("");
		varLabel7.setText("");
		varLabel8.setText("");
}

public void clearAllVariableValues()
{
		varValue1.setText("");
		varValue2.setText("");
		varValue3.setText("");
		varValue4.setText("");
		varValue5.setText("");
		varValue6.setText("");
		varValue7.setText("");
		varValue8.setText("");
}

public void iniVariables(int trapType)
{
	
	// Both sets are cleared first, so a type with fewer variables than the last one leaves the
	// unused fields blank.
	clearAllVariableNames();
	clearAllVariableValues();
	
	String strTrapType= "TRAPTYPE" + trapType;
		
	String trapName = mibFile.getProperty(strTrapType);

	String strTrapTotalVars = "TRAPTOTALVARS" + trapType;		
	
	// TRAPTOTALVARSn must be present and numeric, or new Integer throws NumberFormatException,
	// which this method does not catch.
	int totalVars = (new Integer(mibFile.getProperty(strTrapTotalVars))).intValue();
	

	for(int i=1; i<=totalVars; i++)
	{
		// Keys join the trap number and variable index with no separator: trap 2, variable 3 reads
		// TRAPVARNAME23 and TRAPVARTYPE23.
		String strTrapVarName = "TRAPVARNAME" + trapType+i;		
		String varName = mibFile.getProperty(strTrapVarName);
		
		String strTrapVarType = "TRAPVARTYPE" + trapType+i;		
		String varType = mibFile.getProperty(strTrapVarType);
		
		String label;		
		// Adds a type suffix to the label, so a variable named ifIndex of type INTEGER is shown as
		// "ifIndex( Integer ) "; a missing type key makes this call throw NullPointerException.
		if(varType.compareTo("InternationalDisplayString") == 0)
		{
			label = "( String ) ";

		}
		else if(varType.compareTo("INTEGER") == 0)
		{
			label = "( Integer ) ";
		}
		else
		{
			label = "";
		}
	  
		// Variable 2 has no field of its own
		switch(i)
		{
			// Variable 1 uses the first field and variables 3 to 9 use fields 2 to 8; variables
			// above 9 match no case and get no label.
			case 1:	varLabel1.setText(varName + label);
				break;
			case 3:	varLabel2.setText(varName + label);
				break;
			case 4:	varLabel3.setText(varName + label);
				break;
			case 5:	varLabel4.setText(varName + label);
				break;
			case 6:	varLabel5.setText(varName + label);
				break;
			case 7:	varLabel6.setText(varName + label);
				break;
			case 8:	varLabel7.setText(varName + label);
				break;
			case 9:	varLabel8.setText(varName + label);
				break;
		  }
	  }
   }
   
	public Alarm createAlarm(int trapType)
	{
		AlarmVariable var = new AlarmVariable();
		
		String strTrapType= "TRAPTYPE" + trapType;
		
		String trapName = mibFile.getProperty(strTrapType);

		Alarm alarm = new Alarm();
		alarm.alarm_generator_type="SNMP";
		alarm.alarm_category = Category;  
						  
		alarm.alarm_type = trapName;  
		alarm.state = getTrapState(trapType);       
		alarm.severity = getTrapSeverity(trapType);
		alarm.source_address= sourceAddress.getText(); 
		// The affected object ID field must parse as a long, or Long.parseLong throws
		// NumberFormatException to the caller.
		alarm.affected_object_ID = Long.parseLong(affectedObjId.getText());
		
		String strTrapTotalVars = "TRAPTOTALVARS" + trapType;		
	
		// Same variable count and key scheme as iniVariables, so the variables built here line up
		// with the labels shown.
		int totalVars = (new Integer(mibFile.getProperty(strTrapTotalVars))).intValue();

		for(int varIndex=1; varIndex<=totalVars; varIndex++)
		{
			String strTrapVarName = "TRAPVARNAME" + trapType+varIndex;		
			String varName = mibFile.getProperty(strTrapVarName);
		
			String strTrapVarType = "TRAPVARTYPE" + trapType+varIndex;		
			String varType = mibFile.getProperty(strTrapVarType);
		
			String appl="";

			// The switch uses the same index-to-field mapping as iniVariables; variable 2 and any
			// variable above 9 keep appl as an empty string.
			switch(varIndex)
			{
				case 1:
					appl = varValue1.getText();
					break;
				case 3:
					appl = varValue2.getText();
					break;
				case 4:
					appl = varValue3.getText();
					break;
				case 5:
					appl = varValue4.getText();
					break;
				case 6:
					appl = varValue5.getText();
					break;
				case 7:
					appl = varValue6.getText();
					break;
				case 8:
					appl = varValue7.getText();
					break;
				case 9:
					appl = varValue8.getText();
					break;
			}

			if(varType.compareTo("InternationalDisplayString") == 0)
			{
				
              	// String variables carry the field text unchanged, with type code 11, flag 1 and
              	// an empty auxiliary value.
              	var = createStringVar(varName,
                					11,
                				 	(short)1,
                					appl,
                					"");

			}
	    	else if(varType.compareTo("INTEGER") == 0) 
			{
				if(varName.compareTo("trapTime") == 0)
				{
					// A variable named trapTime ignores any field text and gets the current time
					// in milliseconds as a Long.
					var = createIntVar(varName,
                					2,
		                            (short)1,
        			                new Long(System.currentTimeMillis()),
                					"");
				}
	    	}

				
			// Every other INTEGER variable parses its field text, and empty or non-numeric text
			// becomes 0; variable 2 therefore always becomes 0 when it is an INTEGER.
			if(varType.compareTo("INTEGER") == 0 && varName.compareTo("trapTime") != 0) 
			{
				Integer val;
				try
				{
					val = new Integer(appl);
				}
				catch(NumberFormatException e)
				{
					val = new Integer(0);
				}
				var = createIntVar(varName,
                				2,
				                (short)1,
        			            val,
        			            "");
			}
							
			// One setVariable call per declared variable, in index order.
			alarm.setVariable(var);	
		} 
		return(alarm); 
	}
  
    public AlarmVariable createStringVar( String var_name,
                                        int    var_type,
                                        short  var_flags,
                                        String var_value,
                                        String var_auxValue
                                       )
	{

    	// Copies the five arguments into a new AlarmVariable with no checks or conversion.
    	AlarmVariable var = new AlarmVariable();

    	var.var_name = var_name;
    	var.var_value = var_value;
    	var.var_auxValue = var_auxValue;
    	var.var_type = var_type;
    	var.var_flags = var_flags;

    	return( var );
	}

    /**
     * Same copy as createStringVar, but the value parameter is an Object so both the Integer field
     * values and the Long trapTime value fit.
     */
    public AlarmVariable createIntVar( String var_name,
                                     int    var_type,
                                     short  var_flags,
                                     Object var_value,
                                     String var_auxValue
                                    )
	{
    	AlarmVariable var = new AlarmVariable();

    	var.var_name = var_name;
	    var.var_value = var_value;
    	var.var_auxValue = var_auxValue;
    	var.var_type = var_type;
    	var.var_flags = var_flags;

    	return( var );
	}
   
  private short getTrapSeverity(int trapIndex)
  {
	// Each trap number used must have a TRAPSEVERITYn entry, or the compareTo call below throws
	// NullPointerException.
	String sev = mibFile.getProperty("TRAPSEVERITY" + trapIndex);
	
	if(sev.compareTo("CRITICAL") == 0)
	{
		// CRITICAL maps to SEVERE, and WARNING, further down, shares INFORMATIONAL; any unmatched
		// text returns 5.
		return(AlarmData.SEVERE);
	}
	else if(sev.compareTo("INFORMATIONAL") == 0)
	{
		return(AlarmData.INFORMATIONAL);
	}
	else if(sev.compareTo("MAJOR") == 0)
	{
		return(AlarmData.MAJOR);
	}
	else if(sev.compareTo("MINOR") == 0)
	{
		return(AlarmData.MINOR);
	}
	else if(sev.compareTo("WARNING") == 0)
	{
		return(AlarmData.INFORMATIONAL);
	}
	else
	{
		return((short)5); //UNKNOWN
	}
  }
  
  private short getTrapState(int trapIndex)
  {
	// Each trap number used needs a TRAPSTATEn entry for the same reason as TRAPSEVERITYn.
	String state = mibFile.getProperty("TRAPSTATE" + trapIndex);
	
	if(state.compareTo("OPERATIONAL") == 0)
	{
		return(AlarmData.OPERATIONAL);
	}
	else if(state.compareTo("NONOPERATIONAL") == 0)
	{
		// NONOPERATIONAL maps to UNOPERATIONAL, and any text not listed gives UNKNOWN.
		return(AlarmData.UNOPERATIONAL);
	}
	else if(state.compareTo("DEGRADED") == 0)
	{
		return(AlarmData.DEGRADED);
	}
	else
	{
		return(AlarmData.UNKNOWN);
	}
  }
  
   private void populateTypes(List clist)
   {
		// Adds the names for TRAPTYPE1 through TRAPTYPEn in order, so list position k holds trap
		// type k + 1, which is the mapping selectionChanged and generateButton_Clicked rely on.
		for(int i=1; i<=totalTraps; i++)
		{
			String tmp = "TRAPTYPE" + i;
			String typN     = mibFile.getProperty(tmp);
			clist.addItem(typN);
		}
   }
}

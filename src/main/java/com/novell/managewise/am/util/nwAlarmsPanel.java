/*
 * Builds an AWT panel for composing SNMP-style alarms from a properties file of trap definitions
 * and injecting them into an alarm manager server. The constructor first loads the file and
 * connects to the host. It then lays out controls at fixed pixel positions and fills the list with
 * one trap type per row. Selecting a row labels the input fields with that trap's variable names
 * and types, and Generate reads the fields back in the same slot order to build and send an Alarm.
 * Both paths share the mibFile properties and the rule that list row i stands for trap number i+1.
 */
package com.novell.managewise.am.util;

import com.novell.managewise.am.api.AMDisposition;
import com.novell.managewise.am.api.AMServer;
import com.novell.managewise.am.base.AMException;
import com.novell.managewise.am.base.Alarm;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmVariable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileInputStream;
import java.util.Properties;

public class nwAlarmsPanel extends Panel
{
   int totalTypes;
   AMDisposition adApi;
   /**
    * Server connection opened in readProperties; generateButton_Clicked injects alarms through it.
    */
   AMServer amserver;
   int result;
   
   /**
    * Routes button clicks by comparing the event source with the panel's button fields by
    * identity; the constructor registers it on generate and clear.
    */
   class  SymAction implements ActionListener 
   {
      public void actionPerformed( ActionEvent event)
      {
			Object object = event.getSource();
			if ( object == generate )
				generateButton_Clicked( event );
			else if ( object == clear )
				clearButton_Clicked( event );
         if (object == OK )
            okButton_Clicked(event);
		}
	}
   
   /**
    * Reacts only to SELECTED events, so a deselection does not reload the labels, and a negative
    * index from an empty selection is ignored.
    */
   class SymItemListen implements ItemListener 
   {
		public void itemStateChanged( ItemEvent event )
      {
         if ( event.getStateChange() == ItemEvent.SELECTED )
         {
            int selIdx = list1.getSelectedIndex();
            if ( selIdx >= 0 )
               selectionChanged( selIdx );
         }
      }
   }
   
   int count = 1;
   int flag;
   /**
    * Trap definitions, keyed by a property name followed by the trap number and, for variables,
    * the variable number; readProperties replaces the whole object.
    */
   Properties mibFile = new Properties();
   String propFileName;
   int trapCount = 1;
   int trapVarCount = 1;
   /**
    * Number of trap types read from TOTALTRAPS; it stays 0 if loading fails, which leaves the list
    * empty.
    */
   int totalTraps;
   String Category;
   String TrapRoot;
   String TrapVarRoot;
   String Host;
   Frame parent;
   
   public nwAlarmsPanel(  Frame aParent , String aPropFileName, String hostName )
   {
   
      // Host is assigned before readProperties because that method connects to it.
      Host = hostName;
      parent = aParent;
      propFileName = aPropFileName;
      // Properties are loaded before the controls are built, so populateTypes at the end already
      // has totalTraps and the TRAPTYPE keys.
      readProperties(propFileName);
      adApi = new AMDisposition();
	   //{{INIT_CONTROLS
	   setLayout(null);
      setVisible(false);      
      // With a null layout every control is placed by the pixel bounds below; the panel is sized
      // to 719 by 527 plus its insets.
      setSize(insets().left + insets().right + 719, insets().top + insets().bottom + 527);
      setBackground(new java.awt.Color(12632256));
      // Single-selection list whose row i holds the name of trap type i+1.
      list1 = new java.awt.List(0, false);
      add(list1);
      list1.setBounds(insets().left + 24, insets().top + 42, 528, 128);
	   // Eight label and field pairs: the left column holds slots 1 to 4 and the right column
	   // slots 5 to 8. iniVariables and createAlarm map trap variables onto them in this order.
	   valueField1 = new java.awt.TextField();
	   valueField1.setBounds(insets().left + 30, insets().top + 276, 300, 30);
	   add(valueField1);
	   varLabel1 = new java.awt.Label("");
	   varLabel1.setBounds(insets().left + 30, insets().top + 252, 300, 18);
	   add(varLabel1);
	   valueField2 = new java.awt.TextField();
	   valueField2.setBounds(insets().left + 30, insets().top + 342, 300, 30);
	   add(valueField2);
	   varLabel2 = new java.awt.Label("");
	   varLabel2.setBounds(insets().left + 30, insets().top + 318, 300, 18);
	   add(varLabel2);
	   valueField3 = new java.awt.TextField();
	   valueField3.setBounds(insets().left + 30, insets().top + 408, 300, 30);
	   add(valueField3);
	   varLabel3 = new java.awt.Label("");
	   varLabel3.setBounds(insets().left + 30, insets().top + 384, 300, 18);
	   add(varLabel3);
	   valueField4 = new java.awt.TextField();
	   valueField4.setBounds(insets().left + 30, insets().top + 480, 300, 30);
	   add(valueField4);
	   varLabel4 = new java.awt.Label("");
	   varLabel4.setBounds(insets().left + 30, insets().top + 456, 300, 18);
	   add(varLabel4);
	   valueField5 = new java.awt.TextField();
	   valueField5.setBounds(insets().left + 378, insets().top + 270, 300, 30);
	   add(valueField5);
	   varLabel5 = new java.awt.Label("");
	   varLabel5.setBounds(insets().left + 378, insets().top + 246, 300, 18);
	   add(varLabel5);
	   valueField6 = new java.awt.TextField();
	   valueField6.setBounds(insets().left + 378, insets().top + 336, 300, 30);
	   add(valueField6);
	   varLabel6 = new java.awt.Label("");
	   varLabel6.setBounds(insets().left + 378, insets().top + 312, 300, 18);
	   add(varLabel6);
	   valueField7 = new java.awt.TextField();
	   valueField7.setBounds(insets().left + 378, insets().top + 402, 300, 30);
	   add(valueField7);
	   varLabel7 = new java.awt.Label("");
	   varLabel7.setBounds(insets().left + 378, insets().top + 378, 300, 18);
	   add(varLabel7);
	   valueField8 = new java.awt.TextField();
	   valueField8.setBounds(insets().left + 378, insets().top + 480, 300, 30);
	   add(valueField8);
	   varLabel8 = new java.awt.Label("");
	   varLabel8.setBounds(insets().left + 378, insets().top + 456, 300, 18);
	   add(varLabel8);
	   generate = new java.awt.Button();
	   generate.setActionCommand("button");
	   generate.setLabel("Generate");
	   generate.setBounds(insets().left + 582, insets().top + 42, 108, 24);
	   generate.setBackground(new java.awt.Color(12632256));
	   add(generate);
	   clear = new java.awt.Button();
	   clear.setActionCommand("button");
	   clear.setLabel("Clear");
	   clear.setBounds(insets().left + 582, insets().top + 86, 108, 24);
	   clear.setBackground(new java.awt.Color(12632256));
	   add(clear);
	   // These two fields feed the alarm's source_address and affected_object_ID, whichever trap
	   // is selected.
	   label1 = new java.awt.Label("Source Address");
	   label1.setBounds(insets().left + 30, insets().top + 186, 126, 12);
	   add(label1);
	   sourceAddress = new java.awt.TextField();
	   sourceAddress.setBounds(insets().left + 30, insets().top + 204, 310, 30);
	   add(sourceAddress);
	   label33 = new java.awt.Label("Affected Obj ID:");
	   label33.setBounds(insets().left + 365, insets().top + 186, 126, 12);
	   add(label33);
	   affectedObjId = new java.awt.TextField();
	   affectedObjId.setBounds(insets().left + 365, insets().top + 204, 310, 30);
	   add(affectedObjId);

		//}}
System.out.println("done");

      // Listeners are attached only after all controls exist, since SymAction compares the event
      // source with these fields.
      SymAction lAction = new SymAction();
      generate.addActionListener(lAction);
      clear.addActionListener(lAction);		


System.out.println("done2");

      SymItemListen item = new SymItemListen();
      list1.addItemListener( item );
      // Fills the list last; no row is selected yet, so the labels stay empty until the user picks
      // one.
      populateTypes(list1);
System.out.println("done1");
      
   }
   
  /**
   * Converts the zero-based list index to the one-based trap number used in property keys; e.g.
   * the third row, index 2, loads the variables of TRAPTYPE3.
   */
  public void selectionChanged( int index )
  { 
                iniVariables( index + 1 );
  }



   /**
    * Opens the server connection and loads the trap definitions. A failed connection, a missing
    * file and a non-numeric TOTALTRAPS all land in one catch that only prints a message, leaving
    * the fields set after the failing step at their earlier values.
    */
   public void readProperties(String aPropFileName )
   {
      amserver = new AMServer();
      mibFile = new Properties();
      try
      {
         // The connection is attempted first, so a failed connect skips loading the file entirely.
         amserver.connect( Host );
         FileInputStream infile1 = new FileInputStream( aPropFileName );
         mibFile.load(infile1);         
         // TOTALTRAPS must parse as an integer; a missing or malformed value throws and is caught
         // below.
         totalTraps = new Integer(mibFile.getProperty("TOTALTRAPS"));
         Category = (mibFile.getProperty("CATEGORY"));
         TrapRoot = (mibFile.getProperty("TRAPROOT"));
         TrapVarRoot = (mibFile.getProperty("TRAPVARROOT"));
      }
      catch (Exception e)
      {
         System.out.println("Data file not found or Could not connect to Alarm Manager");
      }
   }
      /**
       * Runs when the native peer is created, which is when insets() starts reporting the real
       * border sizes. On the first call it grows the panel by the insets and moves every child
       * right and down by the same amounts; later calls return early.
       */
      public void addNotify() 
      {

				// Record the size of the window prior to calling parents addNotify.
				Dimension d = getSize();

				// The peer has to exist before the insets used below are meaningful.
				super.addNotify();

				// Guards against shifting the components twice if the panel is removed and added
				// again, which calls addNotify again.
				if (fComponentsAdjusted)
					return;

				// Adjust components according to the insets
				setSize(insets().left + insets().right + d.width, insets().top + insets().bottom + d.height);
				Component components[] = getComponents();
				for (int i = 0; i < components.length; i++)
				{
					Point p = components[i].getLocation();
					// E.g. with a left inset of 4 and a top inset of 20, a control at (24, 42)
					// moves to (28, 62).
					p.translate(insets().left, insets().top);
					components[i].setLocation(p);
				}
				fComponentsAdjusted = true;

			}

			// Used for addNotify check.
			boolean fComponentsAdjusted = false;

	//{{DECLARE_CONTROLS
		java.awt.List list1;
		java.awt.TextField valueField1;
		java.awt.Label varLabel1;
		java.awt.TextField valueField2;
		java.awt.Label varLabel2;
		java.awt.TextField valueField3;
		java.awt.Label varLabel3;
		java.awt.TextField valueField4;
		java.awt.Label varLabel4;
		java.awt.TextField valueField5;
		java.awt.Label varLabel5;
		java.awt.TextField valueField6;
		java.awt.Label varLabel6;
		java.awt.TextField valueField7;
		java.awt.Label varLabel7;
		java.awt.TextField valueField8;
		java.awt.Label varLabel8;
		java.awt.Button generate;
		java.awt.Button clear;
	//}}
   java.awt.Button OK;
   java.awt.Label label1;
   java.awt.TextField sourceAddress;
   java.awt.Label label33;
   java.awt.TextField affectedObjId;
	
	
   /**
    * Hides and then disposes the frame passed to the constructor, releasing its native resources.
    */
   void parentClosing(ActionEvent event)
   {
      parent.hide();
      parent.dispose();
   }

   /**
    * Builds an alarm for the selected trap and sends it to the server; without a selection nothing
    * happens.
    */
   public void generateButton_Clicked(ActionEvent event)
   {
      try
      {
         int selIdx = list1.getSelectedIndex();
         if ( selIdx < 0 )
            return;
         // Adding 1 turns the list index into the trap number.
         Alarm ae = createAlarm( selIdx + 1 );
         // The timestamp is set after the alarm is built, so it records the send time.
         ae.alarm_time = System.currentTimeMillis();
         // An AMException from the injection is caught and ignored. Other runtime exceptions, such
         // as a NullPointerException from a missing property key, are not caught here.
         amserver.injectAlarm( null, ae );
      }
      catch ( AMException e )
      {
      }
      catch ( NumberFormatException e )
      {
         // Reached only for a bad affected object ID; integer variable fields fall back to 0
         // inside createAlarm and never get here.
         System.out.println("Affected Obj ID must be a decimal number");
      }
   }
   
   public void generateAllButton_Clicked(ActionEvent event)
   {
   }
   
   public void okButton_Clicked(ActionEvent event)
   {
      parentClosing(event);
   }


   /**
    * Empties the eight value fields and the source address; the labels and the affected object ID
    * keep their contents.
    */
   public void clearButton_Clicked(ActionEvent event)
   {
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
      valueField1.setText("");
      valueField2.setText("");
      valueField3.setText("");
      valueField4.setText("");

      valueField5.setText("");
      valueField6.setText("");
      valueField7.setText("");
      valueField8.setText("");
   }
   

 
   /**
    * Relabels the input fields for trap number typeIdx. Labels and values are cleared first so
    * that slots a shorter trap does not use show nothing left over from the previous selection.
    */
   public void iniVariables(int typeIdx )
   {
      clearAllVariableNames();
      clearAllVariableValues();
      String trapType = "TRAPTYPE" + typeIdx;
      String trapClass = mibFile.getProperty(trapType);
      String total = "TRAPTOTALVARS" + typeIdx;
      // TRAPTOTALVARS<n> must be present and numeric, otherwise new Integer throws.
      int totalVars = new Integer(mibFile.getProperty(total)).intValue();
      
      for (int j=1; j<=totalVars; ++j)
      {
         // Keys append the trap number and the variable number directly, e.g. trap 2 variable 3
         // reads TRAPVARNAME23 and TRAPVARTYPE23.
         String type2 = "TRAPVARNAME" + typeIdx + j;
         String var = mibFile.getProperty(type2);
         String type3 = "TRAPVARTYPE" + typeIdx + j;
         String varType = mibFile.getProperty(type3);

         String val = "";
         
         // Only the two known types get a suffix, and any other type shows the bare name. A
         // missing type key gives null, and compareTo then throws NullPointerException.
         if (varType.compareTo("InternationalDisplayString") == 0)
         {
            val = "( String ) ";
         }
         else if (varType.compareTo("INTEGER") == 0)
            val = "( Integer ) ";
         
         // variable 2 has no input field
         switch (j)
         {
            // Variables 3 to 9 shift down one slot, and numbers above 9 have no slot; e.g.
            // variable 5 appears in the fourth label.
            case 1: varLabel1.setText(var + val); break;
            case 3: varLabel2.setText(var + val); break;
            case 4: varLabel3.setText(var + val); break;
            case 5: varLabel4.setText(var + val); break;
            case 6: varLabel5.setText(var + val); break;
            case 7: varLabel6.setText(var + val); break;
            case 8: varLabel7.setText(var + val); break;
            case 9: varLabel8.setText(var + val); break;
         }            
      }      
   }
   
   /**
    * Assembles an Alarm for trap number typeIdx from the properties and the current field
    * contents. It uses the same variable-to-slot mapping as iniVariables, so each value matches
    * the label shown above its field.
    */
   public Alarm createAlarm( int typeIdx )
   {
      Alarm aAlarm;
        	
      // setVariable receives this placeholder if the first variable's type is neither
      // InternationalDisplayString nor INTEGER; after that, an unmatched type passes the previous
      // iteration's variable again.
      AlarmVariable tempAlarmVarible = new AlarmVariable();
      String trapType = "TRAPTYPE" + typeIdx;
      String trapClass = mibFile.getProperty(trapType);
		
			aAlarm = new Alarm();
			aAlarm.alarm_generator_type = "SNMP";
			aAlarm.alarm_category = Category;
			aAlarm.alarm_type = trapClass;
			// State and severity come from TRAPSTATE<n> and TRAPSEVERITY<n>, and both keys must
			// exist.
			aAlarm.state = getTrapState(typeIdx);
			aAlarm.severity = getTrapSeverity(typeIdx);

      // The field text is used as typed, including an empty string.
      aAlarm.source_address = sourceAddress.getText();
      // Affected Obj ID must hold a decimal long; parseLong throws NumberFormatException, which
      // generateButton_Clicked catches and reports.
      aAlarm.affected_object_ID = Long.parseLong( affectedObjId.getText() );
			
      String total = "TRAPTOTALVARS" + typeIdx;
      int totalVars = new Integer(mibFile.getProperty(total)).intValue();
      
      for (int j=1; j<=totalVars; ++j)
      {
         String varTypeProp = "TRAPVARNAME" + typeIdx + j;
         String varName = mibFile.getProperty(varTypeProp);

         String typeProp = "TRAPVARTYPE" + typeIdx + j;
         String varType = mibFile.getProperty(typeProp);


         // Variable 2 and any variable above 9 keep this empty string, so an integer one becomes 0
         // below and a string one is sent empty.
         String strValue = "";
         switch (j)
         {
            case 1: strValue = valueField1.getText(); break;
            case 3: strValue = valueField2.getText(); break;
            case 4: strValue = valueField3.getText(); break;
            case 5: strValue = valueField4.getText(); break;
            case 6: strValue = valueField5.getText(); break;
            case 7: strValue = valueField6.getText(); break;
            case 8: strValue = valueField7.getText(); break;
            case 9: strValue = valueField8.getText(); break;
         }            
           			
         if (varType.compareTo("InternationalDisplayString") == 0)
         {
             tempAlarmVarible = createStringVar(varName, 11, (short)1, 
                                                 strValue, "");
         }
         else if ((varType.compareTo("INTEGER") == 0) && (varName.compareTo("trapTime") == 0))
         {
            // A variable named trapTime ignores any typed value and carries the current time in
            // milliseconds as a Long.
            tempAlarmVarible  = createIntVar(varName, 2, (short)1, 
							                          new Long(System.currentTimeMillis()), "");
         }
         else if (varType.compareTo("INTEGER") == 0)
         {
            Integer lint;
            // Non-numeric or empty input falls back to 0 instead of aborting the alarm; e.g.
            // typing abc sends 0.
            try
            { lint = new Integer( strValue );
            }
            catch ( NumberFormatException e )
            { lint = new Integer( 0 ); }
            tempAlarmVarible  = createIntVar(varName, 2, (short)1, 
							                           lint, "");
         }
         // Each iteration adds one variable, in variable-number order.
         aAlarm.setVariable(tempAlarmVarible);
      }      
      
      return aAlarm;
   }

/**
* Creates a alarm variable with the specified string object 
* value. The flags to be set for the alarm variable need 
* to be passed. Buffer flag is not relevant when creating a 
* variable.
*
* @param var_name is String containing the variable name
* @param var_type is int containing the variable_type
* @param var_flags is the flags set on a variable. 
* @param var_value is String containing the variable value
* @param var_auxValue value is not used for a variable. 
*
* @return   a alarm variable. 
*/

public AlarmVariable createStringVar(String var_name,  int var_type, 
						          short var_flags, String var_value, 
						          String var_auxValue) 
{
	// Copies each argument into a fresh AlarmVariable as given, with no checking or conversion.
	AlarmVariable localAlarmVariable = new AlarmVariable();

	localAlarmVariable.var_name = var_name;
	localAlarmVariable.var_value = var_value;
	localAlarmVariable.var_auxValue = var_auxValue;
	localAlarmVariable.var_type = var_type;
	localAlarmVariable.var_flags = var_flags;

	return localAlarmVariable;
}


/**
* Creates a alarm variable with the specified integer object 
* value. The flags to be set for the alarm variable need 
* to be passed. Buffer flag is not relevant when creating a 
* variable.
*
* @param var_name is String containing the variable name
* @param var_type is int containing the variable_type
* @param var_flags is the flags set on a variable. 
* @param var_value is Object containing the variable value
* @param var_auxValue value is not used for a variable. 
*
* @return   a alarm variable. 
*/


public AlarmVariable createIntVar(String var_name,  int var_type, 
						          short var_flags, Object var_value, 
						          String var_auxValue) 
{
	// Same as createStringVar except that the value parameter is an Object, so callers can pass an
	// Integer or a Long.
	AlarmVariable localAlarmVariable = new AlarmVariable();

	localAlarmVariable.var_name = var_name;
	localAlarmVariable.var_value = var_value;
	localAlarmVariable.var_auxValue = var_auxValue;
	localAlarmVariable.var_type = var_type;
	localAlarmVariable.var_flags = var_flags;

	return localAlarmVariable;
}

   /**
    * Maps the TRAPSEVERITY<n> word to an AlarmData constant. CRITICAL becomes SEVERE, WARNING
    * shares INFORMATIONAL, and an unrecognised word leaves 5. A missing key makes value null, and
    * compareTo then throws.
    */
   private short getTrapSeverity (int typeIdx)
   {
      String propString = "TRAPSEVERITY" + typeIdx;
      String value = mibFile.getProperty(propString);
      short severityValue = 5;
      if ( value.compareTo("CRITICAL") == 0)
         severityValue = AlarmData.SEVERE;
      else if ( value.compareTo("INFORMATIONAL") == 0)
         severityValue = AlarmData.INFORMATIONAL;
      else if ( value.compareTo("MAJOR") == 0)
         severityValue = AlarmData.MAJOR;
      else if ( value.compareTo("MINOR") == 0)
         severityValue = AlarmData.MINOR;
      else if ( value.compareTo("WARNING") == 0)
         severityValue = AlarmData.INFORMATIONAL;
      return severityValue;       
   }


   /**
    * Maps TRAPSTATE<n> to an AlarmData state: NONOPERATIONAL becomes UNOPERATIONAL, and any
    * unrecognised word stays UNKNOWN.
    */
   private short getTrapState (int typeIdx)
   {
      String propString = "TRAPSTATE" + typeIdx;
      String value = mibFile.getProperty(propString);
      short stateValue = AlarmData.UNKNOWN;
      if ( value.compareTo("OPERATIONAL") == 0)
         stateValue = AlarmData.OPERATIONAL;
      else if ( value.compareTo("NONOPERATIONAL") == 0)
         stateValue = AlarmData.UNOPERATIONAL;
      else if ( value.compareTo("DEGRADED" ) == 0)
         stateValue = AlarmData.DEGRADED;
      return stateValue;       
   }   

   /**
    * Adds the TRAPTYPE values of traps 1 to totalTraps in order, which is what makes list row i
    * correspond to trap i+1 everywhere else; with totalTraps at 0 the loop adds nothing.
    */
   private void populateTypes( java.awt.List aList)
   {
      for( int i = 1; i<= totalTraps; ++i)
      {
         String trapType = "TRAPTYPE" + i;
         String trapClass = mibFile.getProperty(trapType);
         aList.addItem(trapClass );
      }
   }
}

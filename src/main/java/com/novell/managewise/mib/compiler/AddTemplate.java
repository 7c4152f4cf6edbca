/*
 * Builds an alarm template from a compiled MIB trap and stores it through one AMTrapData
 * connection. connect must succeed first: from the command line it connects with a null context,
 * otherwise it asks the role service for the server RBS context and connects with that, and any
 * failure prints a message and returns false. addTemplate copies the trap's OID, module name and
 * annotation type, translates its state and severity codes, and attaches text variables for
 * descriptive fields and one typed variable per trap variable node. It then replaces any stored
 * template for that OID, and disconnect ends the session.
 */
package com.novell.managewise.mib.compiler;

import com.novell.application.rbs.RbsException;
import com.novell.managewise.am.api.AMTrapData;
import com.novell.managewise.am.base.AlarmData;
import com.novell.managewise.am.base.AlarmTrapData;
import com.novell.managewise.am.base.AlarmVariable;
import com.novell.managewise.mib.db.MIBDBTrap;
import com.novell.managewise.mib.db.MIBTrapVarList;
import com.novell.managewise.rbs.RoleServiceforServer;

class AddTemplate implements MIBTrapConsts, StdMIBType {
	
	/**
	 * Created once in the constructor and shared by connect, addTemplate and disconnect.
	 */
	AMTrapData tApi;
	AddTemplate() {
		tApi = new AMTrapData();
	}
	
	boolean connect(String trapOID) {
		if (Utility.fromCommandLine) {
			try {
				tApi.connect(null, trapOID);
			}catch(Exception e) {
				System.out.println("Exception thrown while Connecting to Template Server");
				e.printStackTrace();
				return false;
			}
		}else {
			RoleServiceforServer roleService = RoleServiceforServer.getInstance();
			if (roleService != null) {
				String context = null;
				try {
					context = roleService.findServerRBSContext();
				} catch (RbsException e) {
					System.out.println("MIBC::Exception thrown while finding server RBS Context");
					return false;
				}
				// A null context counts as failure here, unlike the command-line path, which
				// connects with null.
				if (context != null) {
					try {
						tApi.connect(context, trapOID);
					}catch(Exception e) {
						System.out.println("MIBC::Exception thrown while Connecting to Template Server");
						e.printStackTrace();
						return false;
					}
				}else {
					System.out.println("MIBC::RBS Context is returning null");
					return false;
				}
			}else {
				System.out.println("MIBC::Not able to get instance of RBS");
				return false;
			}
		}
		return true;
	}
	void disconnect() {
		try {		
			tApi.disconnect();
		}catch(Exception e) {
			System.out.println("Exception thrown while disconnecting to Template server");
		}
	}
	/**
	 * Errors from the template store are printed, not thrown, so callers cannot tell whether the
	 * template was saved.
	 */
	void addTemplate(MIBDBTrap trap) {
		AlarmTrapData aTD = new AlarmTrapData();
		aTD.trapOID = trap.trapOID;
		aTD.alarm_generator_type = "SNMP";
		aTD.alarm_category = trap.moduleName;
		aTD.alarm_type = trap.m_annotType;
		System.out.println(aTD.alarm_generator_type + aTD.alarm_category + aTD.alarm_type);
		// Trap state codes 10, 11 and 12 map to 3, 2 and 1; for example state 11 gives 2, and any
		// other code gives 5.
		switch(trap.state) {
			case 10:
				aTD.state = 3;
				break;
			case 11:
				aTD.state = 2;
				break;
			case 12:
				aTD.state = 1;
				break;
			default:
				aTD.state = 5;
		}
		// Severity 0 to 3 is reversed to 4 to 1, so 0 gives 4 and 3 gives 1; anything else gives
		// 5.
		switch(trap.m_severity) {
			case 0:
				aTD.severity = 4;
				break;
			case 1:
				aTD.severity = 3;
				break;
			case 2:
				aTD.severity = 2;
				break;
			case 3:
				aTD.severity = 1;
				break;
			default:
				aTD.severity = 5;
		}
	
		// Each descriptive text field becomes a string variable with flags 2 and is left out when
		// null.
		if(trap.varNameList != null) {
			AlarmVariable gVar = createVariable("VARIABLES", 1, (short) 2);
			String str = new String(trap.varNameList);
			setVariableValue(gVar, str, str.length());
			aTD.setVariable(gVar);
		}
			
		if(Utility.debug)
			System.out.println("AddTemplate::addTemplate() test point 1");
			
		if(trap.description != null) {
			AlarmVariable gVar = createVariable("DESCRIPTION", 1, (short) 2);
			String str = new String(trap.description);
			setVariableValue(gVar, str, str.length());
			aTD.setVariable(gVar);
		}
		
		if(trap.m_annotSummary != null) {
			AlarmVariable gVar = createVariable("SUMMARY", 1, (short) 2);
			String str = new String(trap.m_annotSummary);
			setVariableValue(gVar, str, str.length());
			aTD.setVariable(gVar);
		}
		
		// ARGUMENTS is attached only when argsToString returns text, which needs numArgs above
		// zero.
		if(trap.args != null) {
			AlarmVariable gVar = createVariable("ARGUMENTS", 1, (short) 2);
			String str = argsToString(trap);
			if(str != null) {
				setVariableValue(gVar, str, str.length());
				aTD.setVariable(gVar);
			}
		}
		
		if(trap.helpFileName != null) {
			AlarmVariable gVar = createVariable("HELP", 1, (short) 2);
			String str = new String(trap.helpFileName);
			setVariableValue(gVar, str, str.length());
			aTD.setVariable(gVar);
		}
		// A help tag of zero or less is left out.
		if(trap.helpTag > 0) {
			AlarmVariable gVar = createVariable("HELPTAG", 1, (short) 2);
			String str = new String(Integer.toString(trap.helpTag)); 
			setVariableValue(gVar, str, str.length());
			aTD.setVariable(gVar);
		}
			
		if(trap.varList != null) {
			MIBTrapVarList var = trap.varList;
			while(var != null) {
				// Entries without a node are skipped, but var must still move to m_next or the
				// loop would never end.
				if(var.m_node == null)
				{
					var = var.m_next; 
					continue;
				}
				AlarmVariable gVar;
				// The variable is named by the node OID with a leading dot and holds the node name
				// as its value.
				String str = "." + var.m_node.oID;
				// map the SNMP type of the node to the alarm variable data type
				switch(var.m_node.snmpType) {
					case 4:
						gVar = createVariable(str, 5, (short) 1);
						break;
					case 5:
						gVar = createVariable(str, 1, (short) 1);
						break;
					case 6:
					case 18:
					case 21:
						gVar = createVariable(str, 4, (short) 1);
						break;
					case 7:
					case 14:
						gVar = createVariable(str, 2, (short) 1);
						break;
					case 8:
					case 11:
						gVar = createVariable(str, 7, (short) 1);
						break;
					case 9:
					case 12:
						gVar = createVariable(str, 9, (short) 1);
						break;
					case 10:
						gVar = createVariable(str, 8, (short) 1);
						break;
					case 15:
					case 16:
						gVar = createVariable(str, 3, (short) 1);
						break;
					case 17:
						gVar = createVariable(str, 12, (short) 1);
						break;
					case 19:
						gVar = createVariable(str, 6, (short) 1);
						break;
					default:
						gVar = new AlarmVariable();
						System.out.println("Not a valid type SNMP variable for trap definition");
				}				
				str = new String(var.m_node.name);
				setVariableValue(gVar, str , str.length());
				aTD.setVariable(gVar);
				if(Utility.debug)
					System.out.println("MIBC Test:" + str);
				var = var.m_next;
			}
		}
		try {
			if(Utility.debug)
			System.out.println(aTD.trapOID);
			// Deleting first means an existing template for this OID is replaced; an exception
			// from either call skips the rest and only prints the OID.
			tApi.deleteTrapData(aTD.trapOID);
			tApi.addTrapData(aTD);
		}catch(Exception e) {
			System.out.println("AM Exception thrown while interating template " + aTD.trapOID);
		}
	}
	/**
	 * This method converts the integer array of arguments of trap
	 * which will have meaning to a better
	 * readable format.
	 * @param trap the trap from which to retrieve the arguments list
	 */
	private String argsToString(MIBDBTrap trap) {
		if(trap.args != null) {
			if(trap.numArgs > 0) {
				// Only the first numArgs entries are joined; for example numArgs 3 with args
				// {4,0,7} gives "4,0,7".
				String str = Integer.toString(trap.args[0]);
				for(int i = 1; i < trap.numArgs; i++)
					str = str + "," + Integer.toString(trap.args[i]);
				return str; 
			}
			else
				return null;
		}else
			return null;
	}
	/**
	 * Flags are 2 for the text fields and 1 for the per-node trap variables.
	 */
	private AlarmVariable createVariable(String name, int datatype, short flags) {
		AlarmVariable var = new AlarmVariable();
		var.init(name, datatype);
		var.var_flags = flags;
		return var;
	}
	private void setVariableValue(AlarmVariable var, String val, int length) {
		var.var_value = val;
		
	}
}

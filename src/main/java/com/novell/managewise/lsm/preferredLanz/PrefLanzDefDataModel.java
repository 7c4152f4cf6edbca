/*
 * Table model over a Vector of AgentInfoObject rows, one per agent of a segment, with seven
 * read-only columns. currentPrimaryAgent holds the row index of the primary agent, or -1 when none
 * is known. selectionChanged moves the primary flag from the old row to the new one, records the
 * new primary in the cache through PreferedLanzTable's handle, and refreshes the table. The vector
 * comes from outside through initialiseDataVector, setNewDataVector or updateDataVector.
 */
package com.novell.managewise.lsm.preferredLanz;

import com.novell.managewise.lsm.LSMUtilities;
import com.novell.managewise.lsm.cache.LSMCache;
import com.novell.utility.trace.Tracer;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model holding the agents of a segment and tracking the primary agent.
 */
public class PrefLanzDefDataModel extends AbstractTableModel
{
	/**
	 * Stays null until a vector is supplied. Until then getRowCount gives 0 and getValueAt gives
	 * null.
	 */
	protected transient Vector dataVector;
	private transient int		currentPrimaryAgent;
	/**
	 * Static, so every model shares the headers. Each initialize refills them from
	 * PreferedLanzTable.rb.
	 */
	private static String[] columnNames = new String[7];
	private transient PrefLanzDefDataModel thisModel;
	private transient long segID;
	transient Tracer tracer;

	public PrefLanzDefDataModel(long segID, Tracer trcr)
	{	
		super();
		initialize(segID, trcr);
	}

	public void initialize(long segID, Tracer trcr)
	{
		this.segID = segID;
		tracer = trcr;
		thisModel =  this;
		currentPrimaryAgent = -1;
		cacheResourceBundle();
	}

	private void cacheResourceBundle()
	{
		ResourceBundle rb = PreferedLanzTable.rb;
		columnNames[0] = (String)rb.getObject("Preferred");
		columnNames[1] = (String)rb.getObject("Server_Name");
		columnNames[2] = (String)rb.getObject("Version");
		columnNames[3] = (String)rb.getObject("Status");
		columnNames[4] = (String)rb.getObject("MAC_Address");
		columnNames[5] = (String)rb.getObject("Interface_Index");
		columnNames[6] = (String)rb.getObject("rmon_service");
	}

	public Class getColumnClass(int c) 
	{	
		Class tempClass;
		switch (c)
		{
			case 0:
				// Column 0 reports ImageIcon so JTable draws the icon, and column 5 reports
				// Integer. Each Class is looked up once and kept in a static field.
				tempClass = (imageIconClass != null ? imageIconClass : (imageIconClass = classForName("javax.swing.ImageIcon")));
				break;
			case 5:
				tempClass = (integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer")));
				break;
			default:
				tempClass = (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
		}
		return tempClass;
	}

	public boolean isCellEditable(int row, int col) 
	{	
		 return false; 
	}

	public synchronized Object getValueAt(int rowIndex, int columnIndex)
	{
		if(dataVector == null)
			return null;

		// rowIndex must lie within the vector.
		AgentInfoObject  agentInfoObject =(AgentInfoObject) dataVector.elementAt(rowIndex);
		switch(columnIndex)
		{
			case 0: 
				return agentInfoObject.getAgentIcon();
			case 1:
				return agentInfoObject.getAgentName();
			case 2:
				return agentInfoObject.getAgentVersion();
			case 3:
				return agentInfoObject.getAgentStatus();
			case 4:
				return agentInfoObject.getAgentMACAddress();
			case 5:
				// getAgentIFIndex returns 0 for any index that is not positive.
				return new Integer(agentInfoObject.getAgentIFIndex());
			case 6:
				return agentInfoObject.getRMONServices();
		}//switch
		return null;
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}
	
	public int getRowCount()
	{
		if(dataVector == null)
			return 0;

		return dataVector.size();
	}

	 public String getColumnName(int column) 
	 {
        return columnNames[column];
    }

	public int getPrimaryAgentRow()
	{
		return currentPrimaryAgent; 
	}

    /**
     * This function will get the new row to be selected
     */
    public boolean selectionChanged(int newRow)
    {
        synchronized (this)
		{
            // Choosing the row that is already primary returns false and changes nothing. Example:
            // with row 2 primary and newRow 4, row 2 becomes secondary, row 4 becomes primary, the
            // cache is updated and currentPrimaryAgent becomes 4.
            if (currentPrimaryAgent != newRow)
			{
				//Remove any old selection
				if (currentPrimaryAgent >= 0)
	                removeOldSelection(currentPrimaryAgent);
				//save the agent information and set the check box for our new row
				AgentInfoObject agentinfoObj = (AgentInfoObject)dataVector.elementAt(newRow);
				agentinfoObj.setAgentType(agentinfoObj.PRIMARY_AGENT);
	
				// The stored index moves only after the save reports success.
				if(saveNewSelection(agentinfoObj))
				{
					currentPrimaryAgent = newRow;
					fireTableDataChanged();
					return true;
				}
				else
				{
					tracer.out(LSMUtilities.TRACER_DEBUG, "PrefLanzDefDataModel:: saveNewSelection() returned false");
					return false;
				}
			}

			return false;
		}
	}

	private void removeOldSelection( int primaryrow)
	{
		AgentInfoObject  agentObject = (AgentInfoObject) dataVector.elementAt(primaryrow);
		agentObject.setAgentType(agentObject.SECONDAY_AGENT);
		fireTableDataChanged();
	}

	public int getCurrentPrimaryAgent()
	{
		return currentPrimaryAgent; 
	}

	public Vector getDataVector()
	{
		return dataVector;
	}
   
	public void initialiseDataVector(Vector dobject, int newrow)
	{
		this.dataVector = dobject;
		// Unlike setNewDataVector, this fires no change event, so the caller must refresh the
		// table.
		currentPrimaryAgent = newrow;
	}

    private boolean saveNewSelection(AgentInfoObject agentObj)
    {
		AgentInfoObject agent = agentObj;
		LSMCache rmonHandle = PreferedLanzTable.getRmonHandle();
		String macAddr = agent.getMacAddr();
		long agentID = agent.getAgentID();
		// The cache is told the new primary by segment, agent ID and MAC address.
		rmonHandle.setPrimaryAgent(segID, agentID, macAddr);
		return true; 
	}

	public void setNewDataVector(Vector newVector)
	{
		this.dataVector = newVector;
		//Also update the table.
		fireTableDataChanged();
	}

	public void updateDataVector(AgentInfoObject changedAgent, int row)
	{
		// Replaces the row in place. row must already exist in the vector.
		dataVector.setElementAt(changedAgent, row);
		tracer.out(LSMUtilities.TRACER_DEBUG, "PrefLanzDefDataModel::Updating table");
		fireTableDataChanged();

	} 

	public void fireTableDataChanged()
	{
        super.fireTableDataChanged();
	}
	 static Class classForName(String className) 
	 {
		try 
		{
			return Class.forName(className);
		} 
		catch (ClassNotFoundException e) 
		{
			 throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class imageIconClass;
	static Class integerClass;
	static Class stringClass;
}

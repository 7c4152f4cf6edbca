package com.novell.managewise.switchmgmt.common;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.ProxyAddressNotSetException;
import com.novell.managewise.lego.ProxyNotRespondingException;
import com.novell.managewise.lego.RetryListener;
import com.novell.managewise.lego.Row;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TextDataDefinition;
import com.novell.managewise.lego.UninitializedDataDefinitionException;
import com.novell.managewise.nodemanagement.namespace.NodeSnapin;

import java.util.Properties;

/**
 * During the PortMac discovery,  upon receiving a mac-address from an agent, 
 * the fdb port number is used to determine which port this mac-address is 
 * associated with. To determine the ifIndex from the fdb port as well as the
 * inverse, both the dot1dBasePort (fdb port)   and the ifIndex must exist 
 * in the agent's MIBII group. 
 */

public class PortIfIndexTable implements RetryListener 
{
    protected TableDataDefinition tdd;
    protected int portCount;
    protected String externalTableIndexOID;
    protected Properties legoProperties;

	protected ObjectEntry objectEntry;

	protected int errStatus = 0;
	protected int errIndex;
	protected Object lock = new Object();
	protected boolean retry = false;

    /**
     * @param legoProps SNMP protocol properties for switch.
     * @param externalTableIndexOID OID of TD with Object Entry we want to index.
     * @throws UninitializedDataDefinitionException
     * @throws ProxyAddressNotSetException
     * @throws ProxyNotRespondingException
     */
    public PortIfIndexTable(
				Properties legoProps,String externalTableIndexOID,  ObjectEntry objectEntry)
		throws 	UninitializedDataDefinitionException, 
				ProxyAddressNotSetException, 
				ProxyNotRespondingException,
				AgentTimeOutException,
				PortTableNotFoundException
    {
        // This constructor needs the external OID. Use the two-argument constructor to get a table
        // with no third column.
        if(externalTableIndexOID == null) 
		{
            throw new NullPointerException();
        }

		legoProperties = legoProps;
		this.objectEntry = objectEntry;
        this.externalTableIndexOID = externalTableIndexOID;
        // Order matters here. objectEntry must be set before initialize() because the error
        // handler reads it, and initialize() must create tdd before getData() uses it.
        initialize();
        getData();
  }

    public PortIfIndexTable(
				Properties legoProps, ObjectEntry objectEntry)
		throws 	UninitializedDataDefinitionException, 
				ProxyAddressNotSetException, 
				ProxyNotRespondingException,
				AgentTimeOutException,
				PortTableNotFoundException
    {
		// externalTableIndexOID stays null here, so buildTDD adds only two columns and
		// getExternalTableIndicies returns null.
		legoProperties = legoProps;
		this.objectEntry = objectEntry;
        initialize();
        getData();
    }

    private void initialize()
    {
        tdd = new TableDataDefinition();

		// This object is passed as the RetryListener, so retry() can set the flag that getData's
		// loop checks.
		tdd.addErrorListener(
                new AgentTimeOutErrorHandler(null, 
						NodeSnapin.getSnmpPropertiesProvider(objectEntry),this) );
        buildTDD();
        tdd.setProtocolProperties(legoProperties);
        tdd.setRefreshRate(0);
    }

		/* RetryListener interface implementation
		 * Following method is called if user clicks retry button so that
		 * we can retry getting data from agent. 
		 */
	public void retry(DataDefinition dd, Properties newSnmpProperties)
	{
		// This swaps in the new properties and raises the retry flag, so getData fetches again
		// with them.
		tdd.close();
		legoProperties = newSnmpProperties;
		tdd.setProtocolProperties(legoProperties);
		retry = true;
	}

    private void getData()  throws  UninitializedDataDefinitionException, 
									ProxyAddressNotSetException, 
									ProxyNotRespondingException,
									AgentTimeOutException,
									PortTableNotFoundException
    {
		int errorStatus;
       	// The fetch repeats as long as a retry was requested during it. The flag is cleared before
       	// each repeat, so a fetch that ends without a retry request leaves the loop with that
       	// fetch's error status.
       	while (true) 
		{
        	tdd.syncGetAgentData();
			errorStatus = tdd.getErrorStatus();
			if (!retry)
			{
				break;
			}
			retry = false;
		}

		/* If error status is set and retry is false, means user
		 * clicked cancel button on retry dialog. So report the
		 * agent timeout to the caller. 
		 */

		// 5: agent not responding
		if (errorStatus == 5) 
		{
			throw new AgentTimeOutException();
		}

        // portCount is set here and bounds the row loops below. Zero rows is reported as a missing
        // table, not as an empty one.
        if((portCount = tdd.getRowCount()) == 0) 
		{
			throw new PortTableNotFoundException();
        }
    }

  public int getPortCount()
  {
	return portCount;
  }

/**
 * returns the port number given the ifIndex 
  */
  public int getPortNumber(int ifIndex)
	{
		// Column 0 holds the bridge port and column 1 the ifIndex, in the order buildTDD adds
		// them. A non-positive ifIndex returns -1 without scanning.
		if(ifIndex <= 0) return -1;
		for(int i = 0; i < portCount; i++ ) 
		{
                Row currRow = tdd.getRow(i);
                // A missing row ends the search with -1 rather than moving on to the next row.
                if(currRow == null) return -1;
                if (((Integer)((IntegerDataItem) currRow.getData(1)).getValue()).intValue() == ifIndex) 
			{
                    return ((Integer)((IntegerDataItem) currRow.getData(0)).getValue()).intValue();
			}
        }
        return -1;
    }

/**
	* returns the if Index given the port 
	*/

	public int getIfIndex(int port)
  	{
                if(port <= 0) return -1;
                // This assumes port n sits in row n-1, so port 3 reads the ifIndex from row 2.
                // Unlike getPortNumber, it does not scan the rows.
                Row r = tdd.getRow(port - 1);

                if(r == null)
                        return -1;

                IntegerDataItem ctxt = (IntegerDataItem) r.getData(1);
                return (((Integer) ctxt.getValue()).intValue());

   }

    private void buildTDD()
    {
        //.1.3.6.1.2.1.17.1.4.1        Bridge Port Table
        SnmpIdentifier portOID = new SnmpIdentifier(".1.3.6.1.2.1.17.1.4.1.1", 1);
        IntegerDataItem portValue = new IntegerDataItem(portOID);
        TextDataDefinition portDD = new TextDataDefinition();
        portDD.setDataItem(portValue);
        tdd.add(portDD);

        SnmpIdentifier ifIndexOID = new SnmpIdentifier(".1.3.6.1.2.1.17.1.4.1.2", 1);
        IntegerDataItem ifIndexValue = new IntegerDataItem(ifIndexOID);
        TextDataDefinition ifIndexDD= new TextDataDefinition();
        ifIndexDD.setDataItem(ifIndexValue);
        tdd.add(ifIndexDD);

        if(externalTableIndexOID != null)
		{
            SnmpIdentifier extIndexOID = new SnmpIdentifier(externalTableIndexOID, 1);
            IntegerDataItem extIndexValue = new IntegerDataItem(extIndexOID);
            TextDataDefinition extIndexDD = new TextDataDefinition();
            extIndexDD.setDataItem(extIndexValue);
            tdd.add(extIndexDD);
        }
    }

	/**
	 * If the external table index has been set, return an array
	 * containing all of the indices of valid values in the external
	 * table.  This array may then be used to generate a TableDataDefinition
	 * for the external table.  Otherwise return null.
	 * 	 
	 * @return An array containing indices or null.
	 */
	public int[] getExternalTableIndicies() 
	{
		if(externalTableIndexOID == null) 
		{
			return null;
		} 
		else 
		{
			// Rows with a null value are skipped and the result is packed. For example, 5 rows
			// with 2 nulls give a 3-element array.
			int[] indices = new int[portCount]; 
			int i = 0, j = 0;
			for(i=0; i<portCount; i++) 
			{
				IntegerDataItem idi = (IntegerDataItem)tdd.getRow(i).getData(2);
				Integer value = null;
				if((value = (Integer)idi.getValue())!= null) 
				{
					indices[j++] = value.intValue();
				}
			}
			// This returns null rather than an empty array when no row has a value.
			if(j <= 0) return null;
			int[] retval = new int[j];
			System.arraycopy(indices, 0, retval, 0, j);
			return retval;
		}
	}
}

/*
 * Holds the protocol properties of the current agent and applies them, with a refresh rate of 60,
 * to the data definitions that panels and tables pass in. setProtocolProperties must be called
 * before the init methods, or they pass on the properties set last, or null.
 */
package com.novell.managewise.lsm.rmonhomepage;

import com.novell.managewise.lego.Column;
import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.DataItem;
import com.novell.managewise.lego.DataListener;
import com.novell.managewise.lego.IntegerDataItem;
import com.novell.managewise.lego.SnmpIdentifier;
import com.novell.managewise.lego.TableDataDefinition;
import com.novell.managewise.lego.TableListenerAdapter;
import com.novell.managewise.lego.TextDataDefinition;

import java.util.Properties;

public class RmonHpLegoIfc
{
	Properties properties;
	private int defaultRefreshRate = 60;
   
  public void setProtocolProperties(Properties properties) {
	this.properties = properties;
  }

  public Properties getProtocolProperties() {
	return properties;
  }

	/**
	 * Configures a table definition with the properties, the refresh rate, the table listener and
	 * the request id that identifies it.
	 */
	public void initTableDataDefinition(TableDataDefinition ddl, 
                           Object reqId,
                           TableListenerAdapter tlA) {
	 ((DataDefinition) ddl).setProtocolProperties(properties);
	 ((DataDefinition) ddl).setRefreshRate(defaultRefreshRate);
	 ddl.addTableDataListener(tlA);
	 ((DataDefinition) ddl).setRequestIdentifier(reqId);
	}

  public void initTextDataDefinition(TextDataDefinition ddl, 
                           Object reqId,
                           DataListener dl) {
	 ((DataDefinition) ddl).setProtocolProperties(properties);
	 ((DataDefinition) ddl).setRefreshRate(defaultRefreshRate);
	 ((DataDefinition) ddl).addDataListener(dl);
	}

  /**
   * Each entry's data item goes into its own definition, which becomes a column named after the
   * entry; an empty array adds no columns.
   */
  public void addTableDataItems(TableDataDefinition ddl, LegoTableInfo lti[]){
  for (int i=0; i<lti.length; i++) {
	Column col = new Column(lti[i].name);
	DataItem dl = lti[i].dataItem;
	DataDefinition dd = lti[i].dataDefinition;
	dd.setDataItems(dl);
	dd.setRefreshRate(defaultRefreshRate);
  	ddl.addColumn(lti[i].name, dd);
	}
	}

  /**
   * Gives the text definition a single integer item under the fixed SNMP identifier.
   */
  public void addInterfaceNumberDataItem(TextDataDefinition ddl)
    { 
     SnmpIdentifier cn = new SnmpIdentifier(".1.3.6.1.2.1.2.1",1);
     DataItem di = new IntegerDataItem();
     di.addDataIdentifier(cn);

     ddl.setDataItem(di);

    } 


}// end of class

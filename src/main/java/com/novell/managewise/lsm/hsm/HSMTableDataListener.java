/*
 * Logs each table data notification through HSMLegoIntf's static print helper, then passes the
 * definition, key and notification ID unchanged to the HSMLegoIntf instance given at construction.
 */
package com.novell.managewise.lsm.hsm;

import com.novell.managewise.lego.DataDefinition;
import com.novell.managewise.lego.TableListenerAdapter;

/**
 * Forwards table data notifications to the HSM lego interface.
 */
class HSMTableDataListener extends TableListenerAdapter {

	private HSMLegoIntf hsmLegoInterface;
	
	public HSMTableDataListener(HSMLegoIntf theHsmLegoIntf){
	    
	    this.hsmLegoInterface=theHsmLegoIntf;
	    
	}
	
	public void DataNotification(DataDefinition dd,					   
							    int Keyq, int NotificationId){
		
			HSMLegoIntf.printThisMessage("HSMTableDataListener.DataNotification()");					    	
			hsmLegoInterface.receiveLegoResponse(dd,Keyq,NotificationId);								    
	}

}

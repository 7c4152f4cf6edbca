/*
 * Remote CORBA interface of an alarm service provider. Callers can read its state, name and
 * domain; link it to a source and a destination provider, by name or by reference; hand it batches
 * of alarm structs to queue or push onward; and add, refilter or remove listener providers keyed
 * by client name. Provider arguments and results are MWAMSP references themselves, which lets
 * providers be chained across processes.
 */
package com.novell.managewise.am.sp.core;

import com.novell.managewise.am.base.mwAlarmFilterStruct;
import com.novell.managewise.am.base.mwAlarmStruct;

/**
 * Title:   AM (Alarm Manager)
 *
 * Description:  AMSP Remote Interface
 *
 */
public interface MWAMSP
extends org.omg.CORBA.Object
{
	// get services function
	mwAMSPStateStruct returnSPState() ;

   String getSourceSPName() ;
   MWAMSP getSourceSP() ;
   boolean setSourceSPName(java.lang.String _dsSPName) throws MWAMSPException ;
   boolean setSourceSP(java.lang.String _dsSPName, MWAMSP _dsSP) throws MWAMSPException ;

   String getDestinationSPName() ;
   MWAMSP getDestinationSP() ;
   boolean setDestinationSPName(String _dsSPName) throws MWAMSPException ;
   boolean setDestinationSP(String _dsSPName, MWAMSP _dsSP) throws MWAMSPException ;

   boolean addAlarmsToQueue(mwAlarmStruct[] _queue) throws MWAMSPException ;
   boolean pushAlarmsToDestinationSP(mwAlarmStruct[] _queue) throws MWAMSPException ;
	// Returns name of AM service provider.
	String getSPName() ;

	/**
	 * The client name given here is the key that updateListenerSPFilter and removeListenerSP take
	 * to reach the same listener.
	 */
	boolean addListenerSP(MWAMSP _listener, java.lang.String _clientName, mwAlarmFilterStruct _alarm) throws MWAMSPException ;
	boolean updateListenerSPFilter(java.lang.String _clientName, mwAlarmFilterStruct _filterStruct) throws MWAMSPException ;
	boolean removeListenerSP(java.lang.String _clientName) throws MWAMSPException ;

	// Get Domain Name.
	String getDomainName() ;

}

package com.novell.managewise.am.sp.core;

/**
 * Title:   AM (Alarm Manager)
 *
 * Description:  AMSP Manager Remote Interface
 *
 */
public interface MWAMSPManager
extends org.omg.CORBA.Object
{
	/**
	 * Mutating calls report failure through MWAMSPException; all can also throw CORBA
	 * SystemException.
	 */
	boolean addSP( MWAMSP _mwSP, String _dsSPAfter, String _dsDomain) throws MWAMSPException ;
	boolean removeSP( String _spName) throws MWAMSPException ;
	String[] getSPNames( ) ;
	boolean reconnectSPs() throws MWAMSPException ;
	String getNextActiveSPName( String _spName ) ;
}
